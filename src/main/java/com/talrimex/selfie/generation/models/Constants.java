/*
 * Gathers the app's shared keys and addresses: intent extra names, activity request codes, Twitter
 * API credentials and the REST endpoint URLs. Each endpoint is built once, when the class is first
 * loaded, from a base API string read from the app resources.
 */
package com.talrimex.selfie.generation.models;

import com.talrimex.selfie.generation.R;

import fr.obtetix.dna.core.Application;

/**
 * List of application constants.
 *
 */
public class Constants {
	
	/**
	 * Each extra key is prefixed with the package name, so that it cannot clash with extras that
	 * other components put in the same intent.
	 */
	public final static String EXTRA_PICTURE_PATH = "com.talrimex.selfie.generation:picture-path";
	public final static String EXTRA_PICTURE_URI = "com.talrimex.selfie.generation:picture-uri";
	public final static String EXTRA_REGISTER_MODE = "com.talrimex.selfie.generation:register-mode";
	public final static String EXTRA_PUSH_URL = "com.talrimex.selfie.generation:push-url";
	public final static String EXTRA_PUSH_NEXT = "com.talrimex.selfie.generation:push-next";
	public final static String EXTRA_CONTEST_ID = "com.talrimex.selfie.generation:contest-id";
	public final static String EXTRA_CONTEST_TYPE = "com.talrimex.selfie.generation:contest-type";
	public final static String EXTRA_CONTEST_RULES = "com.talrimex.selfie.generation:contest-rules";
	public final static String EXTRA_HAS_CONTEST = "com.talrimex.selfie.generation:has-contest";
	
	/**
	 * The request codes only need to be distinct from each other, so that a result can be matched
	 * back to the request that caused it.
	 */
	public final static int REQUEST_PICK_GALLERY = 9124;
	public final static int REQUEST_SHARE = 56423;

	// twitter keys
	public static final String TWITTER_API_KEY = "YOUR_TWITTER_API_KEY";
	public static final String TWITTER_SECRET_KEY = "YOUR_TWITTER_SECRET_KEY";

	/**
	 * This is read from resources during class initialization, so the Application must already
	 * exist before any field of this class is first used.
	 */
	public final static String API = Application.getApplication().getResources().getString(R.string.api);
	/**
	 * Each endpoint is the base API string plus a path segment, such as "/user". A base that ends
	 * in a slash would therefore produce a double slash.
	 */
	public final static String API_USER = Constants.API + "/user";
	public final static String API_NEWSLETTER = Constants.API + "/newsletter";
	public final static String API_RANKING = Constants.API + "/ranking";
	public final static String API_CONTEST = Constants.API + "/contest";
	public final static String API_PROMOTION = Constants.API + "/promotion";
	public final static String API_SHARE = Constants.API + "/share";
	
}
