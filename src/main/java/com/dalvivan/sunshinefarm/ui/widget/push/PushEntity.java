/*
 * Data shape for a push payload that PushMsgHandler fills with Gson: title, alert text, silent
 * flag and an Extension. The Extension holds a numeric type string plus optional video or game
 * data.
 */
package com.dalvivan.sunshinefarm.ui.widget.push;

/**
 * 推送实体类
 */

public class PushEntity {
    /**
     * 安卓推送类型
     */
    private Extension extension;

    /**
     * 推送标题
     */
    private String title;

    /**
     * 是否安静推送
     */
    private boolean silent;

    /**
     * 推送内容
     */
    private String alert;

    /**
     * Only extension has a setter. The other fields are filled by Gson through reflection and stay
     * null or false when the JSON lacks them.
     */
    public void setExtension(Extension extension) {
        this.extension = extension;
    }

    public String getAlert() {
        return alert;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSilent() {
        return silent;
    }

    public Extension getExtension() {
        return extension;
    }

    /**
     * 安卓推送扩展
     */
    public static class Extension{
        /**
         * 类型
         *
         *        1 游戏中心
         *        2 广告视频列表
         */
        private String type;

        /**
         * 广告视频列表参数参数
         */
        private VideoData videoData;

        /**
         * 游戏参数
         */
        private GameData gameData;

        /**
         * The type is kept as a string and parsed with Integer.parseInt in PushMsgHandler, so "1"
         * and "2" map to PushType.game and PushType.video.
         */
        public String getType() {
            return type;
        }

        public GameData getGameData() {
            return gameData;
        }

        public VideoData getVideoData() {
            return videoData;
        }

        /**
         * 广告视频列表参数
         */
        public static class VideoData{
            /**
             * 普通视频列表
             */
            private String videoType;
            /**
             * 特定视频 id
             */
            private String videoId;

            public String getVideoType() {
                return videoType;
            }

            /**
             * PushMsgHandler forwards videoType and videoId only when both are non-empty.
             */
            public String getVideoId() {
                return videoId;
            }
        }

        /**
         * 游戏参数
         */
        public static class GameData{

        }
    }
}
