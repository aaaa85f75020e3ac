/*
 * Holds the buyer's profile fields from the login reply. The application keeps one instance, and
 * the profile screens update it through the setters. buyerID has no setter, so it stays as
 * constructed.
 */
package com.example.Entity;

/**
 * The signed-in buyer as the login reply gives it. Every field but buyerID may be null.
 */
public class LoginSuccessBack {
    private String buyerID;
    private String phone;
    private String birthday;
    private String sex;
    private String professional;
    private String userName;

    public LoginSuccessBack(String buyerID, String phone, String birthday, String sex, String professional, String userName) {
        this.buyerID = buyerID;
        this.phone = phone;
        this.birthday = birthday;
        this.sex = sex;
        this.professional = professional;
        this.userName = userName;
    }

    public String getBuyerID() {
        return buyerID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * birthday has a setter but no getter. The account test reads the field by reflection and
     * finds epoch milliseconds stored as a string.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
