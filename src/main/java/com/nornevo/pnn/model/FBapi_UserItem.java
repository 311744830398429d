package com.nornevo.pnn.model;

/** The Facebook Graph "me" answer the login reads (Gson): id, email, name, gender, locale, timezone. */
public class FBapi_UserItem {
	/**
	 * Gson fills these fields by name from the answer. Any field the answer lacks stays null.
	 */
	private String id;
	private String email;
	private String name;
	private String gender;
	private String locale;
	private String timezone;

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getLocale() {
		return locale;
	}

	public String getTimezone() {
		return timezone;
	}
}
