/*
 * Cart item model for a fruit, with an id, display strings, prices as text and a quantity. It
 * implements Serializable so it can travel through Java serialization, for example as an Intent
 * extra, and MineApplication keeps instances in its shared shopping cart list.
 */
package com.example.Entity;

import java.io.Serializable;

/**
 * equals is not overridden, so two Fruit objects with the same fruit_id are separate entries in a
 * list.
 */
public class Fruit implements Serializable{

    private String standard;  //规格
    private String weight;   //重量
    private String fruit_id;//水果ID
    private String icon_img; //水果的图标
    private String name;//水果的名字
    /**
     * Prices are strings, so any arithmetic needs parsing first.
     */
    private String price; //水果的价格
    private String price_market;//市场价
    /**
     * number, name, price and price_market have setters and can change after construction; the
     * other fields are fixed.
     */
    private int number;   //水果数量
    private String description; //描述

    /**
     * Leaves out fruit_id, icon_img, weight, standard and description.
     */
    @Override
    public String toString() {
        return "Fruit{" +
                "name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", price_market='" + price_market + '\'' +
                ", number=" + number +
                '}';
    }

    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name=name;
    }
    public String getPrice(){
        return price;
    }
    public void setPrice(String price){
        this.price=price;
    }
    public String getPrice_market(){
        return price_market;
    }
    public void setPrice_market(String price_market){
        this.price_market=price_market;
    }
    public int getNumber(){return number;}
    public void setNumber(int number){this.number=number;}
    public String getIcon_img(){return icon_img;}
    public String getFruit_id(){return fruit_id;}
    public String getDescription(){return description;}
    /**
     * Nine positional parameters, eight of them Strings, so swapped arguments compile without
     * error.
     */
    public Fruit(String standard,String weight,String fruit_id,String icon_img,String name,String price,String price_market,int number,String description){
        this.standard=standard;
        this.weight=weight;
        this.fruit_id=fruit_id;
        this.icon_img=icon_img;
        this.name=name;
        this.price=price;
        this.price_market=price_market;
        this.number=number;
        this.description=description;
    }
    public String getWeight(){
        return weight;
    }
    public String getStandard(){
        return standard;
    }
}
