/*
 * Tests for SettingActivity, reached as a user would reach it through the UserActivityTest
 * helpers. Those helpers sign in, start the app, open the user centre and tap its settings button.
 * Rows are tapped by their visible text with click(). answer() confirms or cancels the AlertCustom
 * that a row shows and returns its title. The tests check logged events, shared preferences,
 * removed cache files and the pages started. clearSettings resets standin.isWithdraw, which
 * switches the help and about rows to their audit URLs.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static com.dalvivan.sunshinefarm.ui.activity.UserActivityTest.click;
import static com.dalvivan.sunshinefarm.ui.activity.UserActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityUserBinding;
import com.dalvivan.sunshinefarm.ui.fragment.SettingRecyclerFragment;
import com.dalvivan.sunshinefarm.ui.view.AlertCustom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import me.goldze.mvvmhabit.utils.SPUtils;

/** Settings, opened from the user centre's settings button. */
@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    @After
    public void clearSettings() {
        System.clearProperty("standin.isWithdraw");
    }

    static SettingActivity openSettings(String phone) throws Exception {
        UserActivity user = UserActivityTest.openUserPage(phone);
        ActivityUserBinding b = TestApp.field(user, "binding");
        b.userSettingImg.performClick();
        // Builds SettingActivity from the intent the user page's click started.
        SettingActivity settings = UserActivityTest.open(SettingActivity.class);
        TestApp.settle(200);
        return settings;
    }

    /** Presses a button of the AlertCustom the fragment manager shows; returns its title. */
    static String answer(FragmentManager fm, int button) throws Exception {
        // Keeps the last AlertCustom in the manager's list, so if several are shown, the one added
        // latest is answered.
        Fragment dialog = null;
        for (Fragment f : fm.getFragments()) {
            dialog = f instanceof AlertCustom ? f : dialog;
        }
        assertNotNull("AlertCustom shown", dialog);
        // The title is read before the click, because the button may dismiss the dialog.
        String title = ((TextView) dialog.getView().findViewById(R.id.title_lb)).getText().toString();
        dialog.getView().findViewById(button).performClick();
        TestApp.settle(200);
        return title;
    }

    @Test
    public void logOutRemovesTheUserAndOpensLogin() throws Exception {
        SettingActivity settings = openSettings("13960000011");
        String uid = UserActivityTest.uid();
        // The logout click is logged before any confirmation is given.
        click(settings.getWindow().getDecorView(), "退出登录");
        TestApp.settle(200);
        assertNotNull(TestApp.logged("app_setting_logout_click", uid));
        assertEquals("确定退出登录？", answer(settings.getSupportFragmentManager(), R.id.confirm_bt));
        // Confirming empties UserData but keeps UserInfo. It then finishes settings and starts
        // login with isLogOut set to true.
        assertEquals("", SPUtils.getInstance().getString("UserData"));
        assertNotEquals("", SPUtils.getInstance().getString("UserInfo"));
        assertTrue(settings.isFinishing());
        assertTrue(started(LoginActivity.class).getBooleanExtra("isLogOut", false));
    }

    @Test
    public void clearCacheEmptiesTheCachesOnConfirmOnly() throws Exception {
        SettingActivity settings = openSettings("13960000012");
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // One file in an internal cache subdirectory and one in the external cache, so clearing
        // has to reach both places.
        File image = new File(cache, "image_manager_disk_cache/standin.0");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[16]);
        File external = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "standin.tmp");
        Files.write(external.toPath(), new byte[16]);
        // This dialog lives on the list fragment's child manager, not the activity's, so answer()
        // must search there.
        FragmentManager fm = ((SettingRecyclerFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.frame_recycler)).getChildFragmentManager();
        View root = settings.getWindow().getDecorView();

        click(root, "清理缓存");
        TestApp.settle(200);
        // Cancelling leaves both files in place and shows no success toast.
        assertEquals("您确定要清除缓存?", answer(fm, R.id.cancle_bt));
        assertTrue(image.exists() && external.exists());
        assertNotEquals("清除成功", ShadowToast.getTextOfLatestToast());

        click(root, "清理缓存");
        TestApp.settle(200);
        answer(fm, R.id.confirm_bt);
        // Confirming deletes both files and shows the success toast.
        assertFalse(image.exists() || external.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenFeedbackHelpAboutBindingAndProfile() throws Exception {
        SettingActivity settings = openSettings("13960000013");
        View root = settings.getWindow().getDecorView();
        // The count is compared with its value before the click, so opens earlier in this JVM do
        // not matter.
        int opened = FeedbackAPI.getOpenCount();
        click(root, "反馈投诉");
        assertEquals(opened + 1, FeedbackAPI.getOpenCount());
        // The feedback screen receives the signed-in user's uid as userId.
        assertEquals(UserActivityTest.uid(), FeedbackAPI.getAppExtInfo().getString("userId"));
        click(root, "常见问题");
        assertEquals(AppConfig.PATH_PROBLEM, started(WebGeneralActivity.class).getStringExtra("url"));
        click(root, "关于我们");
        assertEquals(AppConfig.PATH_ABOUT, started(WebGeneralActivity.class).getStringExtra("url"));
        click(root, "绑定账号");
        assertNotNull(started(BindAccountActivity.class));
        // The profile row shows the masked phone number. Tapping it opens InformationActivity.
        click(root, "139****0013");
        assertNotNull(started(InformationActivity.class));
    }

    @Test
    public void helpAndAboutUseTheAuditPagesWithoutWithdraw() throws Exception {
        // With isWithdraw set to false, help and about open their audit pages instead of the
        // regular ones.
        System.setProperty("standin.isWithdraw", "false");
        View root = openSettings("13960000014").getWindow().getDecorView();
        click(root, "常见问题");
        assertEquals(AppConfig.PATH_PROBLEM_AUDIT, started(WebGeneralActivity.class).getStringExtra("url"));
        click(root, "关于我们");
        assertEquals(AppConfig.PATH_ABOUT_AUDIT, started(WebGeneralActivity.class).getStringExtra("url"));
    }
}
