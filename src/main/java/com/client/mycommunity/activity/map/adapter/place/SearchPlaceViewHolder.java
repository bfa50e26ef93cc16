/*
 * Shows one search suggestion as a single line of text in the platform's one-line list layout,
 * whose text view is android.R.id.text1.
 */
package com.client.mycommunity.activity.map.adapter.place;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.client.mycommunity.activity.map.adapter.AdapterItem;
import com.client.mycommunity.activity.map.adapter.AdapterViewHolder;
import com.client.mycommunity.activity.map.adapter.BaseAdapter;

public class SearchPlaceViewHolder extends AdapterViewHolder {
    @InjectView(android.R.id.text1)
    TextView titleView;

    public SearchPlaceViewHolder(BaseAdapter baseAdapter, ViewGroup parent) {
        super(baseAdapter, parent, android.R.layout.simple_list_item_1);
        // Runs after super so itemView is already inflated and titleView can be found in it.
        ButterKnife.inject(SearchPlaceViewHolder.this, itemView);
    }

    @Override
    public void bindViewFromData(AdapterItem adapterItem) {
        // Only SearchPlaceItem rows are accepted; SearchPlaceAdapter creates this holder only for
        // that item type, so any other item here throws.
        if (!(adapterItem instanceof SearchPlaceItem)) {
            throw new UnsupportedOperationException("AdapterItem must is SearchPlaceItem");
        }

        SearchPlaceItem searchPlaceItem = (SearchPlaceItem) adapterItem;

        SuggestionResult.SuggestionInfo suggestionInfo = searchPlaceItem.getSuggestionInfo();
        titleView.setText(suggestionInfo.key);
    }
}
