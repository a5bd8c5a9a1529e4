/*
 * Loads the address passed under SettingsActivity.URL_KEY in a JavaScript-enabled WebView. The
 * view stays hidden behind a non-cancelable progress dialog until the page finishes. A load error
 * hides the view, sets hasError and shows a dialog whose only button closes the screen.
 * onPageFinished reads hasError, so a page that finishes after an error stays hidden.
 */
package info.syviren.horoscope;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import common.BaseActivity;

import info.syviren.daily.horoscope.R;

public class WebViewActivity extends BaseActivity {

    /**
     * Set only by onReceivedError; once true, onPageFinished no longer reveals the page.
     */
    private boolean hasError = false;

    private ProgressDialog dialog;

    private void onErrorDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and OK always finishes the
     * activity.
     */
    private void showNoInternetDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.checkInternet)
                .setCancelable(false)
                .setPositiveButton("OK", this::onErrorDismissed)
                .show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_webview);
        final WebView webView = findViewById(R.id.wv);
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport fits the page width to the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The isShowing check skips the dismiss when onReceivedError has already closed
                // the dialog.
                if (dialog.isShowing())
                    dialog.dismiss();
                if( !getHasError(WebViewActivity.this) )
                    webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                webView.setVisibility(View.GONE);
                WebViewActivity.setHasError(WebViewActivity.this, true);
                if( dialog.isShowing() )
                    dialog.dismiss();
                WebViewActivity.showErrorDialog(WebViewActivity.this);
            }

        } );
        webView.loadUrl( getIntent().getStringExtra(SettingsActivity.URL_KEY));
    }

    @Override
    protected void onDestroy() {
        // The load and its dialog end with the screen, so no late callback reaches a closed window.
        ((WebView) findViewById(R.id.wv)).destroy();
        dialog.dismiss();
        super.onDestroy();
    }

    static boolean getHasError(WebViewActivity activity) {
        return activity.hasError;
    }

    static void setHasError(WebViewActivity activity, boolean newValue) {
        activity.hasError = newValue;
    }

    static void showErrorDialog(WebViewActivity activity) {
        activity.showNoInternetDialog();
    }
}
