package com.client.mycommunity.activity.core.model;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

/**
 * One public-service tile: a name with either a drawable resource or a bitmap. An icon resource
 * of 0 means the bitmap is used.
 */
public class PublicServiceEntity {
    private String name;
    @DrawableRes
    private int iconRes;
    private Bitmap icon;

    public PublicServiceEntity(String name, @DrawableRes int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public PublicServiceEntity(String name, Bitmap icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
