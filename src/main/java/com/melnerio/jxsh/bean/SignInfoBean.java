/*
 * Holds a reply whose data part gives today's signed flag, a signedDays count and a dayInfoList of
 * SignInfo entries. Each entry covers one day with its score, extra score and its own signed flag.
 * SignInfo is declared at the outer level, not inside DataDTO. There are plain getters and setters
 * only, and nothing checks that signedDays matches the number of signed days in the list.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Sign-in state of the week.
 */
public class SignInfoBean {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * 1 when today is signed.
         */
        private int signed;
        private int signedDays;
        private List<SignInfo> dayInfoList;

        public int getSigned() {
            return signed;
        }

        public void setSigned(int signed) {
            this.signed = signed;
        }

        public int getSignedDays() {
            return signedDays;
        }

        public void setSignedDays(int signedDays) {
            this.signedDays = signedDays;
        }

        public List<SignInfo> getDayInfoList() {
            return dayInfoList;
        }

        public void setDayInfoList(List<SignInfo> dayInfoList) {
            this.dayInfoList = dayInfoList;
        }
    }

    public static class SignInfo {
        /**
         * Which day this entry is; the list keeps the order it was sent in and is not sorted by
         * day here.
         */
        private int day;
        private int score;
        /**
         * Kept apart from score; nothing here adds the two.
         */
        private int extraScore;
        /**
         * Per-day flag, separate from DataDTO.signed, which concerns today only.
         */
        private int signed;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getExtraScore() {
            return extraScore;
        }

        public void setExtraScore(int extraScore) {
            this.extraScore = extraScore;
        }

        public int getSigned() {
            return signed;
        }

        public void setSigned(int signed) {
            this.signed = signed;
        }
    }
}
