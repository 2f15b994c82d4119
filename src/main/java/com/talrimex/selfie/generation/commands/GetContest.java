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
 * Get contest from API
 *
 */
public class GetContest extends RESTCall {

	/**
	 * Init call to the API for retreiving the contest
	 * 
	 * @param kCallBack
	 *            : listener for Callback
	 */
	public GetContest(RESTCallListener kCallBack) {
		// ContestPicture posts to the same endpoint.
		super(Constants.API_CONTEST, RESTCall.GET, getParams(), kCallBack);
	}

	// ============================================
	// PRIVATE
	// ============================================

	private static ArrayList<NameValuePair> getParams() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The contest is requested per country, taken from the device's default locale at
		// construction time.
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
