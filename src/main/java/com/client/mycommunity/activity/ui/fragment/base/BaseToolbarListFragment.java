/*
 * Gives the same list-and-paging scaffold as the plain list fragment, but inflates layouts that
 * also carry a toolbar and a floating action button. onCreate builds the LoadController.
 * onCreateView then inflates the refresh or plain toolbar layout, attaches the controller as
 * scroll listener, sets a vertical layout manager and whatever adapter is already stored. It shows
 * or hides the toolbar before calling onCreateViewed.
 */
package com.client.mycommunity.activity.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.util.ToolbarCompat;

public class BaseToolbarListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,OnLoadListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    Toolbar toolbar;
    private LoadController loadController;
    private FloatingActionButton floatingActionButton;
    private RecyclerView.Adapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadController = new LoadController(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // With refresh off, refreshLayout is never assigned and getRefreshLayout throws.
        if(isCreateRefreshView()){
            view = inflater.inflate(R.layout.toolbar_refresh_recycle_list,container,false);
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            refreshLayout.setOnRefreshListener(this);
        }else{
            view = inflater.inflate(R.layout.toolbar_recycle_list,container,false);
        }
        // Both layouts need views with these ids; the toolbar is used unconditionally below, so a
        // layout without one fails with a NullPointerException.
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.float_action_button);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.addOnScrollListener(loadController);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter may still be null here; a later setAdapter call replaces it.
        recyclerView.setAdapter(getAdapter());
        // hasToolbar defaults to true, so the toolbar is handed to ToolbarCompat with the activity
        // and shown; overriding it to false collapses it with GONE.
        if(hasToolbar()){
            ToolbarCompat.setToolBar(getActivity(),toolbar);
            toolbar.setVisibility(View.VISIBLE);
        }else{
            toolbar.setVisibility(View.GONE);
        }
        // Called last, so subclasses such as the drawer-aware one find the toolbar already set up.
        onCreateViewed(view,savedInstanceState);
        return view;
    }

    public boolean hasToolbar() {
        return true;
    }

    public void onCreateViewed(View view,@Nullable  Bundle savedInstanceState){

    }

    public FloatingActionButton getFloatingActionButton() {
        return floatingActionButton;
    }

    @Override
    public void onDestroy() {
        recyclerView.removeOnScrollListener(loadController);
        super.onDestroy();
    }

    public SwipeRefreshLayout getRefreshLayout() {
        if(isCreateRefreshView() && refreshLayout !=null){
            return refreshLayout;
        }else{
            throw new RuntimeException("To disable the ability to refresh, unable to get SwipeRefreshLayout");
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Requires the view to exist, since recyclerView is assigned in onCreateView.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter(){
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
     * Final so every scroll-triggered load passes the isLoadable check before reaching
     * onLoadEvent, which does nothing unless overridden.
     */
    @Override
    public final void onLoad() {
        if(isLoadable()){
            onLoadEvent();
        }
    }

    public void onLoadEvent(){

    }
}
