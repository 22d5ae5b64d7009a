/*
 * Parcelable container for two ad configurations, a reward video bean and a reward banner bean,
 * each holding the same three strings. writeToParcel flattens the two beans in a fixed order. The
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order, so an
 * ADData can cross an Intent, Bundle or Binder call. Both nested beans follow the same write/read
 * pattern for their own strings.
 */
package com.dalvivan.sunshinefarm.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ADData implements Parcelable {

    /**
     * Either bean may be left null: writeParcelable then writes a null marker and readParcelable
     * returns null, so absence survives the round trip.
     */
    private RewardVideoDataBean reward_video_data;
    private RewardBannerDataBean reward_banner_data;

    public RewardVideoDataBean getReward_video_data() {
        return reward_video_data;
    }

    public void setReward_video_data(RewardVideoDataBean reward_video_data) {
        this.reward_video_data = reward_video_data;
    }

    public RewardBannerDataBean getReward_banner_data() {
        return reward_banner_data;
    }

    public void setReward_banner_data(RewardBannerDataBean reward_banner_data) {
        this.reward_banner_data = reward_banner_data;
    }

    public ADData() {
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the same order as the reads in ADData(Parcel). Each entry
        // records its class name, so swapping only one side would hand back the other bean type
        // and fail with a ClassCastException at the assignment.
        dest.writeParcelable(this.reward_video_data, flags);
        dest.writeParcelable(this.reward_banner_data, flags);
    }

    protected ADData(Parcel in) {
        // The app class loader is passed so the class names stored in the parcel can be resolved
        // to these nested classes.
        this.reward_video_data = in.readParcelable(RewardVideoDataBean.class.getClassLoader());
        this.reward_banner_data = in.readParcelable(RewardBannerDataBean.class.getClassLoader());
    }

    /**
     * The Android framework finds this field by its exact name when rebuilding ADData objects, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<ADData> CREATOR = new Creator<ADData>() {
        @Override
        public ADData createFromParcel(Parcel source) {
            return new ADData(source);
        }

        @Override
        public ADData[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a whole array of ADData
            // is read.
            return new ADData[size];
        }
    };

    public static class RewardVideoDataBean implements Parcelable {

        private String adsense_appid;
        private String adsense_id;
        private String tre_alias;

        public String getAdsense_appid() {
            return adsense_appid;
        }

        public void setAdsense_appid(String adsense_appid) {
            this.adsense_appid = adsense_appid;
        }

        public String getAdsense_id() {
            return adsense_id;
        }

        public void setAdsense_id(String adsense_id) {
            this.adsense_id = adsense_id;
        }

        public String getTre_alias() {
            return tre_alias;
        }

        public void setTre_alias(String tre_alias) {
            this.tre_alias = tre_alias;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the reads in RewardVideoDataBean(Parcel); writeString accepts null and
            // readString returns it as null.
            dest.writeString(this.adsense_appid);
            dest.writeString(this.adsense_id);
            dest.writeString(this.tre_alias);
        }

        public RewardVideoDataBean() {
        }

        protected RewardVideoDataBean(Parcel in) {
            this.adsense_appid = in.readString();
            this.adsense_id = in.readString();
            this.tre_alias = in.readString();
        }

        public static final Creator<RewardVideoDataBean> CREATOR = new Creator<RewardVideoDataBean>() {
            @Override
            public RewardVideoDataBean createFromParcel(Parcel source) {
                return new RewardVideoDataBean(source);
            }

            @Override
            public RewardVideoDataBean[] newArray(int size) {
                return new RewardVideoDataBean[size];
            }
        };
    }

    /**
     * Has the same three fields and layout as RewardVideoDataBean but is a separate class, so a
     * parcel written from one cannot be read as the other.
     */
    public static class RewardBannerDataBean implements Parcelable {

        private String adsense_appid;
        private String adsense_id;
        private String tre_alias;

        public String getAdsense_appid() {
            return adsense_appid;
        }

        public void setAdsense_appid(String adsense_appid) {
            this.adsense_appid = adsense_appid;
        }

        public String getAdsense_id() {
            return adsense_id;
        }

        public void setAdsense_id(String adsense_id) {
            this.adsense_id = adsense_id;
        }

        public String getTre_alias() {
            return tre_alias;
        }

        public void setTre_alias(String tre_alias) {
            this.tre_alias = tre_alias;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.adsense_appid);
            dest.writeString(this.adsense_id);
            dest.writeString(this.tre_alias);
        }

        public RewardBannerDataBean() {
        }

        protected RewardBannerDataBean(Parcel in) {
            this.adsense_appid = in.readString();
            this.adsense_id = in.readString();
            this.tre_alias = in.readString();
        }

        public static final Creator<RewardBannerDataBean> CREATOR = new Creator<RewardBannerDataBean>() {
            @Override
            public RewardBannerDataBean createFromParcel(Parcel source) {
                return new RewardBannerDataBean(source);
            }

            @Override
            public RewardBannerDataBean[] newArray(int size) {
                return new RewardBannerDataBean[size];
            }
        };
    }
}
