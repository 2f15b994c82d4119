/*
 * Shows a promotion screen on the way to the tutorial or selfie state. onResume fetches the
 * promotion with GetPush when online, and otherwise moves on at once. onResult stores the
 * legal-terms URL, and when the answer has a "promotion" object it loads the picture and schedules
 * nextState after 5 seconds; in every other case it moves on immediately. Tapping the picture
 * opens the promotion URL in the push_webview state and passes along which state comes next; the
 * close button simply moves on. onPause cancels the call and drops the pending delayed move.
 */
package com.talrimex.selfie.generation.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrimex.selfie.generation.MainActivity;
import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.commands.GetPush;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.LegalsModel;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.models.UserModel;
import com.talrimex.selfie.generation.utils.NetworkUtils;

import fr.obtetix.dna.commands.RESTCall;
import fr.obtetix.dna.core.Application;

import org.json.JSONArray;
import org.json.JSONObject;

public class Push extends Fragment implements View.OnClickListener, RESTCall.RESTCallListener {
    /**
     * Static, so one handler is shared by every Push instance, and
     * removeCallbacksAndMessages(null) in onPause clears everything queued on it.
     */
    private static final Handler handler = new Handler();

    /**
     * Filled from the promotion object. Taps on the picture are ignored while it is null or empty.
     */
    private String pushUrl;
    private String pushImageUrl;
    private ImageView pushImage;
    private GetPush getPush;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsManager.getInstance().sendScreen(StatsManager.PAGE_AD);

        getView().findViewById(R.id.push_close_button).setOnClickListener(this);

        pushImage = (ImageView) getView().findViewById(R.id.push_picture);
        pushImage.setOnClickListener(this);
        // Hidden until a promotion arrives, so the image cannot be tapped before pushUrl is known.
        pushImage.setVisibility(View.GONE);

        if(NetworkUtils.isConnected()){
            getPush = new GetPush(Push.this);
            getPush.execute();
        } else {
            nextState();
        }
    }

    private void nextState() {
        // Users who are not connected go to the tutorial; connected users go straight to the
        // selfie state.
        if(!UserModel.getInstance().isConnected()){
            ((MainActivity) getActivity()).nextState("tutorial");
        } else {
            ((MainActivity) getActivity()).nextState("selfie");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getPush != null){
            getPush.cancel(true);
            getPush.release();
            getPush = null;
        }

        // Removing the pending 5-second callback keeps a paused screen from switching state later.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.push_close_button:
                nextState();
                break;
            case R.id.push_picture:
                if(pushUrl != null && !pushUrl.isEmpty()){
                    Bundle args = new Bundle();
                    args.putString(Constants.EXTRA_PUSH_URL, pushUrl);

                    // Gives the webview the same next state that nextState would pick, so closing
                    // it continues the same flow.
                    if(UserModel.getInstance().isConnected())
                        args.putString(Constants.EXTRA_PUSH_NEXT, "selfie");
                    else
                        args.putString(Constants.EXTRA_PUSH_NEXT, "tutorial");

                    Application.getApplication().stateManager.setState("push_webview", args);
                }
                break;
        }
    }

    @Override
    public void onResult(JSONObject json) {
        Log.d(getClass().getSimpleName(), "result : " + json);
        // Each missing layer (null json, no "json" array, no first item) ends in nextState.
        JSONArray array = json != null ? json.optJSONArray("json") : null;
        JSONObject object = array != null ? array.optJSONObject(0) : null;
        if(object != null){
            boolean success = object.optBoolean("success", false);
            // The terms URL is updated whether or not success is true, with the string resource as
            // the fallback when "terms" is absent.
            LegalsModel.getInstance().setLegalsURL(object.optString("terms", getString(R.string.menu_url_legals)));
            if(success){
                JSONObject push = object.optJSONObject("promotion");
                if(push != null){
                    pushUrl = push.optString("url", "");
                    pushImageUrl = push.optString("picture", "");
                    pushImage.setVisibility(View.VISIBLE);
                    Application.getApplication().imagesLoader.setDefaultDrawable(0);
                    Application.getApplication().imagesLoader.loadImage(pushImageUrl, pushImage);

                    // The promotion stays on screen for 5000 ms unless the user taps close or the
                    // picture first; either way, onPause removes this callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextState();
                        }
                    }, 5000l);
                } else {
                    nextState();
                }
            } else {
                nextState();
            }
        } else {
            nextState();
        }
    }

    @Override
    public void onError(String error) {
        Log.e(getClass().getSimpleName(), "load push error : " + error);
        nextState();
    }
}
