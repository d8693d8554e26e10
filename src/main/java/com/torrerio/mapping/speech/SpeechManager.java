/*
 * Wraps the iFly SpeechRecognizer as a singleton for Mandarin dictation. init must run first to
 * create the SDK utility with the app ID. getInstance then creates a recognizer in a static field
 * that every method shares. Each start call stores the caller's IntelligentSpeechListener, applies
 * recognizer parameters from the current fields, and starts listening. The inner
 * RecognizerListener passes SDK callbacks on to that stored listener, turning the JSON results
 * into plain text. The setters only change fields, so their values take effect at the next start.
 */
package com.torrerio.mapping.speech;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 语音识别类
 */
public class SpeechManager {
    /**单例类：语音识别组件*/
    private static SpeechManager instance = null;

    /**APPID */
    private static String appId = null;

    /**语音听写对象*/
    private static SpeechRecognizer recognizer = null;

    /**语音听写对象初始化回调函数*/
    private static InitListener initListener = new InitListener() {
        // Called by the SDK once the recognizer created in getInstance has finished setting up; a
        // nonzero code only produces a log line, so getInstance still returns the instance.
        @Override
        public void onInit(int code) {
            if (code != 0) {
                Log.e("SpeechManager", "语音组件初始化失败，错误码：" + code);
            }
        }
    };

    /**语音识别监听*/
    private IntelligentSpeechListener speechListener = null;

    /** 语音识别错误 code */
    private int errorCode = 0;

    /** 语音识别引擎：云端 */
    private String engineType = "cloud";

    /** 本地音频保存路径 */
    private String audioPath = null;

    /** 是否有标点 */
    private boolean punctuation = true;

    /** 前端点检测时间 */
    private int vadBosTime = 3000;

    /** 后端点检测时间 */
    private int vadEosTime = 1800;

    private SpeechManager() {
    }

    /**
     * 初始化语音识别，请在使用前初始化。
     *
     * @param context
     * @param appid
     */
    public static void init(Context context, String appid) {
        // A null context or an empty app ID logs and returns before SpeechUtility is created, so a
        // later getInstance also fails and returns null.
        if (context == null) {
            Log.e("SpeechManager", "init failed: context is null！");
            return;
        }

        if (appid == null || appid.equals("")) {
            Log.e("SpeechManager", "init failed: appid is null!");
            return;
        } else {
            appId = appid;
        }

        StringBuffer params = new StringBuffer();
        params.append("appid=" + appId);
        // Creates the SDK-wide utility that getInstance checks for, passing the app ID as an
        // appid=... parameter string.
        SpeechUtility.createUtility(context, params.toString());
        Setting.setLogLevel(Setting.LOG_LEVEL.low);
    }

    /**
     * 返回当前 SpeechManager 实例
     *
     * @return 返回当前 SpeechManager 实例
     */
    public static synchronized SpeechManager getInstance(Context context) {
        // A null context logs and returns null without touching the recognizer.
        if (context == null) {
            Log.e("SpeechManager", "getInstance failed: context is null！");
            return null;
        }

        // Returns null until init has created the utility, so callers must null-check the result.
        if (SpeechUtility.getUtility() == null) {
            Log.e("SpeechManager", "You should init firstly , or init correctly!");
            return null;
        } else {
            // A new recognizer is created on every call and replaces the shared static one, even
            // when the singleton already exists.
            recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        }

        if (instance == null) {
            instance = new SpeechManager();
        }

        return instance;
    }

    /**
     * 判断语音识别服务是否正在执行
     */
    public boolean isListening() {
        // Without a recognizer, because getInstance never succeeded, this reports false rather
        // than throwing.
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return false;
        } else {
            return recognizer.isListening();
        }
    }

    /**
     * 销毁语音识别对象
     */
    public boolean destroy() {
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return false;
        } else {
            return recognizer.destroy();
        }
    }

    /**
     * 开始语音识别，默认参数
     *
     * @param intelligentSpeechListener
     */
    public void startListening(IntelligentSpeechListener intelligentSpeechListener) {

        // A null listener aborts before the recognizer is touched, so the previous listener stays
        // in place.
        if (intelligentSpeechListener == null) {
            Log.e("SpeechManager", "IntelligentSpeechListener is null！");
            return;
        } else {
            // The listener is stored before the recognizer check, so it replaces the previous one
            // even when starting then fails.
            this.speechListener = intelligentSpeechListener;
        }

        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return;
        } else {
            // Parameters are rebuilt from the current fields on every start, so setter changes
            // made since the last session take effect here.
            applyFullParameters();
            // A nonzero start code is logged, stored and passed to the listener as onError.
            errorCode = recognizer.startListening(recognizerListener);
            if (errorCode != 0) {
                Log.e("SpeechManager", "startListening: ErrorCode=" + errorCode);
                speechListener.onError("startListening: ErrorCode=" + errorCode);
            }
        }
    }

    /**
     * 开始语音识别，仅使用基本参数（无标点、不保存音频）
     *
     * @param intelligentSpeechListener
     */
    void startListeningQuick(IntelligentSpeechListener intelligentSpeechListener) {

        if (intelligentSpeechListener == null) {
            Log.e("SpeechManager", "IntelligentSpeechListener is null！");
            return;
        } else {
            this.speechListener = intelligentSpeechListener;
        }

        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return;
        } else {
            // Same flow as startListening but with the basic parameter set: punctuation is off and
            // no audio file is saved, whatever the punctuation and audioPath fields hold.
            applyBasicParameters();
            errorCode = recognizer.startListening(recognizerListener);
            if (errorCode != 0) {
                Log.e("SpeechManager", "startListening: ErrorCode=" + errorCode);
                speechListener.onError("startListening: ErrorCode=" + errorCode);
            }
        }
    }

    /**
     * 停止语音识别服务
     */
    public void stopListening() {
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return;
        } else {
            recognizer.stopListening();
        }
    }

    /**
     * 取消语音识别服务
     */
    public void cancel() {
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return;
        } else {
            recognizer.cancel();
        }
    }

    /**
     * 语音识别回调
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        // 音量变化
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only the volume level is forwarded; the raw audio bytes the SDK passes along are
            // dropped.
            if (speechListener != null) {
                speechListener.onVolumeChanged(volume);
            } else {
                Log.e("SpeechManager", "onVolumeChanged()：IntelligentSpeechListener is null！");
            }
        }

        // 开始录音
        @Override
        public void onBeginOfSpeech() {
            if (speechListener != null) {
                speechListener.onBeginOfSpeech();
            } else {
                Log.e("SpeechManager", "onBeginOfSpeech()：IntelligentSpeechListener is null！");
            }
        }

        // 结束录音
        @Override
        public void onEndOfSpeech() {
            if (speechListener != null) {
                speechListener.onEndOfSpeech();
            } else {
                Log.e("SpeechManager", "onEndOfSpeech()：IntelligentSpeechListener is null！");
            }
        }

        // 返回识别结果
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // A null result reaches the caller as an error rather than as a result, so the
            // listener's onResult receives only parsed text.
            if (recognizerResult == null) {
                Log.e("SpeechManager", "onResult()：recognizerResult is null");
                if (speechListener != null) {
                    speechListener.onError("onResult()：recognizerResult is null！");
                } else {
                    Log.e("SpeechManager", "onResult()：IntelligentSpeechListener is null！");
                }
            } else {
                // Each result is parsed and forwarded on its own with the SDK's isLast flag, so a
                // caller that wants the whole utterance joins the pieces until isLast is true.
                String result = parseResult(recognizerResult);
                if (speechListener != null) {
                    speechListener.onResult(result, isLast);
                } else {
                    Log.e("SpeechManager", "onResult()：IntelligentSpeechListener is null！");
                }
            }
        }

        // SDK events are ignored; none of them reach the listener.
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj){}

        @Override
        public void onError(SpeechError err) {
            // The full plain description goes to the log, while the listener receives only the
            // SDK's error description text.
            if (speechListener != null && err != null) {
                Log.e("SpeechManager", err.getPlainDescription(true));
                int errcode = err.getErrorCode();
                // Error code 10407 gets an extra log line saying the app ID does not match the
                // downloaded SDK; the listener is still notified in the same way.
                if (errcode == 10407) {
                    Log.e("SpeechManager", "AppId与下载的SDK不一致");
                }
                speechListener.onError(err.getErrorDescription());
            } else {
                Log.e("SpeechManager", "onError()：IntelligentSpeechListener is null！");
            }
        }
    };

    /**
     * 解析语音识别结果
     */
    private String parseResult(RecognizerResult results) {
        String text = extractText(results.getResultString());
        return text;
    }

    /**
     * 从语音识别返回的JSON字符串中提取text部分
     *
     * @param jsonStr 语音识别返回的json字符串
     * @return 语音识别结果的文本部分
     */
    private String extractText(String jsonStr) {
        StringBuffer ret = new StringBuffer();
        try {
            // Expects JSON shaped like {"ws":[{"cw":[{"w":...}]},...]}; for example, two ws
            // entries whose w values are 北京 and 站 produce 北京站.
            JSONTokener tokener = new JSONTokener(jsonStr);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate word of each segment is used; any other alternatives in
                // cw are ignored.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            // Any parse or missing-key error is printed and swallowed, so the words appended
            // before the failure are returned, or an empty string if there were none.
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * 设置端点检测前端点延长时间，默认3000ms
     *
     * @param vadBosTime
     */
    public void setVAD_BOS_Time(int vadBosTime) {
        // The value is only stored here; it is sent as vad_bos when the next start call applies
        // parameters.
        this.vadBosTime = vadBosTime;
    }

    /**
     * 设置端点检测后端点延长时间，默认1800ms
     *
     * @param vadEosTime
     */
    public void setVAD_EOS_Time(int vadEosTime) {
        // The value is only stored here; it is sent as vad_eos at the next start and is used by
        // both the full and the basic parameter sets.
        this.vadEosTime = vadEosTime;
    }

    /**
     * 设置音频保存路径，仅支持wav格式
     *
     * @param path 音频保存路径
     */
    public void setAudioPath(String path) {
        // Only startListening uses this path, and only if it passes the wav check in
        // applyFullParameters.
        this.audioPath = path;
    }

    /**
     * 设置语音识别是否输出标点
     *
     * @param isPunctuation 语音识别结果是否有标点，默认true
     */
    public void setIsPunctuation(boolean isPunctuation) {
        // Read only by startListening; startListeningQuick always turns punctuation off.
        this.punctuation = isPunctuation;
    }

    /**
     * 配置语音识别的包含标点、前后端点延时时间、音频保存地址等参数
     */
    private void applyFullParameters() {
        // Guards direct calls; the start methods already check the recognizer before calling this.
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null");
            return;
        }

        // 清空参数
        recognizer.setParameter("params", null);
        // 设置语音识别引擎
        recognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");
        // 设置语言
        recognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        recognizer.setParameter("accent", "mandarin");
        // 设置语音前端点超时时间：静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", String.valueOf(vadBosTime));
        // 设置语音后端点超时时间：后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", String.valueOf(vadEosTime));
        if (punctuation) {
            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            recognizer.setParameter("asr_ptt", "1");
        } else {
            recognizer.setParameter("asr_ptt", "0");
        }
        // 设置语音识别的内容
        recognizer.setParameter("domain", "poi");

        // 设置音频保存路径，仅支持wav文件
        if (audioPath != null) {
            // A directory, or a name that does not end in "wav", is rejected with a log line and
            // recording goes on without saving audio; for example, /sdcard/a.wav is accepted and
            // /sdcard/a.pcm is not.
            File file = new File(audioPath);
            if (!file.isDirectory() && audioPath.endsWith("wav")) {
                recognizer.setParameter("audio_format", "wav");
                recognizer.setParameter("asr_audio_path", audioPath);
            } else {
                Log.e("SpeechManager", "AudioPath is error!");
            }
        } else {
            Log.d("SpeechManager", "AudioPath is null");
        }
    }

    /**
     * 配置语音识别的参数：无标点，不保存音频
     */
    private void applyBasicParameters() {
        // Unlike applyFullParameters, this has no audio path step, and the params reset also drops
        // any asr_audio_path left by a previous full start.
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null");
            return;
        }

        // 清空参数
        recognizer.setParameter("params", null);
        // 设置语音识别引擎
        recognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");
        // 设置语言
        recognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        recognizer.setParameter("accent", "mandarin");
        // 设置语音前端点超时时间：静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", String.valueOf(vadBosTime));
        // 设置语音后端点超时时间：后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", String.valueOf(vadEosTime));
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "0");
        // 设置语音识别的内容
        recognizer.setParameter("domain", "poi");
    }
}
