/*
 * Collects an email, first name and last name from a form and sends them either to a newsletter
 * registration call or to a contest entry call. The choice depends on the register-mode argument,
 * which is read from the fragment arguments each time it is needed. onResume binds the views,
 * shows the parts of the form that fit the mode, and pre-fills the names when a user is connected.
 * onClick checks the fields and starts one REST call, which reports back to this fragment through
 * onResult or onError. In newsletter mode a success fades in an inline panel; in contest mode a
 * dialog reads the success flag from the first object of the "json" array.
 */
package com.talrimex.selfie.generation.fragments;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.commands.ContestPicture;
import com.talrimex.selfie.generation.commands.RegisterNewsletter;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.UserModel;
import com.talrimex.selfie.generation.uis.ErrorEditText;
import com.talrimex.selfie.generation.utils.NetworkUtils;

import fr.obtetix.dna.commands.RESTCall;
import fr.obtetix.dna.core.Application;
import fr.obtetix.dna.ui.DNAButton;
import fr.obtetix.dna.ui.DNATextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gère l'inscription à la newsletter ou au jeu (création de compte simple).<br>
 * Permet de choisir entre les deux modes via {@link MODE_NEWSLETTER} et {@link MODE_CONTEST}.
 */
public class Newsletter extends Fragment implements View.OnClickListener, RESTCall.RESTCallListener {
    /**
     * Mode Newsletter. Permet de s'enregistrer à la newsletter, et revient au state précédent.
     */
    public static final String MODE_NEWSLETTER = "com.talrimex.selfie.generation:mode_newsletter";
    /**
     * Mode Contest. Permet de s'enregistrer au contest. <br>
     * En cas de succès, affiche une popup avec le lien vers la fanpage.
     */
    public static final String MODE_CONTEST = "com.talrimex.selfie.generation:mode_contest";

    private static final String TAG = "Newsletter";
    /**
     * The one REST call in flight. It is set in onClick, then cancelled, released and cleared in
     * onPause, so leaving the screen stops a pending result from arriving here.
     */
    private RESTCall register;
    private ProgressBar loader;
    private DNAButton submit;
    private ErrorEditText email;
    private ErrorEditText firstname;
    private ErrorEditText lastname;
    private CheckBox checkOptin;
    private CheckBox checkRules;
    /**
     * Panel shown only after a newsletter registration returns a result; its OK button runs back.
     */
    private View success;

    /**
     * Shared by the back button, the success panel's OK button and the contest dialog's OK button,
     * so each of them leaves through the activity's back handling.
     */
    private View.OnClickListener back = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newsletter, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing argument defaults to newsletter mode, and every value other than
        // MODE_NEWSLETTER takes the contest branch here.
        String mode = getArguments().getString(Constants.EXTRA_REGISTER_MODE, MODE_NEWSLETTER);
        if(mode.equals(MODE_NEWSLETTER)){
            getView().findViewById(R.id.newsletter_subtitle).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.newsletter_rules).setVisibility(View.GONE);
            ((DNATextView) getView().findViewById(R.id.newsletter_title)).setText(R.string.newsletter_title_newletter);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout, so the contest
            // form keeps the same vertical placement as the newsletter form.
            getView().findViewById(R.id.newsletter_subtitle).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.newsletter_rules).setVisibility(View.VISIBLE);
            ((DNATextView) getView().findViewById(R.id.newsletter_title)).setText(R.string.newsletter_title_contest);
        }

        // Looked up on every resume, so the fields always refer to the views currently attached to
        // this fragment.
        submit = (DNAButton) getView().findViewById(R.id.newsletter_submit);
        loader = (ProgressBar) getView().findViewById(R.id.newsletter_loader);

        email = (ErrorEditText) getView().findViewById(R.id.newsletter_email);
        firstname = (ErrorEditText) getView().findViewById(R.id.newsletter_firstname);
        lastname = (ErrorEditText) getView().findViewById(R.id.newsletter_lastname);

        checkOptin = (CheckBox) getView().findViewById(R.id.newsletter_optin);
        checkRules = (CheckBox) getView().findViewById(R.id.newsletter_rules);

        success = getView().findViewById(R.id.newsletter_success);
        success.findViewById(R.id.newsletter_success_ok).setOnClickListener(back);

        // Each resume resets the form to its idle state: panel hidden, loader hidden, submit
        // shown.
        success.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        submit.setVisibility(View.VISIBLE);

        // Pre-filling from the connected user replaces whatever was typed before the pause.
        if(UserModel.getInstance().isConnected()){
            email.setText(UserModel.getInstance().getEmail());
            firstname.setText(UserModel.getInstance().getUser().getFirstname());
            lastname.setText(UserModel.getInstance().getUser().getLastname());
        }

        getView().findViewById(R.id.newsletter_back).setOnClickListener(back);
        submit.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(register != null){
            register.cancel(true);
            register.release();
            register = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The mode is read again here because onClick, onResult and onError each decide on it
        // separately from the arguments.
        String mode = getArguments().getString(Constants.EXTRA_REGISTER_MODE, MODE_NEWSLETTER);
        String sEmail = email.getText().toString();
        String sFirstname = firstname.getText().toString();
        String sLastname = lastname.getText().toString();
        boolean optin = checkOptin.isChecked();
        boolean rules = checkRules.isChecked();

        // Every check runs even after one fails, so a single tap marks all the bad fields at once.
        boolean submitable = true;

        // The email check only requires a non-empty text containing '@'. For example "a@" passes
        // and "abc" fails.
        if(sEmail == null || sEmail.isEmpty() || !sEmail.contains("@")){
            submitable = false;
            email.setError(null);
        }
        if(sFirstname == null || sFirstname.isEmpty()){
            submitable = false;
            firstname.setError(null);
        }
        if(sLastname == null || sLastname.isEmpty()){
            submitable = false;
            lastname.setError(null);
        }
        Log.d(TAG, "mode : " + getArguments().getString(Constants.EXTRA_REGISTER_MODE));
        // Each box check compares the mode with its own constant, so only the box that matches the
        // current mode is required.
        if(mode.equals(MODE_NEWSLETTER) && !optin){
            submitable = false;
            checkOptin.setError("");
        }
        if(mode.equals(MODE_CONTEST) && !rules){
            submitable = false;
            checkRules.setError("");
            Log.d(TAG, "rules unchecked");
        }

        // Without a connection nothing is sent, and the form stays editable with any error marks
        // set above.
        if(NetworkUtils.isConnected() && submitable){
            // Swapping the button for the loader prevents a second submit while the call runs;
            // onError swaps them back.
            loader.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);

            ArrayList<NameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("email", sEmail));
            parameters.add(new BasicNameValuePair("firstname", sFirstname));
            parameters.add(new BasicNameValuePair("lastname", sLastname));

            // Newsletter sends only the three common fields. Contest adds the opt-in flag, the
            // contest id (0 if absent), the user's id and name, and the picture path ("" if
            // absent).
            if(mode.equals(MODE_NEWSLETTER)){
               register = new RegisterNewsletter(parameters, this);
            } else {
                parameters.add(new BasicNameValuePair("optin", String.valueOf(optin)));
                parameters.add(new BasicNameValuePair("id", String.valueOf(getArguments().getInt(Constants.EXTRA_CONTEST_ID, 0))));
                parameters.add(new BasicNameValuePair("facebook_id", UserModel.getInstance().getId()));
                parameters.add(new BasicNameValuePair("name", UserModel.getInstance().getName()));
                parameters.add(new BasicNameValuePair("file", getArguments().getString(Constants.EXTRA_PICTURE_PATH, "")));
                register = new ContestPicture(parameters, this);
            }
            register.execute();
        }
    }

    @Override
    public void onResult(JSONObject json) {
        // In newsletter mode any result counts as success: the panel fades from alpha 0 to 1
        // without the json being read.
        if(getArguments().getString(Constants.EXTRA_REGISTER_MODE, MODE_NEWSLETTER).equals(MODE_NEWSLETTER)){
            success.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(success, View.ALPHA, 0.0f, 1.0f).start();
        } else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    back.onClick(null);
                }
            });
            // The answer is read as {"json":[{"success":...}]}, and only the first array item
            // counts. If the array or its first item is missing, no message is set and the dialog
            // shows only its OK button.
            if(json != null){
                JSONArray array = json.optJSONArray("json");
                if(array != null){
                    JSONObject object = array.optJSONObject(0);
                    if(object != null){
                        boolean success = object.optBoolean("success", false);
                        if(success){
                            // LinkMovementMethod on a TextView makes the links that Linkify found
                            // in the fanpage text clickable; a plain dialog message would show
                            // them as inert text.
                            SpannableString s = new SpannableString(getString(R.string.contest_success, getString(R.string.fb_fanpage)));
                            Linkify.addLinks(s, Linkify.ALL);

                            TextView message = new TextView(getActivity());
                            message.setText(s);
                            message.setMovementMethod(LinkMovementMethod.getInstance());

                            alertBuilder.setView(message);
                        } else {
                            alertBuilder.setMessage(R.string.contest_fail);
                        }
                    }
                }
            } else {
                alertBuilder.setMessage(R.string.contest_fail);
            }

            // Whatever the outcome, the dialog's OK button leaves the screen through back.
            alertBuilder.show();
        }
    }

    @Override
    public void onError(String error) {
        Log.e(this.getClass().getSimpleName(), "error register " + getArguments().getString(Constants.EXTRA_REGISTER_MODE) + " : " + error);
        // The form comes back so the user can send it again.
        loader.setVisibility(View.GONE);
        submit.setVisibility(View.VISIBLE);

        // A newsletter error shows a short toast on the application context. A contest error shows
        // a dialog whose OK button only closes it, leaving the user on the form.
        if(getArguments().getString(Constants.EXTRA_REGISTER_MODE, MODE_NEWSLETTER).equals(MODE_NEWSLETTER)) {
            Toast.makeText(Application.getApplication(), R.string.newsletter_error, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setPositiveButton("OK", null);
            alertBuilder.setMessage(R.string.contest_fail);

            alertBuilder.show();
        }
    }
}
