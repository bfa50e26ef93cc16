/*
 * Hosts a vertical RecyclerView in a fragment, optionally wrapped in a pull-to-refresh layout, and
 * wires scroll-driven paging into it. The LoadController is created in onCreate and must exist
 * before onCreateView attaches it as the scroll listener. It calls back onLoad, which forwards to
 * onLoadEvent only when isLoadable is true. Subclasses choose features by overriding
 * isCreateRefreshView and isLoadable, hook into the built view through onCreateViewed, and install
 * data with setAdapter once the view exists.
 */
package com.client.mycommunity.activity.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.R;

public class BaseListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,OnLoadListener{
    public static final int DEFAULT_PAGE_SIZE = 20;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private RecyclerView.Adapter adapter;

    private LoadController loadController;

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadController = new LoadController(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // The layout follows isCreateRefreshView, so refreshLayout stays null when it returns
        // false.
        if(isCreateRefreshView()){
            view = inflater.inflate(R.layout.refresh_recycle_list,container,false);
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            refreshLayout.setOnRefreshListener(this);
        }else{
            view = inflater.inflate(R.layout.recycle_list,container,false);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.addOnScrollListener(loadController);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs after the list is fully set up, so overrides can already use getRecyclerView and
        // setAdapter here.
        onCreateViewed(view,savedInstanceState);
        return view;
    }

    public void onCreateViewed(View view,@Nullable  Bundle savedInstanceState){

    }

    @Override
    public void onDestroy() {
        recyclerView.removeOnScrollListener(loadController);
        super.onDestroy();
    }

    public SwipeRefreshLayout getRefreshLayout() {
        // Throws rather than returning null whenever refresh is off or the view has not been built
        // yet.
        if(isCreateRefreshView() && refreshLayout !=null){
            return refreshLayout;
        }else{
            throw new RuntimeException("To disable the ability to refresh, unable to get SwipeRefreshLayout");
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Needs onCreateView to have run first, because recyclerView is only assigned there.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
        this.recyclerView.setAdapter(getAdapter());
    }

    public final RecyclerView.Adapter getAdapter(){
        return adapter;
    }

    public boolean isCreateRefreshView(){
        return  false;
    }

    public boolean isLoadable(){
        return false;
    }

    @Override
    public void onRefresh() {
        if(!isCreateRefreshView()) throw new RuntimeException("To disable the ability to refresh, unable refresh");
    }

    /**
     * Final so the isLoadable gate can't be bypassed; subclasses react through onLoadEvent
     * instead.
     */
    @Override
    public final void onLoad() {
        if(isLoadable()){
            onLoadEvent();
        }
    }

    public void onLoadEvent(){

    }

    public void setLoadable(boolean loadable) {
        loadController.setLoadable(loadable);
    }

    public void setLoaded() {
        loadController.setLoaded();
    }
}
