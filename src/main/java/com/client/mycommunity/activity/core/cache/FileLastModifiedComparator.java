/*
 * Orders files newest first by lastModified, putting 2000 before 1000. It compares the values
 * rather than subtracting them, so a long difference can never overflow the int result.
 */
package com.client.mycommunity.activity.core.cache;

import java.io.File;
import java.util.Comparator;

/**
 * 按最后修改时间从新到旧排序
 */
public class FileLastModifiedComparator implements Comparator<File> {
    @Override
    public int compare(File lhs, File rhs) {
        return lhs.lastModified() > rhs.lastModified() ? -1 :
                (lhs.lastModified() < rhs.lastModified() ? 1 : 0);
    }
}
