// Stand-in for the Baidu map SDK (stubs/): the answer of SuggestionSearch, one entry per place.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuggestionResult {
    private final List<SuggestionInfo> suggestions = new ArrayList<SuggestionInfo>();

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo implements Serializable {
        public String key;
        public LatLng pt;
    }
}
