/*
 * Holds one order row: buyCode, buyWay and buyTime as text, payOrNot as an int and price as a
 * float. Every field has a getter and a setter, so instances stay mutable after construction, and
 * toString prints all five fields.
 */
package com.example.Entity;

public class orderList {
    private String buyCode;
    private String buyWay;
    private String buyTime;
    /**
     * This is an int rather than a boolean, and this class puts no limit on which values it may
     * take.
     */
    private int payOrNot;
    /**
     * A float keeps about seven significant digits, so amounts are approximate; for example, 0.1f
     * is stored as 0.100000001.
     */
    private float price;

    @Override
    public String toString() {
        return "orderList{" +
                "buyCode='" + buyCode + '\'' +
                ", buyWay='" + buyWay + '\'' +
                ", buyTime='" + buyTime + '\'' +
                ", payOrNot=" + payOrNot +
                ", price=" + price +
                '}';
    }

    public String getBuyCode() {
        return buyCode;
    }

    public void setBuyCode(String buyCode) {
        this.buyCode = buyCode;
    }

    public String getBuyWay() {
        return buyWay;
    }

    public void setBuyWay(String buyWay) {
        this.buyWay = buyWay;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public int getPayOrNot() {
        return payOrNot;
    }

    public void setPayOrNot(int payOrNot) {
        this.payOrNot = payOrNot;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public orderList(String buyCode, String buyWay, String buyTime, int payOrNot, float price) {
        this.buyCode = buyCode;
        this.buyWay = buyWay;
        this.buyTime = buyTime;
        this.payOrNot = payOrNot;
        this.price = price;
    }
}
