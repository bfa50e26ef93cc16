package com.client.mycommunity.activity.core.model.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page type that builds its own view for a container.
 */
public abstract class Type {
    public abstract View createView(LayoutInflater inflater, ViewGroup container);
}
