package com.client.mycommunity.activity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.R;

import java.util.ArrayList;

/**
 * Full-screen swipeable viewer of the images in the "images" extra, starting at "current". When
 * "canDelete" is true (the default) the shown image can be removed; the remaining list is sent to
 * PublishCircle as a local broadcast.
 */
public class ImagePreviewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_CURRENT = "current";
    public static final String EXTRA_CAN_DELETE = "canDelete";
    private static final int MENU_DELETE = 1;

    private ArrayList<String> images;
    private boolean canDelete;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        images = intent.getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        canDelete = intent.getBooleanExtra(EXTRA_CAN_DELETE, true);
        int current = intent.getIntExtra(EXTRA_CURRENT, 0);
        if (current < 0 || current >= images.size()) {
            current = 0;
        }

        viewPager = (ViewPager) findViewById(R.id.image_preview_pager);
        viewPager.setAdapter(adapter = new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(current);
        updateTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (canDelete) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.image_preview_activity_delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case MENU_DELETE:
                deleteCurrent();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void deleteCurrent() {
        if (images.isEmpty()) {
            return;
        }
        images.remove(viewPager.getCurrentItem());
        adapter.notifyDataSetChanged();

        // PublishCircle replaces its picked list with the one sent here.
        Intent intent = new Intent(PublishCircle.ACTION_PUBLIC_CIRCLE);
        intent.putExtra("type", PublishCircle.TYPE_REMOVE_IMAGE);
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(images));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        if (images.isEmpty()) {
            finish();
        } else {
            updateTitle();
        }
    }

    private void updateTitle() {
        // e.g. "2/5"
        setTitle((viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class ImagePagerAdapter extends PagerAdapter {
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
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ImagePreviewActivity.this)
                    .load(images.get(position))
                    .placeholder(R.drawable.icon_image_library)
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a deletion.
            return POSITION_NONE;
        }
    }
}
