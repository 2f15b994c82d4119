/*
 * Offers share targets for the picture given through setArguments, and optionally a contest entry.
 * On resume, if not yet loaded and both the network and the user are connected, it shows a loader
 * and runs GetContest, whose listener fills the contest fields and calls updateUI. Otherwise it
 * either completes a pending share or builds the UI directly. updateUI lays out a grid of targets
 * from resource arrays and a contest button that leads to the "newsletter" state. A tap sends an
 * ACTION_SEND intent to the matching app, and its return, through onActivityResult or the next
 * onResume, calls addPoint, which for a connected user adds a point and goes to "share_point".
 */
package com.talrimex.selfie.generation.fragments;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.commands.GetContest;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.models.UserModel;
import com.talrimex.selfie.generation.utils.NetworkUtils;

import fr.obtetix.dna.commands.RESTCall;
import fr.obtetix.dna.core.Application;
import fr.obtetix.dna.ui.DNATextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Share extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * Set only by a reply, so after an error, or a pause before any reply, the next resume asks
     * again.
     */
    private boolean loaded = false;

    /**
     * Contest fields keep their defaults of false, -1, -1 and empty unless the reply has a contest
     * object; updateUI reads them, and they are copied into the newsletter and share_point
     * arguments.
     */
    private boolean hasContest = false;
    private int contestType = -1;
    private int contestId = -1;

    private String contestRulesUrl = "";

    /**
     * True from the start of a share activity until addPoint runs, through whichever of
     * onActivityResult and onResume comes first.
     */
    private boolean hasPendingShare = false;

    private GridView grid;
    private GetContest getContest;

    private String picturePath;
    private Uri pictureUri;

    /**
     * Walks result.json[0].contest; hasContest comes from the first object's success flag, not
     * from the contest, and is only updated when a contest object is present.
     */
    private final RESTCall.RESTCallListener contestListener = new RESTCall.RESTCallListener()
    {
        @Override
        public void onResult(JSONObject result)
        {
            loaded = true;

            if (result != null)
            {
                JSONArray json = result.optJSONArray("json");
                if (json != null)
                {
                    JSONObject object = json.optJSONObject(0);
                    if (object != null)
                    {
                        JSONObject contest = object.optJSONObject("contest");
                        if (contest != null)
                        {
                            hasContest = object.optBoolean("success", false);

                            contestType = contest.optInt("contest_type", -1);
                            contestId = contest.optInt("id", -1);
                            contestRulesUrl = contest.optString("rules", "");
                        }
                    }
                }
            }

            updateUI();
        }

        @Override
        public void onError(String error)
        {
            Log.e(getClass().getSimpleName(), "get contest error : "+error);
            // Keeping loaded false makes the next connected resume send the request again.
            loaded = false;

            hasContest = false;
            updateUI();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);

        // The path defaults to an empty string while the URI has no default and can be null;
        // onItemClick and the next states read both.
        picturePath = args.getString(Constants.EXTRA_PICTURE_PATH, "");
        pictureUri = args.getParcelable(Constants.EXTRA_PICTURE_URI);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        StatsManager.getInstance().sendScreen(StatsManager.PAGE_SHARE);

        // On a resume that starts the request, a pending share is not completed here; it waits for
        // onActivityResult or a later resume.
        if (!loaded && NetworkUtils.isConnected() && UserModel.getInstance().isConnected())
        {
            getView().findViewById(R.id.share_container).setVisibility(View.GONE);
            getView().findViewById(R.id.share_loader).setVisibility(View.VISIBLE);
            getContest = new GetContest(contestListener);
            getContest.execute();
        }
        else if (hasPendingShare)
        {
            addPoint();
        }
        else
        {
            updateUI();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Cancels and releases the running request; loaded stays false, so the next resume starts
        // a new one.
        if (getContest != null)
        {
            getContest.cancel(true);
            getContest.release();
            getContest = null;
        }
    }

    /**
     * Item i pairs pkges[i], labels[i] and colors[i]; the count comes from the packages array, so
     * the other two must be at least as long.
     */
    private class ShareGridAdapter extends BaseAdapter
    {
        /**
         * These initializers call the fragment's getResources, so the adapter can only be built
         * while the fragment is attached.
         */
        private String[] pkges = getResources().getStringArray(R.array.share_packages);
        private String[] labels = getResources().getStringArray(R.array.share_labels);
        private int[] colors = getResources().getIntArray(R.array.share_colors);

        public ShareGridAdapter()
        {
        }

        @Override
        public int getCount()
        {
            return pkges.length;
        }

        @Override
        public Object getItem(int position)
        {
            return pkges[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The "sms" entry always counts as available and is resolved later to the default SMS
            // app; every other entry must be installed to keep its color.
            boolean available = pkges[position].equals("sms") || hasPackageInstalled(pkges[position]);
            int color = available ? colors[position] : Color.GRAY;

            View v = convertView != null ? convertView : LayoutInflater.from(Application.getApplication()).inflate(R.layout.view_share_grid_item, parent, false);

            // mutate gives each item its own background and drawable state, so one item's 1 dp
            // stroke and tint do not change other items sharing the resource.
            DNATextView tv = (DNATextView) v;
            ((GradientDrawable) tv.getBackground().mutate()).setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.f, getResources().getDisplayMetrics()), color);
            tv.setText(labels[position]);
            tv.setTextColor(color);

            for (Drawable drawable : tv.getCompoundDrawables())
            {
                if (drawable != null)
                {
                    drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }

            // Set both ways, as a recycled view may come from a missing app's item.
            v.setEnabled(available);
            v.setAlpha(available ? 1.f : 0.2f);

            return v;
        }

        public String getPackage(int position)
        {
            return pkges[position];
        }

        public String getLabel(int position)
        {
            return labels[position];
        }
    }

    private void updateUI()
    {
        getView().findViewById(R.id.share_container).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.share_loader).setVisibility(View.GONE);

        grid = (GridView) getView().findViewById(R.id.share_grid);
        grid.setVisibility(View.VISIBLE);
        // With a contest, two columns fill the parent; without one, the single column is narrowed
        // to half the screen width.
        grid.setNumColumns(hasContest ? 2 : 1);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grid.getLayoutParams();
        params.width = hasContest ? RelativeLayout.LayoutParams.MATCH_PARENT : getResources().getDisplayMetrics().widthPixels / 2;
        grid.setLayoutParams(params);

        grid.setOnItemClickListener(this);
        grid.setAdapter(new ShareGridAdapter());

        if (hasContest)
        {
            String[] contestTitles = getResources().getStringArray(R.array.share_contest_title);
            String[] contestRules = getResources().getStringArray(R.array.share_contest_rules);

            // contestType indexes both arrays and is checked against each length, so an
            // out-of-range type keeps the layout's text.
            if (contestType > -1 && contestType < contestTitles.length)
            {
                ((DNATextView)getView().findViewById(R.id.share_contest_title)).setText(contestTitles[contestType]);
            }

            if (contestType > -1 && contestType < contestRules.length)
            {
                ((DNATextView)getView().findViewById(R.id.share_contest_rules)).setText(contestRules[contestType]);
            }

            getView().findViewById(R.id.share_contest_container).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.share_contest_button).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.share_contest_loader).setVisibility(View.GONE);
            // The listener reads contestId and picturePath on click, so it sends the values
            // current at that moment.
            getView().findViewById(R.id.share_contest_button).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle args = new Bundle();
                    args.putString(Constants.EXTRA_REGISTER_MODE, Newsletter.MODE_CONTEST);
                    args.putInt(Constants.EXTRA_CONTEST_ID, contestId);
                    args.putString(Constants.EXTRA_PICTURE_PATH, picturePath);

                    Application.getApplication().stateManager.setState("newsletter", args);
                }
            });
        }
        else
        {
            getView().findViewById(R.id.share_contest_container).setVisibility(View.GONE);
        }
    }

    /**
     * Builds one ACTION_SEND image intent, then starts the first resolved activity whose package
     * equals the tapped entry, or, for "sms", whose package name contains the default SMS package.
     * If none matches, nothing starts and no share becomes pending.
     */
    @Override
    @SuppressLint("NewApi")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String pkge = ((ShareGridAdapter)this.grid.getAdapter()).getPackage(position);

        StatsManager.getInstance().send(StatsManager.SHARE, ((ShareGridAdapter)this.grid.getAdapter()).getLabel(position));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");

        // The sms entry puts the text under the "sms_body" key and every other entry under
        // EXTRA_TEXT; both carry the same string.
        if (pkge.equals("sms"))
        {
            share.putExtra("sms_body", getString(R.string.share_sms));
        }
        else
        {
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_sms));
        }

        // The com.whatsapp entry gets the file path parsed as a Uri; every other entry gets the
        // URI passed in the arguments.
        if (pkge.equals("com.whatsapp"))
        {
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(picturePath));
        }
        else
        {
            share.putExtra(Intent.EXTRA_STREAM, pictureUri);
        }

        // Before KitKat, or with no default SMS app, the sms match falls back to any package name
        // containing "mms".
        String defaultMMS = "mms";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            String defaultSms = Telephony.Sms.getDefaultSmsPackage(getActivity());
            if (defaultSms != null)
            {
                defaultMMS = defaultSms;
            }
        }

        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as an
        // implicit start would.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfo.isEmpty())
        {
            for (int i=0 ; i<resInfo.size() ; i++)
            {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;

                // Set only when a share starts, so the next onResume then calls addPoint.
                if (packageName.equals(pkge))
                {
                    hasPendingShare = true;
                    share.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    startActivityForResult(share, Constants.REQUEST_SHARE);

                    break;
                }
                else if (pkge.equals("sms") && packageName.contains(defaultMMS))
                {
                    hasPendingShare = true;
                    share.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    startActivityForResult(share, Constants.REQUEST_SHARE);

                    break;
                }
            }
        }
    }

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException for the given package
     * name.
     */
    private boolean hasPackageInstalled(String uri)
    {
        PackageManager packageManager = getActivity().getPackageManager();
        boolean result = true;

        try
        {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            result = false;
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // the point is granted whatever the result code
        if (requestCode == Constants.REQUEST_SHARE)
        {
            addPoint();
        }
    }

    /**
     * Clears the pending flag first, so whichever of onActivityResult and onResume runs second
     * does not add another point; a user who is not connected gets no point and stays on this
     * screen.
     */
    private void addPoint()
    {
        hasPendingShare = false;

        if (UserModel.getInstance().isConnected())
        {
            UserModel.getInstance().addPoint();

            Bundle args = new Bundle();
            // Carries the contest state, the rules URL and the picture path to the share_point
            // state.
            args.putBoolean(Constants.EXTRA_HAS_CONTEST, hasContest);
            args.putInt(Constants.EXTRA_CONTEST_ID, contestId);
            args.putInt(Constants.EXTRA_CONTEST_TYPE, contestType);
            args.putString(Constants.EXTRA_PICTURE_PATH, picturePath);
            args.putString(Constants.EXTRA_CONTEST_RULES, contestRulesUrl);

            Application.getApplication().stateManager.setState("share_point", args);
        }
    }
}
