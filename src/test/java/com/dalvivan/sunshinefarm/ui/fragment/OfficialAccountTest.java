/*
 * Tests the two ways of following the official account from the game page and from a web page. The
 * QR route binds WeChat (only from the game page), saves the QR image to the media store and opens
 * WeChat's scanner. The search route copies the account name to the clipboard and opens WeChat.
 * The Android side is faked by ShadowScanner, which reports scans at once, by SavedImage, which
 * answers media-store queries, and by installWeChat. The test server's answers are steered by
 * standin.* system properties, which tearDown clears.
 */
package com.dalvivan.sunshinefarm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;

/** Follow the official account, by its QR image or by its name. */
@RunWith(AppTestRunner.class)
@Config(shadows = OfficialAccountTest.ShadowScanner.class)
public class OfficialAccountTest {
    /**
     * The test server's base address; tests add image paths to it so downloads come from that
     * server.
     */
    private static final String API = System.getProperty("sunshinefarm.api");
    /**
     * WeChat's launcher activity: installWeChat registers it, and the tests expect it to be the
     * screen opened.
     */
    private static final ComponentName WECHAT = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system media scanner: reports each file as scanned. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        /**
         * Calls the callback at once for each path, with no URI, so code that waits for the scan
         * goes on straight away; the MIME types are ignored.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, null);
            }
        }
    }

    /** The system media store: knows the file behind each saved image. */
    private static class SavedImage extends BaseCursor {
        /**
         * moveToFirst always succeeds and every column maps to index 0, which holds one fixed
         * path, so any query reads as one saved image.
         */
        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public int getColumnIndexOrThrow(String column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return "/sdcard/Pictures/qrcode.jpg";
        }

        @Override
        public void close() {
        }
    }

    @Before
    public void setUp() {
        // From here on, every query through the app's content resolver gets a SavedImage cursor.
        shadowOf(app.getContentResolver()).setCursor(new SavedImage());
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.wx.openid");
        System.clearProperty("standin.auth.result");
        System.clearProperty("standin.fail.missing.png");
    }

    private void installWeChat() {
        // Registers the activity with a MAIN/LAUNCHER filter, so it resolves as an installed,
        // launchable app. Without this, the search route shows "请先安装微信" and starts nothing.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(WECHAT);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(WECHAT, launcher);
    }

    private static GameItemFragment gamePage(String phone) throws Exception {
        // The openid the test server returns on WeChat login, so after binding vOpenid should
        // equal "wx-" plus the phone.
        System.setProperty("standin.wx.openid", "wx-" + phone);
        // Signs in, starts the home screen and returns its gameItemFragment field as the page to
        // call into.
        return TestApp.field(TestApp.start(TestApp.signIn(phone)).get(), "gameItemFragment");
    }

    private static String vOpenid(Object page) throws Exception {
        com.dalvivan.sunshinefarm.ui.viewmodel.WebGameItemViewModel viewModel = TestApp.field(page, "viewModel");
        return viewModel.getUserInfo().getV_openid();
    }

    private boolean imageSaved() {
        for (ShadowContentResolver.InsertStatement s : shadowOf(app.getContentResolver()).getInsertStatements()) {
            // Looks for a media-store insert whose display name starts with the QR file prefix.
            // String.valueOf turns a missing name into "null", which never matches.
            if (String.valueOf(s.getContentValues().get(MediaStore.MediaColumns.DISPLAY_NAME)).startsWith("SunshineFarmGZHCode")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bundledQrCodeIsSavedAfterBindingWeChatThenScannerOpens() throws Exception {
        installWeChat();
        GameItemFragment page = gamePage("13940000011");
        TestApp.js(page, "nowReceiveClick", "https://static.game.example/gamesf/public/images/qrcode/qrcode.jpg");
        // awaitToast waits for the toast that ends the QR flow, so the checks below see its
        // results.
        TestApp.awaitToast("请使用微信扫一扫查看二维码图片");

        assertEquals("wx-13940000011", vOpenid(page));
        assertTrue(imageSaved());
        // The scanner is WeChat's launcher activity, started with the scanner shortcut extra set
        // to true.
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(WECHAT, scan.getComponent());
        assertTrue(scan.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
    }

    @Test
    public void webPageOfficialEventDownloadsTheQrCodeWithoutBinding() throws Exception {
        installWeChat();
        // startInvitationPage with empty scene and seed starts a WebGeneralActivity; the test
        // builds that activity from the started intent.
        TestApp.js(gamePage("13940000012"), "startInvitationPage", "", "");
        ActivityController<WebGeneralActivity> controller = Robolectric.buildActivity(WebGeneralActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        WebGeneralActivity web = controller.get();
        // The "official" bind event with an image address downloads and saves the QR. The empty
        // v_openid checked below shows that no binding took place.
        TestApp.js(web, "bindEvent", "official", "", API + "img/official/qrcode.png", "");

        TestApp.awaitToast("请使用微信扫一扫查看二维码图片");
        assertTrue(imageSaved());
        assertEquals(WECHAT, shadowOf(app).getNextStartedActivity().getComponent());
        com.dalvivan.sunshinefarm.ui.viewmodel.WebGeneralViewModel viewModel = TestApp.field(web, "viewModel");
        assertTrue(viewModel.getUserInfo().getV_openid().isEmpty());
        // When the web page comes back to the foreground, it is told to update itself.
        controller.pause().stop().restart().start();
        assertEquals("javascript:UpdateHTMLPage();", TestApp.lastUrl(web));
    }

    @Test
    public void searchCopiesTheNameAndOpensWeChat() throws Exception {
        installWeChat();
        GameItemFragment page = gamePage("13940000013");
        TestApp.js(page, "followOfficialAccountSearch", "疯狂养牛场");
        TestApp.awaitToast("公众号已复制到剪贴板");

        assertEquals("wx-13940000013", vOpenid(page));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("疯狂养牛场", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void failedAuthorisationOrDownloadGiveToasts() throws Exception {
        GameItemFragment page = gamePage("13940000014");
        // An "error" auth result makes the binding fail, so the flow stops with a toast and
        // v_openid stays empty.
        System.setProperty("standin.auth.result", "error");
        TestApp.js(page, "nowReceiveClick", API + "img/missing.png");
        TestApp.awaitToast("授权失败");
        assertTrue(vOpenid(page).isEmpty());

        System.clearProperty("standin.auth.result");
        // With binding working again, a 404 for missing.png makes the save fail; the toast sends
        // the user to search instead, and nothing is inserted.
        System.setProperty("standin.fail.missing.png", "404");
        TestApp.js(page, "nowReceiveClick", API + "img/missing.png");
        TestApp.awaitToast("图片保存失败,请前往微信公众号搜索疯狂养牛场");
        assertTrue(!imageSaved());

        TestApp.js(page, "followOfficialAccountSearch", "疯狂养牛场");
        // WeChat was never installed in this test, so the search shows the install toast and
        // starts no activity.
        TestApp.awaitToast("请先安装微信");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
