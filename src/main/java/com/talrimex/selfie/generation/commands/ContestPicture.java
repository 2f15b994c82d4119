package com.talrimex.selfie.generation.commands;

import com.talrimex.selfie.generation.models.Constants;

import fr.obtetix.dna.commands.RESTCall;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

/**
 * Send a contest picture to the API
 *
 */
public class ContestPicture extends RESTCall {

	/**
	 * Init call to the API for sending the contest picture
	 * 
	 * @param params
	 *            : parameters used for the call
	 * @param kCallBack
	 *            : listener for Callback
	 */
	public ContestPicture(ArrayList<NameValuePair> params, RESTCallListener kCallBack) {
		// Posts to the endpoint that GetContest gets. The params list is passed through unchanged,
		// so the caller must supply every field the call needs.
		super(Constants.API_CONTEST, RESTCall.POST, params, kCallBack);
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
