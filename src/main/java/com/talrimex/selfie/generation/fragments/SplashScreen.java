/*
 * Shows a splash layout and, one second after each resume, either asks the user to rate the app or
 * moves straight to the "push" state. The delay goes through a static handler whose message
 * carries this fragment as its object. onPause clears the handler, so a paused fragment never gets
 * the delayed step. Every way out of the rating dialog ends in nextState: any of the three
 * buttons, or cancelling.
 */
package com.talrimex.selfie.generation.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrimex.selfie.generation.MainActivity;
import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.utils.PreferenceUtils;

import fr.obtetix.dna.core.Application;

public class SplashScreen extends Fragment implements DialogInterface.OnClickListener {

    /**
     * The message code the handler acts on, and only when the message object is a SplashScreen.
     */
    private static final int NEXT = 6357;

    /**
     * Static, so one handler serves every instance; the fragment to act on travels in msg.obj.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NEXT && msg.obj instanceof SplashScreen) {
                ((SplashScreen) msg.obj).showRateDialog();
            }
        }
    };

    protected void showRateDialog() {
        // When checkRate is false the dialog is skipped and the flow advances at once.
        if (PreferenceUtils.checkRate()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.splash_rate_dialog);
            builder.setPositiveButton(R.string.splash_rate_ok, this);
            builder.setNeutralButton(R.string.splash_rate_later, this);
            builder.setNegativeButton(R.string.splash_rate_never, this);
            // Closing the dialog with back or outside it moves on too, asking again later.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    nextState();
                }
            });
            builder.show();
        } else {
            nextState();
        }
    }

    private void nextState() {
        ((MainActivity) getActivity()).nextState("push");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splashscreen, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume schedules a fresh one-second step, so returning after a pause restarts the
        // full delay.
        handler.sendMessageDelayed(handler.obtainMessage(NEXT, this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on this shared handler, not only
        // this fragment's.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                // Tries the market: scheme first, and falls back to the web store page if no
                // activity handles it.
                Uri uri = Uri.parse("market://details?id=" + Application.getApplication().getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Market (Google play) app seems not installed, let's try to open a webbrowser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + Application.getApplication().getPackageName())));
                }
            }
            break;

            case DialogInterface.BUTTON_NEUTRAL:
                // Neutral and negative both call rateLater and differ only in the flag passed.
                PreferenceUtils.rateLater(false);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                PreferenceUtils.rateLater(true);
                break;
        }
        // Every button, including positive after launching the store, ends here and moves on to
        // "push".
        dialog.dismiss();
        nextState();
    }
}
