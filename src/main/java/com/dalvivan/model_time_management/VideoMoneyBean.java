/*
 * Per-video record kept in the list of RoundManager. VideoMeta holds the id used for lookup and
 * the duration that caps counting. VideoPlayInfo holds the counted position and completed flag
 * that each tick reads and updates. Every record's position is summed into the ring, so a record
 * keeps contributing until the list is cleared.
 */
package com.dalvivan.model_time_management;

public class VideoMoneyBean {
    public VideoMeta     videoMeta;
    public VideoPlayInfo videoPlayInfo;

    public VideoMeta getVideoMeta() {
        return videoMeta;
    }

    public void setVideoMeta(VideoMeta videoMeta) {
        this.videoMeta = videoMeta;
    }

    public synchronized VideoPlayInfo getVideoPlayInfo() {
        return videoPlayInfo;
    }

    public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        this.videoPlayInfo = videoPlayInfo;
    }

    public static class VideoMeta {
        private int    duration;
        private String vId;

        public String getvId() {
            return vId;
        }

        public void setvId(String vId) {
            this.vId = vId;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    public static class VideoPlayInfo {
        /**
         * Compared with the VideoMeta duration, in the same units.
         */
        private int     currentPosition;//当前已计时长
        /**
         * Once true, ticks for this video stop advancing its position; it is set by
         * VideoTimer.startTime and by RoundManager when the duration is reached.
         */
        private boolean isCompleted;

        public synchronized int getCurrentPosition() {
            return currentPosition;
        }

        public synchronized void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public void setCompleted(boolean completed) {
            isCompleted = completed;
        }
    }
}
