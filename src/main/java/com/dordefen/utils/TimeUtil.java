/*
 * Converts times for display: second counts to clock-style durations, date strings to millisecond
 * timestamps, the current time to a pattern string, second timestamps to relative Chinese phrases,
 * and millisecond timestamps to Chinese month names. Each call builds its own SimpleDateFormat, so
 * no formatter is shared between calls. getTimeAgo and formatTimestamp take seconds, while
 * getMonth takes milliseconds.
 */
package com.dordefen.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {


    /**
     * @param duration 单位秒
     * @return 格式化后的时长
     */
    public static String formatDuration(long duration) {
        // Splits the seconds into whole days, then the remainders into hours, minutes and seconds.
        // For example, 90061 gives 1,1,1,1 and prints "1天1小时1分钟1秒" unpadded, while 3725 gives
        // 0,1,2,5 and prints "01:02:05".
        long day = duration / (24 * 60 * 60);
        long hour = (duration % (24 * 60 * 60)) / (60 * 60);
        long min = (duration % (60 * 60)) / 60;
        long s = duration % 60;

        String duraStr = "";
        if (day > 0) {
            duraStr = day + "天" + hour + "小时" + min + "分钟" + s + "秒";
        } else if (hour > 0) {
            if (hour < 10) {
                duraStr += "0" + hour;
            } else {
                duraStr += hour;
            }
            if (min < 10) {
                duraStr += ":0" + min;
            } else {
                duraStr += ":" + min;
            }
            if (s < 10) {
                duraStr += ":0" + s;
            } else {
                duraStr += ":" + s;
            }
        } else if (min > 0) {
            // Under an hour the hour field is fixed at "00", so 125 seconds prints "00:02:05", and
            // 7 seconds falls to the last branch and prints "00:00:07".
            if (min < 10) {
                duraStr += "00:0" + min;
            } else {
                duraStr += "00:" + min;
            }
            if (s < 10) {
                duraStr += ":0" + s;
            } else {
                duraStr += ":" + s;
            }
        } else {
            if (s < 10) {
                duraStr += "00:00:0" + s;
            } else {
                duraStr += "00:00:" + s;
            }
        }
        return duraStr;
    }


    public static long parseDefaultTime(String time) {

        // Same layout as the string parseTime substitutes for empty or "0000" input, so the
        // substitute parses here.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        return parseTime(time, pattern);
    }

    /**
     * @param time    时间
     * @param pattern 格式
     * @return 毫秒时间戳，解析失败时为0
     */
    public static long parseTime(String time, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);

        // The substituted epoch string is read in the device's default time zone, so at UTC+8 it
        // yields -28800000 rather than 0. With a pattern of another layout the substitute may not
        // parse, and the result is then 0.
        if (TextUtils.isEmpty(time) || time.startsWith("0000")) {
            time = "1970-01-01 00:00:00";
        }

        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {

            return 0;
        }
        return date.getTime();
    }


    public static String formatNow(String pattern) {
        String time = null;
        try {
            // A null or empty pattern falls back to the default layout. An invalid pattern makes
            // SimpleDateFormat throw; that exception is swallowed and the method returns null.
            if (TextUtils.isEmpty(pattern)) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            time = simpleDateFormat.format(new Date());
        } catch (Exception e) {

        }

        return time;
    }

    /**
     * 根据传入的时间戳（秒）返回手机需要显示的时间，如：“刚刚”、“2天前”等
     *
     * @param timeStamp 秒级时间戳
     * @return 相对时间描述
     */
    public static String getTimeAgo(long timeStamp) {

        String agoTxt = "刚刚";
        // Both sides are in seconds. A future timestamp gives a negative passTime, matches no
        // branch and keeps "刚刚".
        long nowTime = System.currentTimeMillis() / 1000;
        long passTime = nowTime - timeStamp;

        long min = 60;//分钟
        long hour = 60 * min;//小时
        long day = 24 * hour;//天
        // Months count as 30 days and years as 360 days. With integer division, 7200 seconds gives
        // "2小时前" and 259200 gives "3天前".
        long month = 30 * day;//月
        long year = 12 * month;//年

        if (passTime < min && passTime >= 0) {
            agoTxt = "刚刚";
        } else if (passTime >= min && passTime < hour) {
            agoTxt = passTime / min + "分钟前";
        } else if (passTime >= hour && passTime < day) {
            agoTxt = passTime / hour + "小时前";
        } else if (passTime >= day && passTime < month) {
            agoTxt = passTime / hour / 24 + "天前";
        } else if (passTime >= month && passTime < year) {
            agoTxt = passTime / hour / 24 / 30 + "个月前";
        } else if (passTime >= year) {
            agoTxt = passTime / hour / 24 / 30 / 12 + "年前";
        }

        return agoTxt;
    }

    public static int getMonth(long timeStamp) {
        Date date = new Date(timeStamp);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12, the range getChineseMonth maps.
        // The timestamp is in milliseconds and read in the default time zone.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static String getChineseMonth(int month) {
        String chineseMonth = "";
        // Any value outside 1..12 returns the empty string.
        switch (month) {
            case 1:
                chineseMonth = "一月";
                break;
            case 2:
                chineseMonth = "二月";
                break;
            case 3:
                chineseMonth = "三月";
                break;
            case 4:
                chineseMonth = "四月";
                break;
            case 5:
                chineseMonth = "五月";
                break;
            case 6:
                chineseMonth = "六月";
                break;
            case 7:
                chineseMonth = "七月";
                break;
            case 8:
                chineseMonth = "八月";
                break;
            case 9:
                chineseMonth = "九月";
                break;
            case 10:
                chineseMonth = "十月";
                break;
            case 11:
                chineseMonth = "十一月";
                break;
            case 12:
                chineseMonth = "十二月";
                break;
        }

        return chineseMonth;
    }

    /**
     * 秒级时间戳格式化为 "yyyy-MM-dd HH:mm"
     */
    public static String formatTimestamp(int timeStamp) {
        // Multiplying by 1000L widens to long before the product, so second counts past about 2.1
        // million do not overflow int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeStamp * 1000L));
    }
}
