/*
 * Reads the serialized image list from the launching intent, treats a missing extra as an empty
 * list, and shows the images in a ViewPager built in code. The nested adapter gets the list and a
 * Glide request manager bound to this activity. Each page is a new full-size ImageView that loads
 * the image's original path, and that view is also the page key for isViewFromObject and
 * destroyItem.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen, swipeable preview of the images passed as the "selected" extra
 * (ArrayList of AlbumImage).
 */
public class PreviewActivity extends AppCompatActivity {

    public static final String EXTRA_SELECTED = "selected";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked; a missing extra gives null, which is handled just below.
        List<AlbumImage> images = (List<AlbumImage>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        // Glide.with(this) ties the image loads to this activity's lifecycle.
        viewPager.setAdapter(new PreviewAdapter(images, Glide.with(this)));
        setContentView(viewPager);
    }

    private static class PreviewAdapter extends PagerAdapter {
        private final List<AlbumImage> images;
        private final RequestManager requestManager;

        PreviewAdapter(List<AlbumImage> images, RequestManager requestManager) {
            this.images = images;
            this.requestManager = requestManager;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // FIT_CENTER shows the whole image, with the black pager background around it.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // MATCH_PARENT in both directions makes each page fill the pager.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            requestManager.load(images.get(position).getOriginalPath()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
