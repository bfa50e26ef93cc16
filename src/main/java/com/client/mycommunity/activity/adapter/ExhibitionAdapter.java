/*
 * Backs a ViewPager with its own copy of a press list. newData refills that copy, and
 * instantiateItem builds a new page view for a position, adds it to the container and returns the
 * view itself as the page key, which isViewFromObject and destroyItem rely on. Because
 * getItemPosition reports every page as gone, calling notifyDataSetChanged after newData rebuilds
 * all pages from the new list.
 */
package com.client.mycommunity.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page banner: one page per press, showing its cover image, or its title when it has no
 * cover. Tapping a page opens the press in WebActivity.
 */
public class ExhibitionAdapter extends PagerAdapter {

    /**
     * Kept apart from the caller's list: newData copies the elements in, so later changes to that
     * list only show after another newData call.
     */
    private List<Press> presses = new ArrayList<>();

    public ExhibitionAdapter(List<Press> presses) {
        newData(presses);
    }

    /**
     * Replaces the data; the caller calls notifyDataSetChanged.
     */
    public void newData(List<Press> presses) {
        // Clearing first means a null argument leaves the banner empty rather than keeping the old
        // pages.
        this.presses.clear();
        if (presses != null) {
            this.presses.addAll(presses);
        }
    }

    @Override
    public int getCount() {
        return presses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Press press = presses.get(position);
        final Context context = container.getContext();
        View view;
        // A null or empty cover falls back to the title text.
        if (!TextUtils.isEmpty(press.getCover())) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(press.getCover()).into(imageView);
            view = imageView;
        } else {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(press.getTitle());
            view = textView;
        }
        // The listener captures press and context from this call, so the URL is fixed when the
        // page is built; for example, id 12 gives PRESS_URL + "?id=12".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWeb(context, GlobalConfig.PRESS_URL + "?id=" + press.getId());
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so new data replaces pages already shown.
        return POSITION_NONE;
    }
}
