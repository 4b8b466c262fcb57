/*
 * Gson target for an update-check reply. Annotated fields take snake_case keys, while versionName
 * and versionCode have no annotation and must appear in the JSON under those exact names.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class UpdateApkInfo {
	@SerializedName("update")
	private int isUpdate;

	@SerializedName("down_content")
	private String content;

	private String versionName;

	private int versionCode;

	@SerializedName("down_url")
	private String url;

	@SerializedName("test_url")
	private String test_url;

	/**
	 * The only setter, letting callers replace the download URL after parsing.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public UpdateApkInfo() {
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getName() {
		return versionName;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public String getTestUrl() {
		return test_url;
	}



}
