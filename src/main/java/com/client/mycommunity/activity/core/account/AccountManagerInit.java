/*
 * Creates the AccountManager singleton from the given context; it must run before
 * AccountManager.get is called.
 */
package com.client.mycommunity.activity.core.account;

import android.content.Context;

public class AccountManagerInit {

    public static void init(Context context){
        AccountManager.newInstance(context);
    }
}
