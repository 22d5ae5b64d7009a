/*
 * Parcelable wrapper around one banner ad configuration of three strings. writeToParcel stores the
 * nested bean with its class name. The Parcel constructor, reached through CREATOR, reads it back
 * with the app class loader, so the object can travel inside UserInfoEntity's parcel.
 */
package com.dalvivan.sunshinefarm.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsenseEntity implements Parcelable {

    /**
     * May be null; writeParcelable writes a null marker and the read side returns null.
     */
    private RewardBannerData reward_banner_data;

    public RewardBannerData getReward_banner_data() {
        return reward_banner_data;
    }

    public void setReward_banner_data(RewardBannerData reward_banner_data) {
        this.reward_banner_data = reward_banner_data;
    }

    public AdsenseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.reward_banner_data, flags);
    }

    protected AdsenseEntity(Parcel in) {
        // The class loader lets the stored class name be resolved to the nested RewardBannerData.
        this.reward_banner_data = in.readParcelable(RewardBannerData.class.getClassLoader());
    }

    public static final Creator<AdsenseEntity> CREATOR = new Creator<AdsenseEntity>() {
        @Override
        public AdsenseEntity createFromParcel(Parcel source) {
            return new AdsenseEntity(source);
        }

        @Override
        public AdsenseEntity[] newArray(int size) {
            return new AdsenseEntity[size];
        }
    };

    /**
     * Holds the same three strings as ADData.RewardBannerDataBean, but the two are unrelated
     * types, so moving data between them means copying each field.
     */
    public static class RewardBannerData implements Parcelable {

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
            // Keep this order in step with RewardBannerData(Parcel), which reads the strings by
            // position; a mismatch silently puts values in the wrong fields.
            dest.writeString(this.adsense_appid);
            dest.writeString(this.adsense_id);
            dest.writeString(this.tre_alias);
        }

        public RewardBannerData() {
        }

        protected RewardBannerData(Parcel in) {
            this.adsense_appid = in.readString();
            this.adsense_id = in.readString();
            this.tre_alias = in.readString();
        }

        /**
         * Required by the framework under this exact name to rebuild the bean from a parcel.
         */
        public static final Creator<RewardBannerData> CREATOR = new Creator<RewardBannerData>() {
            @Override
            public RewardBannerData createFromParcel(Parcel source) {
                return new RewardBannerData(source);
            }

            @Override
            public RewardBannerData[] newArray(int size) {
                return new RewardBannerData[size];
            }
        };
    }

}
