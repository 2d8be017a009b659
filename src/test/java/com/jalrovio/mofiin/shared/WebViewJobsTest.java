/*
 * Robolectric tests for WebViewActivity, which is started with "URL" and "TITLE" intent extras.
 * open builds and sets up the activity, and webView returns the first WebView in its window. The
 * tests check the title bar, the URL that loads, and how the page's WebViewClient handles the
 * app's own callback URLs: sharing to the Facebook app, loading a page in place, and closing. They
 * also check that the session's access token is added only to Tet pages served by the test
 * backend.
 */
package com.jalrovio.mofiin.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendServer;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    static WebViewActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", url).putExtra("TITLE", title);
        // setup() runs the activity through its start-up lifecycle, so the page load has already
        // been requested when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static WebView webView(WebViewActivity a) {
        // Takes the first WebView in the window; get(0) throws if the layout has none.
        return AppHost.views(a.getWindow().getDecorView(), WebView.class).get(0);
    }

    /** J65: the page loads under its title; the page's share link sends its URL to the Facebook app, "close" closes. */
    @Test
    public void webPageLoadsAndSharesThroughTheFacebookApp() {
        String page = "http://localhost:8765/pages/faq.html";
        WebViewActivity a = open(page, "FAQ");
        assertEquals("FAQ", ((TextView) a.findViewById(R.id.webViewActivity_tvTitle)).getText().toString());
        WebView web = webView(a);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        String shared = "http://localhost:8765/pages/game-1.html";
        // The shared URL is encoded into the url query parameter, and a true return means the
        // client handled the callback itself instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "mofiin://cb?model=menu&open_url_with=fb_sharing_app_plugin&url="
                + Uri.encode(shared)));
        // open_url_with=fb_sharing_app_plugin turns the callback into an ACTION_SEND intent aimed
        // at the Facebook package, with the shared URL as its text.
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(shared, send.getStringExtra(Intent.EXTRA_TEXT));

        // Without open_url_with, the decoded url is loaded in the same WebView.
        client.shouldOverrideUrlLoading(web, "mofiin://cb?model=menu&url=" + Uri.encode(shared));
        assertEquals(shared, shadowOf(web).getLastLoadedUrl());
        // The close callback is handled and finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "mofiin://close"));
        assertTrue(a.isFinishing());
    }

    /** Without a title the action bar hides; a Tet page of the backend gets the session's access token, one elsewhere does not. */
    @Test
    public void untitledPagesHideTheBarAndTetPagesCarryTheToken() {
        SessionStore.setToken("tok-42");
        WebViewActivity a = open(BackendServer.BASE + "/pages/tet-festival.html", null);
        // A null title hides the whole action bar.
        assertEquals(View.GONE, a.findViewById(R.id.actionBarWebView).getVisibility());
        // On a backend Tet page the session token is appended as an access_token query parameter,
        // so "tok-42" gives "?access_token=tok-42".
        assertEquals(BackendServer.BASE + "/pages/tet-festival.html?access_token=tok-42", shadowOf(webView(a)).getLastLoadedUrl());
        // A page with the same name on another host loads unchanged, with no token.
        assertEquals("https://example.org/tet.html", shadowOf(webView(open("https://example.org/tet.html", null))).getLastLoadedUrl());
    }
}
