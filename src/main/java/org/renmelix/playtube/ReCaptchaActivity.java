package org.renmelix.playtube;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the site (the "site.url" setting) in a web view, where the user solves the reCAPTCHA
 * challenge it asked for; back returns to the app.
 */
public class ReCaptchaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String site = System.getProperty("site.url");
        if (site != null) {
            webView.loadUrl(site);
        }
    }
}
