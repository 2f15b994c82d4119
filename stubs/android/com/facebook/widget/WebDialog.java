/*
 * Stand-in for the Facebook SDK 3 requests dialog (see Session). Shown, it completes on the main
 * thread with a request id when the signed-in account has friends to send to, without one
 * otherwise.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.List;

public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int requests = 0;

	private final Session session;
	private final OnCompleteListener listener;

	private WebDialog(Session session, OnCompleteListener listener) {
		this.session = session;
		this.listener = listener;
	}

	/**
	 * No dialog is shown here and the user is never asked; unlike the SDK's web dialog, it
	 * completes from the account's friends list.
	 */
	public void show() {
		Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {
			@Override
			public void onCompleted(List<GraphUser> friends, Response response) {
				Bundle values = new Bundle();
				if (friends != null && !friends.isEmpty()) {
					values.putString("request", String.valueOf(++requests));
					for (int i = 0; i < friends.size(); i++)
						values.putString("to[" + i + "]", friends.get(i).getId());
				}
				if (listener != null)
					listener.onComplete(values, null);
			}
		}).executeAsync();
	}

	public static class RequestsDialogBuilder {
		private final Session session;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle params) {
			this.session = session;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, listener);
		}
	}
}
