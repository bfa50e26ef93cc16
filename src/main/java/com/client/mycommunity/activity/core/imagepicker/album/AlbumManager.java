/*
 * Loads the device's images on a background thread and hands them, with their per-folder grouping,
 * to a caller-supplied callback through a Handler. loadAlbumImages first signals the start. The
 * worker then fills the shared list and map from UriHelper, packs them into a Message and posts it
 * to ResponseHandler. ResponseHandler casts them back and calls loadAlbumed, or error if that
 * fails. After the first run the held results are sent again without a new query.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载图片的管理器，外部统一调用此类来获取已收集好的所有图片
 */

public class AlbumManager {

    private static AlbumManager mInstance;
    /**
     * Wraps null so that loadAlbumImages can run before setCallBack without a null check on each
     * call.
     */
    private CallBack callback = new CallBackIMPL(null);


    /**返回图片的信息，用于构建外部的UI*/
    private ArrayList<AlbumImage> mAlbumImages;
    /**key是文件夹路径，value是该文件夹下的图片列表*/
    private Map<String,Object> mFolderMap;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first calls getInstance, and results are delivered on that thread.
     */
    private ResponseHandler mResponseHandler = new ResponseHandler();

    /**
     * Set only after the first result is posted; later loads skip the media store query and resend
     * the lists already held.
     */
    private boolean isLoaded = false;

    private AlbumManager() { }
    public static AlbumManager getInstance() {
        if (mInstance == null) {
            mInstance = new AlbumManager();
        }
        return mInstance;
    }

    /**
     * The given callback may be null, in which case the wrapper turns every call into a no-op.
     */
    public void setCallBack(CallBack callBack) {
        this.callback = new CallBackIMPL(callBack);
    }

    /**
     * loadAlbum runs on the calling thread before the worker starts, and each call starts a new
     * thread.
     */
    public void loadAlbumImages(Context context) {
        callback.loadAlbum();
        new Thread(new LoadRunnable(context)).start();
    }


    //--------getters----------//

    public ArrayList<AlbumImage> getAlbumImages() {
        return mAlbumImages;
    }

    public Map<String,Object> getFolderList(){
        return mFolderMap;
    }


    private class LoadRunnable implements Runnable {

        private Context mContext;
        @SuppressWarnings("unchecked")
        private LoadRunnable(Context context) {
            this.mContext = context;
        }
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            //第一次赋值
            if(!isLoaded){
                mAlbumImages = UriHelper.getInstance().getAlbumList(mContext);
                mFolderMap = UriHelper.getInstance().getFolderMap();
            }

            //交给Handler回调结果
            Message msg = Message.obtain();
            msg.what = ResponseHandler.WHAT_LOAD_ALBUMIMAGE;
            // The callback field is read at this point, so whichever one is set now receives the
            // result, even if another is set later.
            msg.obj = callback;
            Bundle data = new Bundle();
            data.putSerializable("albumImages",mAlbumImages);
            // mFolderMap comes from UriHelper, where it is created as a HashMap, so this cast
            // holds.
            data.putSerializable("folderMap",(HashMap)mFolderMap);
            msg.setData(data);
            mResponseHandler.sendMessage(msg);

            isLoaded = true;
        }
    }

    //包装一下
    private class CallBackIMPL implements CallBack{

        private CallBack mCallBack;

        public CallBackIMPL(CallBack callBack) {
            this.mCallBack = callBack;
        }

        @Override
        public void loadAlbum() {
            if(mCallBack!=null)
                mCallBack.loadAlbum();
        }

        @Override
        public void loadAlbumed(List<AlbumImage> albumImages, HashMap<String, Object> folder) {
            if(mCallBack!=null)
                mCallBack.loadAlbumed(albumImages, folder);
        }

        @Override
        public void error(Exception e) {
            if(mCallBack!=null)
                mCallBack.error(e);
        }
    }


    static class ResponseHandler extends Handler {

        public static final int WHAT_LOAD_ALBUMIMAGE = 0;

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_LOAD_ALBUMIMAGE:
                    CallBack callBack = (CallBack)msg.obj;
                    try {
                        // These keys must match the ones used when LoadRunnable filled the Bundle.
                        ArrayList<AlbumImage> result = (ArrayList<AlbumImage>) msg.getData().getSerializable("albumImages");
                        HashMap<String,Object> folder = (HashMap<String,Object>)msg.getData().getSerializable("folderMap");
                        callBack.loadAlbumed(result,folder);
                    } catch (Exception e) {
                        callBack.error(e);
                    }
                    break;
            }
        }
    }

    /**加载回调*/
    public interface CallBack extends Serializable {

        void loadAlbum();

        void loadAlbumed(List<AlbumImage> albumImages,HashMap<String,Object> folder);

        void error(Exception e);
    }
}
