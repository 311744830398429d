/*
 * Gson target for a user account: id, contact fields, nickname, three avatar sizes and a login
 * token, with getters only, so it is only read as received.
 */
package com.nornevo.pnn.model;

import com.google.gson.annotations.SerializedName;

public class Users {

	public Users() {
		super();
	}

	/**
	 * Key "_id" is read back through get_id().
	 */
	@SerializedName("_id")
	private String _id;
	@SerializedName("phone")
	private String phone;
	/**
	 * The JSON key "username" lands in username_email; getUsername_email() is its only accessor.
	 */
	@SerializedName("username")
	private String username_email;
	@SerializedName("gender")
	private String gender;
	@SerializedName("nickname")
	private String nickname;
	@SerializedName("avatar_s")
	private String avatar_s;
	@SerializedName("avatar_m")
	private String avatar_m;
	@SerializedName("avatar_l")
	private String avatar_l;
	@SerializedName("loginToken")
	private String loginToken;

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public String get_id() {
		return _id;
	}

	public String getUsername_email() {
		return username_email;
	}

	public String getGender() {
		return gender;
	}

	public String getAvatar_l() {
		return avatar_l;
	}

	public String getAvatar_m() {
		return avatar_m;
	}

	public String getAvatar_s() {
		return avatar_s;
	}

	public String getLoginToken() {
		return loginToken;
	}

}
