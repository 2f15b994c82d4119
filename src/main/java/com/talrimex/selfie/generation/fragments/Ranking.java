/*
 * Shows a ranking of Facebook friends and their points, fetched in two steps. When the user is
 * connected, checkLoaded asks MainActivity for the friends list; onFriendsLoaded then starts
 * GetRanking with the stored ids, and onResult puts the ranking into UserModel and fills the list
 * through RankingAdapter. When the user is not connected, a connect button registers this fragment
 * as the user-change listener and calls login; onUserConnected unregisters it and goes through
 * checkLoaded. The loaded flag skips both requests once a successful ranking has arrived, so later
 * resumes only rebuild the adapter from UserModel.
 */
package com.talrimex.selfie.generation.fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talrimex.selfie.generation.MainActivity;
import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.commands.GetRanking;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.models.UserModel;
import com.talrimex.selfie.generation.models.vo.User;

import fr.obtetix.dna.commands.RESTCall;
import fr.obtetix.dna.core.Application;
import fr.obtetix.dna.ui.DNATextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Affiche le ranking des amis Facebook.<br>
 * Les couleurs sont auto-assignées.<br>
 * Ne gère pas la connection. Si l'utilisateur n'est pas connecté, un bouton permet d'appeler {@link MainActivity.login()}.
 */
public class Ranking extends Fragment implements UserModel.OnUserChangeListener, RESTCall.RESTCallListener  {
    private ListView list;
    /**
     * Set only from the success flag of a ranking answer; true means UserModel already holds the
     * ranking to display.
     */
    private boolean loaded = false;
    private GetRanking getRanking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsManager.getInstance().sendScreen(StatsManager.PAGE_RANKINGS);

        if(UserModel.getInstance().isConnected()){
            checkLoaded();
        } else {
            getView().findViewById(R.id.ranking_facebook_container).setVisibility(View.VISIBLE);
            // The button starts the login flow, and the ranking is loaded only after
            // onUserConnected reports back.
            getView().findViewById(R.id.ranking_facebook_connect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Registered only on tap and cleared again in onUserConnected, so the fragment
                    // hears only about the login it started.
                    UserModel.getInstance().setOnUserChangeListener(Ranking.this);
                    ((MainActivity) getActivity()).login();
                }
            });
        }
    }

    private void checkLoaded(){
        getView().findViewById(R.id.ranking_facebook_container).setVisibility(View.GONE);

        // On a first load the loader shows and the list stays hidden until onResult calls
        // updateUI.
        if(!loaded){
            list = (ListView) getView().findViewById(R.id.ranking_list);
            getView().findViewById(R.id.ranking_loader).setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            ((MainActivity) getActivity()).getFacebookFriends();
        } else {
            updateUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here keeps a late answer from reaching a paused fragment.
        if(getRanking != null){
            getRanking.cancel(true);
            getRanking.release();
            getRanking = null;
        }
    }

    private void updateUI(){
        // Looked up again, as the fragment's view is made anew when it comes back from the back stack.
        list = (ListView) getView().findViewById(R.id.ranking_list);
        list.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.ranking_loader).setVisibility(View.GONE);

        // A new adapter each time reads the current ranking from UserModel.
        list.setAdapter(new RankingAdapter());
    }

    /**
     * Déclenché lorsqu'on a appelé {@link MainActivity.getFacebookFriends()}.
     */
    public void onFriendsLoaded(){
        // The ranking is requested only while no successful answer has been stored.
        if(!loaded){
            getRanking = new GetRanking(UserModel.getInstance().getIds(), this);
            getRanking.execute();
        } else {
            updateUI();
        }
    }

    @Override
    public void onResult(JSONObject json) {
        if(json != null)
        {
            JSONArray array = json.optJSONArray("json");
            if(array != null){
                JSONObject object = array.optJSONObject(0);
                if(object != null){
                    // A missing or false success leaves loaded false, so the next resume repeats
                    // both requests.
                    loaded = object.optBoolean("success", false);
                    if(loaded){
                        // Stored before updateUI because the adapter reads the list from
                        // UserModel, not from this json.
                        UserModel.getInstance().setRanking(object.optJSONArray("ranking"));
                        updateUI();
                    }
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        // The loader stops and the list stays hidden; coming back to the screen asks again.
        Log.e("Ranking.onError()", "get ranking error : " + error);
        getView().findViewById(R.id.ranking_loader).setVisibility(View.GONE);
        Toast.makeText(Application.getApplication(), R.string.newsletter_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserConnected() {
        UserModel.getInstance().setOnUserChangeListener(null);
        checkLoaded();
    }

    /** Adaptateur permettant l'affichage de la liste. */
    private class RankingAdapter extends BaseAdapter {
        private ArrayList<User> users;
        /**
         * Both colour arrays come from resources, and rows cycle through them by position.
         */
        private int[] backgroundColors;
        private int[] scoreColors;

        public RankingAdapter(){
            users = UserModel.getInstance().getRanking();
            backgroundColors = getResources().getIntArray(R.array.ranking_list_colors);
            scoreColors = getResources().getIntArray(R.array.ranking_score_colors);
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id string is parsed as a long, so ids must be decimal digits or Long.valueOf
            // throws NumberFormatException.
            return Long.valueOf(users.get(position).getId());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if(view == null){
                LayoutInflater inflater = LayoutInflater.from(Application.getApplication());
                view = inflater.inflate(R.layout.view_ranking_list_item, parent, false);
            }

            DNATextView user = (DNATextView) view.findViewById(R.id.ranking_item_user);
            DNATextView score = (DNATextView) view.findViewById(R.id.ranking_item_score);
            // mutate() gives this row's background its own state, so changing its colour does not
            // recolour other views that share the same drawable.
            GradientDrawable scoreBG = (GradientDrawable) score.getBackground().mutate();

            // The colour index wraps with modulo. For example, with 4 colours, position 5 uses
            // index 1.
            view.setBackgroundColor(backgroundColors[position%backgroundColors.length]);
            user.setTextColor(Color.WHITE);
            score.setTextColor(Color.WHITE);
            scoreBG.setColor(scoreColors[position%scoreColors.length]);
            score.setText(getString(R.string.ranking_points, users.get(position).getPoints()));

            // on récupère le user en cours
            String username = TextUtils.equals(users.get(position).getId(), UserModel.getInstance().getId()) ? getString(R.string.ranking_me) : users.get(position).getCompleteName();

            // The rank shown is position + 1, so the first row reads as rank 1.
            user.setText(getString(R.string.ranking_score, position + 1, username));

            return view;

        }
    }
}
