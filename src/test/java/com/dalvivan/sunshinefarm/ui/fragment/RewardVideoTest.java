/*
 * Tests the reward-video paths from the game page and from a web page. doubleClick opens
 * GameRewardDialog through the page bridge and presses its button; the first result is a call that
 * closes the dialog on the page. watch then waits while the ad plays, the server checks the key
 * and the delayed page call runs. The last URL loaded shows how the page was credited. Keys come
 * from StandInServer.rewardKey, and a second use of the same key credits nothing.
 */
package com.dalvivan.sunshinefarm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.ui.view.GameRewardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** "Double reward" and speed-up: the page's call plays the provider's reward video, the server checks the key, the page is credited. */
@RunWith(AppTestRunner.class)
public class RewardVideoTest {
    /**
     * Set by openGame; every helper reads the page from here, so openGame must run first.
     */
    private GameItemFragment game;

    private void openGame(String phone) throws Exception {
        game = TestApp.field(TestApp.home(phone).get(), "gameItemFragment");
    }

    /** Lets the ad play, the key check return and the page call's 200 ms delay pass. */
    private static void watch() throws Exception {
        // 1200 ms covers the ad and the key check, and 300 ms more of main-looper time covers the
        // page call's 200 ms delay.
        TestApp.settle(1200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String adData(String videoAlias, String videoId) {
        // The video entry takes the given provider alias and id. The banner entry is fixed, so
        // only the video part differs between cases.
        return "{\"reward_video_data\":{\"adsense_appid\":\"a\",\"adsense_id\":\"" + videoId + "\",\"tre_alias\":\"" + videoAlias + "\"},"
                + "\"reward_banner_data\":{\"adsense_appid\":\"a\",\"adsense_id\":\"b1\",\"tre_alias\":\"csj_ad\"}}";
    }

    private void doubleClick(String type, String key, String adData) throws Exception {
        // Arguments go in the bridge's order. Type, amount "50", key and ad data are what later
        // come back in the credit call.
        TestApp.js(game, "showRewardDialog", "", "恭喜", "翻倍领取", GameRewardDialog.TYPE_BTN_DOUBLE_VIDEO, "50金币",
                GameRewardDialog.TYPE_AD_NORMAL, type, "50", 1, key, adData);
        GameRewardDialog dialog = (GameRewardDialog) game.getFragmentManager().findFragmentByTag("GameRewardDialog");
        dialog.getView().findViewById(R.id.gr_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the double button first closes the dialog on the page, with 0 as the last
        // argument, before any video plays.
        assertEquals("javascript:closeRewardDialog('" + type + "','50',0);", TestApp.lastUrl(game));
    }

    @Test
    public void doubleButtonPlaysEachProvidersVideoThenCreditsThePage() throws Exception {
        openGame("13930000011");
        String[][] cases = {{"qq_ad", "2001", "coin"}, {"ks_ad", "2002", "coin"}, {"csj_ad", "2003", "fortune"}};
        for (String[] c : cases) {
            // A fresh key for each case, so each credit is accepted.
            String key = StandInServer.rewardKey();
            String ad = adData(c[0], c[1]);
            doubleClick(c[2], key, ad);
            watch();
            // For type "fortune" the credit is fortuneReward with type and amount. Other types get
            // doubleReward, which also echoes the key and the ad data.
            String expected = c[2].equals("fortune") ? "javascript:fortuneReward('fortune','50');"
                    : "javascript:doubleReward('coin','50','" + key + "','" + ad + "');";
            assertEquals(c[0], expected, TestApp.lastUrl(game));
        }
    }

    @Test
    public void aSpentKeyOrNoVideoDataCreditsNothing() throws Exception {
        openGame("13930000012");
        String key = StandInServer.rewardKey();
        doubleClick("coin", key, adData("qq_ad", "2001"));
        watch();
        // The same key spent a second time: watch credits nothing, so the last URL stays the close
        // call from this press.
        doubleClick("coin", key, adData("ks_ad", "2002"));
        watch();
        assertEquals("javascript:closeRewardDialog('coin','50',0);", TestApp.lastUrl(game));

        // Without reward_video_data no video is shown and the user gets a toast.
        doubleClick("coin", StandInServer.rewardKey(), "{\"reward_banner_data\":{\"adsense_id\":\"b1\",\"tre_alias\":\"csj_ad\"}}");
        assertEquals("激励视频广告信息为空，无法展示!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedUpVideoFromTheGameAndFromAWebPage() throws Exception {
        openGame("13930000013");
        ShadowToast.reset();
        // The toast was reset just before, so a null latest toast shows that "undefined" ad data
        // plays nothing and shows nothing.
        TestApp.js(game, "speedToLoadVideoAD", StandInServer.rewardKey(), "undefined");
        assertNull(ShadowToast.getLatestToast());
        TestApp.js(game, "speedToLoadVideoAD", StandInServer.rewardKey(), adData("ks_ad", "2002"));
        watch();
        assertEquals("javascript:speedReward('true');", TestApp.lastUrl(game));

        // The web page opened by startActivityPage is built from its started intent.
        TestApp.js(game, "startActivityPage", "sc", "{}");
        Intent page = TestApp.next();
        WebGeneralActivity web = Robolectric.buildActivity(WebGeneralActivity.class, page).setup().get();
        TestApp.settle(500);
        String key = StandInServer.rewardKey();
        String ad = adData("qq_ad", "2001");
        // TimeLimitEarnGold with type "speed" plays the video. The credit is speedReward with
        // amount, key and ad data joined by commas, e.g. '88,key,ad'.
        TestApp.js(web, "TimeLimitEarnGold", "", "限时赚", "领取", "", "speed", "88", 0, key, ad);
        watch();
        assertEquals("javascript:speedReward('88," + key + "," + ad + "');", TestApp.lastUrl(web));
        // Empty ad data gives the same empty-video toast as on the game page.
        TestApp.js(web, "TimeLimitEarnGold", "", "限时赚", "领取", "", "speed", "88", 0, key, "");
        assertEquals("激励视频广告信息为空，无法展示!", ShadowToast.getTextOfLatestToast());
    }
}
