/*
 * Shows a fixed list of three public-service entries and opens a screen for the one tapped. The
 * adapter is also the item-click listener, so it must be set both as the adapter and as the click
 * listener of the same AdapterView for taps to reach onItemClick. getView inflates a row once,
 * keeps its child views in a ViewHolder stored under the tag_holder key, and reuses that holder
 * when Android hands the view back for another position.
 */
package com.client.mycommunity.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.model.PublicServiceEntity;
import com.client.mycommunity.activity.map.MapActivity;
import com.client.mycommunity.activity.ui.activity.NumberActivity;
import com.client.mycommunity.activity.ui.activity.WebActivity;

public class PublicServiceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * The array order is the click mapping. onItemClick switches on the position, so indexes 0, 1
     * and 2 must stay aligned with its cases 0, 1 and 2. Reordering or inserting an entry sends
     * taps to the wrong screen.
     */
    private PublicServiceEntity[] entities = new PublicServiceEntity[]{
            new PublicServiceEntity("号码百事通", R.drawable.icon_number),
            new PublicServiceEntity("地图导航", R.drawable.icon_map),
            new PublicServiceEntity("违章查询", R.drawable.icon_violation)
    };

    private Toast toast;

    @Override
    public int getCount() {
        return entities.length;
    }

    @Override
    public Object getItem(int position) {
        return entities[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the array's contents never change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_public_service, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored under a resource-id key rather than the plain tag, so the
            // view's untyped tag stays free.
            convertView.setTag(R.id.tag_holder, viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag(R.id.tag_holder);
        }

        final PublicServiceEntity entity = (PublicServiceEntity)getItem(position);
        viewHolder.name.setText(entity.getName());
        // An icon resource id of 0 counts as absent, and the row then falls back to the entity's
        // bitmap.
        if (entity.getIconRes() != 0) {
            viewHolder.icon.setImageResource(entity.getIconRes());
        } else {
            viewHolder.icon.setImageBitmap(entity.getIcon());
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to 2 match no case, so the tap is ignored.
        switch (position) {
            case 0:
                NumberActivity.startNumberActivity(parent.getContext());
                break;
            case 1:
                view.getContext().startActivity(new Intent(view.getContext(), MapActivity.class));
                break;
            case 2:
                if (toast != null) {
                    toast.cancel();
                }
                WebActivity.startWeb(view.getContext(), "http://www.aneee.com/wap.html");
                break;
        }
    }

    class ViewHolder {
        public ImageView icon;
        public TextView name;

        public ViewHolder(View root) {
            name = (TextView)root.findViewById(R.id.public_service_name);
            icon = (ImageView)root.findViewById(R.id.public_service_icon);
        }
    }
}
