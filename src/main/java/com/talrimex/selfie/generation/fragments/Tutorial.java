/*
 * Runs a paged tutorial whose page count comes from a label array. Each page shows a label in its
 * own colour and a sprite animation. Every page selection animates the background from the
 * previous page's colour to the new one and restarts a five-second timer. The timer advances the
 * pager and wraps back to the first page at the end. The current page's sprite plays only while
 * the pager is idle and stops once scrolling starts. The Facebook button goes to "selfie" when a
 * session is already open; otherwise it starts a login and waits for onUserConnected. The skip
 * button goes straight to "selfie".
 */
package com.talrimex.selfie.generation.fragments;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.facebook.Session;
import com.talrimex.selfie.generation.MainActivity;
import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.models.UserModel;
import com.talrimex.selfie.generation.uis.PagerIndicator;
import com.talrimex.selfie.generation.uis.SlideBackground;
import com.talrimex.selfie.generation.uis.SpriteView;

import fr.obtetix.dna.core.Application;
import fr.obtetix.dna.ui.DNATextView;

public class Tutorial extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, UserModel.OnUserChangeListener {

    /**
     * Message code for the auto-scroll step; the handler checks it together with a Tutorial
     * object.
     */
    private static final int SCROLL = 5280077;

    /**
     * Static and shared; removeCallbacksAndMessages(null) elsewhere clears every pending scroll
     * and posted runnable.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL && msg.obj instanceof Tutorial) {
                ((Tutorial) msg.obj).scroll();
            }
        }
    };

    protected void scroll() {
        int item = pager.getCurrentItem();
        item++;
        // Wraps around: with three pages, item 2 becomes 3, which equals the count, so it goes
        // back to 0.
        if (item == pager.getAdapter().getCount()) item = 0;
        pager.setCurrentItem(item, true);
    }

    private ViewPager pager;
    private PagerIndicator indicator;
    private TutorialPagerAdapter adapter;
    private SlideBackground slideBackground;

    /**
     * Colour of the page selected last, used as the start of the next background transition.
     */
    private int prevColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsManager.getInstance().sendScreen(StatsManager.PAGE_TUTORIAL);

        pager = (ViewPager) getView().findViewById(R.id.tutorial_pager);
        pager.setOnPageChangeListener(this);
        // A new adapter on each resume rebuilds the pages, since the adapter's arrays are read
        // when it is constructed.
        adapter = new TutorialPagerAdapter();
        pager.setAdapter(adapter);

        indicator = (PagerIndicator) getView().findViewById(R.id.tutorial_pager_indicator);
        indicator.setViewPager(pager, adapter.getColors());
        // Reset to the first page's colour to match the selection of page 0 posted below.
        prevColor = adapter.getColors()[0];

        getView().findViewById(R.id.tutorial_facebook_connect).setOnClickListener(this);
        getView().findViewById(R.id.tutorial_skip).setOnClickListener(this);

        slideBackground = (SlideBackground) getView().findViewById(R.id.tutorial_slide_background);

        // Posted so it runs after this resume. Calling the listener methods directly sets up page
        // 0 as if it had just been reached: indicator, background, scroll timer and, since
        // the pager is idle, its sprite.
        handler.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(0);
                onPageSelected(0);
                onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sprites are found by the tag instantiateItem gives them, which equals their page
        // position.
        SpriteView sprite = (SpriteView) pager.findViewWithTag(pager.getCurrentItem());
        if (sprite != null) {
            sprite.stop();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the leftmost visible page; its sprite stops as soon as
        // movement begins.
        SpriteView sprite = (SpriteView) pager.findViewWithTag(position);
        if (sprite != null && sprite.isRunning()) {
            sprite.stop();
        }
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);

        // The colours are captured as finals for the listener; moving from page 0 to page 1 blends
        // colors[0] into colors[1] as the fraction runs from 0 to 1.
        final int from = prevColor;
        final int to = adapter.getColors()[position];

        ValueAnimator anim = ValueAnimator.ofObject(new FloatEvaluator(), 0, 1);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideBackground.transition(from, to, (Float) animation.getAnimatedValue());
            }
        });
        anim.start();
        // Updated at once, so a selection made before the animation ends starts from this target
        // colour.
        prevColor = to;

        // restart the automatic scroll timer
        handler.removeCallbacksAndMessages(null);
        // Manual swipes also pass through here, so each newly reached page gets a full 5000 ms
        // before auto-scroll.
        handler.sendMessageDelayed(handler.obtainMessage(SCROLL, this), 5000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only at rest, so a sprite starts once the page has settled.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            SpriteView sprite = (SpriteView) pager.findViewWithTag(pager.getCurrentItem());
            if (sprite != null) {
                sprite.start();
            }
        }
    }

    private class TutorialPagerAdapter extends PagerAdapter {

        /**
         * These initialisers call the enclosing fragment's getResources, so the adapter must be
         * built while the fragment is attached.
         */
        private String[] labels = getResources().getStringArray(R.array.tutorial_labels);
        private int[] colors = getResources().getIntArray(R.array.tutorial_colors);

        @Override
        public int getCount() {
            // The colour array is indexed by the same positions, so it needs at least as many
            // entries as there are labels.
            return labels.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(Application.getApplication()).inflate(R.layout.view_tutorial_pager_item, container, false);
            ((DNATextView) v.findViewById(R.id.tutorial_pager_item_label)).setText(labels[position]);
            ((DNATextView) v.findViewById(R.id.tutorial_pager_item_label)).setTextColor(colors[position]);

            SpriteView sprite = (SpriteView) v.findViewById(R.id.tutorial_pager_item_image);

            // Page 0 has only an intro sequence, and the other pages add a loop; every position
            // from 2 up uses the third set of frames.
            if (position == 0) {
                sprite.setSequence("tuto1_intro.jpg", 30);
            } else if (position == 1) {
                sprite.setSequence("tuto2_intro.jpg", 35);
                sprite.setLoop("tuto2_loop.jpg", 129);
            } else {
                sprite.setSequence("tuto3_intro.jpg", 21);
                sprite.setLoop("tuto3_loop.jpg", 116);
            }
            // tagged with the page position so the fragment can find it
            sprite.setTag(position);

            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The sprite is stopped before its page is removed, so a discarded page stops
            // animating.
            View v = (View) object;
            SpriteView sprite = (SpriteView) v.findViewById(R.id.tutorial_pager_item_image);
            if (sprite != null) {
                sprite.stop();
            }
            container.removeView(v);
        }

        public int[] getColors() {
            return colors;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tutorial_facebook_connect:
                checkFBConnection();
                break;

            case R.id.tutorial_skip:
                nextState();
                break;
        }
    }

    private void checkFBConnection() {
        Session session = Session.getActiveSession();
        if (session == null || !session.isOpened()) {
            // The listener is registered only when a login is needed, and onUserConnected then
            // advances the flow.
            UserModel.getInstance().setOnUserChangeListener(this);
            ((MainActivity) getActivity()).login();
        } else {
            nextState();
        }
    }

    private void nextState() {
        ((MainActivity) getActivity()).nextState("selfie");
    }

    @Override
    public void onUserConnected() {
        nextState();
    }
}
