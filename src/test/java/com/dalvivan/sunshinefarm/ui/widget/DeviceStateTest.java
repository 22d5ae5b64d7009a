/*
 * Checks that device and app events reach the game page as JavaScript calls. Each test opens the
 * main activity for a new user and causes an event: a system broadcast, a telephony call-state
 * change or an RxBus post. It waits briefly, then compares the activity's last loaded URL with the
 * expected javascript: call.
 */
package com.dalvivan.sunshinefarm.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.entity.event.JavascriptEvent;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import me.goldze.mvvmhabit.bus.RxBus;

/** What happens to the device reaches the game page as JavaScript calls. */
@RunWith(AppTestRunner.class)
public class DeviceStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the broadcast through the application and waits 100 ms for the receiver. It returns
     * the last URL, so each call is checked right after the event that caused it.
     */
    private String after(WebGameActivity a, Intent broadcast) throws Exception {
        app.sendBroadcast(broadcast);
        TestApp.settle(100);
        return TestApp.lastUrl(a);
    }

    @Test
    public void screenAndNetworkReachTheGame() throws Exception {
        WebGameActivity a = TestApp.home("13920000041").get();
        assertEquals("javascript:onScreenBlack()", after(a, new Intent(Intent.ACTION_SCREEN_OFF)));
        assertEquals("javascript:onScreenBright()", after(a, new Intent(Intent.ACTION_SCREEN_ON)));
        // The host's part: a Wi-Fi network that names its type, as a device's does.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name field directly, since newInstance takes no name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Clears earlier networks so the Wi-Fi one is the only one present.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals("javascript:NetworkNormal()", after(a, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        shadowOf(cm).clearAllNetworks();
        // With no active network, the same connectivity broadcast must produce the interruption
        // call.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("javascript:NetworkInterruption()", after(a, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Test
    public void callStateAndAppEventsReachTheGame() throws Exception {
        WebGameActivity a = TestApp.home("13920000042").get();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        String[] expected = {"javascript:onPhoneIncome()", "javascript:onCallHook()", "javascript:onCallIdle()"};
        int[] states = {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE};
        // Each state is set and checked before the next, since only the last URL can be read. The
        // ringing, off-hook and idle states map to the three calls at the same index.
        for (int i = 0; i < states.length; i++) {
            shadowOf(phone).setCallState(states[i]);
            TestApp.settle(50);
            assertEquals(expected[i], TestApp.lastUrl(a));
        }
        // App events go over RxBus as string resource ids, and each id becomes its own page call.
        RxBus.getDefault().post(new JavascriptEvent(R.string.appInactive));
        TestApp.settle(50);
        assertEquals("javascript:onAppIntoBackground()", TestApp.lastUrl(a));
        RxBus.getDefault().post(new JavascriptEvent(R.string.gotoLoginPage));
        TestApp.settle(50);
        assertEquals("javascript:gotoLoginPage()", TestApp.lastUrl(a));
    }
}
