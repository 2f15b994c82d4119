/*
 * Shows the promotion URL in a WebView, then hands off to the state named in the arguments. The
 * URL and the next state are read from the argument bundle as soon as setArguments is called, and
 * again from any saved bundle in onCreateView. onResume wires the close, back and forward buttons,
 * keeps the WebView invisible until loading reaches 100, and loads the URL when it is non-empty
 * and the network is up. Otherwise it moves on straight away. The back and forward buttons step
 * through the WebView's own history.
 */
package com.talrimex.selfie.generation.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.utils.NetworkUtils;

import fr.obtetix.dna.core.Application;

/**
 * Affiche dans une WebView le lien de la promotion sur lequel l'utilisateur a cliqué.<br>
 * L'URL à afficher est récupérée via les arguments du fragment.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PushWebview extends Fragment implements View.OnClickListener {
    private String pushUrl;
    private String pushNext;
    private WebView wv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This overwrites the fields only when the bundle holds the URL key. A null or unrelated
        // bundle leaves the values that setArguments stored.
        getUrl(savedInstanceState);

        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reading the bundle here fills pushUrl and pushNext before the view exists, so onResume
        // can use them.
        getUrl(args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Both fields change together, and only when the URL key is present. pushNext stays null if
     * its own key is missing, and nextState then does nothing.
     */
    private void getUrl(Bundle extras){
        if(extras != null && extras.containsKey(Constants.EXTRA_PUSH_URL)){
            pushUrl = extras.getString(Constants.EXTRA_PUSH_URL, "");
            pushNext = extras.getString(Constants.EXTRA_PUSH_NEXT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsManager.getInstance().sendScreen(StatsManager.PAGE_ADBROWSER);

        getView().findViewById(R.id.webview_close_button).setOnClickListener(this);
        getView().findViewById(R.id.webview_back).setOnClickListener(this);
        getView().findViewById(R.id.webview_next).setOnClickListener(this);

        wv = (WebView) getView().findViewById(R.id.webview);
        // Kept invisible until progress reaches 100, so a partly drawn page is not shown.
        wv.setVisibility(View.INVISIBLE);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress == 100){
                    wv.setVisibility(View.VISIBLE);
                }
            }
        });
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                v.loadUrl(url);
                return false;
            }
        });

        // Loads only with a non-empty URL and a connection; otherwise it jumps to the next state
        // without showing anything.
        if(pushUrl != null && !pushUrl.isEmpty() && NetworkUtils.isConnected()){
            wv.loadUrl(pushUrl);
        } else {
            nextState();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.webview_close_button:
                nextState();
                break;
            case R.id.webview_back:
                navigate(-1);
                break;
            case R.id.webview_next:
                navigate(1);
                break;
        }
    }

    /**
     * Only the sign of dir matters: negative goes back, positive goes forward and zero does
     * nothing. At either end of the history the tap is ignored.
     */
    private void navigate(int dir){
        if(wv != null){
            if(dir < 0 && wv.canGoBack()){
                wv.goBack();
            } else if(dir > 0 && wv.canGoForward()){
                wv.goForward();
            }
        }
    }

    private void nextState() {
        if(pushNext != null){
            Application.getApplication().stateManager.setState(pushNext);
        }
    }
}
