/*
 * Binds and unbinds SearchPlaceViewHolder's titleView: inject looks up android.R.id.text1 in the
 * given source and casts it to TextView, with findRequiredView throwing if it is absent, and reset
 * sets the field back to null.
 */
package com.client.mycommunity.activity.map.adapter.place;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SearchPlaceViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.map.adapter.place.SearchPlaceViewHolder target, Object source) {
        View view = finder.findRequiredView(source, android.R.id.text1, "field 'titleView'");
        target.titleView = (TextView) view;
    }

    public static void reset(com.client.mycommunity.activity.map.adapter.place.SearchPlaceViewHolder target) {
        target.titleView = null;
    }
}
