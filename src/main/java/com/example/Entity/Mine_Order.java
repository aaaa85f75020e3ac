/*
 * Holds one order as eleven strings, including prices, the payment method and comma-separated
 * product fields, and ranks instances newest first by createDate. Only shopPhoneNum has a setter;
 * every other field is fixed by the all-arguments constructor. Sorting a list of these orders
 * relies on compareTo, which needs createDate to hold a parseable long.
 */
package com.example.Entity;

import java.io.Serializable;

public class Mine_Order implements Serializable, Comparable {
    private String merchantID;
    private String shopPhoneNum; //商家电话
    private String authCode; //订单号
    /**
     * Must be a decimal long string, because compareTo parses it with Long.parseLong; null or
     * non-numeric text throws NumberFormatException there.
     */
    private String createDate; //创建时间 毫秒值
    private String skuPrice; //价格
    private String totalPrice; //总价
    private String shop;    //店铺名称
    private String payWay;  //支付方式 1为支付宝 2为微信
    /**
     * productID, amount and productName are each kept as one comma-separated string; nothing in
     * this class splits them or checks that their counts match.
     */
    private String productID;    //商品ID(用逗号分隔 _1,_2,_5)
    private String amount;  //购买数量 (用逗号分隔 _1,_2,_5)
    private String productName; //商品名称 (用逗号分隔 _1,_2,_5)

    public Mine_Order() {
    }

    public Mine_Order(String merchantID, String shopPhoneNum, String authCode, String createDate, String skuPrice, String totalPrice, String shop, String payWay, String productID, String amount, String productName) {
        this.merchantID = merchantID;
        this.shopPhoneNum = shopPhoneNum;
        this.authCode = authCode;
        this.createDate = createDate;
        this.skuPrice = skuPrice;
        this.totalPrice = totalPrice;
        this.shop = shop;
        this.payWay = payWay;
        this.productID = productID;
        this.amount = amount;
        this.productName = productName;
    }

    public void setShopPhoneNum(String shopPhoneNum) {
        this.shopPhoneNum = shopPhoneNum;
    }

    public String getShopPhoneNum() {
        return shopPhoneNum;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    @Override
    public String toString() {
        // Prints only authCode, createDate and skuPrice, not the shop, payment or product fields.
        return "Mine_Order{" +
                "authCode='" + authCode + '\'' +
                ", createDate='" + createDate + '\'' +
                ", skuPrice='" + skuPrice + '\'' +
                '}';
    }

    public String getShop() {
        return shop;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getProductID() {
        return productID;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public int compareTo(Object another) {
        // Comparable is raw, so any Object can arrive here; anything that is not a Mine_Order
        // throws ClassCastException at this cast.
        Mine_Order order = (Mine_Order) another;
        long this_time = Long.parseLong(this.createDate);
        long order_time = Long.parseLong(order.getCreateDate());
        // The comparison is reversed so that a larger timestamp sorts first: with this=2000 and
        // other=1000 it returns -1, placing this order ahead, and equal times return 0.
        return this_time > order_time ? -1 : (this_time < order_time ? 1 : 0);
    }
}
