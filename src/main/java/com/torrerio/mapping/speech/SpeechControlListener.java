package com.torrerio.mapping.speech;

import java.util.ArrayList;

/**
 * 语音查询控制器监听器
 */
public interface SpeechControlListener {

	/**语音识别开始*/
	public void onBeginOfSpeech();

	/**语音识别结束*/
	public void onEndOfSpeech();

	/**语音识别出现错误时回调
	 * @param err 错误信息
	 */
	public void onError(String err);

	/**语音识别结果
	 * @param result 识别结果文本
	 * @param isLast 是否是最后一个结果
	 */
	public void onResult(String result, boolean isLast);

	/**录音音量回调
	 * @param volume 音量大小
	 */
	public void onVolumeChanged(int volume);

	  /**语音模式发生变化时回调
	 * @param mode 当前语音查询模式
	 */
	public void onSpeechModeState(SpeechMode.SpeechModeType mode);
	
	/**当语音识别结果在图上存在POI点时回调此接口，用于通知语音搜索结果的所有地图POI信息，以及当前用户选中的POI信息
	 * @param poiInfoList 所有POI搜索结果集
	 * @param poiInfo 当前选中的POI
	 * @param mode 当前语音查询模式：NORMAL、EDIT
	 */
	public void onPOIClick(ArrayList<POIInfo> poiInfoList, POIInfo poiInfo, int mode);
	
	/**当语音识别结果在图上存在POI点时回调此接口，用于通知语音搜索结果的所有POI信息
	 * @param poiInfoList POI信息集合
	 */
	public void onPOIShow(ArrayList<POIInfo> poiInfoList);
}
