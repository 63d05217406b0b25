package com.melnerio.jxsh.eventbus;

/**
 * Event that signals a refresh.
 */
public class ShuaXinBean {
}
