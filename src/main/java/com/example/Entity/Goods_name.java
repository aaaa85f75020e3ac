/*
 * Serializable product record of eight strings; bitmap1 holds a String, not a Bitmap.
 */
package com.example.Entity;

import java.io.Serializable;

public class Goods_name implements Serializable{
	private String standard, weight,description, prodectId,bitmap1, name, jiage, oldjiage;

	/**
	 * Leaves every field null.
	 */
	public Goods_name() {
	}

	/**
	 * Parameter order differs from assignment order: prodectId is the fourth argument and bitmap1
	 * the fifth, so swapped strings compile without error.
	 */
	public Goods_name(String standard, String weight, String description, String prodectId, String bitmap1, String name, String jiage,
			String oldjiage) {
		this.standard = standard;//水果规格
		this.weight = weight;
		this.description = description;
		this.bitmap1 = bitmap1;
		this.name = name;
		this.jiage = jiage;
		this.oldjiage = oldjiage;
		this.prodectId = prodectId;
	}

	public String getBitmap1() {
		return bitmap1;
	}

	/**
	 * Only bitmap1, name, jiage and oldjiage have setters; standard, weight, description and
	 * prodectId are fixed once constructed.
	 */
	public void setBitmap1(String bitmap1) {
		this.bitmap1 = bitmap1;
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
	public String getProdectId(){
		return prodectId;
	}
	public String getDescription(){
		return description;
	}
	public String getWeight(){
		return weight;
	}
	public String getStandard(){
		return standard;
	}
}
