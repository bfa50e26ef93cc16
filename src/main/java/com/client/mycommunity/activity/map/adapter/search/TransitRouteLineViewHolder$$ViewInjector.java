/*
 * Binds TransitRouteLineViewHolder's two text fields: inject finds R.id.title_view and
 * R.id.content_view in the source, each required so a missing id throws, and casts them to
 * TextView; reset sets both fields back to null.
 */
package com.client.mycommunity.activity.map.adapter.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class TransitRouteLineViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.map.adapter.search.TransitRouteLineViewHolder target, Object source) {
        View view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = (TextView) view;
        View contentView = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.contentView = (TextView) contentView;
    }

    public static void reset(com.client.mycommunity.activity.map.adapter.search.TransitRouteLineViewHolder target) {
        target.titleView = null;
        target.contentView = null;
    }
}
