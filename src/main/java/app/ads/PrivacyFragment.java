/*
 * Shows a web page in a JavaScript-enabled WebView, with a blocking progress dialog over it. The
 * dialog opens before the load and is closed by onPageFinished or, if the view goes first, by
 * onDestroyView.
 */
package app.ads;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import flight.tracker.flight.status.track.live.flight.R;

public class PrivacyFragment extends Fragment {
    public ProgressDialog progressDialog;
    public WebView webView;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.privacy_fragment, container, false);
        // The privacy_fragment layout must hold a view with id privacy_webview; otherwise webView
        // is null and the next line throws.
        this.webView = rootView.findViewById(R.id.privacy_webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        new AlertDialog.Builder(getActivity()).create();
        this.progressDialog = ProgressDialog.show(getActivity(), "Please Wait...", "Loading...");
        this.webView.setWebViewClient(new WebViewClient() {
            // Errors are only logged, so the dialog stays up until onPageFinished runs or the view
            // is destroyed.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("policy", "Error: " + description);
            }

            // Every clicked link loads in this same WebView, and returning true tells WebView that
            // the load was handled here instead of by another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("policy", "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                Log.i("policy", "Finished loading URL: " + url);
                // The isShowing check lets onPageFinished and onDestroyView each try the dismiss,
                // whichever runs first, without dismissing twice.
                if (PrivacyFragment.this.progressDialog.isShowing()) {
                    PrivacyFragment.this.progressDialog.dismiss();
                }
            }
        });
        this.webView.loadUrl("http://policy-pages.example/privacy.html");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page still loading when the view goes leaves no dialog behind.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
