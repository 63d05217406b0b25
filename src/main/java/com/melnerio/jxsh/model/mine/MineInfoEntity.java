/*
 * Holds the decoded user profile response: a status code, a message and one Data object of
 * profile, income, team, address and verification fields.
 */
package com.melnerio.jxsh.model.mine;

/**
 * Unlike the other mine entities it does not extend BaseEntity, so code and message are declared
 * here directly.
 */
public class MineInfoEntity  {
    public int code;
    public String message;

    /**
     * A single object rather than a list; as a Java reference field it stays null until something
     * assigns it.
     */
    public Data data;

    public static class Data{
        public String nickName;
        public int talentLevel;
        public String talentName;
        public int shareOrderNum;
        public String inviteCode;
        public String parentId;
        public String phone;
        public String avatarUrl;
        public int gender;
        public String birthday;
        public String id;
        public int teamUserNum;
        public String upgradeAllNum;
        public int upgradeNum;
        public String activeAllNum;
        public int vipInvalidTime;
        public int withdrawValue;
        /**
         * Money values use mixed types: incomeBalance and the other balance and income fields are
         * Strings, while balance and withdrawValue are ints, so callers must read each field by
         * its own type.
         */
        public String incomeBalance;
        public String takeAwayBalance;
        public int balance;
        public String notArrivedBalance;
        public String todayBalance;
        public String nowUserNum;
        public String nowActiveNum;
        public int removeBigTwoSurplususerNumber;
        public String todayIncome;
        public String moonIncome;
        public int nextTalentLevel;
        public String nextTalentName;
        public int smallToMid;
        public int midToBig;
        public int efficentUserNum;
        public String cardId;
        public String todayOrderNumber;
        public String moonOrderNumber;
        public String ddcAddress;
        public String ddcAddressName;
        public int isHaveDDCAddress;
        public String openId;
        public int isRealName;
        public int isUploadTemplate;
        public String realName;
        public String province;
        public String city;
        public String area;
        public String education;
        public int isHaveParentId;
        public String parentNickName;
        public String parentAvatarUrl;
        public String invitePageUrl;
        /**
         * Boxed Boolean, so it can be null when no value is set, unlike the primitive int flags,
         * which default to 0.
         */
        public Boolean sync;
    }

}
