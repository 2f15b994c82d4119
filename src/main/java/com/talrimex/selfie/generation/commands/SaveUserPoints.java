/*
 * Builds a POST request to the ranking endpoint that credits the current user, identified by the
 * id in the UserModel singleton, with one point. The static getParams builds these fields before
 * the superclass constructor runs, and the response hooks are empty.
 */
package com.talrimex.selfie.generation.commands;

import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.UserModel;

import fr.obtetix.dna.commands.RESTCall;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SaveUserPoints extends RESTCall {
	public SaveUserPoints(RESTCallListener listener) {
		// Posts to the endpoint that GetRanking gets.
		super(Constants.API_RANKING, RESTCall.POST, getParams(), listener);
	}

	// ============================================
	// PRIVATE
	// ============================================

	private static ArrayList<NameValuePair> getParams() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The id is read when the command is constructed, so UserModel must already hold the user
		// by then.
		params.add(new BasicNameValuePair("facebook_id", UserModel.getInstance().getId()));
		// The amount is fixed: each call sends one point, written as text like every other form
		// field.
		params.add(new BasicNameValuePair("points", "1"));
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
