/*
 * Describes a store by its name, street address, float coordinates, a boolean isCreating flag,
 * opening-hours text, merchant ID and contact phone, all set through the eight-argument
 * constructor. Six of the fields also have setters, while merchantID and storeContactNumber can
 * only be read after construction. toString covers the first six fields but leaves out merchantID
 * and storeContactNumber.
 */
package com.example.Entity;

import java.io.Serializable;

public class Shop implements Serializable {
    private String Name;     //创建店名 1
    private String StreetAndNumber; //具体地点  7
    /**
     * Stored as float, which keeps about seven significant digits, so a longitude near 116 keeps
     * only about five decimal places.
     */
    private float locationLatitude; //维度    3
    private float locationLongitude;//经度    4
    private boolean isCreating;//营业？        5
    private String openTime;  //营业时间  9-21点  6
    private String  merchantID;//商家ID，四位，在后台系统分配，商户后台注册完成后，系统自动生成。
    private String  storeContactNumber;// 门店联系电话

    @Override
    public String toString() {
        return "Shop{" +
                "Name='" + Name + '\'' +
                ", StreetAndNumber='" + StreetAndNumber + '\'' +
                ", locationLatitude=" + locationLatitude +
                ", locationLongitude=" + locationLongitude +
                ", isCreating=" + isCreating +
                ", openTime='" + openTime + '\'' +
                '}';
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStreetAndNumber() {
        return StreetAndNumber;
    }

    public void setStreetAndNumber(String streetAndNumber) {
        StreetAndNumber = streetAndNumber;
    }

    public float getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(float locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public float getLocationLongitude() {
        return locationLongitude;
    }

    public void setLocationLongitude(float locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    /**
     * Callers must use this exact spelling, getisCreating; the matching setter is named
     * setIsCreating.
     */
    public boolean getisCreating() {
        return isCreating;
    }

    public void setIsCreating(boolean creating) {
        isCreating = creating;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getStoreContactNumber() {
        return storeContactNumber;
    }

    /**
     * Latitude comes before longitude in the argument list; swapping the two floats still compiles
     * but places the shop at the wrong coordinates.
     */
    public Shop(String name, String streetAndNumber, float locationLatitude, float locationLongitude, boolean isCreating, String openTime, String merchantID, String storeContactNumber) {
        Name = name;
        StreetAndNumber = streetAndNumber;
        this.locationLatitude = locationLatitude;
        this.locationLongitude = locationLongitude;
        this.isCreating = isCreating;
        this.openTime = openTime;
        this.merchantID = merchantID;
        this.storeContactNumber = storeContactNumber;
    }
}
