/*
 * Empty bean with no fields or methods; instances carry no data.
 */
package com.melnerio.jxsh.bean;

public class DiscountCouponBean {
}
