package com.dalvivan.module_updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

/**
 * The home screen checks for an update, downloads it, checks the package and installs it. Conscrypt is off:
 * with it, the TLS handshake with the stand-in's https port stalls until OkHttp's timeout.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdateTest {

    @After
    public void clearSettings() {
        // System properties outlive a test, so each one is cleared here; otherwise a forced offer
        // or a failing download would reach the next test.
        System.clearProperty("standin.update");
        System.clearProperty("standin.update.force");
        System.clearProperty("standin.fail.sunshinefarm-12.apk");
    }

    private static WebGameActivity home(String phone) throws Exception {
        System.setProperty("standin.update", "12");
        // Signs in, starts the home activity and waits a second, so the update check has answered
        // and its dialog is attached.
        WebGameActivity home = TestApp.start(TestApp.signIn(phone)).get();
        TestApp.settle(1000);
        return home;
    }

    private static UpdataDialog<?> updateDialog(Activity home) {
        // The offer is a fragment added with the home activity's class name as its tag.
        return (UpdataDialog<?>) ((WebGameActivity) home).getSupportFragmentManager()
                .findFragmentByTag(WebGameActivity.class.getName());
    }

    private static void accept(Activity home) throws Exception {
        updateDialog(home).getView().findViewById(R.id.tv_updata).performClick();
        // Waits 1.5 s for the download and the package check to finish.
        TestApp.settle(1500);
    }

    @Test
    public void offeredUpdateIsDownloadedCheckedAndInstalled() throws Exception {
        WebGameActivity home = home("13970000001");
        accept(home);

        ProgressDialog progress = null;
        // Keeps the last ProgressDialog shown, the download's, which must be dismissed once the
        // download ends.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            progress = d instanceof ProgressDialog ? (ProgressDialog) d : progress;
        }
        assertFalse(progress.isShowing());
        // Installing from unknown sources is not yet allowed: the app sends the user to settings.
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Grants the install permission before returning RESULT_OK, so the app's result handling
        // goes on to the install intent.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("com.dalvivan.sunshinefarm.fileprovider", apk.getAuthority());
        File downloads = home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Opens the downloaded file, named by the URI's last segment in the app's external
        // downloads folder, as a zip and reads its first entry. That entry must name version 12,
        // the version the server was told to offer.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(downloads, apk.getLastPathSegment())))) {
            in.getNextEntry();
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("versionCode=12"));
        }
    }

    @Test
    public void closingAForcedUpdateExits() throws Exception {
        System.setProperty("standin.update.force", "true");
        WebGameActivity home = home("13970000002");
        UpdataDialog<?> offer = updateDialog(home);
        // A forced offer ignores Back and touches outside, so it stays up; only its close button
        // ends it, and that finishes the home activity.
        offer.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(offer.getDialog()).isCancelableOnTouchOutside());
        assertTrue(offer.getDialog().isShowing());
        offer.getView().findViewById(R.id.img_colse).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void badPackageOffersToDownloadAgain() throws Exception {
        WebGameActivity home = home("13970000003");
        UpdataDialog<?> first = updateDialog(home);
        // The download brings other bytes than the check announced.
        System.setProperty("standin.fail.sunshinefarm-12.apk", "200");
        accept(home);
        MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("安装包出错", retry.getTitleView().getText().toString());
        assertEquals("下次再说", retry.getActionButton(DialogAction.NEUTRAL).getText().toString());
        // Choosing to download again runs the check anew, which attaches a new offer dialog in
        // place of the first.
        retry.getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.settle(1000);
        assertNotSame(first, updateDialog(home));
        assertTrue(updateDialog(home).getDialog().isShowing());
    }

    @Test
    public void failedDownloadIsToasted() throws Exception {
        WebGameActivity home = home("13970000004");
        // A 404 for the package turns into a toast instead of the install steps.
        System.setProperty("standin.fail.sunshinefarm-12.apk", "404");
        accept(home);
        assertEquals("文件下载失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageMustMatchSizeAndMd5() throws Exception {
        File file = File.createTempFile("update", ".apk");
        // This content's MD5 starts with 0: 027727de60b34d1475e58bfff95febcc.
        Files.write(file.toPath(), "standin-6".getBytes(StandardCharsets.UTF_8));
        // "standin-6" is 9 UTF-8 bytes, so size 9 passes even with the MD5 in upper case, so the
        // hash comparison ignores case. A size of 10, a different first hex digit or an empty size
        // each fail.
        assertTrue(UpdateUtil.checkPackage(file, bean("9", "027727DE60B34D1475E58BFFF95FEBCC")));
        assertFalse(UpdateUtil.checkPackage(file, bean("10", "027727de60b34d1475e58bfff95febcc")));
        assertFalse(UpdateUtil.checkPackage(file, bean("9", "127727de60b34d1475e58bfff95febcc")));
        assertFalse(UpdateUtil.checkPackage(file, bean("", "027727de60b34d1475e58bfff95febcc")));
    }

    private static UpdateBean bean(String size, String md5) {
        // Builds the check's input from JSON as the server sends it, with update set to Yes and
        // both size and hash given as strings.
        return new Gson().fromJson("{\"update\":\"Yes\",\"target_size\":\"" + size + "\",\"new_md5\":\"" + md5 + "\"}",
                UpdateBean.class);
    }
}
