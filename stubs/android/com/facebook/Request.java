/*
 * Stand-in for the Facebook SDK 3 Request (see Session). The me and friends requests answer from
 * the signed-in account, on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Runnable answer;

	private Request(Runnable answer) {
		this.answer = answer;
	}

	public static Request newMeRequest(final Session session, final GraphUserCallback callback) {
		return new Request(new Runnable() {
			@Override
			public void run() {
				JSONObject account = session != null && session.isOpened() ? session.getAccount() : null;
				callback.onCompleted(account != null ? new JsonGraphUser(account) : null, new Response());
			}
		});
	}

	public static Request newMyFriendsRequest(final Session session, final GraphUserListCallback callback) {
		return new Request(new Runnable() {
			@Override
			public void run() {
				List<GraphUser> friends = null;
				if (session != null && session.isOpened()) {
					friends = new ArrayList<>();
					JSONArray list = session.getAccount().optJSONArray("friends");
					for (int i = 0; list != null && i < list.length(); i++)
						friends.add(new JsonGraphUser(list.optJSONObject(i)));
				}
				callback.onCompleted(friends, new Response());
			}
		});
	}

	/**
	 * No Graph API call is made here; the prepared answer is only posted to the main looper,
	 * unlike the SDK, which sends the request over the network.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	private static class JsonGraphUser implements GraphUser {
		private final JSONObject json;

		JsonGraphUser(JSONObject json) {
			this.json = json;
		}

		@Override
		public String getId() {
			return json.optString("id", null);
		}

		@Override
		public String getName() {
			return json.optString("first_name") + " " + json.optString("last_name");
		}

		@Override
		public String getFirstName() {
			return json.optString("first_name", null);
		}

		@Override
		public String getLastName() {
			return json.optString("last_name", null);
		}

		@Override
		public Object getProperty(String name) {
			return json.opt(name);
		}
	}
}
