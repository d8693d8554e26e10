package com.torrerio.mapping.speech;

/**************************************************************************************************
 * iFly语音识别监听器
 *************************************************************************************************/
public interface IntelligentSpeechListener {
    /**
     * 语音识别开始，此时SDK进入录音状态
     */
    public void onBeginOfSpeech();

    /**
     * 语音识别结束
     */
    public void onEndOfSpeech();

    /**
     * 语音识别结果
     *
     * @param result 识别结果文本
     * @param isLast 是否是最后一个结果
     */
    public void onResult(String result, boolean isLast);

    /**
     * 当语音识别出现错误时调用
     *
     * @param err 错误信息
     */
    public void onError(String err);

    /**
     * 录音音量回调
     *
     * @param volume 音量大小
     */
    public void onVolumeChanged(int volume);
}
