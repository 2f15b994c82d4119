/*
 * Wraps a Facebook GraphUser and adds a point score that is kept separately and starts at zero.
 * Identity and name values are read from the wrapped object each time they are requested.
 */
package com.talrimex.selfie.generation.models.vo;

import com.facebook.model.GraphUser;

import java.util.Locale;

/**
 * Represents a user.
 *
 */
public class User {
	
	private GraphUser graphUser;
	
	/**
	 * The score is not taken from the GraphUser. It is set by UserModel's ranking updates.
	 */
	private int points;
	
	public User(GraphUser graphUser) {
		this.graphUser = graphUser;
		points = 0;
	}
	
	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}
	
	public String getId() {
		return graphUser.getId();
	}
	
	public String getCompleteName() {
		return graphUser.getName();
	}
	
	public String getEmail() {
		// The email comes from the "email" property when it exists, and is "" otherwise.
		return (graphUser != null && graphUser.getProperty("email") != null) ? graphUser.getProperty("email").toString() : "";
	}
	
	public String getFirstname() {
		return graphUser.getFirstName();
	}
	
	public String getLastname() {
		return graphUser.getLastName();
	}
	
	public String getName() {
		// This builds the first name plus the upper-cased initial of the last name. For example,
		// "Jane" and "doe" give "Jane D.". It needs a non-empty last name.
		return graphUser.getFirstName() + " " + graphUser.getLastName().substring(0, 1).toUpperCase(Locale.ENGLISH) + ".";
	}

}
