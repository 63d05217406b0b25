package com.melnerio.jxsh.bean;

/**
 * Phone login answer: the same code, msg and session in data as the code login's answer.
 */
public class Login2Bean extends LoginBean {
}
