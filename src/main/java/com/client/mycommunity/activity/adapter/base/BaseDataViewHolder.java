package com.client.mycommunity.activity.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

public class BaseDataViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
    private ListenerInfo mListenerInfo;
    private RecyclerView recyclerView;

    public BaseDataViewHolder(View itemView, RecyclerView recyclerView, ListenerInfo listenerInfo){
        super(itemView);//这里itemView传入了xml对象
        this.recyclerView = recyclerView;
        mListenerInfo = listenerInfo;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

    }

    /**
     * 将item的点击事件交给ListenerInfo中的点击监听
     */
    public void onClick(View v){
        // getAdapterPosition returns -1 while the item is being removed or not yet laid out; the
        // click is then dropped, as there is no item to give the listener.
        int pos = getAdapterPosition();
        // The RecyclerView's adapter must be a BaseDataAdapter, or this cast throws.
        BaseDataAdapter<T,?> adapter = (BaseDataAdapter<T,?>)recyclerView.getAdapter();
        T item = null;
        if(pos >= 0 ){
            //防止pos越界
            item = adapter.getItem(pos);
        }
        if(pos >= 0 && mListenerInfo != null && mListenerInfo.getmOnItemClickListener()!=null) {
            mListenerInfo.getmOnItemClickListener().onItemClick(v, recyclerView, pos, item);
        }
    }

    /**
     * 使用一个接口ListenerInfo投射
     * @param v：longclick的view
     */
    @Override
    public boolean onLongClick(View v){

        int pos = getAdapterPosition();
        BaseDataAdapter<T,?> adapter = (BaseDataAdapter<T,?>)recyclerView.getAdapter();
        T item = null;
        if(pos >= 0){
            item = adapter.getItem(pos);
        }
        if(pos >= 0 && mListenerInfo != null && mListenerInfo.getmOnItemLongClickListener()!=null) {
            // The listener's result decides whether the long click is consumed; without a listener
            // or a position the click is not consumed.
            return mListenerInfo.getmOnItemLongClickListener().onItemLongClick(v, recyclerView, pos, item);
        }
        return false;
    }


}
