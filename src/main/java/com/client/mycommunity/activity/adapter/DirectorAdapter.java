/*
 * Lists the grid directors of one grid item, with a loading view that is hidden once data is shown
 * or the load fails. The constructor first tries the GridDirectorCache for that grid id. Only when
 * the cache yields no usable JSON does it request the list from PartyBuildingApi with the current
 * user's name and token. A successful response is written back to the cache as JSON, appended to
 * the list and shown, and cancel() stops that request. The loading view is held weakly; once it is
 * gone, a response is neither cached nor shown.
 */
package com.client.mycommunity.activity.adapter;

import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.cache.GridDirectorCache;
import com.client.mycommunity.activity.core.model.api.PartyBuildingApi;
import com.client.mycommunity.activity.core.model.bean.GridDirector;
import com.client.mycommunity.activity.core.model.bean.GridItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResponseUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class DirectorAdapter extends BaseAdapter {

    private List<GridDirector> gridDirectors = new ArrayList<>();

    private PartyBuildingApi partyBuildingApi;


    /**
     * Weak so the adapter does not keep the loading view, and through it its context, alive. It is
     * also the only source of the Context the cache needs.
     */
    private WeakReference<View> reference;

    private GridItem gridItem;

    /**
     * Set only when a network request is made; it stays null after a cache hit, and then cancel
     * does nothing.
     */
    private Call call;

    public DirectorAdapter(GridItem gridItem, View loadingView) {
        partyBuildingApi = HttpEngine.create(PartyBuildingApi.class);
        // The reference must be in place before loadLocalResource runs, because that method reads
        // the context from the loading view.
        reference = new WeakReference<>(loadingView);
        this.gridItem = gridItem;
        if (!loadLocalResource(gridItem.getId()))
            loadNetResource();
    }

    public void cancel() {
        if(call!=null){
            call.cancel();
        }
    }

    @Override
    public int getCount() {
        return gridDirectors.size();
    }

    @Override
    public Object getItem(int position) {
        return gridDirectors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_director, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.tag_holder, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.tag_holder);
        }

        GridDirector gridDirector = gridDirectors.get(position);
        viewHolder.addressTxt.setText(gridDirector.getAddress());
        // Shows one of two fixed strings depending on the household flag.
        viewHolder.censusTxt.setText(gridDirector.getHousehold() ? "是" : "否");
        // String.valueOf makes sure the value is shown as text; a bare int passed to setText would
        // be taken as a string resource id.
        viewHolder.contactNumTxt.setText(String.valueOf(gridDirector.getContactNum()));
        viewHolder.typeTxt.setText(gridDirector.getTypeName());
        viewHolder.contactTxt.setText(gridDirector.getConcreteness());
        viewHolder.nameTxt.setText(gridDirector.getName());

        return convertView;
    }

    public void loadNetResource() {
        User user = AccountManager.get().getUser();
        String username = user.getUsername();
        String token = user.getToken();
        Call<Result<List<GridDirector>>> call = partyBuildingApi.getGridDirector(username, token, gridItem.getId());
        this.call = call;
        ResponseUtil.enqueue(call,new ResponseUtil.ResponseCallback<List<GridDirector>>(){

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                // On failure only the loading view is hidden; the list stays as it was, which is
                // empty when nothing came from the cache.
                if (reference.get() != null)
                    reference.get().setVisibility(View.GONE);
            }

            @Override
            public void onResult(String code, String message, List<GridDirector> result) {
                if (reference.get() != null) {
                    // Results are cached and appended, never replacing earlier entries, so each
                    // successful call adds to what is listed.
                    GridDirectorCache cache = new GridDirectorCache(reference.get().getContext(), gridItem.getId());
                    Gson gson = new Gson();
                    String json = gson.toJson(result);
                    cache.save(json);
                    gridDirectors.addAll(result);
                    notifyDataSetChanged();
                    System.out.println(message);
                    reference.get().setVisibility(View.GONE);
                }
            }

        });
    }


    public boolean loadLocalResource(String gridId) {
        boolean success=false;
        GridDirectorCache cache = new GridDirectorCache(reference.get().getContext(), gridId);
        String json = cache.get();
        // Both an empty string and an invalid cache entry count as a miss, which makes the
        // constructor fall back to the network.
        if (!TextUtils.isEmpty(json) && !cache.isInvalid()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GridDirector objects instead of plain maps.
            TypeToken<List<GridDirector>> token = new TypeToken<List<GridDirector>>() {
            };
            Gson gson = new Gson();
            List<GridDirector> directorList = gson.fromJson(json, token.getType());
            gridDirectors.addAll(directorList);
            notifyDataSetChanged();
            reference.get().setVisibility(View.GONE);
            success = true;
        }
        return success;
    }

    class ViewHolder {
        public TextView addressTxt;
        public TextView censusTxt;
        public TextView contactNumTxt;
        public TextView typeTxt;
        public TextView contactTxt;
        public TextView nameTxt;

        public View itemView;

        public ViewHolder(View convertView) {
            itemView = convertView;
            this.addressTxt = (TextView) findViewById(R.id.address_txt);
            this.censusTxt = (TextView) findViewById(R.id.census_txt);
            this.contactNumTxt = (TextView) findViewById(R.id.contact_num_txt);
            this.typeTxt = (TextView) findViewById(R.id.type_txt);
            this.contactTxt = (TextView) findViewById(R.id.contact_txt);
            this.nameTxt = (TextView) findViewById(R.id.name_txt);
        }


        /**
         * Lookups are scoped to the row's own view, so the ids resolve only inside this item
         * layout.
         */
        public View findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }
}
