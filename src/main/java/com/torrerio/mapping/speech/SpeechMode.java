/*
 * Holds one process-wide speech query mode, NORMAL by default, in a static field that any caller
 * can read or replace.
 */
package com.torrerio.mapping.speech;

/**
 * 语音查询模式
 */
public class SpeechMode {
	//当前语音查询模式
	private static SpeechModeType speechModeType = SpeechModeType.NORMAL;
	
	public static void setSpeechModeType(SpeechModeType type){
		speechModeType = type;
	}
	
	public static SpeechModeType getSpeechModeType(){
		return speechModeType;
	}
	public enum SpeechModeType {
		 //正常模式
		NORMAL,
		 //编辑模式
		EDIT
	}
}
