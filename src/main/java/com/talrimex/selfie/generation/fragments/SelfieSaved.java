/*
 * Plays a short animated screen and then moves to the "share" state with the arguments it
 * received. Each resume hides the content and sweeps the green AnimatedBackground from -1 to 0.
 * The content's children then fade and scale in. When that layout animation ends, close plays it
 * in reverse and sweeps the background on to 1 after a 500 ms delay. Only at the end of that last
 * sweep is a message posted to a static Handler, which calls nextState on the fragment carried in
 * the message. onPause clears any pending messages.
 */
package com.talrimex.selfie.generation.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.uis.AnimatedBackground;

import fr.obtetix.dna.core.Application;

/**
 * Listens to its own content's layout animation, so the end of the entry animation triggers close.
 */
public class SelfieSaved extends Fragment implements Animation.AnimationListener
{
    private LinearLayout contentContainer;
    private AnimatedBackground background;

    /**
     * Message code the handler acts on; other codes, and objects that are not a SelfieSaved, are
     * ignored.
     */
    private static int NEXT = 58483;
    /**
     * Static, so it holds no implicit fragment reference; the fragment travels in msg.obj instead.
     * The no-argument Handler binds to the looper of the thread that first loads this class.
     */
    private static final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == NEXT && msg.obj instanceof SelfieSaved)
            {
                ((SelfieSaved)msg.obj).nextState();
            }
        }
    };

    public SelfieSaved()
    {
    }

    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
    }

    /**
     * Forwards getArguments unchanged to the share state.
     */
    protected void nextState()
    {
        Application.getApplication().stateManager.setState("share", getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_selfie_saved, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        StatsManager.getInstance().sendScreen(StatsManager.PAGE_SELFIE_SAVED);

        contentContainer = (LinearLayout) getView().findViewById(R.id.selfie_saved_content);
        // Kept hidden until the background sweep ends, so the content only appears through its
        // layout animation.
        contentContainer.setVisibility(View.INVISIBLE);

        background = (AnimatedBackground) getView().findViewById(R.id.selfie_saved_background);
        // Opaque green in ARGB, given before the sweep starts.
        background.setColor(0xFF1ECD80);
        // Sets the start value before the animator runs, so the first frame already shows -1.
        background.setBackgroundAnimation(-1.f);

        // ObjectAnimator sets the backgroundAnimation property by name, so AnimatedBackground
        // needs a public float setter, setBackgroundAnimation.
        ObjectAnimator anim = ObjectAnimator.ofFloat(background, "backgroundAnimation", -1.f, 0.f).setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                showContent();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        anim.start();
    }

    protected void showContent()
    {
        contentContainer.setVisibility(View.VISIBLE);

        // AnimationSet(true) shares the set's OvershootInterpolator with its children; fill before
        // and after hold each child at zero before its turn and at full size after.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(500);
        set.setFillBefore(true);
        set.setFillAfter(true);
        set.setFillEnabled(true);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(alpha);
        set.addAnimation(scale);

        // A delay of 0.1 starts each child a tenth of the 500 ms duration after the previous one,
        // so the third child starts at 100 ms.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.1f);
        contentContainer.setLayoutAnimation(controller);
        // Registers this fragment so onAnimationEnd starts the closing sequence.
        contentContainer.setLayoutAnimationListener(this);
        contentContainer.startLayoutAnimation();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // null matches every message and callback, and the handler is static, so this also drops
        // messages posted by any other instance.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Removed before close restarts the layout animation; otherwise the end of the reverse
        // animation would call close again.
        contentContainer.setLayoutAnimationListener(null);
        close();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    /**
     * Reverses showContent with 1-to-0 values and sweeps the background from 0 to 1; the 500 ms
     * start delay lets the content shrink before the sweep.
     */
    private void close()
    {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(500);
        set.setFillBefore(true);
        set.setFillAfter(true);
        set.setFillEnabled(true);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(alpha);
        set.addAnimation(scale);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.1f);
        contentContainer.setLayoutAnimation(controller);
        contentContainer.startLayoutAnimation();

        ObjectAnimator anim = ObjectAnimator.ofFloat(background, "backgroundAnimation", 0.f, 1.f).setDuration(500);
        anim.setStartDelay(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Posting defers the state change until after the animator callback returns. A
                // paused fragment stays put; its next resume plays the screen again.
                if (isResumed())
                    handler.sendMessage(handler.obtainMessage(NEXT, SelfieSaved.this));
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        anim.start();
    }
}
