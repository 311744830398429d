/*
 * Gson target pairing a Posts entry with a "ts" number; ts_time stays 0 when the key is absent.
 */
package com.nornevo.pnn.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class List_Fav {

	public List_Fav() {
		super();
	}

	@SerializedName("post")
	private Posts post;

	@SerializedName("ts")
	private long ts_time;

	public Posts getPost() {
		return post;
	}

	public long getTs_time() {
		return ts_time;
	}

}
