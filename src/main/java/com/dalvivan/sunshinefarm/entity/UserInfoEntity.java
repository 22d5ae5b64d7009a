/*
 * Parcelable user profile: identity and invitation strings, currency and level values, an ad
 * configuration and two int counters. writeToParcel flattens all 22 fields by position, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in the identical order.
 * The nested AdsenseEntity is written with its class name and read with the app class loader. Any
 * field added must be written and read at the same position on both sides, or every later field
 * shifts and may throw or hold the wrong data.
 */
package com.dalvivan.sunshinefarm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 用户信息
 */

public class UserInfoEntity implements Parcelable {

    /**
     * Every String may be null; writeString and readString carry null through the parcel
     * unchanged.
     */
    private String uid;
    private String displayName;
    private String code;
    private String username;
    private String invitation_code;
    private String p_invitation_code;
    private String chicken_currency;
    /**
     * 转换成人民币
     */
    private String approximately;
    private String designation;
    private String phone;
    private String q_openid;
    private String v_openid;
    private String pic_path;
    /**
     * An int, so an unset value reads as 0 rather than null; it is parceled with writeInt, not
     * writeString.
     */
    private int is_new;
    private String value;
    private String max_Grade;
    private String energy;
    private String last_time;
    private String max_level;
    // 广告位
    private AdsenseEntity ad_data;
    // 统计活动或事件路径
    private String default_type;
    /**
     * Also an int defaulting to 0, parceled last with writeInt.
     */
    private int look_daynum;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getP_invitation_code() {
        return p_invitation_code;
    }

    public void setP_invitation_code(String p_invitation_code) {
        this.p_invitation_code = p_invitation_code;
    }

    public String getChicken_currency() {
        return chicken_currency;
    }

    public void setChicken_currency(String chicken_currency) {
        this.chicken_currency = chicken_currency;
    }

    public String getApproximately() {
        return approximately;
    }

    public void setApproximately(String approximately) {
        this.approximately = approximately;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQ_openid() {
        return q_openid;
    }

    public void setQ_openid(String q_openid) {
        this.q_openid = q_openid;
    }

    public String getV_openid() {
        return v_openid;
    }

    public void setV_openid(String v_openid) {
        this.v_openid = v_openid;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMax_Grade() {
        return max_Grade;
    }

    public void setMax_Grade(String max_Grade) {
        this.max_Grade = max_Grade;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getMax_level() {
        return max_level;
    }

    public void setMax_level(String max_level) {
        this.max_level = max_level;
    }

    public AdsenseEntity getAd_data() {
        return ad_data;
    }

    public void setAd_data(AdsenseEntity ad_data) {
        this.ad_data = ad_data;
    }

    public String getDefault_type() {
        return default_type;
    }

    public void setDefault_type(String default_type) {
        this.default_type = default_type;
    }

    public int getLook_daynum() {
        return look_daynum;
    }

    public void setLook_daynum(int look_daynum) {
        this.look_daynum = look_daynum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout by position: 13 strings from uid to pic_path, the int is_new, 5 strings from
        // value to max_level, the nested ad_data, default_type, then the int look_daynum.
        // UserInfoEntity(Parcel) must read in exactly this sequence.
        dest.writeString(this.uid);
        dest.writeString(this.displayName);
        dest.writeString(this.code);
        dest.writeString(this.username);
        dest.writeString(this.invitation_code);
        dest.writeString(this.p_invitation_code);
        dest.writeString(this.chicken_currency);
        dest.writeString(this.approximately);
        dest.writeString(this.designation);
        dest.writeString(this.phone);
        dest.writeString(this.q_openid);
        dest.writeString(this.v_openid);
        dest.writeString(this.pic_path);
        // An int written between the string runs; the reader must call readInt at the same point.
        dest.writeInt(this.is_new);
        dest.writeString(this.value);
        dest.writeString(this.max_Grade);
        dest.writeString(this.energy);
        dest.writeString(this.last_time);
        dest.writeString(this.max_level);
        // writeParcelable stores AdsenseEntity's class name before its own strings, so the reader
        // knows which CREATOR to use.
        dest.writeParcelable(this.ad_data, flags);
        dest.writeString(this.default_type);
        dest.writeInt(this.look_daynum);
    }

    /**
     * Leaves all Strings and ad_data null and both ints 0, for callers that fill the object
     * through setters.
     */
    public UserInfoEntity() {
    }

    /**
     * Mirrors writeToParcel field for field. A read of the wrong kind here, such as readInt where
     * a string was written, would misalign every field after it.
     */
    protected UserInfoEntity(Parcel in) {
        this.uid = in.readString();
        this.displayName = in.readString();
        this.code = in.readString();
        this.username = in.readString();
        this.invitation_code = in.readString();
        this.p_invitation_code = in.readString();
        this.chicken_currency = in.readString();
        this.approximately = in.readString();
        this.designation = in.readString();
        this.phone = in.readString();
        this.q_openid = in.readString();
        this.v_openid = in.readString();
        this.pic_path = in.readString();
        this.is_new = in.readInt();
        this.value = in.readString();
        this.max_Grade = in.readString();
        this.energy = in.readString();
        this.last_time = in.readString();
        this.max_level = in.readString();
        // The AdsenseEntity class loader is passed so the app class named in the parcel can be
        // found.
        this.ad_data = in.readParcelable(AdsenseEntity.class.getClassLoader());
        this.default_type = in.readString();
        this.look_daynum = in.readInt();
    }

    /**
     * Found by the framework under this exact name to rebuild UserInfoEntity, including as a
     * nested item inside InformationItemEntity and SettingItemEntity parcels.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for reading arrays of this type.
            return new UserInfoEntity[size];
        }
    };
}
