/*
 * Models one page of the video feed: paging counters, the videos, and ad slots that go among them.
 * Only AdData and VideoDataBean have setters, for values the device fills in rather than reads
 * from the response. VideoDataBean is Parcelable so a video can be put in an Intent or Bundle; its
 * write and read methods must keep one field order.
 */
package com.dalvivan.sunshinefarm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 视频列表的一页：分页信息、视频和插入其中的广告位
 */
public class VideoIndexEntity {

    /**
     * No initialisers: each of these stays null unless the parsed response supplies it, so callers
     * must check before use.
     */
    private PageInfo pageInfo;
    private List<VideoDataBean> videoData;
    private List<AdData> adData;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<VideoDataBean> getVideoData() {
        return videoData;
    }

    public List<AdData> getAdData() {
        return adData;
    }

    public static class PageInfo {
        private int now_page;
        private int total_page;

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }
    }

    /**
     * An ad slot. index is where it goes among the page's videos; openId and loading are kept on
     * the device only.
     */
    public static class AdData {
        //ks_ad、csj_ad 或 gdt_ad
        private String ad_type;
        private String adsense_id;
        private int index;
        private String openId;
        /**
         * false until setLoading(true) is called by the code that owns the slot.
         */
        private boolean loading;

        public String getAd_type() {
            return ad_type;
        }

        public String getAdsense_id() {
            return adsense_id;
        }

        public int getIndex() {
            return index;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }

    /**
     * One video. type 0 is vertical, anything else horizontal; preview is the length in seconds;
     * videoUrl is the resolved play address, filled on the device.
     */
    public static class VideoDataBean implements Parcelable {
        private String id;
        private String vid;
        private int type;
        private String title;
        private String writer;
        private String auth_head;
        private String litpic;
        private int preview;
        private int playcount;
        private String videoUrl;

        public String getId() {
            return id;
        }

        public String getVid() {
            return vid;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getWriter() {
            return writer;
        }

        public String getAuth_head() {
            return auth_head;
        }

        public String getLitpic() {
            return litpic;
        }

        public int getPreview() {
            return preview;
        }

        public int getPlaycount() {
            return playcount;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads back in this order.
            dest.writeString(this.id);
            dest.writeString(this.vid);
            dest.writeInt(this.type);
            dest.writeString(this.title);
            dest.writeString(this.writer);
            dest.writeString(this.auth_head);
            dest.writeString(this.litpic);
            dest.writeInt(this.preview);
            dest.writeInt(this.playcount);
            // videoUrl travels with the rest, so an address filled on the device survives the trip
            // through a Parcel.
            dest.writeString(this.videoUrl);
        }

        /**
         * Explicit no-argument constructor; declaring the Parcel constructor would otherwise
         * remove the default one.
         */
        public VideoDataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: id, vid, type, title, writer,
         * auth_head, litpic, preview, playcount, videoUrl; a new field must go at the same place
         * in both methods or every later field reads shifted.
         */
        protected VideoDataBean(Parcel in) {
            this.id = in.readString();
            this.vid = in.readString();
            this.type = in.readInt();
            this.title = in.readString();
            this.writer = in.readString();
            this.auth_head = in.readString();
            this.litpic = in.readString();
            this.preview = in.readInt();
            this.playcount = in.readInt();
            this.videoUrl = in.readString();
        }

        /**
         * The platform looks up this public static final CREATOR to rebuild beans from a Parcel.
         */
        public static final Creator<VideoDataBean> CREATOR = new Creator<VideoDataBean>() {
            @Override
            public VideoDataBean createFromParcel(Parcel source) {
                return new VideoDataBean(source);
            }

            @Override
            public VideoDataBean[] newArray(int size) {
                // Returns an array of nulls for the platform to fill when reading typed arrays.
                return new VideoDataBean[size];
            }
        };
    }
}
