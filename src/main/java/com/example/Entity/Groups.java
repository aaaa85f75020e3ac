/*
 * Serializable, read-only product record for a group purchase: twelve strings and the int
 * groupNumber, all set once in the constructor and exposed only through getters.
 */
package com.example.Entity;

import java.io.Serializable;

public class Groups implements Serializable {
    private String standard, weight, merchantID, productID, productName, merchantName, producingArea, imgUrl, description, price, productTypeID, marketPrice;
    private int groupNumber;

    /**
     * Parameter order does not follow the field declarations: standard, description, merchantID,
     * merchantName, imgUrl, productName, price, marketPrice, groupNumber, producingArea,
     * productID, productTypeID, weight. Twelve are Strings, so swapped arguments compile without
     * error.
     */
    public Groups(String standard, String description, String merchantID, String merchantName, String imgUrl, String productName, String price, String marketPrice, int groupNumber, String producingArea, String productID, String productTypeID, String weight) {
        this.standard = standard; //水果规格
        this.description = description;
        this.imgUrl = imgUrl;
        this.merchantID = merchantID;
        this.merchantName = merchantName;
        this.productName = productName;
        this.price = price;
        this.marketPrice = marketPrice;
        this.groupNumber = groupNumber;
        this.producingArea = producingArea;
        this.productID = productID;
        this.productTypeID = productTypeID;
        this.weight = weight;
    }

    public String getStandard() {
        return standard;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Prices are strings and must be parsed before arithmetic.
     */
    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductTypeID() {
        return productTypeID;
    }

    public String getWeight() {
        return weight;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getDescription() {
        return description;
    }
}
