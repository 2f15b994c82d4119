/*
 * Holds the process-wide Twitter client and login state behind a lazily created singleton. The
 * constructor builds the twitter4j client from API_KEY and API_SECRET, adding the saved access
 * token and secret when the stored logged flag is set, so both keys must be assigned before the
 * first getInstance call. Credentials persist in a private SharedPreferences file named after the
 * package, while the current user lives only in memory.
 */
package fr.obtetix.dna.net.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import fr.obtetix.dna.core.Application;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Keeps secret twitter authentification keys
 *
 */
public final class TwitterModel {
	
	/**
	 * PREFS is also appended to the package name to form the preferences file name.
	 */
	private static final String PREFS = ":TwitterPrefs", PREFS_LOGGED = PREFS+":Logged";
	private static final String PREFS_TOKEN = PREFS+":Token", PREFS_SECRET = PREFS+":Secret";
	
	public static String API_KEY = "", API_SECRET = "";
	
	private static TwitterModel instance;
	
	private User user;
	private SharedPreferences twitterPrefs; 
	private Twitter twitter;

	
	/**
	 * The first call builds the client, reading API_KEY and API_SECRET at that moment; later
	 * changes to them do not reach this client.
	 */
	public static TwitterModel getInstance() {
		if(instance == null)
			instance = new TwitterModel();
		return instance;
	}	

	private TwitterModel() {		
		
		if(API_KEY.isEmpty() || API_SECRET.isEmpty()) {
			try {
				throw new Exception("you need to set twitter app key and secret first");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		twitterPrefs = Application.getApplication().getSharedPreferences(Application.getApplication().getPackageName() + PREFS, Context.MODE_PRIVATE);
		ConfigurationBuilder confBuilder = new ConfigurationBuilder();
		confBuilder.setOAuthConsumerKey(API_KEY);
		confBuilder.setOAuthConsumerSecret(API_SECRET);
		// The saved token is attached only with the logged flag set; otherwise the client has no
		// access token until the OAuth flow runs.
		if(twitterPrefs.getBoolean(PREFS_LOGGED, false)) {
			confBuilder.setOAuthAccessToken(twitterPrefs.getString(PREFS_TOKEN, null));
			confBuilder.setOAuthAccessTokenSecret(twitterPrefs.getString(PREFS_SECRET, null));
		}
		twitter = new TwitterFactory(confBuilder.build()).getInstance();			
	}	
	
	public boolean hasCredentials() {
		return twitterPrefs.getBoolean(PREFS_LOGGED, false);
	}

	public void setAuthToken(AccessToken accToken) {
		// commit writes synchronously, so the flag is stored before TwitterService broadcasts the
		// token.
		twitterPrefs.edit().putBoolean(PREFS_LOGGED, true).putString(PREFS_TOKEN, accToken.getToken()).putString(PREFS_SECRET, accToken.getTokenSecret()).commit();
	}
	
	public Twitter getTwitter() {
		return twitter;
	}
	
	public void clearCredentials() {
		// Clears the token in the client as well as every key in the file, so the client and
		// hasCredentials agree.
		twitter.setOAuthAccessToken(null);
		twitterPrefs.edit().clear().commit();
	}

	public void setUser(User user) {
		// Kept only in memory and lost when the process ends.
		this.user = user;		
	}
	
	public User getUser() {
		return user;		
	}
	
}
