/*
 * Carries one product record: standard, description, icon, producing area, ID, name and weight as
 * text, plus a market price and a sell price as doubles. All nine fields are set once by the
 * constructor and exposed only through getters, so an instance never changes after creation. The
 * class is Serializable, so it can be written out with Java serialization.
 */
package com.example.Entity;

import java.io.Serializable;

public class ShouYeFruit implements Serializable {
    private String standard;
    private String description;
    private String icon;
    private double marketPrice;
    private String producingArea;
    private String productID;
    private String productName;
    private double sellPrice;
    private String weight;

    /**
     * Arguments are positional and seven share the String type, so swapping, for example,
     * productID and productName compiles without error; marketPrice comes before sellPrice.
     */
    public ShouYeFruit(String standard, String description, String icon, double marketPrice, String producingArea,
                       String productID, String productName, double sellPrice, String weight) {
        this.standard = standard;
        this.description = description;
        this.icon = icon;
        this.marketPrice = marketPrice;
        this.producingArea = producingArea;
        this.productID = productID;
        this.productName = productName;
        this.sellPrice = sellPrice;
        this.weight = weight;
    }

    public String getIcon() {
        return icon;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public String getWeight() {
        return weight;
    }

    public String getDescription() {
        return description;
    }

    public String getStandard() {
        return standard;
    }
}
