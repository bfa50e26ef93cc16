/*
 * Community home screen with a press carousel, a short notice list and a logo that opens a
 * description dialog. Each view creation first fills both adapters from local caches. It then
 * starts two background tasks, and each one fetches the first three presses of a category from
 * PressApi. Each task saves what it gets to its cache and then puts the list into its adapter on
 * the main thread. onResume reloads the notices from the cache. Tapping a notice opens its web
 * page by id.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.CommunityNoticeAdapter;
import com.client.mycommunity.activity.adapter.ExhibitionAdapter;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.cache.ExhibitionCache;
import com.client.mycommunity.activity.core.cache.NoticeCache;
import com.client.mycommunity.activity.core.model.api.PressApi;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.ui.activity.WebActivity;
import com.client.mycommunity.activity.widget.ExhibitionView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Response;

public class CommunityFragment extends Fragment implements View.OnClickListener {

    /**
     * view
     */
    @InjectView(R.id.community_exhibition)
    ExhibitionView exhibitionView;
    @InjectView(R.id.community_notice_list)
    ListView noticelistView;
    @InjectView(R.id.community_logo_img)
    ImageView logo;

    public CommunityNoticeAdapter adapter;
    public ExhibitionAdapter exhibitionAdapter;

    private EntranceFragment entranceFragment;
    private ExhibitionCache exhibitionCache;
    private NoticeCache noticeCache;

    private PressApi pressApi;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        pressApi = HttpEngine.create(PressApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community,container,false);
        ButterKnife.inject(this, view);
        logo.setOnClickListener(this);

        entranceFragment = (EntranceFragment) getFragmentManager().findFragmentById(R.id.fragment_layout);

        noticeCache = new NoticeCache(getActivity());
        exhibitionCache = new ExhibitionCache(getActivity());


        // The carousel starts from whatever the exhibition cache holds; ExhibitionTask replaces it
        // if the fetch returns items.
        exhibitionAdapter = new ExhibitionAdapter(exhibitionCache.getGroup());

        String str = noticeCache.get();

        // With no cached JSON, or an invalid cache, the notice adapter starts with a null list and
        // only NoticeTask or a later onResume fills it.
        if(TextUtils.isEmpty(str) || noticeCache.isInvalid()){
            adapter = new CommunityNoticeAdapter(null);
        }else{
            Gson gson = new Gson();
            // The TypeToken subclass keeps the List<Press> element type, so Gson builds Press
            // objects rather than generic maps.
            Type collectionType = new TypeToken<List<Press>>(){}.getType();
            List<Press> presses = gson.fromJson(str,collectionType);
            adapter = new CommunityNoticeAdapter(presses);
        }
        noticelistView.setAdapter(adapter);
        noticelistView.setOnItemClickListener(new NotiOnItemClickListener());
        exhibitionView.setAdapter(exhibitionAdapter);

        // Both tasks start every time the view is created. They hold the fragment only weakly, so
        // a pending fetch does not keep a closed fragment alive.
        final ExhibitionTask exhibitionTask = new ExhibitionTask(this);
        final NoticeTask noticeTask = new NoticeTask(this);
        exhibitionTask.execute();
        noticeTask.execute();


        return view;
    }

    @Override
    public void onResume() {
        // Rereads the notice cache on each resume, so JSON that NoticeTask saved while the
        // fragment was paused is shown. An empty or invalid cache leaves the current rows as they
        // are.
        String str = noticeCache.get();

        if(!TextUtils.isEmpty(str) && !noticeCache.isInvalid()){
            Gson gson = new Gson();
            Type collectionType = new TypeToken<List<Press>>(){}.getType();
            List<Press> presses = gson.fromJson(str,collectionType);
            adapter.newData(presses);
            adapter.notifyDataSetChanged();
        }
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Bound views are cleared before the base class finishes destroying the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the logo is registered with this listener, so it is the only case.
        switch (v.getId()){
            case R.id.community_logo_img:
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.synopsis)
                        .setNegativeButton(android.R.string.cancel,null)
                        .create();
                alertDialog.show();
        }
    }

    /**
     * Fetches the first page of three notices. It runs the call synchronously on the background
     * thread and always hands onPostExecute a non-null list.
     */
    class NoticeTask extends AsyncTask<Void, Void, List<Press>> {

        private WeakReference<CommunityFragment> reference;

        public NoticeTask(CommunityFragment fragment) {
            this.reference = new WeakReference<CommunityFragment>(fragment);
        }

        @Override
        protected List<Press> doInBackground(Void... params) {
            Call<Result<List<Press>>> call = pressApi.getPresses("通知公告", 1, 3);
            List<Press> list = null;

            try {
                Response<Result<List<Press>>> response = call.execute();

                // Only an HTTP 200 with no error body counts as success; any other response yields
                // an empty list.
                if (response.code() == 200 && response.errorBody() == null) {
                    list = response.body().getData();
                    // The fresh list is written to the cache as JSON from the background thread,
                    // and only if the fragment is still reachable.
                    if (reference.get() != null) {
                        Gson gson = new Gson();
                        String json = gson.toJson(list);
                        reference.get().noticeCache.save(json);
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                } else {
                    list = new ArrayList<>();
                }

            } catch (IOException e) {
                // A network failure yields an empty list, so the cached rows stay on screen.
                e.printStackTrace();
                list = new ArrayList<>();
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<Press> presses) {
            CommunityFragment fragment = reference.get();

            // An empty result leaves the adapter untouched rather than clearing the cached rows.
            if(fragment != null && presses.size()>0){
                fragment.adapter.newData(presses);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same flow as NoticeTask for the carousel category. It saves the list object through
     * saveData, and it catches any Exception, so a runtime failure while reading the response also
     * yields an empty list.
     */
    class ExhibitionTask extends AsyncTask<Void, Void, List<Press>> {

        private WeakReference<CommunityFragment> reference;

        public ExhibitionTask(CommunityFragment fragment) {
            this.reference = new WeakReference<CommunityFragment>(fragment);
        }

        @Override
        protected List<Press> doInBackground(Void... params) {
            Call<Result<List<Press>>> call = pressApi.getPresses("新闻公告", 1, 3);
            List<Press> list = null;

            try {
                Response<Result<List<Press>>> response = call.execute();

                if(response.code()==200 && response.errorBody()==null)
                {
                    list = response.body().getData();
                    if(reference.get() != null){
                        reference.get().exhibitionCache.saveData(list);
                    }

                    if(list==null){
                        list = new ArrayList<>();
                    }

                }else {
                    list = new ArrayList<>();
                }

            } catch (Exception e) {
                e.printStackTrace();
                list = new ArrayList<>();
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<Press> presses) {
            CommunityFragment fragment = reference.get();

            if(fragment != null && presses.size()>0){
                fragment.exhibitionAdapter.newData(presses);
                fragment.exhibitionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the tapped notice by appending its id as a query, e.g. an id of 42 gives PRESS_URL +
     * "?id=42".
     */
    class NotiOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            // The adapter is taken from the clicked list, so the item matches the rows on screen
            // at that moment.
            CommunityNoticeAdapter adapter = (CommunityNoticeAdapter) parent.getAdapter();
            Press press = (Press) adapter.getItem(position);
            WebActivity.startWeb(getActivity(), GlobalConfig.PRESS_URL+"?id="+press.getId());
        }
    }

}
