/*
 * Shows the privacy policy page in a WebView under a toolbar, loading whatever address the shared
 * AppConfig.privacyLink holds when the screen is created. That field is set only after
 * AppListLoader has handled a server response, so opening this screen earlier leaves the view
 * blank. Links using http or https load inside the view, while other schemes are passed to
 * installed apps as a view intent. The toolbar's up arrow closes the screen.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

public class WebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_web);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Privacy Policy");
        }

        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // A scale of 1 together with overview mode and a wide viewport makes the page open zoomed
        // out to fit its full width. Pinch zoom stays available, while the on-screen zoom buttons
        // are hidden.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                // A load failure is shown only as a short toast with the WebView's own
                // description; nothing is retried.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-web schemes are handed to other apps
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // For example, a mailto: link becomes a VIEW intent on that URI. The browsable
                    // category limits matches to activities that accept being opened from a link.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles the scheme: the page stays as it is.
                    }
                    // Returning true tells the WebView this URL is handled here, so it never tries
                    // to render the non-web address itself, whether or not an app was found.
                    return true;
                }
                // Returning false lets the WebView load http and https pages itself.
                return false;
            }
        });

        // privacyLink stays null until a loader response has been parsed, and in that case nothing
        // is loaded.
        if (AppConfig.privacyLink != null) {
            webView.loadUrl(AppConfig.privacyLink);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // This id comes from the up arrow enabled in onCreate. The screen finishes, and the base
        // class still sees the event afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


}
