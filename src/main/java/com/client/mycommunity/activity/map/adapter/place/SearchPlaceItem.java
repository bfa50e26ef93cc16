/*
 * Wraps one Baidu map search suggestion so it can sit in an adapter list; SearchPlaceViewHolder
 * reads it back through getSuggestionInfo and shows its key.
 */
package com.client.mycommunity.activity.map.adapter.place;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.client.mycommunity.activity.map.adapter.AdapterItem;

import java.io.Serializable;

public class SearchPlaceItem implements AdapterItem, Serializable {

    private SuggestionResult.SuggestionInfo suggestionInfo;

    public SearchPlaceItem(SuggestionResult.SuggestionInfo suggestionInfo) {
        this.suggestionInfo = suggestionInfo;
    }

    public SuggestionResult.SuggestionInfo getSuggestionInfo() {
        return suggestionInfo;
    }
}
