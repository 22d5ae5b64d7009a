package com.dalvivan.sunshinefarm.ui.widget.js;

import static com.dalvivan.sunshinefarm.ui.activity.WebGameActivityTest.lastJs;
import static com.dalvivan.sunshinefarm.ui.activity.WebGameActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivityTest;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J18: the methods every page's "dalvivan" object has, called here by the game page. */
@RunWith(AppTestRunner.class)
public class JsCommonDisposeTest {

    private static WebGameActivity home(String phone) throws Exception {
        WebGameActivity a = WebGameActivityTest.start(WebGameActivityTest.signedIn(phone)).get();
        while (next() != null) {
            // drop the screens started before the page was loaded
        }
        return a;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void toappBlankOpensANewWebPage() throws Exception {
        WebGameActivity a = home("13920000021");
        page(a, "toapp", "{\"redirect_url\":\"http://127.0.0.1/h5/notice.html\",\"blank\":\"1\",\"scene\":\"s2\",\"seed\":\"d2\"}");
        Intent web = next();
        assertEquals(WebGeneralActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/notice.html", web.getStringExtra("url"));
        assertEquals("s2", web.getStringExtra("scene"));
        assertEquals("d2", web.getStringExtra("seed"));
    }

    @Test
    public void toappIgnoresEmptyOrMalformedJson() throws Exception {
        WebGameActivity a = home("13920000022");
        String game = lastJs(a);
        for (String extra : new String[]{"", "{oops", "{}", "{\"blank\":\"1\",\"scene\":\"s\"}"}) {
            page(a, "toapp", extra);
        }
        assertNull(next());
        assertEquals(game, lastJs(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void browserAndBackLeaveThePage() throws Exception {
        WebGameActivity a = home("13920000023");
        page(a, "jumpBrowser", "https://example.com/help?id=1");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("https://example.com/help?id=1"), browser.getData());
        page(a, "onBack");
        assertTrue(a.isFinishing());
    }

    @Test
    public void needToLoginClosesEverythingForLogin() throws Exception {
        WebGameActivity a = home("13920000024");
        page(a, "needToLogin");
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
