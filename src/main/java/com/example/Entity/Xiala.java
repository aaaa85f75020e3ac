/*
 * Holds one list item made of two int fields, fruitImg and bitmap2, plus the text fields name,
 * jiage and oldjiage. Every field has a getter and a setter, the five-argument constructor sets
 * them all, and toString prints all five. VisitPicture.json fills instances from server JSON
 * through Gson, which matches keys to these field names, so renaming a field changes which key it
 * reads.
 */
package com.example.Entity;

import java.io.Serializable;

public class Xiala implements Serializable {
    private int fruitImg;//热销推荐布局上图
    private String name;
    private String jiage;
    private String oldjiage;
    private int bitmap2;//纯色图

    @Override
    public String toString() {
        return "Xiala{" +
                "fruitImg=" + fruitImg +
                ", name='" + name + '\'' +
                ", jiage='" + jiage + '\'' +
                ", oldjiage='" + oldjiage + '\'' +
                ", bitmap2=" + bitmap2 +
                '}';
    }

    public int getFruitImg() {
        return fruitImg;
    }

    public void setFruitImg(int fruitImg) {
        this.fruitImg = fruitImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getOldjiage() {
        return oldjiage;
    }

    public void setOldjiage(String oldjiage) {
        this.oldjiage = oldjiage;
    }

    public int getBitmap2() {
        return bitmap2;
    }

    public void setBitmap2(int bitmap2) {
        this.bitmap2 = bitmap2;
    }

    /**
     * Argument order is fruitImg, name, jiage, oldjiage, bitmap2; the three Strings in the middle
     * can be swapped without a compile error.
     */
    public Xiala(int fruitImg, String name, String jiage, String oldjiage, int bitmap2) {
        this.fruitImg = fruitImg;
        this.name = name;
        this.jiage = jiage;
        this.oldjiage = oldjiage;
        this.bitmap2 = bitmap2;
    }
}
