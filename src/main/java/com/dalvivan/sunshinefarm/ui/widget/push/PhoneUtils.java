/*
 * Reads the device manufacturer and upper-cases it so it can be compared with the upper-case
 * constants in PhoneManufacturer. LeanCloudWrapper switches on those constants to choose a vendor
 * push registration.
 */
package com.dalvivan.sunshinefarm.ui.widget.push;

import android.os.Build;

/**
 * Android功能库
 */

public final class PhoneUtils{

    /**
     * 手机生产商常量
     */
    public static class PhoneManufacturer{
        /**
         * 华为
         */
        public final static String HW="HUAWEI";

        /**
         * 小米
         */
        public final static String XM="XIAOMI";

        /**
         * vivo
         */
        public final static String VO="VIVO";

        /**
         * oppo
         */
        public final static String OP="OPPO";


        /**
         * 其他
         */
        public final static String OTHER="OTHER";

    }


    /**
     * 获得手机生产商
     * @return 返回手机生产商名字
     */
    public static String getPhoneManufacturer(){
        // For example, "Huawei" becomes "HUAWEI" and equals HW.
        return Build.MANUFACTURER.toUpperCase();
    }
}
