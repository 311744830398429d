/*
 * Post record that Gson fills from JSON and that the setters also let code build or change by
 * hand; the banner holder views read its banner image, link, id, title and summary.
 */
package com.nornevo.pnn.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Posts {

	public Posts() {
		super();
	}

	@SerializedName("id")
	private String id;
	@SerializedName("postId")
	private String postId;
	@SerializedName("title")
	private String postTitle;
	@SerializedName("img")
	private String postImg;
	@SerializedName("summary")
	private String postSummary;
	@SerializedName("url")
	private String postLink;
	@SerializedName("reference")
	private String reference;
	/**
	 * Field initialisers run in the no-arg constructor before Gson copies keys in, so this default
	 * URL is kept only when the JSON has no bannerImg key.
	 */
	@SerializedName("bannerImg")
	private String bannerImg = "http://images.example/wp-content/uploads/2015/06/picsordidnt-800x480.jpg";
	/**
	 * A primitive long, so a missing key leaves 0 rather than null.
	 */
	@SerializedName("publishedDate")
	private long publishedDate;
	@SerializedName("isPublished")
	private boolean isPublished;

	public String getPostId() {
		return postId;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public String getPostImg() {
		return postImg;
	}

	public String getReference() {
		return reference;
	}

	public String getPostSummary() {
		return postSummary;
	}

	public String getPostLink() {
		return postLink;
	}

	public String getId() {
		return id;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public long getPublishedDate() {
		return publishedDate;
	}

	/**
	 * Named isPublished() rather than getIsPublished(), while its setter is setIsPublished; the
	 * JSON key stays "isPublished" through the annotation.
	 */
	public boolean isPublished() {
		return isPublished;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setPostImg(String postImg) {
		this.postImg = postImg;
	}

	public void setPostSummary(String postSummary) {
		this.postSummary = postSummary;
	}

	public void setPostLink(String postLink) {
		this.postLink = postLink;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setPublishedDate(long publishedDate) {
		this.publishedDate = publishedDate;
	}

	public void setIsPublished(boolean isPublished) {
		this.isPublished = isPublished;
	}
}
