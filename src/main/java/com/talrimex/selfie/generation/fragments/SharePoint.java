/*
 * Shows the screen for winning points, with an optional contest section, and routes its buttons to
 * other app states. The contest fields are filled from the fragment arguments as soon as they are
 * attached, and from the saved instance state when the view is created. onSaveInstanceState writes
 * them back under the same keys, so they survive recreation. onResume fills and shows or hides the
 * contest views and binds the click listeners, and onClick moves on through the application's
 * state manager.
 */
package com.talrimex.selfie.generation.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.StatsManager;

import fr.obtetix.dna.core.Application;
import fr.obtetix.dna.ui.DNATextView;

public class SharePoint extends Fragment implements View.OnClickListener {

    /**
     * Defaults used when nothing is supplied: with no contest the contest container is hidden, and
     * a type of -1 matches no title or rules entry.
     */
    private boolean hasContest = false;
    private int contestType = -1;
    private int contestId = -1;
    private String picturePath = "";

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reading here sets the fields as soon as arguments are attached, before any view exists.
        getContestState(args);
    }

    /**
     * A null bundle leaves the fields unchanged, but a non-null bundle missing a key resets that
     * field to its default.
     */
    private void getContestState(Bundle args) {
        if (args != null) {
            hasContest = args.getBoolean(Constants.EXTRA_HAS_CONTEST, false);
            contestId = args.getInt(Constants.EXTRA_CONTEST_ID, -1);
            contestType = args.getInt(Constants.EXTRA_CONTEST_TYPE, -1);
            picturePath = args.getString(Constants.EXTRA_PICTURE_PATH, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first creation savedInstanceState is null, so the argument values stand; after
        // recreation the saved values replace them.
        getContestState(savedInstanceState);
        return inflater.inflate(R.layout.fragment_share_point, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the arguments' keys, for onCreateView to read back.
        outState.putBoolean(Constants.EXTRA_HAS_CONTEST, hasContest);
        outState.putInt(Constants.EXTRA_CONTEST_ID, contestId);
        outState.putInt(Constants.EXTRA_CONTEST_TYPE, contestType);
        outState.putString(Constants.EXTRA_PICTURE_PATH, picturePath);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsManager.getInstance().sendScreen(StatsManager.PAGE_WIN_POINTS);

        if (hasContest) {
            String[] contestTitles = getResources().getStringArray(R.array.share_contest_title);
            String[] contestRules = getResources().getStringArray(R.array.share_contest_rules);
            // contestType indexes both arrays, each checked on its own: type 1 with two titles
            // shows titles[1], while -1 or a type past the end leaves the layout's text.
            if (contestType > -1 && contestType < contestTitles.length) {
                ((DNATextView) getView().findViewById(R.id.share_contest_title)).setText(contestTitles[contestType]);
            }
            if (contestType > -1 && contestType < contestRules.length) {
                ((DNATextView) getView().findViewById(R.id.share_contest_rules)).setText(contestRules[contestType]);
            }
            // The contest button is shown and the loader hidden, and the button only gets a
            // listener when there is a contest.
            getView().findViewById(R.id.share_contest_container).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.share_contest_button).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.share_contest_loader).setVisibility(View.GONE);
            getView().findViewById(R.id.share_contest_button).setOnClickListener(this);
        } else {
            getView().findViewById(R.id.share_contest_container).setVisibility(View.GONE);
        }

        // Bound on every resume; each call replaces the view's previous listener.
        getView().findViewById(R.id.share_point_ranking).setOnClickListener(this);
        getView().findViewById(R.id.share_point_selfie).setOnClickListener(this);
        getView().findViewById(R.id.share_point_back).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_contest_button:
                // The newsletter state receives contest mode, the contest id and the picture path.
                Bundle args = new Bundle();
                args.putString(Constants.EXTRA_REGISTER_MODE, Newsletter.MODE_CONTEST);
                args.putInt(Constants.EXTRA_CONTEST_ID, contestId);
                args.putString(Constants.EXTRA_PICTURE_PATH, picturePath);
                Application.getApplication().stateManager.setState("newsletter", args);
                break;

            case R.id.share_point_ranking:
                Application.getApplication().stateManager.setState("ranking");
                break;

            case R.id.share_point_selfie:
                Application.getApplication().stateManager.setState("selfie");
                break;

            case R.id.share_point_back:
                // The back button defers to the activity's own back handling.
                getActivity().onBackPressed();
                break;
        }
    }
}
