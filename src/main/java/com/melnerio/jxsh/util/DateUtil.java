/*
 * Converts between date strings, Date objects, epoch timestamps and time fields with
 * SimpleDateFormat, and shows a year-month picker. The string parsers catch ParseException and
 * return null, false or an empty string instead of throwing. Each method builds its own formatter,
 * so no formatter is shared between calls. The only shared state is the static listener that
 * getDate stores and the picker's callback reads later.
 */
package com.melnerio.jxsh.util;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;
import com.melnerio.jxsh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Returns null when str does not match the pattern, so callers must check the result before
     * using it.
     */
    public static Calendar getCalendar(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(str);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTime111(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = null;
        // Date.getTime gives milliseconds, and integer division by 1000 truncates, so 1500 ms
        // becomes "1". A parse failure leaves time null.
        try {
            // 秒级时间戳
            time = String.valueOf(sdf.parse(str).getTime() / 1000L);
        } catch (ParseException e) {
        }
        return time;
    }

    /**
     * True only when date1 is strictly earlier than date2. Equal times, a later date1 or an
     * unparsable argument all give false.
     */
    public static boolean compareDate(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);
            if (dt1.before(dt2)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getYear() {
        Calendar cal = Calendar.getInstance();
        int i = cal.get(Calendar.YEAR);
        return i;
    }

    public static String getDateToString(Date milSecond, String pattern) {

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(milSecond);
    }

    public static String getTime(String pattern) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(currentTime);
    }

    public interface OnDateClick {
        void onDateClick(String date);
    }

    /**
     * Shared by every picker. Each getDate call replaces it, and a picker's callback reads it at
     * confirm time, so it notifies the listener from the most recent call.
     */
    private static OnDateClick onClick;

    public static void getDate(Context context, String name, OnDateClick onClick1) {
        onClick = onClick1;
        Calendar calendar1 = Calendar.getInstance();
        try {
            // The lowest selectable month is January, 122 years before the current year. The upper
            // bound set below is the current time.
            calendar1.setTime(new SimpleDateFormat("yyyy-MM").parse((getYear() - 122) + "-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimePickerView pvCustomTime = new TimePickerView.Builder(context,
                (date, v) -> {
                    // The choice is reported as yyyy-MM, which matches the picker's YEAR_MONTH
                    // type.
                    if (onClick != null) {
                        onClick.onDateClick(getDateToString(date, "yyyy-MM"));
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH).setCancelText("取消").setSubmitText("确认").setTitleText(name)
                .setSubmitColor(context.getResources().getColor(R.color.color_171717)).setCancelColor(context.getResources().getColor(R.color.color_171717))
                .setTextColorCenter(context.getResources().getColor(R.color.color_171717)).setTitleColor(context.getResources().getColor(R.color.color_171717))
                .setContentSize(15).setTitleSize(15).setOutSideCancelable(true).setRangDate(calendar1, Calendar.getInstance()).isCyclic(false)
                .isCenterLabel(false).isDialog(false).build();
        // Opens with the current month selected.
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();

    }

    /**
     * 日期加 day 天，str 为日期格式
     */
    public static String addDay(String data, int day, String str) {
        String s = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat(str);
            // Strict parsing rejects input such as month 13 instead of rolling it into the next
            // year. In that case the error is printed and the empty string is returned.
            sf.setLenient(false);
            Date date = sf.parse(data);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add carries across month and year ends, so day 31 of a 31-day month plus 1
            // becomes day 1 of the next month. A negative day moves backwards.
            calendar.add(Calendar.DAY_OF_MONTH, day);
            date = calendar.getTime();
            s = new SimpleDateFormat(str).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 日期减 day 天，str 为日期格式
     */
    public static String reduceDay(String data, int day, String str) {
        String s = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat(str);
            sf.setLenient(false);
            Date date = sf.parse(data);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Same as addDay with the count negated.
            calendar.add(Calendar.DAY_OF_MONTH, -day);
            date = calendar.getTime();
            s = new SimpleDateFormat(str).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 按指定格式格式化时间戳
     */
    public static String getDate(long time, String pattern) {
        // time is milliseconds since the epoch, formatted in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);

        return formatter.format(new Date(time));
    }

    /**
     * Takes a count of seconds and uses days and hours only to find the minutes and seconds within
     * the current hour, so the result is mm:ss with hours dropped. For l = 3725: hour is 1,
     * totalMinute 62 and hourMinutes 60, so minute is 2 and second is 3725 - 3600 - 120 = 5,
     * giving "02:05".
     */
    public String formatLongToTimeStr(Long l) {
        long day = l / 86400L;
        long hour = l / 3600L;
        long dayHours = day * 24L;
        long totalMinute = l / 60L;
        long dayMinutes = dayHours * 60L;
        long hourMinutes = (hour - dayHours) * 60L;
        // 一小时内的分钟数与一分钟内的秒数
        long minute = totalMinute - dayMinutes - hourMinutes;
        long second = l - dayMinutes * 60L - hourMinutes * 60L - 60L * minute;
        String strtime = null;
        String shour = "";
        String sminute = "";
        // The four branches cover every combination of minute and second being below 10, and each
        // part is padded to two digits. shour holds the minutes and sminute the seconds.
        if (minute < 10 && second >= 10) {
            shour = "0" + minute;
            sminute = "" + second;
        }
        if (minute < 10 && second < 10) {
            shour = "0" + minute;
            sminute = "0" + second;
        }
        if (minute >= 10 && second >= 10) {
            shour = "" + minute;
            sminute = "" + second;

        }
        if (minute >= 10 && second < 10) {
            shour = "" + minute;
            sminute = "0" + second;
        }
        strtime = shour + ":" + sminute;
        return strtime;
    }
}
