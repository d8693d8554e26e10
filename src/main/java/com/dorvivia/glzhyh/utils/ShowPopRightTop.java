/*
 * A dropdown popup that lists strings in a RecyclerView, reports the tapped position to a caller
 * callback and then closes itself. The popup builds a nested adapter, hooks its item listener to
 * the caller's OnItemClick, and showPopupWindow toggles it open or closed under an anchor view.
 */
package com.dorvivia.glzhyh.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPopRightTop extends PopupWindow {
    private final View contentView;

    public ShowPopRightTop(Activity context, List<String> mData, final OnItemClick click) {
        super();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout inflates with no parent, so the popup's own setWidth and setHeight decide its
        // size.
        contentView = inflater.inflate(R.layout.pop_window_right_top, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View和宽高
        this.setContentView(contentView);
        // The width is a third of the display width; for example, 1080 pixels gives 360.
        this.setWidth(w / 3);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside the list close the popup.
        this.setOutsideTouchable(true);
        this.update();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ShowPopRightTopAdapter myAdapter = new ShowPopRightTopAdapter(context,mData);
        recyclerView.setAdapter(myAdapter);
        // A tap flows from the adapter, to this listener, to the caller's click, and only then is
        // the popup dismissed, so the callback runs while the popup is still showing.
        myAdapter.setOnItemClickListener(new ShowPopRightTopAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                click.OnClick(position);
                ShowPopRightTop.this.dismiss();
            }
        });
    }


    /**
     * Calling this again while the popup is showing dismisses it instead.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2 - 10, -10);
        } else {
            this.dismiss();
        }
    }

    public static class ShowPopRightTopAdapter extends RecyclerView.Adapter<ShowPopRightTopAdapter.ViewHolder> {

        private List<String> mData;
        private Context context;
        private OnItemClickListener listener;

        public ShowPopRightTopAdapter(Context context, List<String> mData) {
            this.mData = new ArrayList<>();
            this.context = context;
            // The caller's list itself becomes the data, so later changes to that list show up
            // after the adapter is notified.
            this.mData = mData;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_show_pop_right_top, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.desc.setText(mData.get(position));
            // 最后一项不显示分隔线
            if (position+1 == mData.size()) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener has to be set before any tap. The popup's constructor always
                    // sets it.
                    listener.OnItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item;
            TextView desc;
            View view;
            public ViewHolder(View itemView) {
                super(itemView);
                item = (LinearLayout) itemView.findViewById(R.id.item_layout);
                desc = (TextView) itemView.findViewById(R.id.desc);
                view = itemView.findViewById(R.id.view);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener){
            this.listener = listener;
        }

        public interface OnItemClickListener{
            void OnItemClick(int position);
        }

    }

    public interface OnItemClick {
        void OnClick(int option);
    }
}
