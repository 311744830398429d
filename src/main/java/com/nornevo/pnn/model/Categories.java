/*
 * Gson target for a category with a name and a message; its "categories" array holds further
 * Categories, so one parse can yield a tree of any depth.
 */
package com.nornevo.pnn.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Categories {
	@SerializedName("name")
	private String name;
	@SerializedName("message")
	private String message;
	@SerializedName("categories")
	private Categories[] categories;

	public String getName() {
		return name;
	}

	public Categories() {
		super();
	}

	public String getMessage() {
		return message;
	}

	public Categories[] getCategories() {
		return categories;
	}
}
