/*
 * Gson target for one entry of an about list: a message and a URL, read back through getters only.
 */
package com.nornevo.pnn.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AboutList {

	public AboutList() {
		super();
	}

	@SerializedName("message")
	private String aboutMessage;
	@SerializedName("url")
	private String aboutURL;

	public String getAboutMessage() {
		return aboutMessage;
	}

	public String getAboutURL() {
		return aboutURL;
	}

}
