/*
 * Checks SMS sign-in in the LoginDiglog fragment that LoginActivity opens from its phone-login
 * text. openDialog turns off one-click login with a system property, starts the activity, taps the
 * phone-login text and picks the phone, code, get-code and login views out of the dialog. The
 * tests drive those views, then read the latest toast, the code the server last issued, the next
 * started activity and the saved user. clearSettings removes the property after each test.
 */
package com.dalvivan.sunshinefarm.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.databinding.ActivityLoginBinding;
import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** SMS login in the dialog LoginActivity opens from "手机号登录". */
@RunWith(AppTestRunner.class)
public class LoginDiglogTest {
    /**
     * Views inside the dialog. They are set only by openDialog and are null before it runs.
     */
    private EditText phone;
    private EditText code;
    private TextView getCode;
    private TextView login;

    @After
    public void clearSettings() {
        System.clearProperty("standin.umverify.env");
    }

    /** On a device without a mobile network one-click login is not offered, so "手机号登录" opens the dialog. */
    private void openDialog() throws Exception {
        // With this property false the activity offers no one-click login, so the phone-login text
        // opens the dialog. clearSettings removes it.
        System.setProperty("standin.umverify.env", "false");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the activity's startup work finish before the click.
        TestApp.settle(300);
        ActivityLoginBinding binding = TestApp.field(activity, "binding");
        binding.phoneLoginTxt.performClick();
        TestApp.settle(200);
        View view = null;
        // Keeps the view of the last LoginDiglog among the fragments. If there is none, view stays
        // null and the lookups below throw.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            view = f instanceof LoginDiglog ? f.requireView() : view;
        }
        phone = view.findViewById(R.id.edittext_phone);
        code = view.findViewById(R.id.edittext_code);
        getCode = view.findViewById(R.id.get_code);
        login = view.findViewById(R.id.login_view);
    }

    @Test
    public void smsCodeCountsDownThenSignsIn() throws Exception {
        openDialog();
        phone.setText("13910000050");
        getCode.performClick();
        // 800 ms covers the round trip of the code request.
        TestApp.settle(800);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(getCode.isEnabled());
        // After sending, the button is disabled and shows a 60 second countdown.
        assertEquals("60s后重新获取", getCode.getText().toString());
        // Advancing the main looper clock by 60 s runs the countdown out and enables the button
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());

        // Enters the code the server issued for this number, so the login succeeds.
        code.setText(StandInServer.lastCode("13910000050"));
        login.performClick();
        TestApp.settle(1500);
        // A successful login starts WebGameActivity and saves a PHONE user whose token the server
        // maps to a uid.
        assertEquals(WebGameActivity.class.getName(), TestApp.next().getComponent().getClassName());
        assertEquals("PHONE", TestApp.savedUser().getLoginType());
        assertNotNull(StandInServer.uidOf(TestApp.savedUser().getToken()));
    }

    @Test
    public void malformedPhoneEmptyOrWrongCodeDoNotSignIn() throws Exception {
        openDialog();
        String formatError = RuntimeEnvironment.getApplication().getString(R.string.phoneFormatError);
        // Ten digits fail the format check locally: the toast shows and no code is issued for the
        // number.
        phone.setText("1391000005");
        getCode.performClick();
        TestApp.settle(300);
        assertEquals(formatError, ShadowToast.getTextOfLatestToast());
        assertNull(StandInServer.lastCode("1391000005"));
        code.setText("123456");
        login.performClick();
        // Login checks the phone format before it looks at the code.
        assertEquals(formatError, ShadowToast.getTextOfLatestToast());

        phone.setText("13910000051");
        code.setText("");
        login.performClick();
        // An empty code is rejected with a toast before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        getCode.performClick();
        TestApp.settle(800);
        int issued = Integer.parseInt(StandInServer.lastCode("13910000051"));
        // Adding 1 modulo 1000000 always gives a different six-digit code. For example, 999999
        // becomes 0, which %06d pads to 000000.
        code.setText(String.format("%06d", (issued + 1) % 1000000));
        login.performClick();
        TestApp.settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast()); // the server's reason
        // A rejected code starts no activity and saves no user.
        assertNull(TestApp.next());
        assertNull(TestApp.savedUser());
    }
}
