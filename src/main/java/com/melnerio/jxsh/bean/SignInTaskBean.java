/*
 * Holds a reply whose data part gives a reward score and, optionally, a RewardMaterialObjectDTO
 * describing a gift with an id, name and picture path. Only RewardMaterialObjectDTO implements
 * Serializable; the outer class and DataDTO do not. The gift object can therefore be passed or
 * stored alone, but serializing the whole reply throws NotSerializableException.
 */
package com.melnerio.jxsh.bean;

import java.io.Serializable;

/**
 * Reward of a sign-in or of a finished task.
 */
public class SignInTaskBean {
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
         * An int, so a reply without it reads 0, the same as a zero reward.
         */
        private int rewardScore;
        /**
         * A physical gift, or null when the reward is gold.
         */
        private RewardMaterialObjectDTO rewardMaterialObject;

        public int getRewardScore() {
            return rewardScore;
        }

        public void setRewardScore(int rewardScore) {
            this.rewardScore = rewardScore;
        }

        public RewardMaterialObjectDTO getRewardMaterialObject() {
            return rewardMaterialObject;
        }

        public void setRewardMaterialObject(RewardMaterialObjectDTO rewardMaterialObject) {
            this.rewardMaterialObject = rewardMaterialObject;
        }

        /**
         * Static nested, so serializing it pulls in no outer instance; all three of its fields are
         * Strings, which are Serializable.
         */
        public static class RewardMaterialObjectDTO implements Serializable {
            private String id;
            private String name;
            /**
             * Image path relative to the image host.
             */
            private String pic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
