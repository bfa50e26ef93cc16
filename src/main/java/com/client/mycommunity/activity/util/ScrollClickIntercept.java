/*
 * Never intercepts: intercept returns false for every child view passed in.
 */
package com.client.mycommunity.activity.util;

import android.view.View;

public class ScrollClickIntercept {

    /**
     * 检查recycler的childView是否被点击，决定是否为滑动。
     */
    public boolean intercept(View childView){
        return false;
    }

}
