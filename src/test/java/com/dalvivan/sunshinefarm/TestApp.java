package com.dalvivan.sunshinefarm;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;
import com.dalvivan.sunshinefarm.ui.activity.SplashActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.viewmodel.LoginViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welterel.eventstatistics.dispose.local.EventStatisticsSaveManager;
import com.welterel.eventstatistics.dispose.net.EventStatisticsSendManager;
import com.welterel.eventstatistics.entity.Event;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import me.goldze.mvvmhabit.utils.SPUtils;
import okhttp3.OkHttpClient;
import standin.StandInServer;

/** What the tests do in the user's or the host's place. */
public final class TestApp {
    private TestApp() {
    }

    /** The six permissions SplashActivity asks for, granted as a user would. */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Signs a new user in through the app's own SMS login (LoginActivity's view model asks the
     * server for a code, then logs in with the code the server issued). Returns the activity the
     * login then starts (WebGameActivity), not yet created.
     */
    public static Intent signIn(String phone) throws Exception {
        grantStartPermissions();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        LoginViewModel viewModel = field(login, "viewModel");
        viewModel.requestAuthCode(phone, new TextView(login));
        settle(500);
        viewModel.phoneLogin(phone, StandInServer.lastCode(phone), "");
        settle(800);
        closeIfFinished(controller);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A screen that finished is stopped and destroyed, as the system does. */
    public static void closeIfFinished(ActivityController<?> controller) {
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        }
    }

    /** Reads a field of the object or of one of its superclasses (view models, bindings...). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Runs the main looper while background requests come back. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The app's start for a new user: splash (channel flags), SMS login; returns the intent for the home. */
    public static Intent signedIn(String phone) throws Exception {
        grantStartPermissions();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        settle(1000);
        closeIfFinished(splash);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        return signIn(phone);
    }

    /** Starts the home with the intent the app built and lets its requests come back. */
    public static ActivityController<WebGameActivity> start(Intent intent) throws Exception {
        ActivityController<WebGameActivity> controller = Robolectric.buildActivity(WebGameActivity.class, intent).setup();
        settle(1000);
        return controller;
    }

    /** A new user's home: start(signedIn(phone)). */
    public static ActivityController<WebGameActivity> home(String phone) throws Exception {
        return start(signedIn(phone));
    }

    /** The next activity the app started. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The signed-in user the app saved. */
    public static UserEntity savedUser() {
        return new Gson().fromJson(SPUtils.getInstance().getString("UserData"), UserEntity.class);
    }

    /** The WebView behind a page's X5 view (the home's game page, or the page's own webView field). */
    public static android.webkit.WebView webView(Object page) throws Exception {
        Object owner = page instanceof WebGameActivity ? field(page, "gameItemFragment") : page;
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) field(owner, "webView")).getView();
    }

    /** The last URL the page loaded (javascript: calls included). */
    public static String lastUrl(Object page) throws Exception {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    /** Calls a method of the page's "dalvivan" object as the page's script does, then settles. */
    public static Object js(Object page, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("dalvivan");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                settle(300);
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Runs the main looper until the condition holds (requests and downloads return), at most 20 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            settle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Points the stand-in at its video list and that many copies of it under new ids and vids, so that feeds have more pages. */
    public static void videoCopies(int copies) throws Exception {
        JsonArray videos = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/videos.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        JsonArray all = videos.deepCopy();
        for (int c = 1; c <= copies; c++) {
            for (JsonElement e : videos) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("id", String.valueOf(v.get("id").getAsInt() - 100 * c));
                v.addProperty("vid", v.get("vid").getAsString() + c);
                all.add(v);
            }
        }
        File file = File.createTempFile("videos", ".json");
        Files.write(file.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.videos", file.getPath());
    }

    /** Waits for the toast, which must be the latest. */
    public static void awaitToast(String text) throws InterruptedException {
        until(() -> ShadowToast.showedToast(text));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The member is there and has that value. */
    public static boolean has(JsonObject o, String key, String value) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString());
    }

    /**
     * The events with that id the app recorded: sent (on the server) or still kept in its cache. Each counts (two
     * alike are two); only a cached copy of one the server has is left out.
     */
    private static List<JsonObject> events(String eventId) {
        // The cache first: an event leaves it only after the server has it.
        List<Event> cached = EventStatisticsSaveManager.getInstance(RuntimeEnvironment.getApplication()).getAllEventFromCache();
        List<String> all = new ArrayList<>();
        for (JsonObject e : StandInServer.events()) {
            JsonObject o = e.deepCopy();
            o.remove("appkey");
            all.add(o.toString());
        }
        List<String> onServer = new ArrayList<>(all);
        for (Event e : cached == null ? List.<Event>of() : cached) {
            String json = new Gson().toJsonTree(e).toString();
            if (!onServer.remove(json)) {
                all.add(json);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (String json : all) {
            JsonObject o = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            if (eventId.equals(o.get("eventId").getAsString())) {
                found.add(o);
            }
        }
        return found;
    }

    /** Every event with that id, counted once the event sender is idle (REALTIME events go out on its threads). */
    public static List<JsonObject> recorded(String eventId) {
        awaitEventsSent();
        return events(eventId);
    }

    /** The user's event with that id, sent or cached, waiting up to 2 s for it; null if there is none. */
    public static JsonObject logged(String eventId, String uid) throws InterruptedException {
        for (int i = 0; i < 40; i++, settle(50)) {
            for (JsonObject e : events(eventId)) {
                if (has(e, "userId", uid)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * REALTIME events go out on the sender's own threads (its pool hands them to OkHttp), so one
     * just recorded may still be on its way: waits until both are idle twice in a row, at most 5 s.
     */
    private static void awaitEventsSent() {
        try {
            EventStatisticsSendManager sender = EventStatisticsSendManager.getInstance(BuildConfig.DEBUG);
            ThreadPoolExecutor pool = field(sender, "executorService");
            OkHttpClient client = field(sender, "okHttpClient");
            for (int idle = 0, i = 0; idle < 2 && i < 500; i++) {
                boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                        || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
                idle = busy ? 0 : idle + 1;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
