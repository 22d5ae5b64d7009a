/*
 * Date and debug helpers for the timing module. A millisecond timestamp is tested for falling on
 * the current calendar day by formatting it to text and parsing the date part back with a
 * per-thread format. An app context is tested for the debuggable flag.
 */
package com.dalvivan.model_time_management;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ParseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MethodUtil {
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();


    /**
     * 判断long型的时间戳是否在今天
     * @param createTime
     * @return
     */
    public static boolean getJudgetoDay(long createTime) {
        // The formatted string carries the time too, but the "yyyy-MM-dd" parser used by IsToday
        // reads only the leading date and ignores the rest.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 时间戳转换为时间
        Date date = new Date(createTime);
        // 格式化输出 时间
        String time = sdr.format(date);
        try {
            boolean today = IsToday(time);
            return today;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    //判断是否在今天
    public static boolean IsToday(String day) throws ParseException{
        // Same year and same day of year in the default time zone count as today, so timestamps
        // from Dec 31 and Jan 1 differ in year and give false; unparseable text is caught below
        // and also gives false.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        try {
            Date date = getDateFormat().parse(day);//直接输入时间字符串
            cal.setTime(date);
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
                if (diffDay == 0) {
                    //今天
                    return true;
                } else {
                    //不是今天
                    return false;
                }
            }
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static SimpleDateFormat getDateFormat() {
        // One SimpleDateFormat per thread, since that class is not thread-safe and the instance is
        // reused across calls.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();

    }

    public static boolean isDebug(Context context) {
        return context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
