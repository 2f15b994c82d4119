/*
 * Lets the user decorate a stored photo with items picked from category pages, then save it and
 * move on. onResume loads the photo into a CustomPhotoView, builds icon and drawable tables from
 * resource arrays, fills a strip of category buttons and opens category 2. A category tap plays an
 * exit animation in hideCurrentCategory, whose end calls selectCategory to rebuild the pager for
 * the new category. Tapping or dragging a page puts an item on the picture through addItem; the
 * background and filter categories act as single-choice toggles, tracked in currentBackground and
 * currentFilter and marked in the adapter. saveAndShare captures the view, saves it, runs a media
 * scan and then switches to the "selfie_saved" state.
 */
package com.talrimex.selfie.generation.fragments;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.models.vo.CustomItem;
import com.talrimex.selfie.generation.uis.CustomPhotoView;
import com.talrimex.selfie.generation.utils.BitmapUtils;
import com.talrimex.selfie.generation.utils.FileUtils;

import fr.obtetix.dna.core.Application;

/**
 * The class itself only listens for clicks on the left and right arrow buttons; category and page
 * clicks go to the listener fields below.
 */
public class Custom extends Fragment implements View.OnClickListener {
    /**
     * Category indexes whose items are not placed as touchable items; each one instead holds at
     * most one choice that a second tap clears.
     */
    private static final int CATEGORY_BACKGROUND = 4;
    private static final int CATEGORY_FILTER = 5;

    /**
     * Both tables are keyed by category index. iconSets feeds the pager icons and drawableSets the
     * drawables added to the picture; addItem reads drawableSets at the page position of an icon,
     * so the two arrays of a category must line up.
     */
    private SparseArray<Integer[]> iconSets;
    private SparseArray<Integer[]> drawableSets;

    /**
     * Category index, which is also the id and child index of that category's button in
     * categoryList.
     */
    private int currentCategory = 0;
    /**
     * The background and filter positions now chosen, with -1 meaning none.
     */
    private int currentBackground = -1;
    private int currentFilter = -1;

    private String picturePath;
    private CustomPhotoView picture;
    private ViewPager pager;

    private LinearLayout categoryList;
    /**
     * Start colour for the next background colour animation in selectCategory.
     */
    private int prevColor;

    private int[] iconBackgroundColors;
    private int[] backgroundColors;

    /**
     * Set while a category switch runs and cleared in selectCategory; only onClick for the arrow
     * buttons checks it.
     */
    private boolean locked = false;

    private View.OnClickListener onCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the category already shown does nothing.
            if (view.getId() != currentCategory) {
                hideCurrentCategory(view.getId());
            }
        }
    };

    private View.OnClickListener onPageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A plain tap drops the item at the centre of the picture.
            addItem(view.getId(), picture.getWidth() / 2, picture.getHeight() / 2);
        }
    };

    private View.OnLongClickListener onPageLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // The page view's id is its pager position, set in instantiateItem, so the drag
            // carries that position as text and ACTION_DROP parses it back.
            ClipData data = ClipData.newPlainText("id", String.valueOf(view.getId()));
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view.findViewById(R.id.custom_pager_item_icon));
            view.startDrag(data, shadowBuilder, null, 0);
            return true;
        }
    };

    /**
     * Exit half of a category switch: it sweeps the button highlight away, shrinks the pager
     * items, and hands over to selectCategory only when the layout animation ends.
     */
    protected void hideCurrentCategory(final int nextCategory) {
        locked = true;

        // Sweep the highlight gradient off the current category
        final View view = categoryList.getChildAt(currentCategory);
        view.setSelected(false);

        // The centre runs from -0.1 to 1.1 so the ±0.1 band in GradientShaderFactory starts and
        // ends outside the view: at -0.1 the stops are -0.2 and 0.0 (all transparent), at 1.1 they
        // are 1.0 and 1.2 (all white).
        ValueAnimator animation = ValueAnimator.ofObject(new FloatEvaluator(), -0.1f, 1.1f);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();

                // A new factory and drawable are made on every frame, because the shader is only
                // built in resize, with whatever centre the factory holds at that moment.
                GradientShaderFactory shaderFactory = new GradientShaderFactory();
                shaderFactory.setCenter(value);

                PaintDrawable drawable = new PaintDrawable();
                drawable.setShape(new RectShape());
                drawable.setShaderFactory(shaderFactory);

                view.setBackground(drawable);
            }
        });
        animation.setDuration(250);
        animation.start();

        // Shrink and rotate out the current category's items
        AnimationSet animationSet = new AnimationSet(true);

        Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation rotate = new RotateAnimation(0, -8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.setDuration(500);
        animationSet.setInterpolator(new AnticipateInterpolator());
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(rotate);

        // Each pager child starts its exit 10% of the duration after the one before it.
        LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.1f);

        pager.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener must be cleared before selectCategory starts its own layout
                // animation on the pager; if it were left in place, that animation's end would
                // call selectCategory again and loop.
                pager.setLayoutAnimationListener(null);
                selectCategory(nextCategory);
            }
        });

        pager.setLayoutAnimation(controller);
        pager.startLayoutAnimation();
    }

    private View.OnDragListener onDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            // Set on the picture: a hovering drag fades and shrinks the picture, and leaving or
            // ending the drag brings it back. Returning true for every event keeps ACTION_DROP
            // coming.
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(view,
                            PropertyValuesHolder.ofFloat(View.ALPHA, view.getAlpha(), .5f),
                            PropertyValuesHolder.ofFloat(View.SCALE_X, view.getScaleX(), .9f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, view.getScaleY(), .9f));
                    scaleUp.setDuration(500);
                    scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleUp.start();
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                case DragEvent.ACTION_DRAG_ENDED:
                    ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(view,
                            PropertyValuesHolder.ofFloat(View.ALPHA, view.getAlpha(), 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_X, view.getScaleX(), 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, view.getScaleY(), 1f));
                    scaleDown.setDuration(500);
                    scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleDown.start();
                    break;

                case DragEvent.ACTION_DROP:
                    // The drop point is relative to the picture, so it matches the coordinates
                    // addItem gives to setPosition.
                    addItem(Integer.valueOf(event.getClipData().getItemAt(0).getText().toString()), (int) event.getX(), (int) event.getY());
                    break;
            }
            return true;
        }
    };

    protected void addItem(Integer position) {
        // Puts the item at the picture's top-left corner.
        addItem(position, 0, 0);
    }

    protected void addItem(Integer position, int x, int y) {
        // The drawable comes from the current category's drawable set at the tapped page position,
        // and the item is sized against the picture's current width and height.
        CustomItem resource = new CustomItem(drawableSets.get(currentCategory)[position], new Point(picture.getWidth(), picture.getHeight()));
        resource.setTouchable((currentCategory != CATEGORY_BACKGROUND) && (currentCategory != CATEGORY_FILTER));

        if (resource.isTouchable()) {
            resource.setPosition(x, y);
            picture.addItem(resource);
        } else {
            // Stays -1 when a choice is toggled off, so the adapter clears its mark. For example,
            // with background 3 chosen, tapping 3 again sets currentBackground to -1, removes the
            // background and unmarks every page.
            int selectedPosition = -1;

            if (currentCategory == CATEGORY_BACKGROUND) {
                if (currentBackground == position) {
                    currentBackground = -1;
                    picture.removeBackground();
                } else {
                    selectedPosition = position;
                    currentBackground = selectedPosition;
                    picture.addBackground(resource);
                }
            } else if (currentCategory == CATEGORY_FILTER) {
                if (currentFilter == position) {
                    currentFilter = -1;
                    picture.removeFilter();
                } else {
                    selectedPosition = position;
                    currentFilter = selectedPosition;
                    picture.addFilter(resource);
                }
            }

            ((CustomPagerAdapter) pager.getAdapter()).setSelectedPosition(selectedPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the path after recreation; setArguments covers the first creation.
        getPicturePath(savedInstanceState);

        return inflater.inflate(R.layout.fragment_custom, container, false);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        getPicturePath(args);
    }

    private void getPicturePath(Bundle args) {
        if (args != null) {
            // A missing key gives "", which onResume handles like a missing path.
            picturePath = args.getString(Constants.EXTRA_PICTURE_PATH, "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(Constants.EXTRA_PICTURE_PATH, picturePath);
    }

    @Override
    public void onResume() {
        super.onResume();

        StatsManager.getInstance().sendScreen(StatsManager.PAGE_CUSTOMIZE);

        picture = (CustomPhotoView) getView().findViewById(R.id.custom_picture);
        // Without a usable photo file the fragment builds nothing and sends the app back to the
        // "selfie" state.
        if ((picturePath == null) || (picturePath.isEmpty()) || (!FileUtils.fileExists(picturePath))) {
            Application.getApplication().stateManager.setState("selfie");
        } else {
            // Both target dimensions are the screen width, so the photo is scaled against a square
            // bound.
            picture.setBackground(BitmapUtils.getScaledBitmap(picturePath, new Point(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels)));

            picture.setOnDragListener(onDragListener);

            iconSets = new SparseArray<>();
            initDrawableSet(R.array.custom_icon_sets, iconSets);

            drawableSets = new SparseArray<>();
            initDrawableSet(R.array.custom_drawable_sets, drawableSets);

            iconBackgroundColors = getResources().getIntArray(R.array.custom_icons_background_colors);
            backgroundColors = getResources().getIntArray(R.array.custom_category_colors);
            // The first category animation therefore starts from category 0's colour.
            prevColor = backgroundColors[0];

            pager = (ViewPager) getView().findViewById(R.id.custom_pager);

            // Create category list
            categoryList = (LinearLayout) getView().findViewById(R.id.custom_category_list);
            // onResume runs on every resume, so the strip is emptied first; otherwise the buttons
            // would be added again each time.
            categoryList.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(Application.getApplication());
            TypedArray items = getResources().obtainTypedArray(R.array.custom_category_drawables);
            for (int i = 0; i < items.length(); i++) {
                int categoryDrawable = items.getResourceId(i, 0);

                View item = inflater.inflate(R.layout.view_custom_category_item, categoryList, false);
                ((ImageView) item).setImageResource(categoryDrawable);

                // A width of 0 with weight 1 shares the strip evenly among the category buttons.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                item.setLayoutParams(layoutParams);
                // The id is the category index that the click listener, hideCurrentCategory and
                // selectCategory rely on.
                item.setId(i);

                item.setOnClickListener(onCategoryClickListener);

                categoryList.addView(item);
            }
            items.recycle();


            getView().findViewById(R.id.custom_left_button).setOnClickListener(this);
            getView().findViewById(R.id.custom_right_button).setOnClickListener(this);


            // The first category is shown directly, without the exit animation.
            currentCategory = 2;
            selectCategory(currentCategory);
        }
    }

    /**
     * Reads an array of array resources: each inner array becomes an Integer[] of resource ids
     * stored under its outer index. An entry that is not a resource becomes 0.
     */
    private void initDrawableSet(int drawableResource, SparseArray<Integer[]> drawableSet) {
        TypedArray array = getResources().obtainTypedArray(drawableResource);
        for (int i = 0; i < array.length(); i++) {
            int drawableSetResource = array.getResourceId(i, 0);

            TypedArray drawableArray = getResources().obtainTypedArray(drawableSetResource);
            Integer[] drawables = new Integer[drawableArray.length()];
            for (int j = 0; j < drawables.length; j++) {
                drawables[j] = drawableArray.getResourceId(j, 0);
            }
            drawableArray.recycle();

            drawableSet.put(i, drawables);
        }
        array.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases the bitmap cached by buildDrawingCache in saveAndShare; picture is null if
        // onResume never ran.
        if (picture != null) picture.destroyDrawingCache();
    }

    /**
     * Entry half of a category switch. It also runs directly at start-up, so it must not depend on
     * hideCurrentCategory having run.
     */
    public void selectCategory(final int position) {
        currentCategory = position;

        for (int i = 0; i < categoryList.getChildCount(); i++) {
            categoryList.getChildAt(i).setSelected(position == i);
        }

        final View view = categoryList.getChildAt(currentCategory);
        // Runs the sweep backwards, from 1.1 (all white) to -0.1 (all transparent), on the new
        // category's button.
        ValueAnimator animationIn = ValueAnimator.ofObject(new FloatEvaluator(), 1.1f, -0.1f);
        animationIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();

                GradientShaderFactory shaderFactory = new GradientShaderFactory();
                shaderFactory.setCenter(value);

                PaintDrawable drawable = new PaintDrawable();
                drawable.setShape(new RectShape());
                drawable.setShaderFactory(shaderFactory);

                view.setBackground(drawable);
            }
        });
        animationIn.setDuration(250);
        animationIn.start();

        // Fades the whole fragment background from the previous category colour to this one, using
        // the default animator duration.
        ValueAnimator animation = ValueAnimator.ofObject(new ArgbEvaluator(), prevColor, backgroundColors[position]);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                getView().setBackgroundColor((int) valueAnimator.getAnimatedValue());
            }
        });
        animation.start();
        prevColor = backgroundColors[position];

        // A new adapter is needed because its constructor captures iconSets for currentCategory,
        // which must be set before this line.
        pager.setAdapter(new CustomPagerAdapter());

        // Marks the choice already in effect when the user comes back to the background or filter
        // category.
        if (currentCategory == CATEGORY_BACKGROUND) {
            ((CustomPagerAdapter) pager.getAdapter()).setSelectedPosition(currentBackground);
        } else if (currentCategory == CATEGORY_FILTER) {
            ((CustomPagerAdapter) pager.getAdapter()).setSelectedPosition(currentFilter);
        }

        AnimationSet animationSet = new AnimationSet(true);

        Animation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation rotate = new RotateAnimation(-8, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.setDuration(500);
        animationSet.setInterpolator(new OvershootInterpolator());
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        // Fill-before keeps each item at scale 0 during its start delay, so items do not show at
        // full size before they grow in.
        animationSet.setFillBefore(true);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(rotate);


        // Items enter one after another, each 20% of the duration after the previous one.
        LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.2f);

        pager.setLayoutAnimation(controller);
        pager.startLayoutAnimation();

        // The lock is released when the entry animation starts, not when it ends.
        locked = false;
    }

    public void saveAndShare() {
        // Clears the picture's selection before its drawing is captured.
        picture.unselect();

        picture.buildDrawingCache();
        Bitmap bmp = picture.getDrawingCache();

        final String path = FileUtils.savePicture(picturePath, bmp);

        // The Handler is tied to the calling thread's looper, and the scan callback is posted
        // through it so nextState runs on that thread.
        final Handler handler = new Handler();
        MediaScannerConnection.scanFile(Application.getApplication(), new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(final String scannedPath, final Uri uri) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        nextState(scannedPath, uri);
                    }
                });
            }
        });
    }

    protected void nextState(String path, Uri uri) {
        Bundle bundle = new Bundle();
        // Passes the scanned path and content Uri on to the "selfie_saved" state.
        bundle.putString(Constants.EXTRA_PICTURE_PATH, path);
        bundle.putParcelable(Constants.EXTRA_PICTURE_URI, uri);

        Application.getApplication().stateManager.setState("selfie_saved", bundle);
    }

    @Override
    public void onClick(View view) {
        // Arrow taps are ignored during a category switch.
        if (!locked) {
            switch (view.getId()) {
                case R.id.custom_left_button:
                    if (pager.getCurrentItem() > 0) {
                        pager.setCurrentItem(pager.getCurrentItem() - 1);
                    }
                    break;

                case R.id.custom_right_button:
                    // ViewPager clamps setCurrentItem to the last page.
                    if (pager.getCurrentItem() < pager.getAdapter().getCount()) {
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                    break;
            }
        }
    }

    /**
     * Shows the current category's icons, three per screen; each page's view id is its position.
     */
    private class CustomPagerAdapter extends PagerAdapter {
        private Integer[] data;
        private int selectedPosition = -1;

        public CustomPagerAdapter() {
            // Captured once, so the adapter shows the category that was current when it was built.
            data = iconSets.get(currentCategory);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes a third of the pager's width.
            return 1f / 3;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {
            View view = LayoutInflater.from(Application.getApplication()).inflate(R.layout.view_custom_pager_item, collection, false);

            ImageView image = (ImageView) view.findViewById(R.id.custom_pager_item_icon);
            GradientDrawable drawable = (GradientDrawable) image.getBackground();
            // Uses the intrinsic width for both sides, which makes the icon background square.
            drawable.setSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
            // The icon background colour depends on the category.
            drawable.setColor(iconBackgroundColors[currentCategory]);
            image.setImageResource(data[position]);

            // The toggle mark shows on the page that matches selectedPosition, which is -1 outside
            // the background and filter categories.
            if (position == selectedPosition) {
                view.findViewById(R.id.custom_pager_item_toggle).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.custom_pager_item_toggle).setVisibility(View.GONE);
            }

            view.setId(position);
            view.setOnLongClickListener(onPageLongClickListener);
            view.setOnClickListener(onPageClickListener);

            collection.addView(view);
            return view;
        }

        /**
         * Updates the pages already built, matching each view id to the new position; pages built
         * later read the field in instantiateItem.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            int count = pager.getChildCount();
            for(int i = 0; i < count; i++) {
                View child = pager.getChildAt(i);
                child.findViewById(R.id.custom_pager_item_toggle).setVisibility((child.getId() == this.selectedPosition) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the view that instantiateItem added.
            collection.removeView((View) view);
        }
    }

    /**
     * Builds a vertical white-to-transparent gradient whose edge sits at center, a fraction of the
     * height.
     */
    private class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
        private float center;

        public void setCenter(float center) {
            this.center = center;
        }

        @Override
        public Shader resize(int width, int height) {
            // With center 0.5 the stops are 0, 0.4, 0.6 and 1: white over the top 40%, a fade
            // until 60%, then transparent.
            float before = center - 0.1f;
            float after = center + 0.1f;

            // The gradient runs from top to bottom; MIRROR only affects pixels outside its start
            // and end points.
            return new LinearGradient(
                    0, 0,
                    0, height,
                    new int[] { Color.WHITE, Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT },
                    new float[] { 0, before, after, 1 },
                    Shader.TileMode.MIRROR);
        }
    }
}
