/*
 * Simple ListView adapter over an internal list of T. getView passes the row's item, the parent's
 * context and any recycled view to the subclass's bindView, which returns the row. The add and
 * remove methods change the list and then refresh the whole list.
 */
package com.client.mycommunity.activity.adapter.base.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FastAdapter<T> extends BaseAdapter {


    ArrayList<T> datas = new ArrayList<>();

    /**
     * 获取列表项数目
     * @return
     */
    @Override
    public int getCount() {
        return datas==null ? 0:datas.size();
    }

    /**
     * 获取对应位置的列表项
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does no range check, so a position outside 0..size-1 throws from
        // ArrayList.get.
        return datas==null ? null:datas.get(position);
    }

    /**
     * 获取对应位置的id
     * 子类可以返回任意的值，此处返回position是为了避免null值
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 当getview被重写以后点击事件就需要自己做了
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = (T) getItem(position);
        return bindView(data,parent.getContext(),convertView);
    }

    public abstract View bindView(T data,Context context,View convertView);

    public boolean add(T data){
        boolean result= false;
        // A null argument is refused with false and no refresh; any other argument refreshes the
        // list.
        if(data == null){
            result = false;
        }else{
            result = datas.add(data);
            notifyDataSetChanged();
        }
        return result;
    }

    public boolean add(List<T> data){
        boolean result= false;
        if(data == null){
            result = false;
        }else{
            result = datas.addAll(data);
            notifyDataSetChanged();
        }
        return result;
    }

    public boolean remove(T data){
        boolean result=false;
        // Only the first equal element is dropped; a refresh happens even when nothing matched and
        // false is returned.
        if(data == null){
            result = false;
        }else{
            result = datas.remove(data);
            notifyDataSetChanged();
        }
        return result;
    }

    public boolean remove(List<T> data){
        boolean result=false;
        if(data == null){
            result = false;
        }else{
            result = datas.removeAll(data);
            notifyDataSetChanged();
        }
        return result;
    }

}
