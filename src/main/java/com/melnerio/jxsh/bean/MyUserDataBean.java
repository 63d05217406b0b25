/*
 * Holds the logged-in user's profile under data beside code and msg. The DataBean mixes String
 * flags and int flags: talentLevel and isHaveParentId hold text such as "1", while
 * isUploadTemplate and gender are ints. Every setter stores its argument as given and every getter
 * returns it, so the value ranges noted on the fields depend on whoever fills the object.
 */
package com.melnerio.jxsh.bean;

/**
 * The logged-in user's profile.
 */
public class MyUserDataBean {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String nickName;
        private String avatarUrl;
        /**
         * "1", "2" or "3"; must not be null.
         */
        private String talentLevel;
        private String inviteCode;
        /**
         * Kept as the url text received; nothing here builds it from inviteCode or checks it.
         */
        private String invitePageUrl;
        private String parentNickName;
        private String parentAvatarUrl;
        /**
         * "1" when the user already has an inviter.
         */
        private String isHaveParentId;
        /**
         * 1 allows publishing materials.
         */
        private int isUploadTemplate;
        /**
         * 0 secret, 1 male, 2 female.
         */
        private int gender;
        /**
         * education, province, city and area are free Strings with no codes attached; each is null
         * until set.
         */
        private String education;
        private String province;
        private String city;
        private String area;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * Compare this as a String, since "1" and the int 1 are different values, and calling a
         * method such as equals on a null talentLevel throws NullPointerException.
         */
        public String getTalentLevel() {
            return talentLevel;
        }

        public void setTalentLevel(String talentLevel) {
            this.talentLevel = talentLevel;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getInvitePageUrl() {
            return invitePageUrl;
        }

        public void setInvitePageUrl(String invitePageUrl) {
            this.invitePageUrl = invitePageUrl;
        }

        public String getParentNickName() {
            return parentNickName;
        }

        public void setParentNickName(String parentNickName) {
            this.parentNickName = parentNickName;
        }

        public String getParentAvatarUrl() {
            return parentAvatarUrl;
        }

        public void setParentAvatarUrl(String parentAvatarUrl) {
            this.parentAvatarUrl = parentAvatarUrl;
        }

        /**
         * Compared as text, so a caller writes "1".equals(value); that also gives false for null,
         * which reads as having no inviter.
         */
        public String getIsHaveParentId() {
            return isHaveParentId;
        }

        public void setIsHaveParentId(String isHaveParentId) {
            this.isHaveParentId = isHaveParentId;
        }

        /**
         * Reads 0 when unset, which is not 1, so a profile without this field does not allow
         * publishing.
         */
        public int getIsUploadTemplate() {
            return isUploadTemplate;
        }

        public void setIsUploadTemplate(int isUploadTemplate) {
            this.isUploadTemplate = isUploadTemplate;
        }

        /**
         * Reads 0 when unset, so a missing gender shows as secret; values outside 0 to 2 are
         * stored without a check.
         */
        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
