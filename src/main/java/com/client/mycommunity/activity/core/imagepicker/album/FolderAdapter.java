/*
 * Backs the picker's folder list: row 0 stands for all images and each later row for one folder
 * key of the map from UriHelper. setData copies the map's keys in their iteration order. Each row
 * shows the folder's last path segment, its full path, its image count and its first image loaded
 * through Glide. getItem returns a row's image list, which getView casts back.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.core.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件夹的Adapter，放置在【 选择图片 】的 ——【相册】
 */

public class FolderAdapter extends BaseAdapter{



    //文件目录的元素列表
    private List<String> mListName = new ArrayList<>();
    //所有图片
    private List<AlbumImage> mAllList = new ArrayList<>();
    //文件夹——图片
    private Map<String,Object> mFolderMap;




    private RequestManager rm;

    public FolderAdapter(Context context) {
        rm = Glide.with(context);
    }

    /**
     * The map must not be null because its key set is read; row order follows the map's iteration
     * order at this call.
     */
    public void setData(Map<String,Object> mFolderMap, List<AlbumImage> mAllList) {
        this.mFolderMap = mFolderMap;
        this.mAllList = mAllList;
        this.mListName.clear();
        this.mListName.addAll(this.mFolderMap.keySet());
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Adds one for the "all" row at position 0, so an empty map still gives one row.
        int count = mListName==null?0:mListName.size();
        return count+1;
    }

    @Override
    public Object getItem(int position) {
        if(position==0){
            return mAllList;
        }else {
            // Positions are shifted by one for the "all" row; for example, position 3 reads key
            // index 2.
            String key = mListName.get(position-1);
            return mFolderMap.get(key);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder,parent,false);
            holder = new ViewHolder(convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        List<AlbumImage> images = (List<AlbumImage>) getItem(position);
        holder.tvCount.setText(String.valueOf(images.size()) + "张");

        if(position==0){
            holder.tvName.setText("全部");
            holder.textview.setText("");
        }else {
            holder.tvName.setText(getName(mListName.get(position - 1)));
            holder.textview.setText(mListName.get(position-1));
        }

        List<AlbumImage> albumImages = (List<AlbumImage>) getItem(position);
        if(albumImages.size()>0){
            // The first image of each list is the cover; because UriHelper queries newest first,
            // that is the latest image.
            int id = albumImages.get(0).getId();
            String path = albumImages.get(0).getOriginalPath();
            int tagId = -1;
            if(holder.imageview.getTag(R.id.image_id)!=null){
                tagId = (int) holder.imageview.getTag(R.id.image_id);
            }
            // The view's tag remembers the id last loaded into it, so rebinding a recycled row
            // with the same cover skips a new Glide load; the default of -1 forces a load the
            // first time.
            if(tagId!=id){//防止重新绑定所导致闪跳
                rm.load(path).into(holder.imageview);
                holder.imageview.setTag(R.id.image_id,id);
            }
        }


        return convertView;
    }


    /**
     * Returns the last segment after splitting on "/", so "/sdcard/DCIM/Camera" gives "Camera";
     * "/" splits into no parts and is returned unchanged.
     */
    public String getName(String path){
        String[] strs = path.split("/");
        String result = path;
        if(strs.length>0){
            result = strs[strs.length-1];
        }
        return result;
    }

    public String getPathName(int pos){
        return pos==0?"全部":mListName.get(pos-1);
    }

    private class ViewHolder{
        public TextView textview;
        public ImageView imageview;

        public TextView tvName;
        public TextView tvCount;

        public ViewHolder(View view) {
            textview = (TextView)view.findViewById(R.id.text);
            imageview = (ImageView)view.findViewById(R.id.image);
            tvName = (TextView)view.findViewById(R.id.name);
            tvCount = (TextView)view.findViewById(R.id.count);
            // Stored as the view's tag so getView can reuse it for recycled rows.
            view.setTag(this);
        }
    }
}
