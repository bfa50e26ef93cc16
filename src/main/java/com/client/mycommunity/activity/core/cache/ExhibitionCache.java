/*
 * Stores Press items as serialized files in the exhibition folder of the app cache, one file per
 * item, named by its id. saveData empties the folder and writes the list from last to first, so
 * the first item is written last and has no older modification time than the rest. getGroup sorts
 * files newest first and deserializes at most three of them. Files that fail to read, or that hold
 * something other than a Press, are skipped, so fewer than three items may come back. get is not
 * overridden and returns null.
 */
package com.client.mycommunity.activity.core.cache;

import android.content.Context;

import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.utils.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页图片缓存的实现类
 */
public class ExhibitionCache extends FileCache<Press> {
    /**
     * Caps how many items getGroup returns; saveData still writes the whole list.
     */
    private static final int MAX = 3;

    private Context mContext;
    private File cacheDir;

    public ExhibitionCache(Context context) {
        mContext = context;
        cacheDir = new File(context.getCacheDir(), CacheConfig.EXHIBITION_CACHE_DIR);
    }

    /**
     * 按修改时间从新到旧, 最多获取三个exhibition数据
     */
    @Override
    public List<Press> getGroup() {
        List<Press> list = new ArrayList<>();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File[] files = cacheDir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new FileLastModifiedComparator());
        // Reads min(file count, MAX) entries: five files give three reads, and two files give two.
        int len = files.length > MAX ? MAX : files.length;
        for (int i=0; i<len; i++) {
            File file = files[i];
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                Object obj = ois.readObject();
                // Other serialized types in the folder are skipped rather than cast.
                if (obj != null && obj instanceof Press) {
                    Press exhibition = (Press) obj;
                    list.add(exhibition);
                }
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(ois);
                IOUtil.close(fis);
            }
        }
        return list;
    }

    /**
     * 保存数据, 先删除已有的缓存文件
     */
    public void saveData(List<Press> list) {
        if (list == null) {
            return;
        }
        // Clearing first removes items from an earlier list, whose files would otherwise stay
        // beside the new ones.
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            File[] files = cacheDir.listFiles();
            for (int i=0; i<files.length; i++) {
                files[i].delete();
            }
            // Reverse order: for [a, b, c], c is written first and a last, so a is the newest
            // file.
            for (int i=list.size() - 1; i >= 0; i--) {
                save(list.get(i));
            }
        }
    }

    @Override
    public void save(Press exhibition) {
        if (exhibition == null) {
            return;
        }

        File file = null;
        try {
            // An id used twice maps to the same file, so the later item replaces the earlier one.
            // If the file cannot be prepared, nothing is written for this item.
            file = createAndCheckFile(exhibition.getId());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                fos = new FileOutputStream(file);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(exhibition);
                oos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(fos);
                IOUtil.close(oos);
            }
        }
    }

    /**
     * Returns an empty file named fileName in the cache folder, or null when the folder or the
     * file cannot be created. If deleting an existing file fails, that file is returned as it is
     * and is then truncated by the output stream.
     */
    private File createAndCheckFile(String fileName) throws IOException {
        File file = null;
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            file = new File(cacheDir, fileName);
            if (file.exists()) {
                if (file.delete()) {
                    if (!file.createNewFile()) {
                        file = null;
                    }
                }
            } else {
                if (!file.createNewFile()) {
                    file = null;
                }

            }
        }
        return file;
    }
}
