/*
 * Turns a millisecond duration into text: whole minutes for type 0, an "00:MM:SS" string for type
 * 1, or whole seconds for type 2.
 */
package com.talbenia.kankanzhuan.tools.times;

/**
 * @description 时间格式
 */
public class TimesUtils {
    /**
     * @return 按类型格式化后的时间，未知类型返回空串
     */
    public static String formatTime(Long Time, int type) {
        long mint = Time / 1000 / 60;
        // Seconds left over within the current minute: 125000 ms gives 125000 % 60000 = 5000, then
        // 5.
        long sec = Time % 60000 / 1000;
        long sec2 = Time / 1000;
        String times = "";
        switch (type) {
            case 0:
                times = String.valueOf(mint);
                break;
            case 1:
                times = "00:";
                // Values below 10 get a leading zero, so 2 minutes and 5 seconds become
                // "00:02:05".
                if (mint >= 10) {
                    times = times + mint + ":";
                } else {
                    times = times + "0" + mint + ":";
                }
                if (sec >= 10) {
                    times = times + sec;
                } else {
                    times = times + "0" + sec;
                }
                break;
            case 2:
                // Total seconds, not the remainder: 125000 ms gives 125.
                times = String.valueOf(sec2);
                break;
        }
        return times;

    }
}
