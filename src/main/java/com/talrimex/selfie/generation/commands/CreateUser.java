/*
 * Builds a POST request to the user endpoint that registers an account from a given id, the
 * country code of the device's default Locale and the email held by the UserModel singleton. The
 * static getParams assembles these before the superclass constructor runs, and the three response
 * hooks are left empty.
 */
package com.talrimex.selfie.generation.commands;

import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.UserModel;

import fr.obtetix.dna.commands.RESTCall;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateUser extends RESTCall {

	public CreateUser(String id, RESTCallListener listener) {
		// getParams has to be static because it is evaluated as an argument to super(), before any
		// instance state exists.
		super(Constants.API_USER, RESTCall.POST, getParams(id), listener);
	}

	// ============================================
	// PRIVATE
	// ============================================

	private static ArrayList<NameValuePair> getParams(String id) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The id is sent exactly as passed in; nothing here checks or reformats it.
		params.add(new BasicNameValuePair("facebook_id", id));
		// The country is read when the command is built, so a later change of default Locale does
		// not alter this request.
		params.add(new BasicNameValuePair("country", Locale.getDefault().getCountry()));
		params.add(new BasicNameValuePair("email", UserModel.getInstance().getEmail()));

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
