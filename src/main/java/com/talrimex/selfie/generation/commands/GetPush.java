/*
 * Builds a GET request to the promotion endpoint whose only parameter is the country code of the
 * device's default Locale, and logs that parameter list at debug level as it is built. The static
 * getParams runs before the superclass constructor, and the response hooks are empty.
 */
package com.talrimex.selfie.generation.commands;

import android.util.Log;

import com.talrimex.selfie.generation.models.Constants;

import fr.obtetix.dna.commands.RESTCall;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetPush extends RESTCall {

	public GetPush(RESTCallListener listener) {
		// The only parameter sent is the device country.
		super(Constants.API_PROMOTION, RESTCall.GET, getParams(), listener);
	}

	// ============================================
	// PRIVATE
	// ============================================

	private static ArrayList<NameValuePair> getParams() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("country", Locale.getDefault().getCountry()));
		// Prints the list with each pair as name=value, so a French locale logs "[country=FR]".
		Log.d("GetPush.getParams()","params : " + params);
		return params;
	}

	// ============================================
	// PROTECTED
	// ============================================

	@Override
	protected void initHeader(HttpRequestBase req) {}

	/**
	 * Empty, so this class reads no fields from the response.
	 */
	@Override
	protected void parseJSON(JSONObject jsonObject) {}

	@Override
	protected void handleError(int statusCode) {}
}
