// Stand-in for EasyPopup (com.zyyoona7.popup.EasyPopup), which no registry here serves: a
// PopupWindow built from a layout, shown next to an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    private Context mContext;
    private int mLayoutId;
    private int mAnimationStyle = -1;
    private boolean mFocusAndOutsideEnable = true;
    private OnViewListener mOnViewListener;
    private PopupWindow mPopupWindow;
    private View mContentView;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        mContext = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    /** Called once from apply() with the inflated content, to find and set up its views. */
    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    /** Whether the popup takes focus and a touch outside it dismisses it. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    /** Builds the popup window; call after the settings and before showing. */
    public EasyPopup apply() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mOnViewListener != null) {
            mOnViewListener.initViews(mContentView, this);
        }
        return this;
    }

    /**
     * Shows the popup next to the anchor. yGravity: 0 centred on the anchor, 1 above it, 2 below
     * it, 3 top edges aligned, 4 bottom edges aligned. xGravity: 0 centred, 1 left of the anchor,
     * 2 right of it, 3 left edges aligned, 4 right edges aligned. x and y are added offsets.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // Offsets are from the anchor's bottom-left corner, as showAsDropDown places them.
        switch (xGravity) {
            case 0: x += (anchorWidth - width) / 2; break;
            case 1: x -= width; break;
            case 2: x += anchorWidth; break;
            case 4: x += anchorWidth - width; break;
            default: break;
        }
        switch (yGravity) {
            case 0: y -= (anchorHeight + height) / 2; break;
            case 1: y -= anchorHeight + height; break;
            case 3: y -= anchorHeight; break;
            case 4: y -= height; break;
            default: break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
