package com.nornevo.pnn.model;

import com.google.gson.annotations.SerializedName;

/** An ad of the MFTC ad server, as the post lists and the banner slider show it (Gson). */
public class MFTCad {
	/**
	 * Gson fills these by reflection from the named keys. A key missing from the response leaves
	 * its field null, so any getter here may return null.
	 */
	@SerializedName("uuid")
	private String adUUID;
	@SerializedName("title")
	private String adTitle;
	@SerializedName("coverImg")
	private String adCoverImg;
	@SerializedName("bannerImg")
	private String adBannerImg;
	@SerializedName("summary")
	private String adSummary;
	@SerializedName("reference")
	private String adReference;
	@SerializedName("url")
	private String adUrl;

	public String getAdUUID() {
		return adUUID;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public String getAdCoverImg() {
		return adCoverImg;
	}

	public String getAdBannerImg() {
		return adBannerImg;
	}

	public String getAdSummary() {
		return adSummary;
	}

	public String getAdReference() {
		return adReference;
	}

	public String getAdUrl() {
		return adUrl;
	}
}
