/*
 * Builds a GET request to the ranking endpoint with a single ids parameter holding the given ids
 * joined by commas. The static getParams does the joining before the superclass constructor runs;
 * the response hooks are empty.
 */
package com.talrimex.selfie.generation.commands;

import com.talrimex.selfie.generation.models.Constants;

import fr.obtetix.dna.commands.RESTCall;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetRanking extends RESTCall {

	public GetRanking(String[] ids, RESTCallListener listener) {
		super(Constants.API_RANKING, RESTCall.GET, getParams(ids), listener);
	}

	// ============================================
	// PRIVATE
	// ============================================

	private static ArrayList<NameValuePair> getParams(String[] ids) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		StringBuffer sb = new StringBuffer();
		// Every id gets a trailing comma, so {"a","b"} first becomes "a,b," and the last comma is
		// cut below, leaving "a,b".
		for( String s : ids )
			sb.append(s + ",");
		String sIds = sb.toString();
		// An empty array leaves an empty string, which is still sent as ids; the check keeps
		// substring from being called with an end of -1.
		if( sIds.length() > 0 )
			sIds = sIds.substring(0, sIds.length() - 1); // remove last ','
		params.add(new BasicNameValuePair("ids", sIds));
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
