/*
 * Static helpers that turn the current clock into display strings in several formats, convert a
 * millisecond timestamp to a date string, and measure elapsed milliseconds or split a count of
 * seconds into days/hours/minutes/seconds. getDate is the only method that touches the static
 * fields: it overwrites them on every call, so they hold only the most recent result. Most
 * formatters use the device's default time zone; only getDate forces GMT+8.
 */
package com.dorvivia.glzhyh.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期/时间处理工具类
 */
public class DateUtil {

    // 当前年
    private static String mYear;
    // 当前月
    private static String mMonth;
    // 当月某一天;
    private static String mDay;
    // 获取星期
    private static String mWay;

    ///获取日期
    public static String getDate() {
        // Uses GMT+8 whatever the device zone is, so around midnight its day can differ from the
        // other formatters here.
        Calendar calendar = Calendar.getInstance();
        // 初始化 获取中国时区 时间
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        ///获取年份
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        // 获取月份
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        ///获取日期
        mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar numbers weekdays 1 for Sunday to 7 for Saturday, so "1" maps to 天 and "2" to 一,
        // giving text such as 2019年5月13日  星期一.
        mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        ///返回日期
        return mYear + "年" + mMonth + "月" + mDay + "日" + "  " + "星期" + mWay;
    }

    ///获取时间
    public static String getTime() {
        // The hour is not zero-padded but minutes and seconds are, e.g. 9:05:07 at five past nine.
        String time;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);// 24小时制
        int minute = calendar.get(Calendar.MINUTE);
        String minuteStr = minute + "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        }

        int miao = calendar.get(Calendar.SECOND);// 获取当前秒
        String miaoStr = miao + "";
        if (miao < 10) {
            miaoStr = "0" + miao;
        }
        time = hour + ":" + minuteStr + ":" + miaoStr;
        ///返回时间
        return time;
    }


    /**
     * 获取当前系统时间并格式化为自己想要的时间样式
     *
     * @return 例如：20160707160059
     */
    public static String getCurrentTime() {
        //日期格式（ 年月日 时分秒）
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // The compact form has no separators, e.g. 20160707160059, and sorts in time order as
        // plain text.
        return df.format(new Date());
    }

    /**
     * 获取当前系统时间并格式化为自己想要的时间样式
     *
     * @return 例如：2016-11-08 16:45:09
     */
    public static String getCurrentTime2() {
        //日期格式（ 年月日 时分秒）
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A new formatter is made on each call, so no formatter instance is shared between
        // threads.
        return df.format(new Date());
    }
    public static String getCurrentTime3() {
        //日期格式（ 年月日 ）
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Date only, e.g. 2016-11-08.
        return df.format(new Date());
    }


    /**
     * 获取系统时间小时和分钟
     *
     * @return
     */
    public static String getCurrentHour() {
        // 24-hour hour and minute, e.g. 16:45.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String date = dateFormat.format(new Date());// 可以方便地修改日期格式
        return date;
    }

    ///距上次时间的毫秒差
    public long getDa(long lastTime) {
        // Elapsed milliseconds since lastTime; negative if lastTime lies in the future. Unlike the
        // others this is an instance method, so it needs a DateUtil object.
        long now = System.currentTimeMillis();
        long count = now - lastTime;
        return count;
    }

    /**
     * 毫秒时间戳转日期字符串
     *
     * @param second
     * @return
     */
    public static String secondToDate(long second) {
        // The argument is milliseconds since the epoch, despite its name; e.g. 0 formats as
        // 1970-01-01 in the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(second);
        Date date = calendar.getTime();
        // "HH" is the 24-hour clock, as in the other formatters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = format.format(date);
        return dateString;
    }

    /**
     * Takes seconds, e.g. 90061 gives 1天，1小时，1分，1秒; the day part is left out when under one day.
     */
    private String secondToTime(long second) {
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second / 60;            //转换分钟
        second = second % 60;                //剩余秒数
        if (0 < days) {
            return days + "天，" + hours + "小时，" + minutes + "分，" + second + "秒";
        } else {
            return hours + "小时，" + minutes + "分，" + second + "秒";
        }
    }
}
