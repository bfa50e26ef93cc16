/*
 * Feeds a list widget with notice items (Press), showing only each item's title and never more
 * than the first three entries. The list is held by reference as given, and the constructor swaps
 * null for an empty list so getCount never meets null. newData replaces the list but does not call
 * notifyDataSetChanged, so a refresh is up to the caller.
 */
package com.client.mycommunity.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.model.bean.Press;

import java.util.ArrayList;
import java.util.List;

public class CommunityNoticeAdapter extends BaseAdapter {

    private List<Press> data;

    public CommunityNoticeAdapter(List<Press> data) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    public void newData(List<Press> data) {
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        // Caps the row count at three: with five notices the first three show, with two both show,
        // and with none nothing shows.
        return data.size() <= 3 ? data.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_notice, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored under the tag_holder key so a recycled row skips the view
            // lookups.
            convertView.setTag(R.id.tag_holder, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.tag_holder);
        }

        Press press = (Press) getItem(position);

        viewHolder.title.setText(press.getTitle());
        return convertView;
    }

    class ViewHolder {
        public TextView title;

        public ViewHolder(View convertView) {
            this.title = (TextView) convertView.findViewById(R.id.community_notice_item_title);
        }
    }
}
