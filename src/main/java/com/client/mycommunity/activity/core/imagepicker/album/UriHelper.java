/*
 * Reads image records from the external media store, groups them by folder, and looks up thumbnail
 * URIs by image id. The work goes through the UriHelperImpl held in IMPL, which is set to the
 * media store version when the singleton is built. getAlbumList clears and refills the helper's
 * list and folder map. getFolderMap therefore returns the grouping from the latest scan, so
 * callers read it after that call.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要作用就是，通过android系统内置的MediaStore来获取Uri集合，通过Content Provider 来加载Uri
 */
@SuppressWarnings("ALL")
public class UriHelper {

    /**
     * Static, yet assigned each time a UriHelper is constructed; with the singleton, that happens
     * once.
     */
    static UriHelperImpl IMPL;

    private static UriHelper mInstance;


    private final String TAG="UriHelper";

    /**
     * Column order matters because getAlbumList reads id, path and orientation by index 0, 1 and
     * 2.
     */
    private final static String[] STORE_IMAGES = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION
    };
    private final static String[] THUMBNAIL_STORE_IMAGE = {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA
    };
    /**返回图片的信息，用于构建外部的UI*/
    private ArrayList<AlbumImage> mAlbumImageArrayList = new ArrayList<>();
    /**key是文件夹路径，value是该文件夹下的图片列表*/
    private Map<String,Object> mFolderMap = new HashMap<>();




    private UriHelper() {
        IMPL = new BaseUriHelperImpl();
    }
    public static UriHelper getInstance() {
        if (mInstance == null) {
            mInstance = new UriHelper();
        }
        return mInstance;
    }
    public ArrayList<AlbumImage> getAlbumList(Context context) {return IMPL.getAlbumList(context);}

    public String getThumbnail(Context context, int id) {return IMPL.getThumbnail(context, id);}

    @SuppressWarnings("unchecked")
    public Map<String, Object> getFolderMap() {
        return mFolderMap;
    }

    public interface UriHelperImpl{

        ArrayList<AlbumImage> getAlbumList(Context context);

        String getThumbnail(Context context,int id);
    }


    /** 基于MediaStore的默认实现*/
    class BaseUriHelperImpl implements UriHelperImpl {

        @Override
        public ArrayList<AlbumImage> getAlbumList(Context context) {
            mAlbumImageArrayList.clear();
            mFolderMap.clear();
            long start = System.currentTimeMillis();
            // result is a new list on each call, while mAlbumImageArrayList is the shared field;
            // both receive the same objects.
            ArrayList<AlbumImage> result = new ArrayList<>();
            // Sorting by date taken, descending, puts both the full list and each folder list
            // newest first.
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, "datetaken DESC");
            try {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String path = cursor.getString(1);
                    int degree = cursor.getInt(2);
                    File mFile = new File(path);
                    //防止有些图片记录存在但是被删除了
                    if (mFile.exists()) {
                        // Rows skipped by the existence check appear in neither the returned list
                        // nor the folder map.
                        AlbumImage albumImage = new AlbumImage();
                        albumImage.setId(id);
                        albumImage.setOriginalPath(path);
                        albumImage.setOrientation(degree);

                        result.add(albumImage);
                        mAlbumImageArrayList.add(albumImage);
                        //图片分组
                        String parnetName = mFile.getParentFile().getAbsolutePath();
                        // Folders are keyed by the parent directory's absolute path, so
                        // "/sdcard/DCIM/Camera/a.jpg" goes under "/sdcard/DCIM/Camera".
                        if (!mFolderMap.containsKey(parnetName)) {
                            List<AlbumImage> list = new ArrayList<>();
                            list.add(albumImage);
                            mFolderMap.put(parnetName, list);
                        } else {
                            List<AlbumImage> list = (List<AlbumImage>) mFolderMap.get(parnetName);
                            list.add(albumImage);
                        }
                    }
                }

                long end = System.currentTimeMillis();
                Log.i(TAG,"相册查询共消耗"+(end-start)+"毫秒");
            }catch (Exception e){
                // An exception during the scan is printed, and the images gathered so far are
                // still returned.
                e.printStackTrace();
            }finally {
                // Closing in finally releases the cursor on both the normal and the exception
                // path.
                cursor.close();
            }
            return result;
        }

        @Override
        public String getThumbnail(Context context, int id) {
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_STORE_IMAGE,
                            MediaStore.Images.Thumbnails.IMAGE_ID + " = ?", new String[]{String.valueOf(id)}, null);
            String s = null;
            if (cursor.moveToFirst()) {
                int thumbId = cursor.getInt(0);
                // Builds a content URI from the thumbnail row id; for example, id 42 is appended
                // to the thumbnails URI as its last segment.
                s = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(thumbId)).build().toString();      // 获取缩略图
                cursor.close();
            } else {
                cursor.close();
            }
            // This is null when no thumbnail row exists for the image id.
            return s;
        }
    }

}
