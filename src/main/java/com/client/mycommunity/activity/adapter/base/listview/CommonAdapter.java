/*
 * Drives a ListView from a list of AdapterModel entries, each pairing content with a type string.
 * For each row, getItemType reads the string, getItemViewType turns it into an index through
 * AdapterHelper, and getView asks the subclass's createItem for an AdapterItem that inflates,
 * finds and binds the row. The item is kept in the view's tag so recycled rows reuse it. Row
 * clicks go through OnClickListenerImpl, which reads the row's current position from a second tag,
 * and every update method changes the list and then refreshes the whole list.
 */
package com.client.mycommunity.activity.adapter.base.listview;

import android.support.annotation.UiThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.AdapterItem;
import com.client.mycommunity.activity.adapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter extends BaseAdapter{

    private static final String TAG = "CommonAdapter";

    /**
     * Assigns view type indexes; each adapter has its own helper, so indexes start from 0 for each
     * instance.
     */
    protected AdapterHelper helper;

    protected LayoutInflater inflater;

    protected List<AdapterModel> models = new ArrayList<>();

    /**
     * Value returned by getViewTypeCount; ListView expects every view type index to be below it,
     * so the number of distinct type strings should stay within it.
     */
    protected int mTypeCount = 1;

    public CommonAdapter(List<AdapterModel> models, int itemTypeCount) {
        if(itemTypeCount < 1) {
            // A value below 1 is only logged; it is still stored.
            Log.e(TAG,"itemTypeCount must >=1");
        }
        // The caller's list is kept by reference and replaces the empty default, so the update
        // methods also change that same list.
        this.models = models;
        this.mTypeCount = itemTypeCount;
        helper = new AdapterHelper();
    }

    /**
     * 获取列表项数目
     *
     * @return
     */
    @Override
    public int getCount() {
        return models.size();
    }

    @UiThread
    public boolean updateModels(List<AdapterModel> models) {
        // Copied before the clear, as the caller may pass the very list this adapter keeps.
        List<AdapterModel> given = new ArrayList<>(models);
        this.models.clear();
        boolean result = this.models.addAll(given);
        notifyDataSetChanged();
        return result;
    }


    @UiThread
    public boolean addModels(List<AdapterModel> models) {
        boolean result = this.models.addAll(models);
        notifyDataSetChanged();
        return result;
    }

    @UiThread
    public void clear() {
        this.models.clear();
        notifyDataSetChanged();
    }

    @UiThread
    public void insertModels(List<AdapterModel> models, int location) {
        this.models.addAll(location, models);
        notifyDataSetChanged();
    }

    public void insertModels(List<AdapterModel> models) {
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @UiThread
    public void insertModel(AdapterModel model, int location) {
        this.models.add(location, model);
        notifyDataSetChanged();
    }

    public void insertModel(AdapterModel model) {
        this.models.add(model);
        notifyDataSetChanged();
    }

    @UiThread
    public void removeModel(AdapterModel model) {
        this.models.remove(model);
        notifyDataSetChanged();
    }

    @UiThread
    public AdapterModel removeModel(int location) {
        AdapterModel result = this.models.remove(location);
        notifyDataSetChanged();
        return result;
    }

    @UiThread
    public boolean removeModels(List<AdapterModel> models) {
        boolean result = this.models.removeAll(models);
        notifyDataSetChanged();
        return result;
    }

    @UiThread
    public boolean retainModels(List<AdapterModel> models) {
        boolean result = this.models.retainAll(models);
        notifyDataSetChanged();
        return result;
    }

    /**
     * 获取对应位置的列表项
     *
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        Object itemModel = null;
        if(position >= 0 && position < models.size()) {
            AdapterModel model = models.get(position);
            // Returns the wrapped content rather than the AdapterModel, so onBindView and click
            // listeners receive the content object.
            itemModel = model.getItemModel();
        }else {
            Log.e(TAG, "getItem方法position无效，检查数据范围");
        }
        return itemModel;
    }

    /**
     * 获取对应位置的id
     * 子类可以返回任意的值，此处返回position是为了避免null值
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return mTypeCount;
    }

    /**
     * 将对应位置的类型字符串映射为viewtype下标
     *
     * @param position
     * @return
     */
    @Override
    public final int getItemViewType(int position) {
        String type = getItemType(position);
        // SparseArray.indexOfValue compares with ==, so a type reuses its index only when the same
        // String instance comes back, as with literals or a shared constant.
        return helper.typeIndex(type);
    }

    /**
     * 子类可以对position返回不同的字符串，
     * 返回的字符串通过createItem方法加以区分。
     *
     * @param position
     * @return
     */
    public String getItemType(int position) {
        String itemType = null;
        if(position < 0 || position >= models.size()) {
            Log.e(TAG, "getItemType方法position无效，检查数据范围");
        }else {
            AdapterModel model = models.get(position);
            itemType = model.getItemType();
        }
        return itemType;
    }

    public abstract AdapterItem createItem(String type);

    /**
     * 当getview被重写以后点击事件就需要自己做了
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        String type = getItemType(position);

        AdapterItem adapterItem;

        // ListView hands back a convertView only from a row of the same view type, so the
        // AdapterItem stored in its tag already matches this type.
        if(convertView == null) {
            adapterItem = createItem(type);
            convertView = inflater.inflate(adapterItem.getLayoutResId(),parent,false);
            convertView.setTag(R.id.tag_item,adapterItem);
            adapterItem.onFindView(convertView);

            OnItemClickListener onItemClickListener = adapterItem.onItemClickItemListener();
            // The listener is attached once, when the row is first created, and recycled rows keep
            // it; items that are not clickable or that return no listener get none.
            if(adapterItem.onItemClickable() && onItemClickListener != null) {
                convertView.setOnClickListener(new OnClickListenerImpl(onItemClickListener));
            }
        }else {
            adapterItem = (AdapterItem) convertView.getTag(R.id.tag_item);
        }
        //用来获取给这个控件设置的item的具体详情-为onclick服务
        convertView.setTag(R.id.tag_pos,position);

        // Because the position tag was just rewritten, a click on a recycled row reports this
        // position rather than the one the row was created for.
        adapterItem.onBindView(getItem(position),position);
        return convertView;
    }

    class OnClickListenerImpl implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        public OnClickListenerImpl(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
        @Override
        public void onClick(View v) {
            // Reads the position stored by the last getView call for this row, then looks up the
            // current content at that position.
            int position = (int) v.getTag(R.id.tag_pos);
            Object model = getItem(position);
            onItemClickListener.onItemClick(v.getContext(),model,position);
        }
    }

}
