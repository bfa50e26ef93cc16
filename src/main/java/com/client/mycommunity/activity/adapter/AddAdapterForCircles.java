/*
 * Backs a grid of picked photos whose first cell is always an add tile. Tapping that tile opens a
 * two-choice dialog, which sends the host Activity to the album or the camera through ImagePicker.
 * Results come back through addImage, which appends a path and refreshes the grid, so a photo's
 * list index is always one less than its grid position. For a camera shot, getPath stores the
 * target file in savePath before the camera opens, and addImage(null) later falls back to that
 * stored path.
 */
package com.client.mycommunity.activity.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.imagepicker.ImagePicker;
import com.client.mycommunity.activity.core.utils.FileUtil;
import com.client.mycommunity.activity.dialog.IconRadioDialog;
import com.client.mycommunity.activity.widget.SquareLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddAdapterForCircles extends BaseAdapter implements View.OnClickListener {
    private List<String> mImages;
    private Context mContext;
    /**
     * Upper bound on held photos; both the toast check and the album's remaining count use it.
     */
    private final int MAX_PHOTO = 5;
    /**
     * Written by getPath each time the camera is opened and read by addImage on a null path, so
     * only the latest camera target is remembered.
     */
    String savePath;//新增照片保存路径

    public AddAdapterForCircles(Context context) {
        mContext = context;
        mImages = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // One extra cell for the add tile at position 0; with 2 photos this gives 3 cells, and
        // positions 1 and 2 map to list indices 0 and 1.
        return mImages.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Expects a position of 1 or more; getView never calls it for the add tile at 0.
        return mImages.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SquareLayout square = new SquareLayout(mContext);
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        square.addView(iv);

        if (position == 0) {
            iv.setImageResource(R.drawable.add_image);
            iv.setOnClickListener(this);
        } else {
            String path = (String) getItem(position);
            Glide.with(mContext)
                    .load(path)
                    .placeholder(R.drawable.icon_image_library)
                    .into(iv);
        }
        return square;
    }

    @Override
    public void onClick(View v) {
        // Counts the photos already held; with 5 the toast shows and no dialog opens.
        if (mImages.size() >= MAX_PHOTO) {
            Toast.makeText(mContext, "最多只能上传" + MAX_PHOTO + "张照片", Toast.LENGTH_SHORT).show();
        } else {
            //打开选择,本次允许选择的数量
            IconRadioDialog.IconRadio iconRadio1 = new IconRadioDialog.IconRadio(0, "相册", R.mipmap.icon_album);
            IconRadioDialog.IconRadio iconRadio2 = new IconRadioDialog.IconRadio(1, "拍照", R.mipmap.icon_camera);
            IconRadioDialog dialog = new IconRadioDialog(mContext, iconRadio1, iconRadio2);
            dialog.show();
            dialog.setOnSelectListener(new IconRadioDialog.OnSelectListener() {
                @Override
                public void onSelected(Dialog dialog, IconRadioDialog.IconRadio iconRadio) {
                    switch (iconRadio.getId()) {
                        case 0:
                            // The album may return only the remaining slots, e.g. 3 held leaves 5
                            // - 3 = 2. mContext must be an Activity for this cast and the one
                            // below.
                            ImagePicker.getInstance().openAlbum((Activity) mContext, MAX_PHOTO - mImages.size());
                            break;
                        case 1:
                            // getPath sets savePath here, before the camera runs, so a later
                            // addImage(null) can find the file.
                            ImagePicker.getInstance().openCamera((Activity) mContext, new File(getPath()));
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    private String getPath() {
        File root = FileUtil.getFileDir(mContext);
        // Named after the current time in milliseconds, under the directory FileUtil gives for
        // this context.
        File file = new File(root, System.currentTimeMillis() + ".jpg");
        savePath = file.getAbsolutePath();
        return savePath;
    }

    public void addImage(String path) {
        // A null path stands for the camera result, so the path stored by the last getPath call is
        // added instead.
        String uploadPath = path != null ? path : savePath;
        mImages.add(uploadPath);
        notifyDataSetChanged();
    }

    public void setData(List<String> data){
        // Keeps the given list itself rather than copying its items, so later addImage calls add
        // to the caller's list.
        mImages = data;
        notifyDataSetChanged();
    }

    public List<String> getImages() {
        return mImages;
    }
}
