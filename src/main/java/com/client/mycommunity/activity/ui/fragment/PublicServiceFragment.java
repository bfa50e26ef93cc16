package com.client.mycommunity.activity.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.PublicServiceAdapter;

/**
 * The grid sits in a ViewStub that is inflated on the first firstLoading call for each view, not
 * when the view is created.
 */
public class PublicServiceFragment extends Fragment {

    @InjectView(R.id.loading)
    TextView loadingText;
    @InjectView(R.id.public_service_grid)
    GridView gridView;
    /**
     * Found by hand in onCreateView; the injected views are looked up only after the stub is
     * inflated.
     */
    ViewStub stub;

    private PublicServiceAdapter publicServiceAdapter;
    /**
     * A ViewStub can be inflated only once, so this guard keeps later calls from inflating it
     * again.
     */
    private boolean inited = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publicServiceAdapter = new PublicServiceAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_service, container, false);
        stub = (ViewStub) view.findViewById(R.id.stub);
        // A new view has a new stub, so the next firstLoading sets it up again.
        inited = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Must be called after onCreateView, because it needs getView and stub.
     */
    public void firstLoading() {
        if (!inited) {
            inited = true;
            stub.inflate();
            // Injection waits until the stub is inflated, since both views are required at this
            // point.
            ButterKnife.inject(this, getView());
            loadingText.setVisibility(View.GONE);
            gridView.setAdapter(publicServiceAdapter);
            // Lays the services out three per row.
            gridView.setNumColumns(3);
            gridView.setOnItemClickListener(publicServiceAdapter);
        }
    }

}
