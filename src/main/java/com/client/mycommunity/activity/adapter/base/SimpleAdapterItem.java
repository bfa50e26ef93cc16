/*
 * Base AdapterItem that is never clickable and has no click listener; subclasses supply the
 * layout, view lookup and binding.
 */
package com.client.mycommunity.activity.adapter.base;

public abstract class SimpleAdapterItem<T> implements AdapterItem<T> {

    @Override
    public boolean onItemClickable() {
        return false;
    }

    @Override
    public OnItemClickListener<T> onItemClickItemListener() {
        return null;
    }

}
