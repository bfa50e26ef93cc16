/*
 * Binds AboutActivity's toolbar and web link views by id into its fields in inject, and clears
 * both in reset. findRequiredView fails with the quoted field name when a view is absent.
 */
package com.client.mycommunity.activity.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class AboutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.web_link, "field 'webLinkView'");
        target.webLinkView = (TextView) view;
    }
    public static void reset(AboutActivity target) {
        target.toolbar = null;
        target.webLinkView = null;
    }
}
