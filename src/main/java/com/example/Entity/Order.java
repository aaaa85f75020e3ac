/*
 * Read-only holder of an order's address and fee. With no setters and no constructor arguments, a
 * plain new Order holds null and 0.0.
 */
package com.example.Entity;

/**
 * One order as GetOrder shows it: the pick-up address and the fee to pay.
 */
public class Order {
    private String address;
    private double payableFee;

    public String getAddress() {
        return address;
    }

    public double getPayableFee() {
        return payableFee;
    }
}
