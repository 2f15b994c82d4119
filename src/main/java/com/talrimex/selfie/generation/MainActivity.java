/*
 * Hosts a screen flow driven by the shared StateManager, together with a side drawer menu,
 * Facebook login and invites, and a Twitter follow handled through a local broadcast receiver.
 * Facebook session changes go from statusCallback to onSessionStateChange. That method loads the
 * Graph user, registers it through CreateUser when it is not yet registered, and then calls
 * stopRequesting. While isRequesting is true and the network is up, nextState parks the target in
 * pendingState, and stopRequesting releases it after running any queued Facebook action.
 * onOpenState is the StateManager callback that records currentState and sets the drawer lock.
 */
package com.talrimex.selfie.generation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.talrimex.selfie.generation.commands.CreateUser;
import com.talrimex.selfie.generation.fragments.Custom;
import com.talrimex.selfie.generation.fragments.Gallery;
import com.talrimex.selfie.generation.fragments.Header;
import com.talrimex.selfie.generation.fragments.Newsletter;
import com.talrimex.selfie.generation.fragments.Ranking;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.LegalsModel;
import com.talrimex.selfie.generation.models.UserModel;
import com.talrimex.selfie.generation.utils.NetworkUtils;
import com.talrimex.selfie.generation.utils.PreferenceUtils;

import fr.obtetix.dna.commands.RESTCall;
import fr.obtetix.dna.core.Application;
import fr.obtetix.dna.core.StateManager;
import fr.obtetix.dna.net.TwitterService;
import fr.obtetix.dna.net.twitter.TwitterLoginActivity;
import fr.obtetix.dna.net.twitter.TwitterModel;
import fr.obtetix.dna.net.twitter.TwitterNotifier;
import fr.obtetix.dna.ui.DNATextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener, StateManager.StateManagerListener {

	/**
	 * Facebook action queued until a session is open; of these values, only INVITE leads to work
	 * in handleFBPendingAction.
	 */
	private enum FBAction {
		NONE,
		INVITE,
		LIKE
	}
	
	private DrawerLayout drawer;
	private ListView menu;
	private UiLifecycleHelper uiHelper;
	/**
	 * Name of the state last opened by StateManager; onResume opens it again, so it must never be
	 * null.
	 */
	private String currentState;
	/**
	 * Set by setFBAction and reset to NONE before the action runs, or when no open session exists.
	 */
	private FBAction pendingFBAction = FBAction.NONE;
	/**
	 * Target state deferred by nextState during a request; cleared once a state is applied or
	 * opened.
	 */
	private String pendingState = null;
	
	/**
	 * Handed to UiLifecycleHelper so that every Facebook session transition reaches
	 * onSessionStateChange.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	        onSessionStateChange(session, state, exception);
	    }
	};
	
	/**
	 * True from login() or getFacebookUserInfos until stopRequesting; while it is true and the
	 * network is up, nextState defers.
	 */
	private boolean isRequesting = false;
	/**
	 * Registration call in flight, kept so onPause can cancel it.
	 */
	private CreateUser createUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The helper must receive each lifecycle callback below (resume, pause, destroy, save,
		// activity result) so the Facebook session follows the activity and login results are
		// delivered.
		uiHelper = new UiLifecycleHelper(this, statusCallback);
	    uiHelper.onCreate(savedInstanceState);
		
		drawer = (DrawerLayout) findViewById(R.id.main_drawer);
		// The drawer stays locked closed until onOpenState opens a state other than "tutorial".
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		menu = (ListView) findViewById(R.id.main_menu);
		menu.setOnItemClickListener(this);
		menu.setAdapter(new MenuAdapter());
		
		IntentFilter filter = new IntentFilter(TwitterNotifier.TWITTER_ACTION);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// Registered with LocalBroadcastManager, so it receives only broadcasts sent through that
		// manager in this process; it is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(twitterReceiver, filter);
		
		// Hashes each signing certificate of the package with SHA and logs the result as Base64.
		// Both exceptions are swallowed so startup continues.
		try {
	        PackageInfo info = getPackageManager().getPackageInfo("com.talrimex.selfie.generation", PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            Log.d(getLocalClassName(), "KeyHash : "+Base64.encodeToString(md.digest(), Base64.DEFAULT));
	        }
	    } catch (PackageManager.NameNotFoundException e) {

	    } catch (NoSuchAlgorithmException e) {

	    }
		
		// Only the name is set here; the splash state itself is opened by onResume.
		currentState = "splash";
		Application.getApplication().stateManager.setContext(this);
		
		Log.d(getClass().getSimpleName(), "api : "+Constants.API);
	}
	
	
	@Override
	protected void onResume() {
	    super.onResume();
	    uiHelper.onResume();
	    // Reopens the last state on every resume, so returning from the background shows the same
	    // screen.
	    Application.getApplication().stateManager.setState(currentState);
	}


	@Override
	protected void onPause() {
	    super.onPause();
	    uiHelper.onPause();
	    // A registration still running when the activity pauses is cancelled, released and
	    // dropped.
	    if(createUser != null) {
	    	createUser.cancel(true);
	    	createUser.release();
	    	createUser = null;
	    }
	}
	
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    uiHelper.onDestroy();
		// Nulling the field after unregistering keeps a second pass from unregistering twice.
		if(twitterReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(twitterReceiver);
			twitterReceiver = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only OPENED continues the flow. If a user is already loaded, the wait ends at once. Any
	 * other state ends the wait only when it carries an exception, so a state such as OPENING
	 * leaves the wait in place.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {

        if (session != null && state == SessionState.OPENED) {
        	if(UserModel.getInstance().getUser() == null) {
        		getFacebookUserInfos();
        	} else {
        		stopRequesting();
        	}
        }
        else if (exception != null) {
        	stopRequesting();
        }
    }

	/**
	 * Requests the current Facebook user asynchronously. A null user ends the wait; otherwise the
	 * user is stored and, if not yet registered, registration follows before the wait ends.
	 */
	private void getFacebookUserInfos() {
		isRequesting = true;
		Request request = Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
			
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if(user == null) {
					stopRequesting();
				} else {
					UserModel.getInstance().setUser(user);
					if(!UserModel.getInstance().isRegistered() && user != null) {
						registerUser();
					} else {
						stopRequesting();
					}					
				}
			}
		});
		request.executeAsync();
	}

	/**
	 * Needs UserModel to hold a user, because its id is sent. The result's "status" boolean (false
	 * when absent) becomes the stored registration flag, and an error stores false. Both paths end
	 * the wait.
	 */
	protected void registerUser() {
		createUser = new CreateUser(UserModel.getInstance().getUser().getId(), new RESTCall.RESTCallListener() {
			
			@Override
			public void onResult(JSONObject result) {
				PreferenceUtils.setRegistered(result.optBoolean("status", false));
				stopRequesting();
			}
			
			@Override
			public void onError(String error) {
				PreferenceUtils.setRegistered(false);
				stopRequesting();
			}
		});
		createUser.execute();
	}

	/**
	 * Ends the current request wait. A queued Facebook action runs first; if the session is not
	 * open, performFBAction() resets the action to NONE and calls back here. Either way the wait
	 * then ends and any parked state opens.
	 */
	private void stopRequesting() {
		if(pendingFBAction != FBAction.NONE) {
			performFBAction(pendingFBAction);
		}
		isRequesting = false;
		nextState(pendingState);	
	}

	/**
	 * Loads the friend list asynchronously, stores it in UserModel, then tells the ranking screen.
	 */
	public void getFacebookFriends() {
		Request request = Request.newMyFriendsRequest(Session.getActiveSession(), new Request.GraphUserListCallback() {
			
			@Override
			public void onCompleted(List<GraphUser> users, Response response) {
				UserModel.getInstance().setFriends(users);
				notifyRanking();
			}
		});
		request.executeAsync();

	}
	
	protected void notifyRanking() {
		// Forwarded only when "ranking" is the current state and its fragment exists; otherwise
		// the friends stay in UserModel only.
		if(currentState.equals("ranking") && getSupportFragmentManager().findFragmentByTag("ranking") != null) {
			((Ranking)getSupportFragmentManager().findFragmentByTag("ranking")).onFriendsLoaded();
		}
		
	}

	/**
	 * A null state is ignored. Any other state clears pendingState, because the state actually
	 * opened replaces whatever was parked.
	 */
	@Override
	public void onOpenState(String state) {
		if(state != null) {
			currentState = state;
			pendingState = null;
			if(state.equals("tutorial")) {
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			} else {
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
			Header header = (Header) getSupportFragmentManager().findFragmentByTag("header");
			if(header != null) {
				header.setState(state);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Checks run in order: an open drawer closes first, "share" returns to "selfie", and
		// "gallery" lets the fragment clear a selection. The system back action runs only when
		// tryDeselect returns false.
		if(drawer.isDrawerOpen(menu)) {
			hideMenu();
		} else if(currentState.equals("share")) {
			Application.getApplication().stateManager.setState("selfie");
		} else if(currentState.equals("gallery") && getSupportFragmentManager().findFragmentByTag("gallery") != null) {
			if(!((Gallery)getSupportFragmentManager().findFragmentByTag("gallery")).tryDeselect()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	
	/**
	 * Sets isRequesting before anything else, so states requested during login get parked. A
	 * missing or closed session is replaced by a new one built from the app_id resource.
	 */
	public void login() {
		Session session = Session.getActiveSession();
		isRequesting = true;
        if (session == null || session.getState().isClosed()) {
            session = new Session.Builder(this).setApplicationId(getString(R.string.app_id)).build();
            Session.setActiveSession(session);
        }
		// Opening for read finishes through statusCallback. An already open session instead runs
		// the queued action, or ends the wait when nothing is queued.
		if (!session.isOpened()) {
			Session.OpenRequest request = new Session.OpenRequest(this);
			if (request != null) {
				request.setDefaultAudience(SessionDefaultAudience.FRIENDS);
				request.setPermissions("public_profile", "user_friends", "email");
				request.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
				session.openForRead(request);
			}
		} else {
			if(pendingFBAction != FBAction.NONE) {
				performFBAction(pendingFBAction);
			} else {
				stopRequesting();
			}
		}
	}

	/**
	 * Example: with the network connected and isRequesting true, nextState("ranking") only stores
	 * "ranking". Later, stopRequesting clears isRequesting and calls nextState("ranking"), which
	 * applies it. Without a connection the state applies at once. A null or empty state does
	 * nothing, so stopRequesting with nothing parked changes no screen.
	 */
	public void nextState(String state) {
		if(NetworkUtils.isConnected() && isRequesting) {
			pendingState = state;
		} else {
			if(state != null && !state.isEmpty()) {
				Application.getApplication().stateManager.setState(state);
				pendingState = null;
			}
		}
	}


	/**
	 * Follows TwitterService progress. A login request starts TwitterLoginActivity, a logged-in
	 * notice starts a FOLLOW of the configured username, and following or error each show a toast.
	 * Intents without the state extra are ignored.
	 */
	BroadcastReceiver twitterReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.hasExtra(TwitterNotifier.EXTRA_TWITTER_STATE)) {
				String value = intent.getStringExtra(TwitterNotifier.EXTRA_TWITTER_STATE);
				if(value.equals(TwitterService.STATE_START_LOGIN_ACTIVITY)) {
					Intent i = new Intent(MainActivity.this, TwitterLoginActivity.class);
					startActivityForResult(i, TwitterLoginActivity.REQUEST_LOGIN);
				} else if(value.equals(TwitterService.STATE_LOGGED)) {
					Intent i = new Intent(MainActivity.this, TwitterService.class);
					i.putExtra(TwitterService.EXTRA_TWITTER, TwitterService.FOLLOW);
					i.putExtra(TwitterService.EXTRA_USERNAME, getString(R.string.twitter_username));
					startService(i);
				} else if(value.equals(TwitterService.STATE_FOLLOWING)) {
					Toast.makeText(MainActivity.this, getString(R.string.twitter_following, "@"+getString(R.string.twitter_username)), Toast.LENGTH_SHORT).show();
				} else if(value.equals(TwitterService.STATE_ERROR)) {
					Toast.makeText(MainActivity.this, R.string.newsletter_error, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	};

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Cases key on the row index in MenuAdapter, which follows the order of the
			// menu_labels array. Indexes above 6 only close the drawer.
			switch (position) {
			case 0:
				// MUR
				Application.getApplication().stateManager.setState("gallery");
				break;
			case 1:
				// TWITTER
				TwitterModel.API_KEY = Constants.TWITTER_API_KEY;
				TwitterModel.API_SECRET = "YOUR_TWITTER_API_SECRET";
				Intent intent = new Intent(this, TwitterService.class);
				intent.putExtra(TwitterService.EXTRA_TWITTER, TwitterService.LOGIN);
				startService(intent);
				break;
	
			case 2:
				// FACEBOOK PAGE
				Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_fanpage)));
				startActivity(webIntent);
				break;
				
			case 3:
				// FACEBOOK INVITE
				setFBAction(FBAction.INVITE);
				break;
				
			case 4:
				// NEWSLETTER
				Bundle bundle = new Bundle();
				bundle.putString(Constants.EXTRA_REGISTER_MODE, Newsletter.MODE_NEWSLETTER);
				Application.getApplication().stateManager.setState("newsletter", bundle);
				break;
				
			case 5:
				// PLAYBOY SITE
				webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_url_playboy)));
				startActivity(webIntent);			
				break;
				
			case 6:
				// LEGALS
				bundle = new Bundle();
				// The currently opened state is passed as EXTRA_PUSH_NEXT, together with the
				// legals URL.
				bundle.putString(Constants.EXTRA_PUSH_NEXT, Application.getApplication().stateManager.getOpenedState());
				bundle.putString(Constants.EXTRA_PUSH_URL, LegalsModel.getInstance().getLegalsURL());
				Application.getApplication().stateManager.setState("webview", bundle);		
				break;
	
			default:
				break;
			}
		// Runs after every tap, unknown positions included.
		hideMenu();
	}

	/**
	 * Queues the action and runs it now if a session is open. Otherwise it logs in first, and the
	 * action then runs from stopRequesting or from login's open-session branch.
	 */
	private void setFBAction(FBAction action) {
		pendingFBAction = action;
		Session session = Session.getActiveSession();
		if(session != null && session.isOpened()) {
			performFBAction(pendingFBAction);
		} else {
			login();
		}
	}

	private void performFBAction(FBAction action) {
		Session session = Session.getActiveSession();
		// Without an open session the queued action is dropped and the wait ends.
		if(session != null && session.isOpened()) {
			handleFBPendingAction();
		} else {
			pendingFBAction = FBAction.NONE;
			stopRequesting();
		}
	}

	private void handleFBPendingAction() {
		// The field is copied and reset before dispatching, so the action runs once even if
		// stopRequesting checks pendingFBAction again later.
		FBAction action = pendingFBAction;
		pendingFBAction = FBAction.NONE;
		switch (action) {
		case INVITE:
			inviteFBFriends();
			break;
		case LIKE:
			break;

		case NONE:
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the Facebook requests dialog with the invite message. A returned "request" id shows
	 * the sent toast, and a missing id shows the cancelled one; null values, as on error, show
	 * nothing.
	 */
	private void inviteFBFriends() {
		Bundle params = new Bundle();
		params.putString("message", getString(R.string.share_invite));
		 
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this,
		        Session.getActiveSession(),
		        params))
		    .setOnCompleteListener(new WebDialog.OnCompleteListener() {
		 
		        @Override
		        public void onComplete(Bundle values,
		            FacebookException error) {
		            if (values != null) {
		                // Get the request(s) id
		            	String requestId = values.getString("request");
		            	if (requestId != null) {
		                    Toast.makeText(Application.getApplication(),
		                                   "Request sent",
		                                   Toast.LENGTH_SHORT).show();
		                } else {
		                    Toast.makeText(Application.getApplication(),
		                                   "Request cancelled",
		                                   Toast.LENGTH_SHORT).show();
		                }
		            }
		        }
		}).build();
		 
		requestsDialog.show();
	}

	public void showMenu() {
		drawer.openDrawer(menu);
	}
	
	public void hideMenu() {
		drawer.closeDrawers();
	}


	/**
	 * Done action per state: "custom" saves and shares if its fragment exists, "share" moves to
	 * "selfie" through nextState (which may park it), and "gallery" acts like back. Other states
	 * do nothing.
	 */
	public void done() {
		if(currentState.equals("custom")) {
			if(getSupportFragmentManager().findFragmentByTag("custom") != null) {
				((Custom) getSupportFragmentManager().findFragmentByTag("custom")).saveAndShare();
			}
		} else if(currentState.equals("share")) {
			nextState("selfie");
		} else if(currentState.equals("gallery")) {
			onBackPressed();
		}
	}

	
	
	/**
	 * Builds rows from two parallel resource arrays. A row whose drawable is menu_empty is a
	 * header, and firstHeader holds the first such index, or -1 when there is none.
	 */
	private class MenuAdapter extends BaseAdapter {

		private String[] labels;
		private int[] drawables;
		private int firstHeader = -1;

		public MenuAdapter() {
				labels = getResources().getStringArray(R.array.menu_labels);
				TypedArray ta = getResources().obtainTypedArray(R.array.menu_drawables);
				// getView indexes drawables up to labels.length, so menu_drawables needs at least
				// as many entries as menu_labels.
				drawables = new int[ta.length()];
				for (int i = 0; i < drawables.length; i++) {
					// A missing resource falls back to menu_empty, so that row is styled as a
					// header.
					drawables[i] = ta.getResourceId(i, R.drawable.menu_empty);
					if(firstHeader < 0 && drawables[i] == R.drawable.menu_empty)
						firstHeader = i;
				}
				// The TypedArray is recycled once the ids are copied into drawables.
				ta.recycle();
		}

		@Override
		public int getCount() {
			return labels.length;
		}

		@Override
		public Object getItem(int position) {
			return labels[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			// Reusing convertView works because size and padding are set again on every call, so a
			// recycled row never keeps the previous row's styling.
			if(convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(Application.getApplication()).inflate(R.layout.view_menu_list_item, parent, false);
			}
			ImageView icon = (ImageView) v.findViewById(R.id.menu_list_item_icon);
			DNATextView label = (DNATextView) v.findViewById(R.id.menu_list_item_label);
			
			icon.setImageResource(drawables[position]);
			label.setText(labels[position]);
			
			// Header rows use 14sp text. The first header row has the layout's top padding (none),
			// and every later one gets 5dp top padding. Item rows use 18sp with 30dp top padding, for
			// example 60px at density 2.0.
			if(drawables[position] == R.drawable.menu_empty) {
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				if(position == firstHeader) {
					v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), v.getPaddingBottom());
				} else {
					v.setPadding(v.getPaddingLeft(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), v.getPaddingRight(), v.getPaddingBottom());
				}
			} else {
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				v.setPadding(v.getPaddingLeft(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), v.getPaddingRight(), v.getPaddingBottom());
			}
			
			return v;
		}


		
	}

	
}
