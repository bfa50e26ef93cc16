package com.client.mycommunity.activity.core.cache;

import java.util.List;

/**
 * 为不同的实体或对象实现的缓存接口
 */
public interface Cache<T> {
    /**
     * 获取一组缓存数据, 具体实现决定数量
     */
    public List<T> getGroup();

    /**
     * 获取缓存中的单个数据，没有则返回空
     */
    public T get();

    /**
     * 保存数据到本地
     */
    public void save(T data);
}
