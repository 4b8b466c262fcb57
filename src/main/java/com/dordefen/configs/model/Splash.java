/*
 * Gson target for one splash entry. The annotations map snake_case JSON keys onto the fields, and
 * with no setters or constructor the values come from deserialization.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class Splash {
	@SerializedName ("obj_id")
	private long id; //主图id
	@SerializedName ("outside_url")
	private String sActionUrl; //外链url
	@SerializedName ("pic_url")
	private String sCover; //封面
	@SerializedName ("home_type")
	private int nType; // 类型
	/**
	 * Online and offline times stay as raw strings, and no parsing happens here.
	 */
	@SerializedName ("online_time")
	private String online; //上线时间
	@SerializedName ("offline_time")
	private String offline; //下线时间
	public long getId() {
		return id;
	}

	public String getsActionUrl() {
		return sActionUrl;
	}

	public String getsCover() {
		return sCover;
	}

	public int getnType() {
		return nType;
	}

	public String getOnline() {
		return online;
	}

	public String getOffline() {
		return offline;
	}

}
