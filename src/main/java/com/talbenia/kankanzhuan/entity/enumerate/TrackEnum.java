/*
 * Defines the tracking event keys as enum constants, each pairing a numeric code with a dotted key
 * string and a description. Success events use codes 1–7, and each matching failure sits at that
 * code plus 20 (for example, 5 startTaskSuccess and 25 startTaskFail). Session metrics use 51–53
 * and the quick-app device check uses 101. getEnumByCode maps a numeric code back to its constant.
 */
package com.talbenia.kankanzhuan.entity.enumerate;

/**
 * Describe:用户追踪事件埋点枚举类
 */
public class TrackEnum {

    public enum ActionKeyEnum {
        ACT_KEY1(1,"activation.bannersSuccess","用户进入首页顶部banner数据展示成功"),
        ACT_KEY2(2,"activation.tasksSuccess","用户进入首页每日任务数据展示成功"),
        ACT_KEY3(3,"activation.ladderRewardsSuccess","用户进入首页阶梯宝箱数据展示成功"),
        ACT_KEY4(4,"activation.bannerTasksSuccess","用户进入首页banner内子任务数据展示成功"),
        ACT_KEY5(5,"activation.startTaskSuccess","用户开始任务成功"),
        ACT_KEY6(6,"activation.ongoingTaskSuccess","保存用户任务状态成功"),
        ACT_KEY7(7,"activation.endTaskSuccess","完成任务成功"),


        ACT_KEY21(21,"activation.bannersFail","用户进入首页顶部banner数据展示失败"),
        ACT_KEY22(22,"activation.tasksFail","用户进入首页每日任务数据展示失败"),
        ACT_KEY23(23,"activation.ladderRewardsFail","用户进入首页阶梯宝箱数据展示失败"),
        ACT_KEY24(24,"activation.bannerTasksFail","用户进入首页banner内子任务数据展示失败"),
        ACT_KEY25(25,"activation.startTaskFail","用户开始任务失败"),
        ACT_KEY26(26,"activation.ongoingTaskFail","保存用户任务状态失败"),
        ACT_KEY27(27,"activation.endTaskFail","完成任务失败"),


        ACT_KEY51(51,"activation.duration","用户使用时长(秒)"),
        ACT_KEY52(52,"activation.sessionLaunch","用户打开次数"),
        ACT_KEY53(53,"activation.sdkError","用户SDK崩溃次数"),

        ACT_KEY101(101,"device.quickApp","用户当前设备是否支持快应用");


        /**
         * The fields are public, so callers can read them directly or through the getters.
         */
        public Integer code;
        public String value;
        public String desc;
        ActionKeyEnum(Integer code, String value, String desc)  {
            this.code=code;
            this.value=value;
            this.desc=desc;
        }

        /**
         * Scans values() in declaration order. It returns null when no constant has the code (8 or
         * 50, for example). A null argument throws NullPointerException when it is unboxed.
         */
        public static ActionKeyEnum getEnumByCode(Integer code) {
            for(ActionKeyEnum constant:values()) {
                if(constant.getCode().intValue()==code.intValue()) {
                    return constant;
                }
            }
            return null;
        }

        public Integer getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
        public String getValue() {
            return value;
        }

    }

}
