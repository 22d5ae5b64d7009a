package com.welterel.eventstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welterel.eventstatistics.config.ReportPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** The application's event reporting, with events kept while they can't be sent and sent after the next init. */
@RunWith(AppTestRunner.class)
public class EventStatisticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearSettings() {
        // Cleared after every test, so a refusing server cannot carry into the next test.
        System.clearProperty("standin.fail.AddEvent");
    }

    private static long received(String userId) {
        List<JsonObject> events = StandInServer.events();
        // Events without a userId are skipped, not counted.
        return events.stream().filter(e -> e.has("userId") && userId.equals(e.get("userId").getAsString())).count();
    }

    private void send(String userId, int count) {
        for (int i = 0; i < count; i++) {
            // Each call builds a new "app_user_wallet_click" event for the given user id.
            EventStatistics.getInstance().onEvent(EventStatisticsCommon.buildEvent(app, "app_user_wallet_click", userId, null));
        }
    }

    private void network(boolean on) throws Exception {
        TestApp.settle(on ? 0 : 1000); // the start's init has its answer before the network goes
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The network stays available in both cases; only the state and the connected flag follow
        // on.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
    }

    /** What the next start does: AppApplication's init. */
    private void restart() throws Exception {
        String api = AppConfig.urlEnum.getApi();
        // Uses the same key, the API base from AppConfig.urlEnum plus the init and send paths, and
        // the REALTIME policy.
        EventStatistics.getInstance().init(app, EventStatisticsCommon.APP_KEY, api + EventStatisticsCommon.INIT_URL,
                api + EventStatisticsCommon.SEND_URL, ReportPolicy.REALTIME, false, false);
        // 1500 ms covers the init answer and the sending of the kept events.
        TestApp.settle(1500);
    }

    @Test
    public void startInitsAndLoginIsReported() throws Exception {
        TestApp.settle(500);
        assertTrue(StandInServer.eventInits().contains(EventStatisticsCommon.APP_KEY));
        TestApp.signIn("13970000031");
        String token = JsonParser.parseString(SPUtils.getInstance().getString("UserData")).getAsJsonObject().get("token").getAsString();
        // The token stored by sign-in maps to the uid that the login event must carry.
        String uid = StandInServer.uidOf(token);
        JsonObject login = StandInServer.events().stream()
                .filter(e -> e.has("userId") && uid.equals(e.get("userId").getAsString()) && "app_login".equals(e.get("eventId").getAsString()))
                .findFirst().get();
        assertEquals(EventStatisticsCommon.APP_KEY, login.get("appkey").getAsString());
        // The login event carries the app key and "Android" as its deviceFrame.
        assertEquals("Android", login.get("deviceFrame").getAsString());
    }

    @Test
    public void offlineEventsAreSentOnceAfterTheNextInit() throws Exception {
        network(false);
        // Worked through: 7 events sent offline give 0 on the server. After the network is back
        // and an init runs, the server has 7. A second init still leaves 7, so the kept events are
        // sent once and then dropped.
        send("push-offline", 7);
        TestApp.settle(500);
        assertEquals(0, received("push-offline"));
        network(true);
        restart();
        assertEquals(7, received("push-offline"));
        restart();
        assertEquals(7, received("push-offline"));
    }

    @Test
    public void eventTheServerRefusedIsKeptWithTheCachedOnes() throws Exception {
        network(false);
        send("push-refused", 1);
        network(true);
        // While this is set, an event sent online is refused. Together with the one kept offline,
        // 2 must arrive after the restart.
        System.setProperty("standin.fail.AddEvent", "500");
        send("push-refused", 1);
        TestApp.settle(1000);
        System.clearProperty("standin.fail.AddEvent");
        restart();
        assertEquals(2, received("push-refused"));
    }
}
