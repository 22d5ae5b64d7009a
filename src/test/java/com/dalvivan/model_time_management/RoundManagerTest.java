/*
 * Drives RoundManager, the ring that turns video play time into rounds, through a listener that
 * records what it is told. Each test first writes the saved ring to SPUtils under timerTaskBean,
 * then builds the manager, sets the day number and calls initData, which reads that state back.
 * Videos are registered with addVideoMoneyData, and play is simulated by repeated onForward calls
 * for one video id. Completed rounds reach roundMoneyLogic, and progress reaches initProgress or
 * updataProgress.
 */
package com.dalvivan.model_time_management;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The reward ring's rules: how play time fills the ring, when a round completes, and what the saved state restores. */
@RunWith(AppTestRunner.class)
public class RoundManagerTest {
    private static final long DAY = 24L * 3600 * 1000;

    /** What a listener (the ring on screen) was last told: {sum, max}, and how many rounds completed. */
    private final int[] shown = new int[2];
    private int rounds;

    private RoundManager ring(int lookDaynum, TaskJsonBean saved) {
        // The save must be in place before initData runs. A null save is stored as an empty
        // string, and the stored state outlives a test, so every ring call overwrites it.
        SPUtils.getInstance().put("timerTaskBean", saved == null ? "" : new Gson().toJson(saved));
        RoundManager ring = new RoundManager();
        ring.setLookDaynum(lookDaynum);
        ring.addOnRoundListener("ring", new RoundManager.OnRoundListener() {
            @Override
            public void initProgress(int sum, int max) {
                shown[0] = sum;
                shown[1] = max;
            }

            @Override
            public void updataProgress(int sum, int max) {
                // Both progress callbacks write shown, so it always holds the latest {sum, max}.
                initProgress(sum, max);
            }

            @Override
            public void roundMoneyLogic() {
                rounds++;
            }
        });
        ring.initData();
        return ring;
    }

    private static TaskJsonBean saved(int cycles, int max, int sum, long createTime) {
        TaskJsonBean bean = new TaskJsonBean();
        bean.setTaskCycles(cycles);
        bean.setMaxSeconds(max);
        bean.setSumSeconds(sum);
        bean.setCreateTime(createTime);
        return bean;
    }

    private static void addVideo(RoundManager ring, String vid, int duration) {
        VideoMoneyBean bean = new VideoMoneyBean();
        VideoMoneyBean.VideoMeta meta = new VideoMoneyBean.VideoMeta();
        meta.setvId(vid);
        meta.setDuration(duration);
        bean.setVideoMeta(meta);
        bean.setVideoPlayInfo(new VideoMoneyBean.VideoPlayInfo());
        ring.addVideoMoneyData(bean);
    }

    /**
     * Each onForward adds 40 to the sum in these tests: 199 calls take a saved 2000 to 2000 + 199
     * × 40 = 9960.
     */
    private static void tick(RoundManager ring, String vid, int times) {
        for (int i = 0; i < times; i++) {
            ring.onForward(vid);
        }
    }

    @Test
    public void savedRingIsRestoredTodayAndNewUsersStartANewRingOnAnotherDay() {
        long now = System.currentTimeMillis();
        // With no save, day 3 starts from zero with the new-user maximum and day 4 with the
        // regular one.
        ring(3, null);
        assertArrayEquals(new int[]{0, TimeConfig.VIDEO_RED_NEWUSER_TIME}, shown);
        ring(4, null);
        assertArrayEquals(new int[]{0, TimeConfig.VIDEO_RED_USER_TIME}, shown);

        RoundManager today = ring(1, saved(2, 5000, 1200, now));
        assertArrayEquals(new int[]{1200, 5000}, shown);
        assertEquals(2, today.getTaskCycles());

        // On day 1 a save from a day earlier is dropped: the ring restarts at zero with the
        // new-user maximum and no cycles. On day 5 the same save is restored.
        RoundManager yesterday = ring(1, saved(2, 5000, 1200, now - DAY));
        assertArrayEquals(new int[]{0, TimeConfig.VIDEO_RED_NEWUSER_TIME}, shown);
        assertEquals(0, yesterday.getTaskCycles());

        ring(5, saved(2, 5000, 1200, now - DAY));
        assertArrayEquals(new int[]{1200, 5000}, shown);
    }

    @Test
    public void fullRoundRestartsTheRingTakesTheNextRuleAndCyclesWrapAfterSix() {
        // saved 2000 of a 10000 round: 8000 ms of play complete it
        RoundManager ring = ring(1, saved(0, 10000, 2000, System.currentTimeMillis()));
        ring.setTaskRuleArr(new int[]{400, 400, 400, 400, 400, 400});
        addVideo(ring, "v1", 36000);
        tick(ring, "v1", 199);
        assertEquals(0, rounds);
        assertArrayEquals(new int[]{9960, 10000}, shown);
        // The 200th tick reaches 10000: the round completes, the ring restarts at 0 with the first
        // rule's 400 as its maximum, and the cycle count becomes 1.
        tick(ring, "v1", 1);
        assertEquals(1, rounds);
        assertArrayEquals(new int[]{0, 400}, shown);
        assertEquals(1, ring.getTaskCycles());
        // the state is saved whenever the ring lands on a whole second
        TaskJsonBean stored = new Gson().fromJson(SPUtils.getInstance().getString("timerTaskBean"), TaskJsonBean.class);
        assertEquals(1, stored.getTaskCycles());
        assertEquals(400, stored.getMaxSeconds());

        tick(ring, "v1", 1);
        assertArrayEquals(new int[]{40, 400}, shown);
        // Nine ticks end the second round (40 + 9 × 40 = 400), and four more rounds of ten ticks
        // make six. With six rules, the sixth completion wraps the cycle count to 0.
        tick(ring, "v1", 9 + 4 * 10);
        assertEquals(6, rounds);
        assertEquals(0, ring.getTaskCycles());
    }

    @Test
    public void onlyThePlayingVideoCountsUpToItsDurationAndAnUnknownOneStopsTheTimer() throws Exception {
        RoundManager ring = ring(5, null);
        addVideo(ring, "short", 80);
        addVideo(ring, "other", 36000);
        // Five ticks would add 200, but the sum stops at the short video's duration of 80 and the
        // video is marked completed. The other video's longer duration does not help, because only
        // the id passed to onForward counts.
        tick(ring, "short", 5);
        assertArrayEquals(new int[]{80, TimeConfig.VIDEO_RED_USER_TIME}, shown);
        assertEquals(true, ring.queryCorresponding("short").getVideoPlayInfo().isCompleted());

        // After destroy, starting an id that was never added leaves VideoTimer with no timer once
        // the looper has run for 200 ms.
        VideoMoneyManager.getInstance().destroy();
        VideoMoneyManager.getInstance().onStart("unknown");
        TestApp.settle(200);
        assertNull(TestApp.field(VideoTimer.getInstance(), "timer"));
    }
}
