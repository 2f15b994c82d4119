/*
 * Keeps a single shared record of the Facebook user, their friends and the user's point total.
 * Points are restored from preferences when the instance is created. Each change to the points is
 * saved locally and then sent through a new SaveUserPoints call. The ranking flow goes like this:
 * getIds supplies the ids of the friends and of the user, setRanking applies the server scores,
 * and getRanking returns everyone sorted by points. Most ranking and identity methods read user
 * without checking it, so setUser must have been called first.
 */
package com.talrimex.selfie.generation.models;

import android.util.Log;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.talrimex.selfie.generation.commands.SaveUserPoints;
import com.talrimex.selfie.generation.models.vo.User;
import com.talrimex.selfie.generation.utils.PreferenceUtils;

import fr.obtetix.dna.commands.RESTCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * User model.
 * Holds information about user and his friends.
 * Updates points user and his friends.
 * 
 */
public class UserModel {
	
	private static UserModel instance = null;
	private User user = null;
	private boolean registered = false;
	private int points = 0;
	private List<User> friends = new ArrayList<User>();
	private SaveUserPoints savePoints;
	/**
	 * Only one listener is kept, and each new call to setOnUserChangeListener replaces the
	 * previous one.
	 */
	private OnUserChangeListener listener;
	
	public interface OnUserChangeListener {
		void onUserConnected();
	}
	
	public static UserModel getInstance() {
		if(instance == null)
			instance = new UserModel();
		return instance;
	}
	
	private UserModel() {
		registered = PreferenceUtils.isRegistered();
		points = PreferenceUtils.getPoints();
	}

	public User getUser() {
		return user;
	}

	/**
	 * The listener is notified after the new User is stored, so a listener that calls getUser sees
	 * the new value.
	 */
	public void setUser(GraphUser user) {
		this.user = new User(user);
		if (listener!=null)
			listener.onUserConnected();
	}

	public List<User> getFriends() {
		return friends;
	}

	/**
	 * The same list object is cleared and refilled rather than replaced, so a list already
	 * returned by getFriends reflects the new contents.
	 */
	public void setFriends(List<GraphUser> friends) {
		this.friends.clear();
		for (GraphUser friend : friends) {
			this.friends.add(new User(friend));
		}
	}
	
	// ****************************************************
	// *** USER MANAGEMENT										
	// ****************************************************
	
	public boolean isConnected() {
		
		Session session = Session.getActiveSession();
		// The user counts as connected only when all of these hold: a Facebook session exists and
		// is open, setUser has run, and the user has an id.
		return (session != null && session.isOpened() && user!=null && getId()!=null);
	}
	
	public boolean isRegistered() {
		return registered;
	}
	
	public void setRegistered(boolean registered) {
		this.registered = registered;
	}
	
	// ****************************************************
	// *** POINTS MANAGEMENT										
	// ****************************************************
	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
		savePoints();
	}
	
	public void addPoint() {
		this.points++;
		savePoints();
	}

	/**
	 * The count is written to preferences first. Then any earlier SaveUserPoints is cancelled and
	 * released before a new one is started, so only the most recent call remains active.
	 */
	private void savePoints() {
		PreferenceUtils.setPoints(points);
		if(savePoints != null) {
			savePoints.cancel(true);
			savePoints.release();
			savePoints = null;
		}
		
		savePoints = new SaveUserPoints(new RESTCall.RESTCallListener() {
			
			@Override
			public void onResult(JSONObject json) {
			}
			
			@Override
			public void onError(String error) {
				Log.e("UserModel.savePoints()", "save points error : " + error);
			}
		});
		savePoints.execute();
	}
	
	// ****************************************************
	// *** RANKING MANAGEMENT										
	// ****************************************************

	public String[] getIds() {
		
		// The array has one slot per friend plus one for the user, whose id is always last. For
		// example, with three friends the length is 4 and index 3 holds the user's id.
		String[] ids;
		if(friends!=null) {
			ids = new String[friends.size()+1];
			int index = 0;
			for (User friend : friends) {
				ids[index++] = friend.getId(); 
			}
			ids[index] = user.getId();
		}
		else {
			ids = new String[0];
		}
		
		return ids;
	}
	
	public String getId() {
		return user != null ? user.getId() : null;
	}
	
	public void setRanking(JSONArray jsonRanking) {
		
		if(jsonRanking == null)
			return;
		
		// Entries that are not JSON objects are skipped. A missing facebook_id becomes "", which
		// matches no one, and a missing points value becomes -1.
		for (int i=0; i<jsonRanking.length(); i++) {
			JSONObject friend = jsonRanking.optJSONObject(i);
			if (friend != null)
				updateUser(friend.optString("facebook_id", ""), friend.optInt("points", -1), friend.optBoolean("app_installed", false));
		}
	}

	private void updateUser(String id, int points, boolean appInstalled) {
		
		// For the user's own entry, the larger of the server score and the local count is kept.
		// For example, a server score of 12 and a local count of 15 gives 15.
		if (id.equals(user.getId())) {
			user.setPoints(points > this.points ? points : this.points);
		}
		else {
			// Only the first friend with a matching id is updated. Ids that match no friend are
			// ignored.
			for (User friend : friends) {
				if (friend.getId().equals(id)) {
					friend.setPoints(points);
					return;
				}
			}
		}
	}

	/**
	 * The user is added to a copy of the friends list, so the list stored in this model is not
	 * reordered.
	 */
	public ArrayList<User> getRanking() {
		
		ArrayList<User> all = new ArrayList<User>(friends);
		all.add(user);

		Collections.sort(all, new Comparator<User>() {

			@Override
			public int compare(User lhs, User rhs) {
				// Subtracting the left points from the right sorts in descending order. For
				// example, friends with 5 and 9 points come out as 9, then 5.
				return rhs.getPoints() - lhs.getPoints();
			}
		});
		
		return all;
		
	}
	
	// ****************************************************
	// *** CHANGE LISTENER										
	// ****************************************************
	
	public void setOnUserChangeListener(OnUserChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * User.getEmail already returns "" when the email is missing, so the null check here is a
	 * second safeguard.
	 */
	public String getEmail() {
		String email = user.getEmail();
		
		if(email == null)
			email = "";
		
		return email;
	}

	public String getName() {
		return user.getName();
	}
}
