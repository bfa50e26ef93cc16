/*
 * Grid adapter that loads each album image with Glide and tracks which images are checked, up to a
 * selection limit. Each check or uncheck goes through onCheckedChanged. It counts the change,
 * undoes it when the limit would be exceeded, and otherwise tells the SelectState listener. That
 * listener maintains the selection list shared through setSelectedList. Tapping an image opens
 * PreviewActivity for that one image, and getSelectedPath turns the selection into the path list
 * the picker returns.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.core.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private List<AlbumImage> mData;
    private SelectState mListener;
    private ExecutorService poolExecutor = Executors.newCachedThreadPool();
    private Context context;
    /**
     * Replaced by the caller's list in setSelectedList; the activity's changeSelected adds to and
     * removes from it.
     */
    private List<AlbumImage> mSelectedList = new ArrayList<AlbumImage>();//选择的图片

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String TAG = "AlbumAdapter";
    private RequestManager rm;//加载器
    /**
     * Upper bound on checked boxes, set by the two-argument constructor.
     */
    private int mCanSelect = Integer.MAX_VALUE;//默认可以全部选择
    /**
     * Count of checked boxes, compared with mCanSelect in onCheckedChanged.
     */
    private int mSelectPhoto = 0;

    public AlbumAdapter(Context context) {
        this.context = context;
        // Glide's RequestManager follows the lifecycle of the given context.
        rm = Glide.with(context);
    }

    public AlbumAdapter(Context context, int max) {
        this(context);
        mCanSelect = max;
    }

    public List<AlbumImage> getData() {
        return mData;
    }

    public void setSelectdStateListener(SelectState listener) {
        this.mListener = listener;
    }

    public void setAlbumImages(List<AlbumImage> data) {
        // The list is kept by reference and every cell is redrawn.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        setImage(holder.imageView, position);
        // The position stored here is read back in onCheckedChanged to find the image.
        holder.checkBox.setTag(position);
        // restoring the state of a recycled checkbox must not count as a user selection
        holder.checkBox.setOnCheckedChangeListener(null);
        setCheckedState(holder.checkBox, position);
        holder.checkBox.setOnCheckedChangeListener(this);

        // Tapping the image, not the checkbox, opens the preview.
        holder.imageView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 选择图片
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: with a limit of 3 and three checked, a fourth check raises the count to 4,
        // which is above 3. The count drops back to 3 and the box is unchecked with the listener
        // detached, so this method does not run again and the listener hears nothing.
        int pos = (int) buttonView.getTag();
        if (isChecked) {
            mSelectPhoto++;
        }else {
            mSelectPhoto--;
        }

        if (mSelectPhoto>mCanSelect){
            mSelectPhoto--;
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(false);
            buttonView.setOnCheckedChangeListener(this);
        }else {
            if (mListener != null) {
                mListener.changeSelected(pos, isChecked);
                // Runs after changeSelected, because the activity updates the shared list there
                // and this size check must see the change.
                mListener.hasExistSelected(mSelectedList.size() > 0);
            }
        }
    }

    public void setCheckedState(CompoundButton checkbox, int pos) {
        // A box is checked when the shared list contains this image, as judged by List.contains
        // and AlbumImage's equals.
        checkbox.setChecked(mSelectedList.contains(mData.get(pos)));
    }

    public void setImage(ImageView imageView, int pos) {
        AlbumImage albumImage = mData.get(pos);
        rm.load(albumImage.getOriginalPath()).into(imageView);
        // The image is stored under R.id.image_id so onClick can find it.
        imageView.setTag(R.id.image_id,albumImage);
    }

    private void showImage(ImageView imageView, int id) {
        ImageLruCache imageLruCache = ImageLruCache.getInstance(10240);
        final Bitmap bitmap = imageLruCache.get(String.valueOf(id));
        if (bitmap == null) {
            poolExecutor.execute(new ImageRunnable(imageView, id));
        } else {
            final ImageView finalImageView = imageView;
            finalImageView.post(new Runnable() {
                @Override
                public void run() {
                    finalImageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * 设置已经选择的图片
     */
    public void setSelectedList(List<AlbumImage> list) {
        if (list != null) {
            // A null list is ignored. Any other list is kept by reference, not copied, and its
            // images count towards the limit.
            mSelectedList = list;
            mSelectPhoto = list.size();
        }
    }

    /**
     * 获取选择图片
     */
    public List<AlbumImage> getSelsected() {
        return mSelectedList;
    }

    /**
     * Builds a new list of original paths in selection order; two selected images give their two
     * paths. AlbumActivity returns this list under RESULT_DATA.
     */
    public ArrayList<String> getSelectedPath() {
        ArrayList<String> result = new ArrayList<String>();
        int count = mSelectedList.size();
        for(int i =0; i < count; i ++){
            String path = mSelectedList.get(i).getOriginalPath();
            result.add(path);
        }

        return result;
    }

    class ImageRunnable implements Runnable {

        private ImageView mImageView;
        private int mId;

        public ImageRunnable(ImageView imageView, int id) {
            mImageView = imageView;
            mId = id;
        }

        @Override
        public void run() {
            try {
                //MICRO_KIND: 96 x 96 thumbnail
                final Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
                        mImageView.getContext().getContentResolver(),
                        mId,
                        MediaStore.Images.Thumbnails.MICRO_KIND,
                        null);
                ImageLruCache imageLruCache = ImageLruCache.getInstance(10240);
                imageLruCache.put(String.valueOf(mId), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "相册略缩图加载异常");
            }
        }
    }

    /**
     * click 监听
     */
    @Override
    public void onClick(View v) {
        int [] location = new int[2];
        v.getLocationOnScreen(location);

        // The image stored by setImage is wrapped in a one-item list and opened in PreviewActivity
        // under "selected".
        AlbumImage albumImage = (AlbumImage) v.getTag(R.id.image_id);

        Intent intent = new Intent(v.getContext(),PreviewActivity.class);
        ArrayList<AlbumImage> p = new ArrayList<>();
        p.add(albumImage);
        intent.putExtra("selected",p);
        v.getContext().startActivity(intent);


    }

    /**
     * Caches the image and checkbox of one grid cell so binding does not look them up again.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
