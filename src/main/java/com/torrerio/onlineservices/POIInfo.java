package com.torrerio.onlineservices;

import com.torrerio.data.Point2D;

// 包含地址、名称、位置、估值、电话
public class POIInfo {
	private String address; // 地址
	private String name; // 名称
	private Point2D location; // 位置
	/**
	 * Filled from the response field "score".
	 */
	private String confidence; // 估值
	private String telephone; // 电话

	/**
	 * 获取兴趣点详细地址
	 * 
	 * @return 兴趣点详细地址
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * 设置兴趣点详细地址
	 * 
	 * @param address
	 *            兴趣点详细地址
	 */
	void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 获取兴趣点名称
	 * 
	 * @return 兴趣点名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置兴趣点名称
	 * 
	 * @param name
	 *            兴趣点名称
	 */
	void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取兴趣点位置
	 * 
	 * @return 兴趣点位置
	 */
	public Point2D getLocation() {
		return location;
	}

	/**
	 * 设置兴趣点位置
	 * 
	 * @param location
	 *            兴趣点位置
	 */
	void setLocation(Point2D location) {
		this.location = location;
	}

	/**
	 * 获取兴趣点估值
	 * 
	 * @return 兴趣点估值
	 */
	public String getConfidence() {
		return confidence;
	}

	/**
	 * 设置兴趣点估值
	 * 
	 * @param confidence
	 *            兴趣点估值
	 */
	void setConfidence(String confidence) {
		this.confidence = confidence;
	}

	/**
	 * 获取兴趣点电话
	 * 
	 * @return 兴趣点电话
	 */
	public String getTelephone() {
		return telephone;
	}

	/**
	 * 设置兴趣点电话
	 * 
	 * @param telephone
	 *            兴趣点电话
	 */
	void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
