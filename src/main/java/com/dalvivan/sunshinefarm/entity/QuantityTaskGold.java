/*
 * Process-wide store of the video-count task settings. Every field and accessor is static, so a
 * value set anywhere is seen everywhere until the process ends. Only setLook_num does more than
 * store: on its first call it syncs RoundManager.
 */
package com.dalvivan.sunshinefarm.entity;

import com.dalvivan.model_time_management.RoundManager;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

/**
 * @Description: 按看视频数量来发放奖励(在通过个人中心的奖励页面跳转到按看视频数量来发放奖励页面)
 */

public class QuantityTaskGold {

    private static int reward_count;

    // 需要判断这里是获取次数还是获取视频的数量
    private static String type;

    private static int look_num;

    // 这里是看视频的时长
    private static int look_time;

    private static String return_title;
    private static boolean isSave;
    private static volatile QuantityTaskGold sInstance;

    /**
     * Double-checked locking: the volatile field makes the unlocked check safe, and the second
     * check inside the lock keeps two threads from each creating an object.
     */
    public static QuantityTaskGold instance() {
        if (sInstance == null) {
            synchronized (VideoPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new QuantityTaskGold();
                }
            }
        }
        return sInstance;
    }

    public static int getReward_count() {
        return reward_count;
    }

    public static void setReward_count(int reward_count) {
        QuantityTaskGold.reward_count = reward_count;
    }

    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        QuantityTaskGold.type = type;
    }

    public static int getLook_num() {
        return look_num;
    }

    public static void setLook_num(int look_num) {
        // 仅首次设置时同步任务轮次
        if (!isSave) {
            // For example, 12 gives 12 % 5 = 2 task cycles and 10 gives 0; a negative input keeps
            // its sign, so -3 gives -3.
            int saveTaskNum = look_num % 5;
            RoundManager.getInstance().setTaskCycles(saveTaskNum);

        }
        QuantityTaskGold.look_num = look_num;
        isSave = true;
    }

    public static int getLook_time() {
        return look_time;
    }

    public static void setLook_time(int look_time) {
        QuantityTaskGold.look_time = look_time;
    }

    public static String getReturn_title() {
        return return_title;
    }

    public static void setReturn_title(String return_title) {
        QuantityTaskGold.return_title = return_title;
    }
}
