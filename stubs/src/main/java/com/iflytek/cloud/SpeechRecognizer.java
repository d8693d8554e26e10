// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechRecognizer), a cloud dictation
// service that is not rebuilt here. It hears nothing by itself: the text a test hands to
// setRecognizedText is what the next (or the current) listening session recognises, delivered on
// the main thread as onEndOfSpeech then one final onResult, in the format the "result_type"
// parameter asks for ("plain" text, otherwise the dictation JSON {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}).
// Without such text no result comes; stopListening then reports "no speech" (MSP_ERROR_NO_DATA).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static String sRecognizedText;
    private static SpeechRecognizer sActive;
    private final Map<String, String> mParams = new HashMap<>();
    private RecognizerListener mListener;
    private boolean mListening;

    protected SpeechRecognizer(Context context) {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        if (listener != null) {
            main().post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    /**
     * For tests: the text the next listening session recognises (null for none). A session that is
     * listening already gets it at once. Each text is recognised once.
     */
    public static synchronized void setRecognizedText(String text) {
        sRecognizedText = text;
        if (text != null && sActive != null && sActive.mListening) {
            sActive.deliver();
        }
    }

    /** Sets a parameter; "params" with null clears them all, a null value removes the key. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    /** Starts a session; returns ErrorCode.SUCCESS. */
    public int startListening(final RecognizerListener listener) {
        synchronized (SpeechRecognizer.class) {
            mListener = listener;
            mListening = true;
            sActive = this;
            // No volume or event callbacks ever follow here, while the SDK reports volume changes
            // as it records.
            main().post(() -> {
                if (mListener == listener) {
                    listener.onBeginOfSpeech();
                }
            });
            if (sRecognizedText != null) {
                deliver();
            }
        }
        return ErrorCode.SUCCESS;
    }

    /** Audio written by the app is accepted but not recognised; only setRecognizedText gives text. */
    public int writeAudio(byte[] buffer, int offset, int length) {
        return ErrorCode.SUCCESS;
    }

    /** Ends the input: the waiting text is recognised, or "no speech" is reported. */
    public void stopListening() {
        synchronized (SpeechRecognizer.class) {
            if (!mListening) {
                return;
            }
            if (sRecognizedText != null) {
                deliver();
                return;
            }
            // Here no speech is reported only on this call, while the SDK also ends a session by
            // itself after the vad_bos or vad_eos silence.
            mListening = false;
            final RecognizerListener listener = mListener;
            main().post(() -> {
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            });
        }
    }

    /** Ends the session without any further callback. */
    public void cancel() {
        synchronized (SpeechRecognizer.class) {
            mListening = false;
            mListener = null;
            if (sActive == this) {
                sActive = null;
            }
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    public boolean isListening() {
        return mListening;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private void deliver() {
        final String text = sRecognizedText;
        sRecognizedText = null;
        mListening = false;
        final RecognizerListener listener = mListener;
        // The SDK may send several partial results before the last one. Here a single result with
        // isLast true is all.
        final String result = "plain".equals(mParams.get(SpeechConstant.RESULT_TYPE)) ? text : toJson(text);
        main().post(() -> {
            listener.onEndOfSpeech();
            listener.onResult(new RecognizerResult(result), true);
        });
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
