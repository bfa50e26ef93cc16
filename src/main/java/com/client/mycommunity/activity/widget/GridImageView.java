/*
 * Shows images in a three-column RecyclerView grid, each loaded by its string through Glide, with
 * an add icon in the cell after the last image. The adapter reports one more item than it has
 * images and uses the position to tell the add cell from image cells.
 */
package com.client.mycommunity.activity.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of images in three columns, followed by an add button as the last item.
 */

public class GridImageView extends FrameLayout {

    private RecyclerView recyclerView;
    private GridAdapter gridAdapter;

    public GridImageView(Context context) {
        super(context);
        init();
    }

    public GridImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.recyclerView = new RecyclerView(getContext());
        // FrameLayout's default layout params are MATCH_PARENT in both directions, so the grid
        // fills this view.
        this.recyclerView.setLayoutParams(generateDefaultLayoutParams());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        addView(recyclerView);
        this.gridAdapter = new GridAdapter();
        this.recyclerView.setAdapter(gridAdapter);
    }


    private static class GridViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public GridViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a bare ImageView.
            this.imageView = (ImageView) itemView;
        }

        public ImageView getImageView() {
            return this.imageView;
        }

    }

    private static class GridAdapter extends RecyclerView.Adapter<GridViewHolder> {

        private static final int TYPE_IMAGE = 1;
        private static final int TYPE_ADD = 2;

        private List<String> images = new ArrayList<>();


        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types use a plain ImageView; only onBindViewHolder treats them
            // differently.
            ImageView imageView = new ImageView(parent.getContext());
            return new GridViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            // Each branch replaces the cell's content, so a recycled view does not keep the
            // picture it showed before.
            final int type = getItemViewType(position);
            if (type == TYPE_ADD) {
                holder.getImageView().setImageResource(R.drawable.icon_add);
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(this.images.get(position))
                        .into(holder.getImageView());
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the add cell; with no images, the grid holds just that one cell.
            return this.images.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell is at index images.size(), one past the last image. With 4 images,
            // positions 0 to 3 are images and position 4 is the add cell.
            return position == this.images.size() ? TYPE_ADD : TYPE_IMAGE;
        }

    }
}
