/*
 * Checks the methods the game page calls on its "dalvivan" bridge: each test drives the page
 * through TestApp.js and then reads the screens it started from TestApp.next(). Every test signs
 * in with its own phone number through home(). home() empties the queue of started screens first,
 * so that TestApp.next() afterwards returns only what the call under test started. A null from
 * TestApp.next() means nothing more was started.
 */
package com.dalvivan.sunshinefarm.ui.widget.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The methods every page's "dalvivan" object has, called here by the game page. */
@RunWith(AppTestRunner.class)
public class JsCommonDisposeTest {

    /**
     * Returns the loaded home for a phone. Without the drain loop, the assertions on
     * TestApp.next() would see screens started while the page loaded.
     */
    private static WebGameActivity home(String phone) throws Exception {
        WebGameActivity a = TestApp.home(phone).get();
        while (TestApp.next() != null) {
            // drop the screens started before the page was loaded
        }
        return a;
    }

    @Test
    public void toappBlankOpensANewWebPage() throws Exception {
        WebGameActivity a = home("13920000021");
        // With "blank" set to "1", redirect_url, scene and seed must reach a new
        // WebGeneralActivity as its "url", "scene" and "seed" extras.
        TestApp.js(a, "toapp", "{\"redirect_url\":\"http://127.0.0.1/h5/notice.html\",\"blank\":\"1\",\"scene\":\"s2\",\"seed\":\"d2\"}");
        Intent web = TestApp.next();
        assertEquals(WebGeneralActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/notice.html", web.getStringExtra("url"));
        assertEquals("s2", web.getStringExtra("scene"));
        assertEquals("d2", web.getStringExtra("seed"));
    }

    @Test
    public void toappIgnoresEmptyOrMalformedJson() throws Exception {
        WebGameActivity a = home("13920000022");
        String game = TestApp.lastUrl(a);
        // Four inputs: an empty string, unparseable text, an empty object, and an object with
        // "blank" and "scene" but no redirect_url. None of them may start a screen, change the
        // loaded URL or close the page.
        for (String extra : new String[]{"", "{oops", "{}", "{\"blank\":\"1\",\"scene\":\"s\"}"}) {
            TestApp.js(a, "toapp", extra);
        }
        assertNull(TestApp.next());
        assertEquals(game, TestApp.lastUrl(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void browserAndBackLeaveThePage() throws Exception {
        WebGameActivity a = home("13920000023");
        TestApp.js(a, "jumpBrowser", "https://example.com/help?id=1");
        Intent browser = TestApp.next();
        // The address opens outside the app as a browsable VIEW intent whose data is the parsed
        // address.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("https://example.com/help?id=1"), browser.getData());
        TestApp.js(a, "jumpBrowser", (Object) null); // no address: nothing opens
        assertNull(TestApp.next());
        TestApp.js(a, "onBack");
        // onBack closes the game page itself instead of starting a screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void needToLoginClosesEverythingForLogin() throws Exception {
        WebGameActivity a = home("13920000024");
        TestApp.js(a, "needToLogin");
        assertTrue(a.isFinishing());
        // needToLogin both finishes the page and starts LoginActivity as the next screen.
        assertEquals(LoginActivity.class.getName(), TestApp.next().getComponent().getClassName());
    }
}
