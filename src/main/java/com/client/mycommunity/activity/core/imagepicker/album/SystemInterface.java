/*
 * Shows media store micro thumbnails in ImageViews, checking a bitmap cache first and using a
 * cached thread pool for misses. A miss is fetched off the main thread and stored in the cache
 * under its id as text. It is then set on the view through a main-looper Handler, but only if the
 * view's tag still holds that id.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.client.mycommunity.activity.core.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**调用系统的接口*/
class SystemInterface {

    private final String TAG="SystemInterface";

    private static SystemInterface mDefault;

    public static SystemInterface getDefault(){
        if(mDefault==null){
            mDefault = new SystemInterface();
        }
        return mDefault;
    }

    private Handler mainHandler;
    private ExecutorService poolExecutor;
    SystemInterface() {
        // Bound to the main Looper, so posts from pool threads reach the UI thread whichever
        // thread built this object.
        mainHandler = new Handler(Looper.getMainLooper());
        poolExecutor = Executors.newCachedThreadPool();
    }

    public void showThumbnail(final ImageView imageView,int id){
        final ImageLruCache imageLruCache = ImageLruCache.getInstance(1240);
        // The view remembers the id it shows last, so a query that ends late for an earlier id
        // leaves it alone.
        imageView.setTag(R.id.thumbnail_id, id);
        // The cache key is the image id as text, matching the key ImageRunnable stores under.
        final Bitmap bitmap = imageLruCache.get(String.valueOf(id));
        if(bitmap==null){
            poolExecutor.execute(new ImageRunnable(imageView,id));
        }else {
            // A cache hit is still posted rather than set directly, so the bitmap is applied on
            // the view's UI thread.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }

    }


    class ImageRunnable implements Runnable{

        private ImageView mImageView;
        private int mId;

        public ImageRunnable(ImageView imageView,int id) {
            this.mImageView = imageView;
            this.mId = id;
        }

        @Override
        public void run(){
            try {
                final Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
                        mImageView.getContext().getContentResolver(),
                        mId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                ImageLruCache imageLruCache = ImageLruCache.getInstance(1024 * 10);
                imageLruCache.put(String.valueOf(mId),bitmap);
                //回到主线程显示图片
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Integer.valueOf boxes the id so equals can compare it with the boxed
                        // tag; if the view was rebound to another id meanwhile, this bitmap is
                        // dropped.
                        if (Integer.valueOf(mId).equals(mImageView.getTag(R.id.thumbnail_id))) {
                            mImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }catch (Exception e){
                // A failure is only logged, and the view keeps whatever it showed before.
                Log.e(TAG,"相册略缩图加载异常");
            }

        }
    }
}
