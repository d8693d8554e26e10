/*
 * Builds a label/value list from a list of maps, one row per map, reading the keys "describe" and
 * "content". A right arrow is shown only on the row whose label is 病害记录. Every getView call
 * inflates a fresh row and ignores the recycled view, so row views are never reused. A second
 * constructor also stores a list of patrol inspection entries next to the rows.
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
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;

import java.util.List;
import java.util.Map;

public class CommonDetialAdapter extends BaseAdapter {
	/**
	 * Set only by the three-argument constructor; it is null when the two-argument one is used.
	 */
	List<PatrolInspection> inspectionSublist;
	private Context mContext;
	private List<Map<String, String>> data;
	private ImageView icon;
	private ImageView iconx;
	/**
	 * Overwritten on each getView call, so it holds the content of the most recently built row,
	 * not of any fixed position.
	 */
	private String content;
    private String number;
    public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	public CommonDetialAdapter(Context ctx,
                               List<Map<String, String>> data) {
		this.mContext = ctx;
		this.data = data;
	}

	public CommonDetialAdapter(Context ctx,
			List<Map<String, String>> data,List<PatrolInspection> inspectionSusblists) {
		this.mContext = ctx;
		this.data = data;
		this.inspectionSublist=inspectionSusblists;
	}

	@Override
	public int getCount() {
		// The row count follows the map list only; inspectionSublist does not affect it.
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
	 * Wraps every occurrence of key in s with a font tag of the given colour, then parses the
	 * result as HTML. For example, key "A" in "A-B-A" with "#ff0000" colours both A's. Any markup
	 * already present in s is interpreted as well.
	 */
	private Spanned setKeyColor(String key, String s, String color) {
		String keyColor = "<font color=\"" + color + "\">" + key + "</font>";
		return Html.fromHtml(s.replace(key, keyColor));
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> dataMap = data.get(position);
		// A new row is inflated on every call with a null parent, so the passed-in convertView is
		// discarded.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.setting_adapter_gd, null);
		ViewHolder holder = new ViewHolder();
		holder.describe = (TextView) convertView.findViewById(R.id.describe);
		holder.content= (TextView) convertView.findViewById(R.id.content);

		holder.ivArror = (ImageView) convertView.findViewById(R.id.iv_arror);
		holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll);
		convertView.setTag(holder);
		iconx=convertView.findViewById(R.id.iconx);
		// A null map at this position skips binding and leaves the row with its inflated defaults.
		if (data.get(position) != null) {
			holder.describe.setText(dataMap.get("describe"));
			content= dataMap.get("content");//获取数据
			 holder.content.setText(content);//内容
			if ("病害记录".equals(dataMap.get("describe"))) {
				holder.ivArror.setVisibility(View.VISIBLE);
			} else {
				holder.ivArror.setVisibility(View.GONE);
			}
			holder.linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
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
