/*
 * Lets the user edit a feedback text, prefilled from the "content" extra, with optional voice
 * dictation through the iFlytek speech SDK. Pressing the start button returns the text under
 * "content" with RESULT_OK. initViews creates the recognizer and its dialog and wires the editor's
 * voice button to sentData. sentData applies setParam and then either shows the dialog or starts
 * listening directly, depending on a saved preference. Results arrive in the two listeners;
 * printResult merges them into mIatResults in arrival order and writes them to the text field,
 * while translation mode shows source and target text instead. executeStream feeds a bundled audio
 * file to the recognizer and is reached through streamHandler.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.utils.FucUtil;
import com.dorvivia.glzhyh.utils.JsonParser;
import com.dorvivia.glzhyh.view.AnFQNumEditText;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    private SharedPreferences mSharedPreferences;
    /**
     * Name of the SharedPreferences file that supplies every dictation setting read in sentData
     * and setParam.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";
    private String content;
    private Toast mToast;
    AnFQNumEditText writeIdea;
    private EditText etContent;
    private String desc;
    /**
     * Collects plain-format result text; sentData empties it before each new dictation.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * A message with what == 1 starts executeStream; onResult posts it 100 ms after the last
     * result when cyclic is set.
     */
    Handler streamHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                executeStream();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        getData();
        initViews();
    }

    private void getData() {
            Intent intent = getIntent();
            // content prefills the editor, and desc replaces the default title when it is not
            // empty.
            content = intent.getStringExtra("content");
            desc =   intent.getStringExtra("desc");
    }

    private void initViews() {
        // The recognizer and the dialog are created here, before any click can reach sentData,
        // which uses both.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mToast = Toast.makeText(this,"", Toast.LENGTH_SHORT);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = getSharedPreferences(PREFER_NAME,MODE_PRIVATE);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.your_proposal));
        if(TextUtils.isEmpty(desc)){
            tv.setText(getResources().getString(R.string.your_proposal));
        }else{
            tv.setText(desc);
        }

        ImageView back =  findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        writeIdea = (AnFQNumEditText)findViewById(R.id.write_idea);
        etContent = (EditText) writeIdea.findViewById(R.id.etContent);
        // The editor is limited to 200 characters; its voice button shows a toast and starts
        // dictation.
        writeIdea.setLength(200).setType("Percentage").setVideoVis(0)
                .setVideoClick(new AnFQNumEditText.VideoClickListener() {
                    @Override
                    public void videoClick() {
                        Toast.makeText(FeedBackActivity.this,"点击了",Toast.LENGTH_SHORT).show();
                        sentData();
                    }
                })
                .setEtContent(content)
                .show();
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Returns the current text of the field, which may differ from the prefilled
                    // content.
                    Intent data = new Intent();
                data.putExtra("content",etContent.getText().toString());
                setResult(RESULT_OK,data);
                finish();

            }
        });
    }



    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * Read again from preferences on every setParam call, so each session sees the current
     * translation setting.
     */
    private boolean mTranslateEnable = false;

    /**
     * Clears the buffer, the field and the stored segments, so a new dictation replaces the old
     * text rather than appending to it.
     */
    public void sentData() {
        buffer.setLength(0);
        etContent.setText(null);
        mIatResults.clear();
        // 设置参数
        setParam();
        // With the show-dialog preference on (the default), the dialog drives recognition;
        // otherwise startListening runs directly, and a nonzero return code is shown to the user.
        boolean isShowDialog = mSharedPreferences.getBoolean(
                getString(R.string.pref_key_iat_show), true);
        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != 0) {
                showTip("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");


            } else {
                showTip(getString(R.string.text_begin));
            }
        }
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // With translation enabled, error code 14002 gets an extra hint appended to the error
            // description.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip( error.getPlainDescription(true)+"\n请确认是否已开通翻译功能" );
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // JSON results go to the segment or translation parser; plain results are appended to
            // buffer and shown as they are.
            if( resultType.equals("json")){
                if( mTranslateEnable ){
                    printTransResult( results );
                }else{
                    printResult(results);
                }
            }else if( resultType.equals("plain")) {
                buffer.append(results.getResultString());
                etContent.setText(buffer.toString());
                etContent.setSelection(etContent.length());
            }

            // When cyclic is set, the final result schedules another file-based recognition
            // through streamHandler, so recognition repeats.
            if (cyclic&isLast) {
                Message message=Message.obtain();
                message.what=1;
                streamHandler.sendMessageDelayed(message,100);
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Unlike the direct listener, the dialog path always parses results as JSON.
        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult (results);
            } else {
                printResult(results);
            }

        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip( error.getPlainDescription(true)+"\n请确认是否已开通翻译功能" );
            } else {
                showTip(error.getPlainDescription(true));
            }

        }
    };

    /**
     * Reads the "dst" and "src" fields; if either is empty, a failure tip is shown and the text is
     * left unchanged, otherwise both replace the text.
     */
    private void printTransResult (RecognizerResult results) {
        String trans  = JsonParser.parseTransResult(results.getResultString(),"dst");
        String oris = JsonParser.parseTransResult(results.getResultString(),"src");

        if( TextUtils.isEmpty(trans)||TextUtils.isEmpty(oris) ){
            showTip( getResources().getString(R.string.resolve_fail ));
        }else{
            etContent.setText( "原始语言:\n"+oris+"\n目标语言:\n"+trans);
        }
    }

    // 按sn顺序拼接听写结果并显示
    private void printResult(RecognizerResult results) {
        // Segments are keyed by their "sn" value in a LinkedHashMap, so text is joined in
        // first-arrival order and a repeated sn replaces its own segment in place. Example: sn 1
        // "你好" and sn 2 "世界" give "你好世界". If the JSON cannot be parsed, sn stays null and such
        // results share one key.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        etContent.setText(resultBuffer.toString());
        etContent.setSelection(etContent.length());
    }

    /**
     * Reuses one Toast, so a new tip replaces the text of the previous one instead of queueing
     * another toast.
     */
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };
    private boolean cyclic=false;//音频流识别是否循环调用
    /**
     * Writes the whole audio file in one call and then stops listening, so recognition runs on the
     * complete data; if the file cannot be read the session is cancelled. Nothing is written when
     * startListening fails.
     */
    private void executeStream() {
        etContent.setText(null);// 清空显示内容
        mIatResults.clear();
        // 设置参数
        setParam();
            // 设置音频来源为外部文件
            mIat.setParameter("audio_source", "-1");
            ret = mIat.startListening(mRecognizerListener);
            if (ret == 0) {
                byte[] audioData = FucUtil.readAudioFile(this, "iattest.wav");

                if (null != audioData) {
                    // 一次写入音频文件数据
                    mIat.writeAudio(audioData, 0, audioData.length);
                    mIat.stopListening();
                } else {
                    mIat.cancel();
                }
            }

    }

    /**
     * Return code shared by sentData and executeStream.
     */
    int ret = 0; // 函数调用返回值
    private String resultType = "json";

    // 参数设置
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);
        // The translation flag uses the key "翻译" and defaults to false; when it is on, the
        // translation parameters are added and the language pair follows the chosen language.
        mTranslateEnable = mSharedPreferences.getBoolean( "翻译", false );
        if( mTranslateEnable ){
            mIat.setParameter( "asr_sch", "1" );
            mIat.setParameter( "addcap", "translate" );
            mIat.setParameter( "trssrc", "its" );
        }

        // Defaults to "mandarin"; any value other than "en_us" selects Chinese and is passed on as
        // the accent.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);

            if( mTranslateEnable ){
                mIat.setParameter( "orilang", "en" );
                mIat.setParameter( "translang", "cn" );
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);

            if( mTranslateEnable ){
                mIat.setParameter( "orilang", "cn" );
                mIat.setParameter( "translang", "en" );
            }
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt",mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径和格式
        mIat.setParameter("audio_format","wav");
        // The recording path is built from the external storage directory.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
