/*
 * Builds a Dialog by hand from plain views the first time show() runs, and keeps it for later
 * calls. Both styles share the header, button, divider and background helpers. They differ in
 * layout, window placement and whether the dialog can be dismissed without a choice. Every button
 * routes through choose(), which closes the dialog before calling the listener, so a listener may
 * open another AlertView from the callback. Positions count destructive then other buttons from 0,
 * whatever their order on screen.
 */
package com.dorvivia.glzhyh.widget.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A choice dialog. ActionSheet: a list of buttons rising from the bottom with a separate cancel
 * button under it. Alert: a centred box with title, message and its buttons side by side (two)
 * or stacked (more). Tapping a button closes the dialog and reports its position to the
 * listener: destructive buttons first, then the others, cancel = -1.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * Position reported for the cancel button.
     */
    private static final int CANCELPOSITION = -1;

    private static final int TEXT_DARK = Color.parseColor("#333333");
    private static final int TEXT_GRAY = Color.parseColor("#888888");
    private static final int TEXT_BLUE = Color.parseColor("#1E6FD9");
    private static final int TEXT_RED = Color.parseColor("#E53935");
    private static final int DIVIDER = Color.parseColor("#E0E0E0");
    private static final int PRESSED = Color.parseColor("#EEEEEE");

    private final Context context;
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> destructive;
    private final List<String> others;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        // Null arrays become empty lists so the builders can loop without checks.
        this.destructive = destructive == null ? new ArrayList<String>() : Arrays.asList(destructive);
        this.others = others == null ? new ArrayList<String>() : Arrays.asList(others);
        this.context = context;
        // A null style gives the Alert layout.
        this.style = style == null ? Style.Alert : style;
        this.onItemClickListener = onItemClickListener;
    }

    public void show() {
        // Built once on the first call; later calls show the same dialog again.
        if (dialog == null) {
            dialog = style == Style.ActionSheet ? buildActionSheet() : buildAlert();
        }
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void choose(int position) {
        // Dismissing first lets the listener show a new dialog without this one still on screen,
        // as PickerUtils does with its county sheet.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    // ---- ActionSheet ----

    private Dialog buildActionSheet() {
        Dialog d = newDialog();
        d.setCancelable(true);
        // Back or a tap outside closes the sheet without calling the listener; only the cancel
        // button reports -1.
        d.setCanceledOnTouchOutside(true);
        int margin = dp(10);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, 0, margin, margin);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(rounded(Color.WHITE));
        addHeader(box);

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        // Destructive items come first, so their positions start at 0; one destructive and two
        // others give 0, 1, 2.
        int position = 0;
        for (String s : destructive) {
            addSheetItem(items, s, TEXT_RED, position++);
        }
        for (String s : others) {
            addSheetItem(items, s, TEXT_BLUE, position++);
        }
        // The list scrolls once it passes 70% of the screen height, e.g. 1400 px on a 2000 px
        // screen, which keeps the cancel button on screen.
        ScrollView scroll = new MaxHeightScrollView(context,
                (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7f));
        scroll.addView(items);
        box.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // With no cancel text there is no separate button, so the sheet closes only by a choice,
        // back or an outside tap.
        if (!TextUtils.isEmpty(cancel)) {
            TextView cancelTv = button(cancel, TEXT_DARK, true);
            cancelTv.setBackground(pressable(true));
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(CANCELPOSITION);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
            lp.topMargin = margin;
            root.addView(cancelTv, lp);
        }
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            // Bottom gravity with full width puts the sheet along the bottom edge; root's padding
            // supplies the side and bottom margins.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private void addSheetItem(LinearLayout items, String text, int color, final int position) {
        // A divider goes above every item except the first when there is no title or message, so
        // the list never starts with a line under nothing.
        if (items.getChildCount() > 0 || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(msg)) {
            items.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView tv = button(text, color, false);
        tv.setBackground(pressable(false));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(position);
            }
        });
        items.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
    }

    // ---- Alert ----

    private Dialog buildAlert() {
        Dialog d = newDialog();
        // Back does not close an alert; only a button does.
        d.setCancelable(false);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(rounded(Color.WHITE));
        addHeader(box);

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        // Cancel is placed first, left or top, yet reports -1, so screen order and positions
        // differ: cancel, one destructive and one other appear in that order and report -1, 0, 1.
        if (!TextUtils.isEmpty(cancel)) {
            labels.add(cancel);
            colors.add(TEXT_GRAY);
            positions.add(CANCELPOSITION);
        }
        int position = 0;
        for (String s : destructive) {
            labels.add(s);
            colors.add(TEXT_RED);
            positions.add(position++);
        }
        for (String s : others) {
            labels.add(s);
            colors.add(TEXT_BLUE);
            positions.add(position++);
        }

        // Two or fewer buttons sit side by side with equal weight; three or more stack, as in the
        // example above.
        boolean sideBySide = labels.size() <= 2;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // The line between header and buttons is added even when there is no header.
        box.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        for (int i = 0; i < labels.size(); i++) {
            if (i > 0) {
                buttons.addView(divider(), sideBySide
                        ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView tv = button(labels.get(i), colors.get(i), false);
            final int p = positions.get(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(p);
                }
            });
            buttons.addView(tv, sideBySide
                    ? new LinearLayout.LayoutParams(0, dp(48), 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        box.addView(buttons);
        d.setContentView(box);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // The alert takes 80% of the screen width, e.g. 864 px on a 1080 px screen.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    // ---- parts ----

    private Dialog newDialog() {
        Dialog d = new Dialog(context);
        // The feature must be requested before content is set, which each builder does afterwards.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = d.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded white box visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return d;
    }

    private void addHeader(LinearLayout box) {
        int pad = dp(12);
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextColor(TEXT_DARK);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            t.setGravity(Gravity.CENTER);
            // With a message below, the title's bottom padding shrinks to a third and the message
            // drops its top padding, so the two sit close together.
            t.setPadding(pad, pad, pad, TextUtils.isEmpty(msg) ? pad : pad / 3);
            box.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView m = new TextView(context);
            m.setText(msg);
            m.setTextColor(TEXT_GRAY);
            m.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            m.setGravity(Gravity.CENTER);
            m.setPadding(pad, TextUtils.isEmpty(title) ? pad : 0, pad, pad);
            box.addView(m, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView button(String text, int color, boolean bold) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setClickable(true);
        if (bold) {
            tv.getPaint().setFakeBoldText(true);
        }
        return tv;
    }

    private View divider() {
        View v = new View(context);
        v.setBackgroundColor(DIVIDER);
        return v;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setCornerRadius(dp(8));
        return g;
    }

    private StateListDrawable pressable(boolean roundedCorners) {
        StateListDrawable s = new StateListDrawable();
        if (roundedCorners) {
            // The cancel button stands alone, so both its states are rounded. List items get a
            // transparent normal state and let the box's rounded white show through.
            s.addState(new int[]{android.R.attr.state_pressed}, rounded(PRESSED));
            s.addState(new int[]{}, rounded(Color.WHITE));
        } else {
            s.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(PRESSED));
            s.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        }
        return s;
    }

    /** Scrolls its list once it would be taller than maxHeight. */
    private static class MaxHeightScrollView extends ScrollView {
        private final int maxHeight;

        MaxHeightScrollView(Context context, int maxHeight) {
            super(context);
            this.maxHeight = maxHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST with maxHeight replaces the height limit from the parent, so the view wraps
            // its content up to maxHeight and scrolls beyond it.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        }
    }

    private int dp(float value) {
        // Adding 0.5 rounds instead of truncating: 10 dp at density 2.75 is 27.5 and gives 28 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
