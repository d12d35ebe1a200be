/*
 * WebActivity opens AppConfig.privacyLink in its WebView under a "Privacy Policy" toolbar with an
 * up arrow, and the up arrow finishes the screen. Its WebViewClient keeps http and https links
 * inside the WebView. Any other scheme is handed to another app as a browsable ACTION_VIEW intent.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The URL is only recorded by the WebView shadow, so it never has to answer.
     */
    private static final String LINK = "http://localhost/store/privacy.html";

    @Before
    public void reset() {
        // The activity reads this static when it is created, so it must be set before each launch.
        AppConfig.privacyLink = LINK;
    }

    private WebActivity launch() {
        return Robolectric.buildActivity(WebActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), WebActivity.class)).setup().get();
    }

    @Test
    public void showsPrivacyPolicy() {
        WebActivity a = launch();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals("Privacy Policy", toolbar.getTitle().toString());
        // The bitmask test is non-zero only when the home-as-up flag is set.
        assertNotEquals(0, a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        WebView web = a.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

        assertFalse(a.isFinishing());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void nonWebLinksGoToOtherApps() {
        WebActivity a = launch();
        WebView web = a.findViewById(R.id.wvPrivacyPolicy);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Returning false leaves loading to the WebView itself, so no intent is started for either
        // web scheme.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/a"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://localhost/b"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Returning true means the client took the URL and started an intent for it.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:privacy@example.com"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:privacy@example.com", out.getDataString());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
    }
}
