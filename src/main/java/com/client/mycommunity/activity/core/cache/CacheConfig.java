package com.client.mycommunity.activity.core.cache;

/**
 * cache的统一配置: cache目录
 */

public interface CacheConfig {

    /**
     * 文件夹: exhibition
     * 数量:   存储3个缓存文件
     */
    public static final String EXHIBITION_CACHE_DIR = "exhibition";

    /**
     * 文件夹: notice
     */
    public static final String NOTICE_CACHE_DIR = "notice";
}
