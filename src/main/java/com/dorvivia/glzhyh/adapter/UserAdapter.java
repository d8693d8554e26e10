/*
 * Fills a ListView from maps of string keys, one map per row. Row 0 inflates a head layout and
 * loads the avatar with Glide as a circle; the rest inflate a text row. Drawable ids come as
 * decimal strings and go through toResId, where anything missing or unparseable means no drawable.
 * There are two view types, so a recycled head view is never handed to a text row, or the reverse.
 */
package com.dorvivia.glzhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.glzhyh.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the user info screen. Row 0 is the avatar: "path" is the picture address and "icon"
 * the drawable shown until it loads. The other rows show "describe" and "content". Every row
 * may carry an arrow drawable under "iconx".
 */
public class UserAdapter extends BaseAdapter {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ROW = 1;

    private Context mContext;
    private List<HashMap<String, String>> data;

    public UserAdapter(Context context, List<HashMap<String, String>> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, while getItem and getView still assume a list is present.
        return data == null ? 0 : data.size();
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
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The head is chosen only by position, so row 0's map must hold the avatar keys.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, String> map = data.get(position);
        boolean head = getItemViewType(position) == TYPE_HEAD;
        // A recycled view always matches this row's layout, because the type count and
        // getItemViewType keep the two kinds apart.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    head ? R.layout.item_user_head : R.layout.item_user_info, parent, false);
        }
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        int arrowRes = toResId(map.get("iconx"));
        // With no arrow the view is made INVISIBLE, not GONE, so it keeps its space and rows with
        // and without arrows line up.
        if (arrowRes != 0) {
            arrow.setImageResource(arrowRes);
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
        if (head) {
            ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_head);
            int iconRes = toResId(map.get("icon"));
            RequestOptions options = new RequestOptions().circleCrop();
            // The fallback drawable is applied only when "icon" parses, for example "12" to 12;
            // without one the avatar has no placeholder while it loads.
            if (iconRes != 0) {
                options = options.placeholder(iconRes).error(iconRes);
            }
            Glide.with(mContext).load(map.get("path")).apply(options).into(avatar);
        } else {
            ((TextView) convertView.findViewById(R.id.tv_describe)).setText(map.get("describe"));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(map.get("content"));
        }
        return convertView;
    }

    /**
     * Returns 0 as "no drawable", since 0 is never a valid resource id. "12" gives 12, while null,
     * "" or "abc" give 0.
     */
    private int toResId(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
