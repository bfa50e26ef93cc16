/*
 * Searches places and transit routes through the map SDK and shows each answer in the same
 * RecyclerView. A tap on search_btn sends a keyword request, and the SDK answers later through
 * onGetSuggestionResult. onSearchResult then replaces the list adapter with place rows. Choosing a
 * place row runs onItemClick, which waits for the last known location and then starts a transit
 * search. Its answer comes back through onGetTransitRouteResult into onSearchResult, so every
 * answer swaps the whole list. Both search objects are created in onCreate and released in
 * onDestroy.
 */
package com.client.mycommunity.activity.ui.activity.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.map.LocationClientManager;
import com.client.mycommunity.activity.map.adapter.AdapterItem;
import com.client.mycommunity.activity.map.adapter.ItemViewListener;
import com.client.mycommunity.activity.map.adapter.MixAdapter;
import com.client.mycommunity.activity.map.adapter.place.CurrentPlaceItem;
import com.client.mycommunity.activity.map.adapter.place.SearchPlaceAdapter;
import com.client.mycommunity.activity.map.adapter.place.SearchPlaceItem;
import com.client.mycommunity.activity.map.adapter.search.RouteLineAdapter;
import com.client.mycommunity.activity.map.adapter.search.TransitRouteLineItem;

import rx.functions.Action1;

/**
 * Search screen. Tapping search_btn passes the keyword from searchEdit to search(); the places
 * found are listed under the current-place row, and choosing one lists the transit routes from
 * the current position to it. A route row opens LineActivity.
 */
public class SearchActivity extends AppCompatActivity
        implements OnGetSuggestionResultListener, OnGetRoutePlanResultListener, ItemViewListener {

    /**
     * The community's city; places and routes are searched in it.
     */
    private static final String CITY = "杭州";


    @InjectView(R.id.search_edit)
    EditText searchEdit;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter now on recyclerView; each onSearchResult call replaces it, so place rows and
     * route rows are never shown together.
     */
    private RecyclerView.Adapter adapter;
    private SuggestionSearch suggestionSearch;
    private RoutePlanSearch routePlanSearch;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);

        ButterKnife.inject(this);

        // The layout manager is set before any adapter arrives, because the RecyclerView cannot
        // lay out rows without one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each search object reports back to this activity through its listener, and both must
        // exist before onClick can call search() or onItemClick can start a route search.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK search objects before the activity itself is torn down, so no further
        // results are delivered to it.
        suggestionSearch.destroy();
        routePlanSearch.destroy();
        super.onDestroy();
    }

    @OnClick({R.id.search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                String searchWord = searchEdit.getText().toString();
                // An empty keyword sends no request and leaves the current list unchanged.
                if (!TextUtils.isEmpty(searchWord)) {
                    search(searchWord);
                }
                break;
        }
    }


    /**
     * 搜索
     *
     * @param searchWord 关键字
     */
    public void search(String searchWord) {
        // The request returns at once; the places arrive later through onGetSuggestionResult and
        // are limited to CITY.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(searchWord).city(CITY));
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        onSearchResult(result);
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        onSearchResult(result);
    }

    /**
     * Shows a SuggestionResult as place rows and a TransitRouteResult as route rows.
     */
    public void onSearchResult(Object object) {
        MixAdapter mixAdapter;
        // Chooses the row type by the runtime type of the result; any other object returns early
        // and keeps the current list.
        if (object instanceof SuggestionResult) {
            mixAdapter = new SearchPlaceAdapter();
            // The current-place row always comes first, so suggestion i is at position i + 1;
            // three suggestions give four rows.
            mixAdapter.addItem(new CurrentPlaceItem());
            for (SuggestionResult.SuggestionInfo info : ((SuggestionResult) object).getAllSuggestions()) {
                mixAdapter.addItem(new SearchPlaceItem(info));
            }
        } else if (object instanceof TransitRouteResult) {
            mixAdapter = new RouteLineAdapter();
            // Each route line of the result becomes one row, in the order the SDK returned them.
            for (TransitRouteLine line : ((TransitRouteResult) object).getRouteLines()) {
                mixAdapter.addItem(new TransitRouteLineItem(line));
            }
        } else {
            return;
        }
        // Setting this activity as listener is what sends row taps to onItemClick.
        mixAdapter.setItemViewListener(this);
        adapter = mixAdapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * A chosen place starts the transit route search from the current position. Route rows open
     * LineActivity from their own holder.
     */
    @Override
    public void onItemClick(int position, AdapterItem adapterItem) {
        // Only place rows start a route search; the current-place row and route rows return here.
        if (!(adapterItem instanceof SearchPlaceItem)) {
            return;
        }
        final LatLng destination = ((SearchPlaceItem) adapterItem).getSuggestionInfo().pt;
        // The location arrives through an Rx subscription, and the transit search starts only
        // inside call, so its result reaches onGetTransitRouteResult after the location is known.
        LocationClientManager.get(getApplicationContext()).getLastKnownLocation()
                .subscribe(new Action1<BDLocation>() {
                    @Override
                    public void call(BDLocation location) {
                        // The start point is built from the latitude and longitude of the
                        // delivered location.
                        LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
                        routePlanSearch.transitSearch(new TransitRoutePlanOption()
                                .from(PlanNode.withLocation(start))
                                .to(PlanNode.withLocation(destination))
                                .city(CITY));
                    }
                });
    }
}
