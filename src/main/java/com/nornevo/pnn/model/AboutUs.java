/*
 * Gson target holding the "list" array of AboutList entries; the field stays null when the JSON
 * lacks it.
 */
package com.nornevo.pnn.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AboutUs {

	public AboutUs() {
		super();
	}

	@SerializedName("list")
	private AboutList list[];

	public AboutList[] getList() {
		return list;
	}
}
