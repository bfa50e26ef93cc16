package com.client.mycommunity.activity.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Second step of the password reset. ResetValidatedFragment already posts phone, code and new
 * password in one request, so nothing shows this fragment and it has no view.
 */
public class ResetCommitFragment extends Fragment {
}
