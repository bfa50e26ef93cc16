package com.client.mycommunity.activity.ui.activity.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.client.mycommunity.activity.R;

/**
 * Search screen. Tapping search_btn passes the keyword from searchEdit to search().
 */
public class SearchActivity extends AppCompatActivity {


    @InjectView(R.id.search_edit)
    EditText searchEdit;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);

        // Must run after setContentView, because it looks up search_edit, recycler_view and
        // search_btn in the inflated layout.
        ButterKnife.inject(this);

        // The RecyclerView needs a layout manager before it can lay out any adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                String searchWord = searchEdit.getText().toString();
                // TextUtils.isEmpty catches both null and "", so search() never gets an empty
                // keyword. Whitespace-only input still passes.
                if (!TextUtils.isEmpty(searchWord)) {
                    search(searchWord);
                }
                break;
        }
    }


    /**
     * 搜索
     *
     * @param searchWord 关键字
     */
    public void search(String searchWord) {

    }


    public void onSearchResult(Object object) {

    }
}
