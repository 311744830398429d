/*
 * Gson target for a listing response: one category plus separate banner and post arrays, both of
 * type Posts; fields absent from the JSON stay null.
 */
package com.nornevo.pnn.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MainList {
	@SerializedName("category")
	private Categories category;
	@SerializedName("banners")
	private Posts banners[];
	@SerializedName("posts")
	private Posts posts[];

	public MainList() {
		super();
	}

	public Categories getCategory() {
		return category;
	}

	public Posts[] getBanners() {
		return banners;
	}

	public Posts[] getPosts() {
		return posts;
	}

}
