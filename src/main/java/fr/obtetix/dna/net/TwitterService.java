/*
 * Runs Twitter requests on a worker thread: each intent names an action in EXTRA_TWITTER, and
 * onHandleIntent runs the matching branch against the shared TwitterModel client and its stored
 * credentials. Results go out only as local broadcasts through TwitterNotifier: state changes, the
 * authentication URL and the access token. Login needs REQUEST_TOKEN before ACCESS_TOKEN, because
 * twitter4j exchanges the verifier together with the request token that the same client obtained.
 */
package fr.obtetix.dna.net;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import fr.obtetix.dna.net.twitter.TwitterModel;
import fr.obtetix.dna.net.twitter.TwitterNotifier;

import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter4j service
 *
 */
public class TwitterService extends IntentService {

	/**
	 * STATE_* values travel in TwitterNotifier.EXTRA_TWITTER_STATE on the TWITTER_ACTION
	 * broadcast, so listeners compare against these strings.
	 */
	public static final String STATE_START = "fr.obtetix.dna.net:Twitter:Start";
	public static final String STATE_START_LOGIN_ACTIVITY = "fr.obtetix.dna.net:Twitter:StartLogin";
	public static final String STATE_LOGGED = "fr.obtetix.dna.net:Twitter:Logged";
	public static final String STATE_RESTORE_SESSION = "fr.obtetix.dna.net:Twitter:Restore";
	public static final String STATE_FOLLOWING = "fr.obtetix.dna.net:Twitter:Following";
	public static final String STATE_ERROR = "fr.obtetix.dna.net:Twitter:Error";
	
	/**
	 * Key of the extra that selects the branch; its value is compared against LOGIN, UPDATE,
	 * FOLLOW, REQUEST_TOKEN and ACCESS_TOKEN.
	 */
	public static final String EXTRA_TWITTER = "fr.obtetix.dna.net:TwitterAction";
	public static final String LOGIN = "fr.obtetix.dna.net:Twitter:Login";
	public static final String UPDATE = "fr.obtetix.dna.net:Twitter:Update";
	public static final String FOLLOW = "fr.obtetix.dna.net:Twitter:Follow";

	public static final String EXTRA_USERNAME = "fr.obtetix.dna.net:Twitter:Username";
	public static final String REQUEST_TOKEN = "fr.obtetix.dna.net:Twitter:RequestToken";
	public static final String ACCESS_TOKEN = "fr.obtetix.dna.net:Twitter:AccessToken";
	public static final String EXTRA_AUTH_VERIFIER = "fr.obtetix.dna.net:Twitter:Verifier";
	
	/**
	 * Last user fetched by this service instance; it is copied into TwitterModel once it is
	 * non-null.
	 */
	private User user;
	/**
	 * The notifier uses the application's LocalBroadcastManager, so only receivers in this process
	 * get the results.
	 */
	private TwitterNotifier notifier = new TwitterNotifier(this);
	
	/**
	 * class constructor calls the parent constructor with a name for the worker thread
	 */
	public TwitterService() {
		super("DNATwitterService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		// Sent for every intent before the action is read, so even an intent with no action yields
		// it.
		notifier.dispatchState(STATE_START);
		
		String action = intent.getStringExtra(EXTRA_TWITTER);		
		
		// A missing or empty action ends handling with only STATE_START sent.
		if(action == null || action.isEmpty())
			return;
		
		if(action.equals(LOGIN)) {
			// test stored credentials
			if(TwitterModel.getInstance().hasCredentials()) {
				try {
					notifier.dispatchState(STATE_RESTORE_SESSION);
					user = TwitterModel.getInstance().getTwitter().verifyCredentials();
				} catch (TwitterException te) {
					// On failure user keeps its previous value, which is null on a fresh instance,
					// so the else branch below runs.
					te.printStackTrace();
				}
			}			
			// check we got user's info
			if(user != null) {
				TwitterModel.getInstance().setUser(user);		
				notifier.dispatchState(STATE_LOGGED);
			} else {
				// With no verified user the saved token is dropped and listeners are told to open
				// the login activity, e.g. when verifyCredentials throws for a rejected token.
				TwitterModel.getInstance().clearCredentials();
				notifier.dispatchState(STATE_START_LOGIN_ACTIVITY);
			}
			
		}
				
		if(action.equals(UPDATE)) {
						
		}
		
		if(action.equals(FOLLOW)) {
			
			// The model's user is held only in memory, so following needs an earlier LOGIN or
			// ACCESS_TOKEN run in the same process.
			if(TwitterModel.getInstance().getUser() == null) {
				Log.e("TwitterService.onHandleIntent()", "Twitter Error : you need to be logged in to follow someone");
				notifier.dispatchState(STATE_ERROR);
			} else {
				
				String username = intent.getStringExtra(EXTRA_USERNAME);

				if(username != null && !username.isEmpty()) {
					try {
						// Makes the logged-in account follow the given screen name.
						TwitterModel.getInstance().getTwitter().createFriendship(username);
						notifier.dispatchState(STATE_FOLLOWING);
					} catch (TwitterException te) {
						te.printStackTrace();
						notifier.dispatchState(STATE_ERROR);
					}
				} else {
					Log.e("TwitterService.onHandleIntent()", "Twitter Error : you need to add EXTRA_USERNAME to your intent");
					notifier.dispatchState(STATE_ERROR);
				}
			}
		}
		
		if(action.equals(REQUEST_TOKEN)) {
			
			RequestToken reqToken = null;
			
			try {
				reqToken = TwitterModel.getInstance().getTwitter().getOAuthRequestToken("oauth://"+this.getPackageName());
				// Sends the authentication URL to the login activity, which loads it in its
				// WebView.
				notifier.dispatchRequestToken(reqToken);
			} catch (TwitterException te) {
				te.printStackTrace();
				notifier.dispatchState(STATE_ERROR);
			}			
		}
		
		if(action.equals(ACCESS_TOKEN)) {
			
			// Without the verifier extra nothing beyond STATE_START is broadcast, so the login
			// activity stays open.
			if(intent.hasExtra(EXTRA_AUTH_VERIFIER)) {
				
				AccessToken accToken = null;
				
				try {
		      		// twitter4j pairs the verifier with the request token held by this client from
		      		// the REQUEST_TOKEN step, so both steps must use the same TwitterModel client.
		      		accToken = TwitterModel.getInstance().getTwitter().getOAuthAccessToken(intent.getStringExtra(EXTRA_AUTH_VERIFIER));
		      	} catch (TwitterException te) {
		    		te.printStackTrace();
		      		notifier.dispatchState(STATE_ERROR);
		      		// A token-less reply lets the login activity close with no result.
		      		notifier.dispatchAccessToken(null);
		    	}

		    	if(accToken != null) {
		    		
		    		// Saving the token and secret sets the logged flag, so a later LOGIN takes the
		    		// restore path.
		    		TwitterModel.getInstance().setAuthToken(accToken);
		    		// Broadcast before the user lookup so the login activity can finish as soon as
		    		// a token exists.
		    		notifier.dispatchAccessToken(accToken);
		    		
		    		try {
						// Looks up the profile by the id carried in the access token; if this
						// fails the token stays saved.
						user = TwitterModel.getInstance().getTwitter().showUser(accToken.getUserId());
						if(user != null) {
							TwitterModel.getInstance().setUser(user);
							notifier.dispatchState(STATE_LOGGED);
						}
					} catch (TwitterException te) {
						te.printStackTrace();
			      		notifier.dispatchState(STATE_ERROR);
					}
		    		
		    	}
			}
			
		}
		
	}	
	
}
