/*
 * Shows local image files from a list of maps, where each map's "path" entry names the file and
 * its "isSelect" entry holds the check state. Each getView builds an image_item view, sets its
 * CheckBox from the map and loads the file through a file Uri with Glide.
 */
package com.dorvivia.glzhyh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvivia.glzhyh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

@SuppressLint({"UseSparseArrays", "ViewHolder"})
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Map<String, String>> dataList;

    public ImageAdapter(ArrayList<Map<String, String>> dataList, Context context) {
        this.dataList = dataList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; a new view and holder are built on every call, which is why
        // the ViewHolder lint check is suppressed.
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.img = view.findViewById(R.id.imageView);
        holder.select = view.findViewById(R.id.select_btn);
        Map<String, String> map = dataList.get(position);
        String path = map.get("path");
        String isSelect = map.get("isSelect");
        // Boolean.valueOf returns true only for "true", ignoring case; a missing or other value
        // leaves the box unchecked.
        boolean isSelected = Boolean.valueOf(isSelect).booleanValue();
        // The CheckBox only displays the map's state; nothing here writes taps back into the map.
        holder.select.setChecked(isSelected);
        // path must be present, because new File(null) throws NullPointerException.
        File mOutputFile = new File(path);
        Uri mOutputUri = Uri.fromFile(mOutputFile);
        Glide.with(mContext).load(mOutputUri).into(holder.img);
        return view;
    }

    public static class ViewHolder {
        ImageView img;
        CheckBox select;
    }

}
