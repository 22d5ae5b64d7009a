/*
 * Checks RealVideoUrl.instance().load, which turns a getinfo address into a playable mp4 address
 * and gives it to a RealUrlListener. The tests reach the singleton's RealVideoTask by reflection
 * to drop cache entries, shift an entry's acquisition time and watch the map of running fetches.
 * Each answer goes into results, and until() waits for the asynchronous ones. An entry younger
 * than RealVideoConfig.CACHE_OVER_TIME is answered before load returns. An entry exactly that old
 * is fetched again.
 */
package com.dalvivan.sunshinefarm.ui.widget.realvideo;

import static com.dalvivan.sunshinefarm.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The video-address service (Tencent getinfo, here the stand-in's) and its 2-hour cache. */
@RunWith(AppTestRunner.class)
public class RealVideoUrlTest {
    /** The address the app asks for a vid (VideoPlayerViewMode / the list view models). */
    private static String info(String vid) {
        // Only vids changes between calls. The whole address is the key of the cache and running
        // maps.
        return "http://h5vv.video.qq.com/getinfo?platform=11001&charge=0&otype=json&ehost=http%3A%2F%2Finews.qq.com&sphls=1&sb=1"
                + "&nocache=0&_rnd=1558591638&guid=cf1965bf844f833cfd648562f9d345cb&appVer=V2.0Build9502&vids=" + vid;
    }

    /**
     * The answers in arrival order; a failure is recorded as "error".
     */
    private final List<String> results = new ArrayList<>();

    private final RealUrlListener listener = new RealUrlListener() {
        @Override
        public void onLoad() {
        }

        @Override
        public void onSuccess(String url) {
            results.add(url);
        }

        @Override
        public void onError(Throwable e) {
            results.add("error");
        }
    };

    private RealVideoTask task() throws Exception {
        // Reads the private "realVideoTask" field of the singleton, so changes to its maps affect
        // later load calls.
        return TestApp.field(RealVideoUrl.instance(), "realVideoTask");
    }

    @Test
    public void addressIsFetchedOnceThenServedFromTheCacheForTwoHours() throws Exception {
        String url = info("s0912st3uv2");
        // Dropping the entry keeps an earlier test's result from being answered at once.
        task().removeCache(url); // as on a fresh start
        RealVideoUrl.instance().load(url, listener);
        // Still empty right after load, which shows that an uncached address is answered
        // asynchronously.
        assertTrue(results.isEmpty());
        until(() -> results.size() == 1);
        String real = results.get(0);
        // The answer must be the mp4 address for the same vid, with a vkey of 32 uppercase hex
        // digits.
        assertTrue(real, real.matches("http://h5vv\\.video\\.qq\\.com/video/s0912st3uv2\\.mp4\\?vkey=[0-9A-F]{32}"));

        // within two hours the cached address comes back at once
        VideoUrlAcquisitionBean cached = task().getUrlCacheMap().get(url);
        // The entry is made one minute younger than CACHE_OVER_TIME, so it is still valid and load
        // answers before returning. That is why the size is already 2 on the next check.
        cached.setAcquisitionTime(System.currentTimeMillis() - RealVideoConfig.CACHE_OVER_TIME + 60_000);
        RealVideoUrl.instance().load(url, listener);
        assertEquals(2, results.size());
        assertEquals(real, results.get(1));

        // after two hours it is fetched again
        cached.setAcquisitionTime(System.currentTimeMillis() - RealVideoConfig.CACHE_OVER_TIME);
        RealVideoUrl.instance().load(url, listener);
        // The size is still 2 just after load, which shows the expired entry was not served and a
        // new fetch started.
        assertEquals(2, results.size());
        until(() -> results.size() == 3);
        assertEquals(real, results.get(2));
        // The refetched address replaces the entry, and the new entry is marked as in effect.
        assertTrue(task().getUrlCacheMap().get(url).isTakeEffect());
    }

    @Test
    public void secondLoadWhileTheAddressIsFetchedGetsTheResult() throws Exception {
        String url = info("s0904mn5op4");
        task().removeCache(url);
        // The first load's answers are discarded; it only starts the fetch.
        RealVideoUrl.instance().load(url, new RealUrlListener() {
            @Override
            public void onLoad() {
            }

            @Override
            public void onSuccess(String url) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // the first answer waits for the main thread, so its fetch is still running here
        for (int i = 0; i < 400 && !task().getRunningMap().containsKey(url); i++) {
            Thread.sleep(10);
        }
        // This load comes while the fetch for the same address is still running. It must still get
        // exactly one answer with the mp4 address.
        RealVideoUrl.instance().load(url, listener);
        until(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).contains("/video/s0904mn5op4.mp4?vkey="));
    }

    @Test
    public void unknownVideoIsAnErrorAndIsNotCached() throws Exception {
        String url = info("nosuchvid01");
        RealVideoUrl.instance().load(url, listener);
        until(() -> results.size() == 1);
        assertEquals("error", results.get(0));
        // A failed fetch leaves no cache entry, so a later load would try again.
        assertNull(task().getUrlCacheMap().get(url));
    }
}
