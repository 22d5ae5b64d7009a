/*
 * Drives the page's sharePreview and sharePlatform calls and checks the poster dialog, the tracked
 * QR code and what reaches the share SDK. ShadowShareAction replaces ShareAction.share. It records
 * the platform, poster bitmap and thumbnail from the action's fields, then runs the real share
 * through a direct reflector. Tests start a page (the game page, or the invite page reached
 * through the user centre), send bill JSON, wait for BillDialog or a recorded platform, and read
 * the page's ShareMediaBean. tearDown clears the failure property and the recorded platform so the
 * next waitForShare waits for a new share.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.entity.ShareMediaBean;
import com.dalvivan.sunshinefarm.ui.activity.UserActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.ui.fragment.GameItemFragment;
import com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welterel.eventstatistics.entity.SeedPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The page asks for a poster with a tracked QR code and shares it to WeChat. */
@RunWith(AppTestRunner.class)
@Config(shadows = BillShareTest.ShadowShareAction.class)
public class BillShareTest {
    /**
     * Base API URL read from a system property. Avatar and QR image URLs are built from it.
     */
    private static final String API = System.getProperty("sunshinefarm.api");
    /**
     * Seed used by the game-page tests, with scene game and time as a string.
     */
    private static final String SEED = "{\"seedScene\":\"game\",\"seedTime\":\"1\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records what the app hands to the share SDK, then lets the stand-in share it. */
    @Implements(ShareAction.class)
    public static class ShadowShareAction {
        /**
         * Static because Robolectric makes a shadow for each ShareAction; tests read the values
         * the latest share recorded.
         */
        static SHARE_MEDIA platform;
        static Bitmap image;
        static Bitmap thumb;
        @RealObject
        private ShareAction real;

        @Implementation
        protected void share() throws Exception {
            // Read before the real share runs. Afterwards the recorded poster bitmap is found
            // recycled.
            platform = TestApp.field(real, "platform");
            Object media = TestApp.field(real, "media");
            image = TestApp.field(media, "bitmap");
            thumb = TestApp.field(TestApp.field(media, "thumb"), "bitmap");
            // @Direct calls the original share, so the usual share path still runs after
            // recording.
            reflector(ShareActionReflector.class, real).share();
        }
    }

    /**
     * Lets the shadow reach ShareAction's original share method.
     */
    @ForType(ShareAction.class)
    interface ShareActionReflector {
        @Direct
        void share();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.fail.CreateScene");
        // Reset so waitForShare only returns after a share made by the next test.
        ShadowShareAction.platform = null;
    }

    /** The poster data a page hands over; the seed is the one the page was opened with. */
    private static String bill(String scene, String seed, String img, int type) {
        // img is left out when null, to cover a missing avatar. invitation is INV followed by the
        // type, so type 0 gives INV0.
        return "{\"scene\":\"" + scene + "\",\"seed\":" + seed + ","
                + (img == null ? "" : "\"img\":\"" + img + "\",")
                + "\"invitation\":\"INV" + type + "\",\"name\":\"农场主\",\"title1\":\"a\",\"title2\":\"b\","
                + "\"title3\":\"c\",\"prompt\":\"扫码\",\"type\":" + type + "}";
    }

    private static GameItemFragment gamePage(String phone) throws Exception {
        // Signs in, starts the main activity and takes its game fragment.
        return TestApp.field(TestApp.start(TestApp.signIn(phone)).get(), "gameItemFragment");
    }

    private static BillDialog billDialog(FragmentActivity page) throws Exception {
        // Polls until the dialog is added, since the poster appears only after its requests
        // finish.
        TestApp.until(() -> page.getSupportFragmentManager().findFragmentByTag("BillDialog") != null);
        return (BillDialog) page.getSupportFragmentManager().findFragmentByTag("BillDialog");
    }

    private static void waitForShare() throws Exception {
        // Waits until a platform is recorded, so platform must be null beforehand.
        TestApp.until(() -> ShadowShareAction.platform != null);
    }

    /** The events on the seed's path, which the server stores with each tracked QR code. */
    private static String path(ShareMediaBean bean) {
        // Joins the event ids with spaces and trims the end. For example, two events give
        // "app_bill_show app_bill_qrcode_request".
        StringBuilder ids = new StringBuilder();
        for (SeedPath p : bean.seed.getSeedPath()) {
            ids.append(p.getEventId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void previewThenShareToWeChat() throws Exception {
        GameItemFragment page = gamePage("13940000001");
        TestApp.js(page, "sharePreview", bill("gsb1", SEED, API + "img/avatar/me.png", 0));
        BillDialog dialog = billDialog(page.getActivity());

        assertTrue(dialog.isVisible());
        ShareMediaBean bean = TestApp.field(page, "shareMediaBean");
        // The preview takes its parent scene from the bill and records the show and QR-request
        // events on the seed.
        assertEquals("gsb1", bean.parentScene);
        assertEquals("app_bill_show app_bill_qrcode_request", path(bean));
        String previewQr = bean.APPimg;
        // The QR image URL lies under the API's img/qr/ path; the message shows the URL if it does
        // not.
        assertTrue(previewQr, previewQr.startsWith(API + "img/qr/"));
        // The QR code bitmap is 200 px wide.
        assertEquals(200, bean.getCodeBitmap().getWidth());

        dialog.getView().findViewById(R.id.tv_wechat).performClick();
        waitForShare();

        // Clicking WeChat sets the share scene, adds a click event and requests a new QR code, so
        // its URL differs from the preview's.
        assertEquals("abwc", bean.scene);
        assertEquals("app_bill_show app_bill_qrcode_request app_bill_wechat_click", path(bean));
        assertNotEquals(previewQr, bean.APPimg);
        assertEquals(SHARE_MEDIA.WEIXIN, ShadowShareAction.platform);
        assertEquals(200, ShadowShareAction.thumb.getWidth());
        // The shared poster bitmap ends up recycled.
        assertTrue(ShadowShareAction.image.isRecycled());
    }

    /** The user centre's invite button, from the game page: the intent of the invite page. */
    private Intent invitePage(String phone) throws Exception {
        GameItemFragment game = gamePage(phone);
        // startUserPage starts UserActivity. Its intent is taken from the started-activity queue
        // to build that activity.
        TestApp.js(game, "startUserPage");
        UserActivity user = Robolectric.buildActivity(UserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserViewModel userModel = TestApp.field(user, "viewModel");
        // The invite command starts the web page, whose intent carries the seed the bill must
        // echo.
        userModel.invitationOnClick.execute();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void invitePagePreviewsForMomentsAndSharesDirectly() throws Exception {
        Intent invite = invitePage("13940000002");
        WebGeneralActivity web = Robolectric.buildActivity(WebGeneralActivity.class, invite).setup().get();
        String seed = invite.getStringExtra("seed");

        TestApp.js(web, "sharePreview", bill("auic", seed, API + "img/avatar/me.png", 0));
        BillDialog dialog = billDialog(web);
        dialog.getView().findViewById(R.id.tv_wechat_moments).performClick();
        waitForShare();
        ShareMediaBean bean = TestApp.field(web, "shareMediaBean");
        assertEquals("abcc", bean.scene);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShadowShareAction.platform);

        // Cleared so waitForShare waits for the direct share, not the moments share.
        ShadowShareAction.platform = null;
        // sharePlatform shares to WeChat directly, and the earlier dialog is no longer visible.
        TestApp.js(web, "sharePlatform", bill("auic", seed, API + "img/avatar/me.png", 0));
        waitForShare();
        assertTrue(!dialog.isVisible());
        assertEquals(SHARE_MEDIA.WEIXIN, ShadowShareAction.platform);
        assertTrue(ShadowShareAction.image.isRecycled());
    }

    @Test
    public void previewOpenWhenThePageIsRecreatedClosesWithoutACrash() throws Exception {
        Intent invite = invitePage("13940000004");
        ActivityController<WebGeneralActivity> page = Robolectric.buildActivity(WebGeneralActivity.class, invite).setup();
        TestApp.js(page.get(), "sharePreview", bill("auic", invite.getStringExtra("seed"), API + "img/avatar/me.png", 0));
        billDialog(page.get());
        // Recreation rebuilds the activity and its fragments, and the dialog must not come back in
        // the new activity.
        page.recreate(); // as on rotation
        TestApp.settle(300);
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("BillDialog"));
    }

    @Test
    public void missingAvatarOrFailedQrCodeGiveToasts() throws Exception {
        GameItemFragment page = gamePage("13940000003");
        // The literal null as bill data.
        TestApp.js(page, "sharePreview", "null"); // no bill: nothing is shown or shared
        TestApp.settle(300);
        // Without an img field, poster creation fails with a toast.
        TestApp.js(page, "sharePreview", bill("gsb3", SEED, null, 0));
        TestApp.awaitToast("海报生成出错,请稍候重试");

        // This property set to 500 makes the CreateScene request fail, so no tracked QR code is
        // made. The expected toast here ends with an exclamation mark, unlike the missing-avatar
        // case.
        System.setProperty("standin.fail.CreateScene", "500");
        TestApp.js(page, "sharePreview", bill("gsb3", SEED, API + "img/avatar/me.png", 0));
        TestApp.awaitToast("海报生成出错,请稍候重试!");
        // Neither failure reaches the share SDK.
        assertNull(ShadowShareAction.platform);
    }
}
