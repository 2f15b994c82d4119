/*
 * Stand-in for the Facebook SDK 3 Session (a sign-in service, not rebuilt here). Opening a session
 * signs in the account that the system property "facebook.account" names: a JSON file with the
 * user's id, first_name, last_name, email and friends. With no account set, sign-in fails as when
 * the user cancels the login dialog.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	/** The callbacks of the live UiLifecycleHelpers, told of every state change. */
	static final List<StatusCallback> callbacks = new ArrayList<>();

	private SessionState state = SessionState.CREATED;
	private JSONObject account;

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	JSONObject getAccount() {
		return account;
	}

	/**
	 * Answers on the main thread, as the login dialog does once the user has accepted or left it.
	 */
	public void openForRead(OpenRequest request) {
		state = SessionState.OPENING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FacebookException error = null;
				String path = System.getProperty("facebook.account", "");
				try {
					if (path.isEmpty())
						throw new FacebookException("Log in attempt aborted.");
					account = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
					state = SessionState.OPENED;
				} catch (Exception e) {
					error = e instanceof FacebookException ? (FacebookException) e : new FacebookException(e.toString());
					state = SessionState.CLOSED_LOGIN_FAILED;
				}
				for (StatusCallback callback : new ArrayList<>(callbacks))
					callback.call(Session.this, state, error);
			}
		});
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			return this;
		}

		public Session build() {
			return new Session();
		}
	}

	public static class OpenRequest {
		public OpenRequest(Activity activity) {
		}

		public OpenRequest setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}

		public OpenRequest setPermissions(String... permissions) {
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior behavior) {
			return this;
		}
	}
}
