/*
 * A compound view inflated from a layout, with the text box, counter and voice button looked up
 * once in the constructor. A watcher refreshes the counter on every text change. The length limit
 * and the caret move take effect only in show(), so setters called after show() need show() again.
 * The voice button only forwards clicks to the listener set through setVideoClick.
 */
package com.dorvivia.glzhyh.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.SimpleTextWatcher;

/**
 * A text box limited to a number of characters with a counter under it, and a voice-input button.
 * Set it up with the fluent setters, then call show(). Counter types: "Percentage" shows
 * "typed/limit", "Singular" (default) shows the characters left.
 */
public class AnFQNumEditText extends LinearLayout {

    private static final String PERCENTAGE = "Percentage";
    private static final String SINGULAR = "Singular";

    private final EditText etContent;
    private final TextView tvNum;
    private final View vVideo;
    /**
     * Used both as the input filter length and as the counter's total; stays 100 until setLength
     * changes it.
     */
    private int maxLength = 100;
    /**
     * Any value other than "Percentage", null included, counts down as Singular.
     */
    private String type = SINGULAR;
    private VideoClickListener videoClickListener;

    public AnFQNumEditText(Context context) {
        this(context, null);
    }

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_anfq_num_edittext, this, true);
        etContent = (EditText) findViewById(R.id.etContent);
        tvNum = (TextView) findViewById(R.id.tv_anfq_num);
        vVideo = findViewById(R.id.tv_anfq_video);
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        vVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (videoClickListener != null) {
                    videoClickListener.videoClick();
                }
            }
        });
    }

    public AnFQNumEditText setLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /** "Percentage" or "Singular". */
    public AnFQNumEditText setType(String type) {
        this.type = type;
        return this;
    }

    /** Visibility of the voice button (View.VISIBLE, INVISIBLE or GONE). */
    public AnFQNumEditText setVideoVis(int visibility) {
        vVideo.setVisibility(visibility);
        return this;
    }

    public AnFQNumEditText setVideoClick(VideoClickListener listener) {
        this.videoClickListener = listener;
        return this;
    }

    public AnFQNumEditText setEtContent(String content) {
        // setText fires the watcher, so the counter follows without a separate call.
        etContent.setText(content == null ? "" : content);
        return this;
    }

    /** Applies the limit and shows the counter. */
    public void show() {
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The LengthFilter only limits later edits, so text already longer than the limit is cut
        // here.
        if (etContent.length() > maxLength) {
            etContent.setText(etContent.getText().subSequence(0, maxLength));
        }
        // Puts the caret after the last character.
        etContent.setSelection(etContent.length());
        updateCount();
    }

    private void updateCount() {
        int n = etContent.length();
        if (PERCENTAGE.equals(type)) {
            // With a limit of 100 and 30 characters typed this shows "30/100"; Singular would show
            // "70".
            tvNum.setText(n + "/" + maxLength);
        } else {
            tvNum.setText(String.valueOf(maxLength - n));
        }
    }

    public interface VideoClickListener {
        void videoClick();
    }
}
