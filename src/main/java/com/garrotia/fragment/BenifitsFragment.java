/*
 * Shows a fixed benefits web page inside a WebView, with a blocking progress dialog while a page
 * loads and a toast carrying the WebView's error description when loading fails.
 */
package com.garrotia.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garrotia.R;

public class BenifitsFragment extends Fragment {
    String url;
    ProgressDialog prgDialog;
    WebView wv_benifits;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_benifits, container, false);
        wv_benifits=view.findViewById(R.id.wv_benifits);

        // Not cancelable, so it stays on screen until onPageFinished dismisses it.
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setCancelable(false);
        url ="https://sleepapp.example/Authenticate/benifits";
        // JavaScript, zoom controls, and wide viewport with overview mode let the page render
        // scaled to the screen width.
        wv_benifits.getSettings().setJavaScriptEnabled(true);
        wv_benifits.getSettings().setBuiltInZoomControls(true);
        wv_benifits.getSettings().setUseWideViewPort(true);
        wv_benifits.getSettings().setLoadWithOverviewMode(true);
        wv_benifits.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {

                // Only reports the error; the dialog is still closed only by onPageFinished.
                Toast.makeText(getActivity(), description,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, including links followed inside the WebView, so the
                // dialog reappears on each navigation.
                prgDialog.setMessage("Loading...");
                prgDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The null and isShowing checks avoid dismissing a dialog that is not on screen.
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                wv_benifits.getUrl();
            }
        });
        wv_benifits.loadUrl(url);


        return view;
    }

}
