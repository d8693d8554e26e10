// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ui.RecognizerDialog): a dialog that
// listens while shown. Like SpeechRecognizer it recognises only the text a test hands to
// SpeechRecognizer.setRecognizedText; the listener gets it (as dictation JSON) and the dialog
// closes. Without such text it waits until it is dismissed, and hands nothing.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {

    private final SpeechRecognizer mRecognizer;
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A plain text hint stands in for the SDK's own recognition view, which shows the volume
        // as the user speaks.
        TextView hint = new TextView(context);
        hint.setText("请开始说话…");
        hint.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        setContentView(hint);
        mRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        mRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                if (mListener != null) {
                    mListener.onResult(results, isLast);
                }
                if (isLast) {
                    dismiss();
                }
            }

            @Override
            public void onError(SpeechError error) {
                if (mListener != null) {
                    mListener.onError(error);
                }
                dismiss();
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    protected void onStop() {
        mRecognizer.cancel();
        super.onStop();
    }
}
