/*
 * An empty support Fragment: onCreate only calls the base version, and it creates no view and
 * holds no state.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SafetyGridFragment extends Fragment{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
