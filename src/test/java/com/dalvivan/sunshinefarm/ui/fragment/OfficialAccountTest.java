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
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** J16 / J16b: follow the official account, by its QR image or by its name. */
@RunWith(AppTestRunner.class)
@Config(shadows = OfficialAccountTest.ShadowScanner.class)
public class OfficialAccountTest {
    private static final String API = System.getProperty("sunshinefarm.api");
    private static final ComponentName WECHAT = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system media scanner: reports each file as scanned. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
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
        shadowOf(app.getContentResolver()).setCursor(new SavedImage());
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.wx.openid");
        System.clearProperty("standin.auth.result");
        System.clearProperty("standin.fail.missing.png");
    }

    private void installWeChat() {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(WECHAT);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(WECHAT, launcher);
    }

    private static GameItemFragment gamePage(String phone) throws Exception {
        System.setProperty("standin.wx.openid", "wx-" + phone);
        Intent home = TestApp.signIn(phone);
        FragmentActivity game = Robolectric.buildActivity(WebGameActivity.class, home).setup().get();
        TestApp.settle(500);
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameItemFragment) {
                return (GameItemFragment) f;
            }
        }
        throw new AssertionError("no game page");
    }

    private static WebView webView(Object page) throws Exception {
        com.tencent.smtt.sdk.WebView x5 = TestApp.field(page, "webView");
        return (WebView) x5.getView();
    }

    /** Calls a bridge method as the page's script does. */
    private static void js(Object page, String name, String... args) throws Exception {
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("dalvivan");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, (Object[]) args);
            }
        }
        TestApp.settle(300);
    }

    private static String vOpenid(Object page) throws Exception {
        com.dalvivan.sunshinefarm.ui.viewmodel.WebGameItemViewModel viewModel = TestApp.field(page, "viewModel");
        return viewModel.getUserInfo().getV_openid();
    }

    /** Requests come back in their own time, and Glide's first download in a JVM takes a while. */
    private static void waitForToast(String text) throws Exception {
        for (int i = 0; i < 200 && !ShadowToast.showedToast(text); i++) {
            TestApp.settle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private boolean imageSaved() {
        for (ShadowContentResolver.InsertStatement s : shadowOf(app.getContentResolver()).getInsertStatements()) {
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
        js(page, "nowReceiveClick", "https://static.game.example/gamesf/public/images/qrcode/qrcode.jpg");
        waitForToast("请使用微信扫一扫查看二维码图片");

        assertEquals("wx-13940000011", vOpenid(page));
        assertTrue(imageSaved());
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(WECHAT, scan.getComponent());
        assertTrue(scan.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
    }

    @Test
    public void webPageOfficialEventDownloadsTheQrCodeWithoutBinding() throws Exception {
        installWeChat();
        js(gamePage("13940000012"), "startInvitationPage", "", "");
        ActivityController<WebGeneralActivity> controller = Robolectric.buildActivity(WebGeneralActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        WebGeneralActivity web = controller.get();
        js(web, "bindEvent", "official", "", API + "img/official/qrcode.png", "");

        waitForToast("请使用微信扫一扫查看二维码图片");
        assertTrue(imageSaved());
        assertEquals(WECHAT, shadowOf(app).getNextStartedActivity().getComponent());
        com.dalvivan.sunshinefarm.ui.viewmodel.WebGeneralViewModel viewModel = TestApp.field(web, "viewModel");
        assertTrue(viewModel.getUserInfo().getV_openid().isEmpty());
        controller.pause().stop().restart().start();
        assertEquals("javascript:UpdateHTMLPage();", shadowOf(webView(web)).getLastLoadedUrl());
    }

    @Test
    public void searchCopiesTheNameAndOpensWeChat() throws Exception {
        installWeChat();
        GameItemFragment page = gamePage("13940000013");
        js(page, "followOfficialAccountSearch", "疯狂养牛场");
        waitForToast("公众号已复制到剪贴板");

        assertEquals("wx-13940000013", vOpenid(page));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("疯狂养牛场", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void failedAuthorisationOrDownloadGiveToasts() throws Exception {
        GameItemFragment page = gamePage("13940000014");
        System.setProperty("standin.auth.result", "error");
        js(page, "nowReceiveClick", API + "img/missing.png");
        waitForToast("授权失败");
        assertTrue(vOpenid(page).isEmpty());

        System.clearProperty("standin.auth.result");
        System.setProperty("standin.fail.missing.png", "404");
        js(page, "nowReceiveClick", API + "img/missing.png");
        waitForToast("图片保存失败,请前往微信公众号搜索疯狂养牛场");
        assertTrue(!imageSaved());

        js(page, "followOfficialAccountSearch", "疯狂养牛场");
        waitForToast("请先安装微信");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
