package com.client.mycommunity.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.widget.SquareLayout;

import java.util.List;

/**
 * Read-only grid of a circle post's images as square thumbnails. Clicks are left to the grid's
 * OnItemClickListener, which reads the images back through getData.
 */
public class ShowGridImageAdapter extends BaseAdapter {
    private List<String> mImages;
    private Context mContext;

    /**
     * Keeps the given list itself; a null list shows no cells.
     */
    public ShowGridImageAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareLayout square;
        ImageView iv;
        if (convertView instanceof SquareLayout) {
            square = (SquareLayout) convertView;
            iv = (ImageView) square.getChildAt(0);
        } else {
            square = new SquareLayout(mContext);
            iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            square.addView(iv);
        }
        Glide.with(mContext)
                .load((String) getItem(position))
                .placeholder(R.drawable.icon_image_library)
                .into(iv);
        return square;
    }

    public List<String> getData() {
        return mImages;
    }
}
