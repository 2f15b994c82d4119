package com.talrimex.selfie.generation.commands;

import com.talrimex.selfie.generation.models.Constants;

import fr.obtetix.dna.commands.RESTCall;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Register to the newsletter through the API
 *
 */
public class RegisterNewsletter extends RESTCall {

	/**
	 * Init call to the API for registering to the newsletter
	 * 
	 * @param params
	 *            : parameters used for the call
	 * @param kCallBack
	 *            : listener for Callback
	 */
	public RegisterNewsletter(ArrayList<NameValuePair> params, RESTCallListener kCallBack) {
		// The country is added to the caller's fields.
		super(Constants.API_NEWSLETTER, RESTCall.POST, getParams(params), kCallBack);
	}

	// ============================================
	// PRIVATE
	// ============================================

	private static ArrayList<NameValuePair> getParams(ArrayList<NameValuePair> params) {
		// This appends to the caller's own list rather than a copy. Reusing that list for another
		// call adds a second country pair.
		params.add(new BasicNameValuePair("country", Locale.getDefault().getCountry()));
		return params;
	}

	// ============================================
	// PROTECTED
	// ============================================

	@Override
	protected void initHeader(HttpRequestBase req) {}

	@Override
	protected void parseJSON(JSONObject jsonObject) {}

	@Override
	protected void handleError(int statusCode) {}

}
