/*
 * Pages three named groups of phone entries, one RecyclerView list per page. Each page is built
 * fresh when the pager instantiates it and removed when destroyed; the page view itself is the key
 * the pager keeps.
 */
package com.client.mycommunity.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.listview.AdapterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NumberTypeAdapter extends PagerAdapter {
    /**
     * Array order sets both page order and page titles; each group holds three Number entries.
     */
    NumberEntity[] numberEntities = new NumberEntity[]{
            new NumberEntity("公共号码",
                    new com.client.mycommunity.activity.core.model.bean.Number("马化腾", "10001"),
                    new com.client.mycommunity.activity.core.model.bean.Number("马云", "1111"),
                    new com.client.mycommunity.activity.core.model.bean.Number("李彦宏", "741741")),
            new NumberEntity("企业号码",
                    new com.client.mycommunity.activity.core.model.bean.Number("马化腾2代", "10001"),
                    new com.client.mycommunity.activity.core.model.bean.Number("马云2代", "1111"),
                    new com.client.mycommunity.activity.core.model.bean.Number("李彦宏2代", "741741")),
            new NumberEntity("商家号码",
                    new com.client.mycommunity.activity.core.model.bean.Number("马化腾3代", "10001"),
                    new com.client.mycommunity.activity.core.model.bean.Number("马云3代", "1111"),
                    new com.client.mycommunity.activity.core.model.bean.Number("李彦宏3代", "741741"))
    };

    @Override
    public int getCount() {
        return numberEntities.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.refresh_recycle_list, container, false);
        // The view must be added to the container here; PagerAdapter does not attach it.
        container.addView(v);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        NumberAdapter adapter = new NumberAdapter();
        // Converts the group's numbers into adapter models tagged "number"; NumberAdapter creates
        // the same item for every type.
        adapter.updateModels(AdapterModel.createModels(numberEntities[position].numbers, "number"));
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        // Removes the same view instantiateItem added, since object is that view.
        container.removeView(v);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return numberEntities[position].name;
    }

    public static class NumberEntity {
        /**
         * Copies into its own ArrayList, so the fixed-size list from Arrays.asList is not kept; a
         * null list leaves numbers empty.
         */
        public NumberEntity(String name, List<com.client.mycommunity.activity.core.model.bean.Number> numbers) {
            this.name = name;
            if (numbers != null) {
                this.numbers.addAll(numbers);
            }
        }
        /**
         * Varargs form, e.g. NumberEntity(name, a, b, c) gives a group of three in call order.
         */
        public NumberEntity(String name, com.client.mycommunity.activity.core.model.bean.Number... numbers) {
            this(name, Arrays.asList(numbers));
        }
        String name;
        List<com.client.mycommunity.activity.core.model.bean.Number> numbers = new ArrayList<>();

    }
}
