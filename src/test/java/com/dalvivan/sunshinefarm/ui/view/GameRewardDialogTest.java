/*
 * Drives the game page's JavaScript bridge to open the reward dialog, then checks what the dialog
 * fragment shows and how it closes. Each test signs in a new user through openGame. showFromPage
 * then calls showRewardDialog with fixed texts and a banner JSON built by banner, idles the main
 * looper so the fragment transaction commits, and finds the fragment by its tag. Checks read the
 * dialog's views by id and the last URL the page loaded, which is how the app answers the page.
 * restore undoes the paused choreographer, the advertising property and any saved channel
 * permission, so later tests start from the usual state.
 */
package com.dalvivan.sunshinefarm.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.entity.ChannelPermissionEntity;
import com.dalvivan.sunshinefarm.ui.fragment.GameItemFragment;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The reward dialog: the game page's showRewardDialog(...) opens GameRewardDialog with its texts, banner ad and close countdown. */
@RunWith(AppTestRunner.class)
public class GameRewardDialogTest {
    /**
     * Game page fragment of the current test. openGame sets it, and showFromPage and the URL
     * checks use it.
     */
    private GameItemFragment game;
    /**
     * Set only by the test that turns advertising off, before openGame fetches the channel flags
     * again. restore puts it back.
     */
    private ChannelPermissionEntity savedPermission;

    @After
    public void restore() throws Exception {
        // Unpausing here keeps a test that stopped while frames were held from leaving later tests
        // without frames.
        ShadowChoreographer.setPaused(false);
        System.clearProperty("standin.isAdvertising");
        // Null when no test saved a permission, and then nothing is put back.
        if (savedPermission != null) {
            ChannelUtil.putChannelPermission(savedPermission);
        }
    }

    /** A new user starts the app (splash fetches the channel flags, then the game page opens). */
    private void openGame(String phone) throws Exception {
        // TestApp.home returns an activity controller for a signed-in user. Its activity holds the
        // game fragment in the field named gameItemFragment.
        game = TestApp.field(TestApp.home(phone).get(), "gameItemFragment");
    }

    private GameRewardDialog showFromPage(String title, String adData) throws Exception {
        // The arguments run in order: icon URL, title, button text, button type, HTML summary and
        // ad type. Then come the three values that closeRewardDialog sends back later ('coin',
        // '50', 1), then "k" and the ad data.
        TestApp.js(game, "showRewardDialog", "http://localhost/icon.png", title, "翻倍领取", GameRewardDialog.TYPE_BTN_DOUBLE_VIDEO,
                "本次获得<font color='#ff0000'>50</font>金币", GameRewardDialog.TYPE_AD_NORMAL, "coin", "50", 1, "k", adData);
        // The dialog is added by a fragment transaction on the main looper. Idling 100 ms lets it
        // commit and build its views before the tag lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Null when no dialog was added, which tests check with assertNotNull.
        return (GameRewardDialog) game.getFragmentManager().findFragmentByTag("GameRewardDialog");
    }

    /**
     * Builds the page's banner JSON. The alias picks the provider's view and the id the slot. For
     * example, banner("qq_ad", "banner_gdt") leads to the GDT views checked below.
     */
    private static String banner(String alias, String id) {
        return "{\"reward_banner_data\":{\"adsense_appid\":\"a\",\"adsense_id\":\"" + id + "\",\"tre_alias\":\"" + alias + "\"}}";
    }

    @Test
    public void pageCallShowsTextsBannerAndClosesAfterTheCountdown() throws Exception {
        openGame("13930000001");
        // Frames on demand only: the dialog's endless sun animation would otherwise move the clock past the countdown.
        ShadowChoreographer.setPaused(true);
        // The title starts with an img tag, which the dialog renders as exactly one ImageSpan
        // ahead of the text.
        GameRewardDialog dialog = showFromPage("<img src='http://localhost/gold.png'/>恭喜获得", banner("csj_ad", "banner_csj"));
        assertNotNull(dialog);
        // Once the dialog is up, the page receives a showRewardDialog() call.
        assertEquals("javascript:showRewardDialog()", TestApp.lastUrl(game));
        View v = dialog.getView();
        TextView title = v.findViewById(R.id.gr_title_txt);
        assertTrue(title.getText().toString().endsWith("恭喜获得"));
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class).length);
        // The font tag becomes styling, so the plain text carries no markup.
        assertEquals("本次获得50金币", ((TextView) v.findViewById(R.id.gr_summary_txt)).getText().toString());
        assertEquals("翻倍领取", ((TextView) v.findViewById(R.id.gr_btn)).getText().toString());
        // One child means the banner view was placed in the ad container.
        assertEquals(1, ((ViewGroup) v.findViewById(R.id.ad_view)).getChildCount());

        CountCloseView close = v.findViewById(R.id.gr_close_ccv);
        // The countdown starts at 3, so a click now must leave the dialog added.
        assertEquals(3, CountCloseView.getCount(close));
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        // With frames running again, idling 3 seconds brings the count from 3 to 0, after which a
        // click closes.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, CountCloseView.getCount(close));
        close.performClick();
        // Waits 300 ms for the dismissal and the page callback.
        TestApp.settle(300);
        // The three values given to showRewardDialog come back, in order, in closeRewardDialog.
        assertEquals("javascript:closeRewardDialog('coin','50',1);", TestApp.lastUrl(game));
        assertNull(game.getFragmentManager().findFragmentByTag("GameRewardDialog"));
    }

    @Test
    public void gdtAndKsBannersFillTheAdArea() throws Exception {
        openGame("13930000002");
        View gdt = showFromPage("t", banner("qq_ad", "banner_gdt")).getView();
        // The qq_ad banner builds a view with an ad label and a visible media view.
        assertEquals("广告", ((TextView) gdt.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(View.VISIBLE, gdt.findViewById(R.id.gdt_media_view).getVisibility());
        // The 3 s countdown must finish so the click closes this dialog before the next one opens
        // under the same tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        gdt.findViewById(R.id.gr_close_ccv).performClick();
        TestApp.settle(300);

        // The ks_ad banner uses a numeric slot id and shows an image poster instead of the media
        // view.
        View ks = showFromPage("t", banner("ks_ad", "5000")).getView();
        assertEquals("广告", ((TextView) ks.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(View.VISIBLE, ks.findViewById(R.id.gdt_img_poster).getVisibility());
    }

    @Test
    public void noBannerDataToasts() throws Exception {
        openGame("13930000003");
        // Passes the literal string undefined as ad data. The dialog still opens, shows the
        // failure toast and leaves the ad area empty.
        GameRewardDialog dialog = showFromPage("t", "undefined");
        assertNotNull(dialog);
        assertEquals("广告获取失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) dialog.getView().findViewById(R.id.ad_view)).getChildCount());
    }

    @Test
    public void withoutOwnAdvertisingItClosesAtOnceAndTheButtonOnlyCloses() throws Exception {
        // The static permission field is read by reflection before openGame replaces it, so
        // restore can put it back.
        Field f = ChannelUtil.class.getDeclaredField("permission");
        f.setAccessible(true);
        savedPermission = (ChannelPermissionEntity) f.get(null);
        // With this property false the dialog shows no banner; restore clears it.
        System.setProperty("standin.isAdvertising", "false");
        openGame("13930000004");
        View v = showFromPage("t", banner("csj_ad", "banner_csj")).getView();
        assertEquals(0, ((ViewGroup) v.findViewById(R.id.ad_view)).getChildCount());
        // Without own ads the main button only closes the dialog, sending the same
        // closeRewardDialog call as the counted-down close.
        v.findViewById(R.id.gr_btn).performClick();
        TestApp.settle(300);
        assertEquals("javascript:closeRewardDialog('coin','50',1);", TestApp.lastUrl(game));
        assertNull(game.getFragmentManager().findFragmentByTag("GameRewardDialog"));
    }
}
