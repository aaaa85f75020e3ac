/*
 * Pairs a discount coupon's name with its ID. Both strings are fixed at construction and readable
 * only through the two getters; there are no setters, so a changed coupon needs a new instance.
 */
package com.example.Entity;

public class YouhuiInfor {

    private String discountCouponName;
    private String discountCouponID;

    public YouhuiInfor(String discountCouponName, String discountCouponID) {
        this.discountCouponName = discountCouponName;
        this.discountCouponID = discountCouponID;
    }

    public String getDiscountCouponName() {
        return discountCouponName;
    }

    public String getDiscountCouponID() {
        return discountCouponID;
    }
}
