/* Stand-in for the Facebook SDK 3 GraphUser (see Session): a user of the signed-in account. */
package com.facebook.model;

public interface GraphUser {
	String getId();

	String getName();

	String getFirstName();

	String getLastName();

	Object getProperty(String name);
}
