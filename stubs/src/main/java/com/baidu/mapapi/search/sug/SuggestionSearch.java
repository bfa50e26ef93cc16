// Stand-in for the Baidu map SDK (stubs/): there is no search service. requestSuggestion answers,
// on the main looper, with one suggestion per place it knows (a few around the community in
// Hangzhou) whose name contains the keyword and which lies in the city asked for.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearch {
    /** Known places: name, city, latitude and longitude (bd09ll). */
    private static final Object[][] PLACES = {
            {"滨江区人民政府", "杭州", 30.208800, 120.212000},
            {"滨江宝龙城", "杭州", 30.198500, 120.199000},
            {"江陵路地铁站", "杭州", 30.210000, 120.219000},
            {"西兴地铁站", "杭州", 30.188500, 120.226000},
            {"杭州奥体中心", "杭州", 30.233500, 120.242000},
            {"钱江新城市民中心", "杭州", 30.251000, 120.215000},
            {"杭州火车站", "杭州", 30.248000, 120.189000},
            {"杭州东站", "杭州", 30.297500, 120.220000},
            {"西湖", "杭州", 30.254000, 120.155000},
            {"西湖文化广场", "杭州", 30.281000, 120.170000},
            {"萧山国际机场", "杭州", 30.240000, 120.440000},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        for (Object[] place : PLACES) {
            if (((String) place[0]).contains(option.keyword) && place[1].equals(option.city)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = (String) place[0];
                info.pt = new LatLng((Double) place[2], (Double) place[3]);
                result.getAllSuggestions().add(info);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
