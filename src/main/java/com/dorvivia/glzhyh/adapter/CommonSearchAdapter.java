/*
 * Renders rows of label/value pairs from a list of maps, reading the keys "describe" and
 * "content". The arrow icon appears only beside the 病害记录 row. getView inflates a new row on each
 * call instead of reusing convertView, and unlike CommonDetialAdapter it sets no click listener on
 * the row container.
 */
package com.dorvivia.glzhyh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;

import java.util.List;
import java.util.Map;

public class CommonSearchAdapter extends BaseAdapter {
    private Context mContext;
	private List<Map<String, String>> data;
    private ImageView icon;
    private ImageView iconx;
    /**
     * Shared across rows: each getView overwrites it, so it holds the content of the last row
     * built.
     */
    private String content;
    private String number;
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
	public CommonSearchAdapter(Context ctx,
                               List<Map<String, String>> data) {
		this.mContext = ctx;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every occurrence of key is wrapped in a font tag of the given colour before HTML parsing.
	 * For example, key "桥" in "桥涵桥" marks both characters.
	 */
	private Spanned setKeyColor(String key, String s, String color) {
		String keyColor = "<font color=\"" + color + "\">" + key + "</font>";
		return Html.fromHtml(s.replace(key, keyColor));
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> dataMap = data.get(position);
		// A new row is inflated per call with a null parent, so scrolling never reuses views and
		// no earlier row's state can carry into this one.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.setting_adapter_gd, null);
		ViewHolder holder = new ViewHolder();
		holder.describe = (TextView) convertView.findViewById(R.id.describe);
		holder.content= (TextView) convertView.findViewById(R.id.content);

		holder.ivArror = (ImageView) convertView.findViewById(R.id.iv_arror);
		holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll);
		convertView.setTag(holder);
		iconx=convertView.findViewById(R.id.iconx);
		// A null map at this position leaves the inflated row unbound.
		if (data.get(position) != null) {
			holder.describe.setText(dataMap.get("describe"));
			content= dataMap.get("content");//获取数据
			holder.content.setText(content);//内容
			if ("病害记录".equals(dataMap.get("describe"))) {
				holder.ivArror.setVisibility(View.VISIBLE);
			} else {
				holder.ivArror.setVisibility(View.GONE);
			}
	 	}
		return convertView;
	}

	private static final class ViewHolder {
		public TextView describe;
		public TextView content;
		ImageView ivArror;
		LinearLayout linearLayout;
	}
}
