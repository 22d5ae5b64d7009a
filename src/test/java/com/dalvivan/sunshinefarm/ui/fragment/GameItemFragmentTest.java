/*
 * Tests the game home screen's WebView: its first URL and user agent, how it serves the bundled
 * script, the JavaScript it runs on lifecycle changes, and the page calls that open other screens
 * or load addresses. TestApp.home signs a phone in and opens the home screen, TestApp.js calls a
 * bridge method as the page would, and TestApp.lastUrl and TestApp.next read the last loaded URL
 * and the next started intent. ShadowLoggingWebView is used only by the lifecycle test, where
 * several URLs load between two checks.
 */
package com.dalvivan.sunshinefarm.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.ui.activity.UserActivity;
import com.dalvivan.sunshinefarm.ui.activity.UserActivityTest;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The game page and its own navigation methods. */
@RunWith(AppTestRunner.class)
public class GameItemFragmentTest {

    /** Keeps every URL a WebView is asked to load, so the calls before the last can be read. */
    @Implements(android.webkit.WebView.class)
    public static class ShadowLoggingWebView extends ShadowWebView {
        /**
         * Static, so it outlives each test; the lifecycle test clears it before each span it
         * reads.
         */
        static final List<String> LOADED = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // Recorded before delegating, so the base shadow still tracks the last URL for
            // TestApp.lastUrl.
            LOADED.add(url);
            super.loadUrl(url);
        }
    }

    @Test
    public void gameLoadsWithUserAndServesTheBundledScript() throws Exception {
        WebGameActivity a = TestApp.home("13920000011").get();
        android.webkit.WebView view = TestApp.webView(a);
        String uid = uidOf(a);
        // The first page load is the main address with a token query.
        assertTrue(TestApp.lastUrl(a).startsWith(AppConfig.MAIN + "?token="));
        // The WebView's user agent ends with the signed-in user's uid.
        assertTrue(view.getSettings().getUserAgentString().endsWith(" uid/" + uid));
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // A request whose address ends in the bundled script's exact name is answered from the
        // app's assets instead of the network.
        WebResourceResponse script = client.shouldInterceptRequest(view, "https://cdn.example/game/cocos2d-js-min.bebbb.js");
        assertEquals("text/javascript", script.getMimeType());
        // The served bytes must equal the file in src/main/assets.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/cocos2d-js-min.bebbb.js")), read(script.getData()));
        // With a query string the name no longer matches, so null is returned and the WebView
        // fetches the request as usual.
        assertNull(client.shouldInterceptRequest(view, "https://cdn.example/game/cocos2d-js-min.bebbb.js?v=2"));
    }

    private static String uidOf(WebGameActivity a) throws Exception {
        com.dalvivan.sunshinefarm.ui.viewmodel.WebGameViewModel vm = TestApp.field(a, "viewModel");
        return vm.getUserInfo().getUid();
    }

    /**
     * Reads in 4 KB chunks until read returns -1, then returns all bytes read.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    @Config(shadows = ShadowLoggingWebView.class)
    public void gameHearsItsLifecycle() throws Exception {
        UserActivityTest.freshBus(); // pages of earlier tests stop listening (their WebViews have another shadow)
        ActivityController<WebGameActivity> home = TestApp.home("13920000012");
        // The page reports that it finished loading; after 10 ms of main-looper time the app tells
        // the page it is active.
        TestApp.js(home.get(), "GameOnloadEnd");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("javascript:appOnActive();", TestApp.lastUrl(home.get()));
        // Each pause and resume sends the matching inactive or active call.
        home.pause();
        assertEquals("javascript:appOnInactive();", TestApp.lastUrl(home.get()));
        home.resume();
        assertEquals("javascript:appOnActive();", TestApp.lastUrl(home.get()));
        // Home pressed, then back to the app: the page hears the app go to the background and come back
        ShadowLoggingWebView.LOADED.clear();
        // LOADED was just cleared, so it holds only this stop and restart. Pausing also loads
        // appOnInactive, so the filter keeps only the onAppInto calls, which must come background
        // first, then foreground.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("javascript:onAppIntoBackground()", "javascript:onAppIntoForeground()"),
                ShadowLoggingWebView.LOADED.stream().filter(url -> url.startsWith("javascript:onAppInto")).collect(Collectors.toList()));
        ShadowLoggingWebView.LOADED.clear();
        home.pause().stop().destroy();
        // The list is searched rather than read at its end, and on failure the message prints
        // every URL that was loaded.
        assertTrue(ShadowLoggingWebView.LOADED.toString(), ShadowLoggingWebView.LOADED.contains("javascript:appOnKilled()"));
    }

    @Test
    public void pageOpensUserIncomeActivityAndBulletin() throws Exception {
        WebGameActivity a = TestApp.home("13920000013").get();
        // Empties the queue of started intents, so each TestApp.next() below returns the screen
        // started by the page call just before it.
        while (TestApp.next() != null) {
            // drop the screens started before the page was loaded
        }
        TestApp.js(a, "startUserPage");
        assertEquals(UserActivity.class.getName(), TestApp.next().getComponent().getClassName());
        // The invitation call opens WebGeneralActivity at the income path and passes its scene and
        // seed on as extras; the activity call does the same with the activity path.
        TestApp.js(a, "startInvitationPage", "invite", "42");
        Intent income = TestApp.next();
        assertEquals(WebGeneralActivity.class.getName(), income.getComponent().getClassName());
        assertEquals(AppConfig.PATH_MYINCOME, income.getStringExtra("url"));
        assertEquals("invite", income.getStringExtra("scene"));
        assertEquals("42", income.getStringExtra("seed"));
        TestApp.js(a, "startActivityPage", "act", "7");
        Intent activity = TestApp.next();
        assertEquals(AppConfig.PATH_ACTIVITY, activity.getStringExtra("url"));
        assertEquals("act", activity.getStringExtra("scene"));
        assertEquals("7", activity.getStringExtra("seed"));
        TestApp.js(a, "startBulletinPage");
        assertEquals(AppConfig.PATH_BULLETIN, TestApp.next().getStringExtra("url"));
    }

    @Test
    public void toappInTheGameLoadsOnlyWebAddresses() throws Exception {
        WebGameActivity a = TestApp.home("13920000014").get();
        // For an http redirect_url, scene and seed are added to the address as query parameters
        // and the game WebView loads it.
        TestApp.js(a, "toapp", "{\"redirect_url\":\"http://127.0.0.1/h5/notice.html?a=1\",\"blank\":\"0\",\"scene\":\"s1\",\"seed\":\"d1\"}");
        assertEquals("http://127.0.0.1/h5/notice.html?a=1&scene=s1&seed=d1", TestApp.lastUrl(a));
        // Neither a non-web scheme nor a relative address loads anything, so the last URL is still
        // the one from the first call.
        TestApp.js(a, "toapp", "{\"redirect_url\":\"weixin://dl/business\",\"blank\":\"0\"}");
        TestApp.js(a, "toapp", "{\"redirect_url\":\"notice.html?a=1\"}");
        assertEquals("http://127.0.0.1/h5/notice.html?a=1&scene=s1&seed=d1", TestApp.lastUrl(a));
    }
}
