/*
 * Holds the result of an update check in read-only fields and passes it between components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write the six fields in the
 * same order.
 */
package com.dalvivan.module_updata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本检查接口返回的数据
 */
public class UpdateBean implements Parcelable {
    private String update;
    private boolean force;
    private String update_log;
    private String target_size;
    private String new_md5;
    private String apk_url;

    public String getUpdate() {
        return update;
    }

    public boolean isForce() {
        return force;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getTarget_size() {
        return target_size;
    }

    public String getNew_md5() {
        return new_md5;
    }

    public String getApk_url() {
        return apk_url;
    }

    protected UpdateBean(Parcel in) {
        update = in.readString();
        // force travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        force = in.readByte() != 0;
        update_log = in.readString();
        target_size = in.readString();
        new_md5 = in.readString();
        apk_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(update);
        dest.writeByte((byte) (force ? 1 : 0));
        dest.writeString(update_log);
        dest.writeString(target_size);
        dest.writeString(new_md5);
        dest.writeString(apk_url);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * CREATOR must stay public, static and named exactly this, because Android looks it up by that
     * name when it unparcels the object.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };
}
