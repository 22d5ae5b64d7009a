/*
 * Tests the account write-off screen against the test server. openWriteOff goes from the user page
 * through the information screen to WriteOffActivity, and writeOff presses the button and confirms
 * the dialog. The tests then check server state, the saved user data and whether LoginActivity was
 * started. Each test signs in with its own phone number, so each has its own account.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static com.dalvivan.sunshinefarm.ui.activity.UserActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** The write-off screen, opened from the profile's "注销账户" row. */
@RunWith(AppTestRunner.class)
public class WriteOffActivityTest {

    @Before
    public void freshBus() throws Exception {
        // Starts each test on a fresh bus, as the other UI tests do, so screens left over from
        // earlier tests no longer react to events.
        UserActivityTest.freshBus();
    }

    @After
    public void clearSettings() {
        // Only serverErrorKeepsTheAccount sets this. Clearing it after every test, even a failed
        // one, stops later write-offs from failing.
        System.clearProperty("standin.fail.Cancellation");
    }

    private static WriteOffActivity openWriteOff(String phone) throws Exception {
        InformationActivity info = InformationActivityTest.openInformation(UserActivityTest.openUserPage(phone));
        click(info.getWindow().getDecorView(), "注销账户");
        WriteOffActivity writeOff = UserActivityTest.open(WriteOffActivity.class);
        // Lets the screen finish loading before the caller reads its view model.
        TestApp.settle(500);
        return writeOff;
    }

    /** Presses the write-off button and confirms. */
    private static void writeOff(WriteOffActivity a) throws Exception {
        click(a.getWindow().getDecorView(), "注销账号");
        TestApp.settle(200);
        // answer presses the confirm button in the dialog shown by the fragment manager and
        // returns the dialog's message, so this also checks the confirmation text.
        assertEquals("确定要注销该账号吗？", SettingActivityTest.answer(a.getSupportFragmentManager(), R.id.confirm_bt));
        TestApp.settle(500);
    }

    @Test
    public void writeOffRemovesTheAccountAndOpensLogin() throws Exception {
        WriteOffActivity a = openWriteOff("13960000041");
        String uid = UserActivityTest.uid();
        WriteOffViewModel vm = TestApp.field(a, "viewModel");
        assertEquals(a.getString(R.string.write_warning, "手机号"), vm.writeWarning.get());
        assertNotNull(UserActivityTest.find(a.getWindow().getDecorView(), vm.writeWarning.get()));
        writeOff(a);
        // The tests read -1 from StandInServer.coins as the server no longer holding the account;
        // the failure test asserts the opposite.
        assertEquals(-1, StandInServer.coins(uid));
        // A successful write-off leaves the stored "UserData" entry empty.
        assertEquals("", SPUtils.getInstance().getString("UserData"));
        assertNotNull(UserActivityTest.started(LoginActivity.class));
    }

    @Test
    public void serverErrorKeepsTheAccount() throws Exception {
        WriteOffActivity a = openWriteOff("13960000042");
        String uid = UserActivityTest.uid();
        // Set only after the screen is open, so the screen loads normally and only the write-off
        // request fails.
        System.setProperty("standin.fail.Cancellation", "-1");
        writeOff(a);
        // The server's error text reaches the user as a toast, and the account, saved data and
        // current screen are all kept.
        assertEquals("服务器内部错误", ShadowToast.getTextOfLatestToast());
        assertNotEquals(-1, StandInServer.coins(uid));
        assertNotEquals("", SPUtils.getInstance().getString("UserData"));
        assertNull(UserActivityTest.started(LoginActivity.class));
    }
}
