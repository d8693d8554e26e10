/*
 * Builds a confirm dialog from R.layout.layout_custom_dialog and keeps its title, message and
 * single-button flag in fields, so setTitle, setMessage and setSingle work before or after show.
 * The views are looked up only in onCreate, which Dialog runs on the first show. Until then
 * refreshView returns early, and show applies the stored values right after super.show. Button
 * taps go to the OnClickBottomListener, and the buttons never close the dialog themselves.
 */
package com.dorvivia.glzhyh.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;

/**
 * Confirmation dialog with a title, a message and 确定/取消 buttons (only 确定 when single). The
 * buttons report to the OnClickBottomListener; the listener decides whether to dismiss.
 */
public class CustomDialog extends Dialog {

    private String title;
    private String message;
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    private TextView titleTv;
    private TextView messageTv;
    private Button negativeBn;
    private Button positiveBn;
    private View columnLine;

    public CustomDialog(Context context) {
        // Takes its look from the R.style.CustomDialog theme; everything else comes from the
        // setters.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_dialog);
        titleTv = (TextView) findViewById(R.id.custom_dialog_title);
        messageTv = (TextView) findViewById(R.id.custom_dialog_message);
        negativeBn = (Button) findViewById(R.id.custom_dialog_negative);
        positiveBn = (Button) findViewById(R.id.custom_dialog_positive);
        columnLine = findViewById(R.id.custom_dialog_column_line);
        // If no listener is set, a tap does nothing and the dialog stays open, because dismissing
        // is left to the listener.
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // This call must follow super.show. The first show runs onCreate, so only now do the views
        // exist to receive the stored title, message and single flag.
        refreshView();
    }

    private void refreshView() {
        // The views are null before onCreate. The values stay in the fields, and show applies them
        // later.
        if (titleTv == null) {
            return;
        }
        // A null or empty title hides the title row rather than leaving a blank gap.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message == null ? "" : message);
        // The divider is tied to the 取消 button, so in single mode 确定 stands alone without a stray
        // line.
        negativeBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        refreshView();
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        refreshView();
        return this;
    }

    /** true: only the 确定 button. */
    public CustomDialog setSingle(boolean single) {
        isSingle = single;
        refreshView();
        return this;
    }

    /**
     * This setter needs no refresh, because the click handlers read the field at the moment of the
     * tap.
     */
    public CustomDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        /** 确定 was tapped. */
        void onPositiveClick();

        /** 取消 was tapped. */
        void onNegtiveClick();
    }
}
