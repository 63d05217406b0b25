package com.melnerio.jxsh.bean;

/**
 * Session issued by the WeChat log-in: the same shape as the code login's answer (its phone is empty when the
 * account has no phone yet).
 */
public class WeChatLoginBean extends LoginBean {
}
