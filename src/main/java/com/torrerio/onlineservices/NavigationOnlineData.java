/*
 * Holds one parsed route: its line geometry, the turn points along it, and the travel time and
 * length as returned text. The protected setters are filled by the parser in the same package.
 * getRoute and getPathInfos log an error and return null when nothing was set, while time and
 * length start as empty strings.
 */
package com.torrerio.onlineservices;

import android.util.Log;

import com.torrerio.data.GeoLine;

import java.util.List;

public class NavigationOnlineData {

	private GeoLine route = null; // 规划路线
	private List<PathInfo> pathInfos = null; // 路线上转向点信息
	private String time = ""; // 行驶时间
	private String length = ""; // 路线长度

	protected void setRoute(GeoLine route) {
		this.route = route;
	}

	/**
	 * 获取规划路线
	 * 
	 * @return GeoLine对象
	 */
	public GeoLine getRoute() {
		if (this.route == null) {
			Log.e("NavigationOnlineData", "route is null");
			return null;
		}
		return this.route;
	}

	protected void setPathInfos(List<PathInfo> pathInfos) {
		this.pathInfos = pathInfos;
	}
	/**
	 * 获取路线上转向点信息
	 * 
	 * @return PathInfo集合
	 */
	public List<PathInfo> getPathInfos() {
		if (this.pathInfos == null) {
			Log.e("NavigationOnlineData", "PathInfos are null");
			return null;
		}
		return this.pathInfos;
	}

	protected void setTime(String time) {
		this.time = time;
	}

	/**
	 * 获取行驶时间
	 * 
	 * @return 行驶时间
	 */
	public String getTime() {
		return this.time;
	}

	protected void setLength(String length) {
		this.length = length;
	}

	/**
	 * 获取路线长度
	 * 
	 * @return 路线长度
	 */
	public String getLength() {
		return this.length;
	}

}
