/*
 * Serializable category record with a name, an image URL and an id.
 */
package com.example.Entity;

import java.io.Serializable;

public class Goods_Category implements Serializable{
	private String Good_Name, Good_ImgUrl;
	private String good_Id;

	public Goods_Category(String good_Name, String good_ImgUrl, String good_Id) {
		// The capitalized field names differ from the parameters, so plain assignment works;
		// good_Id needs this because its names match.
		Good_Name = good_Name;
		Good_ImgUrl = good_ImgUrl;
		this.good_Id = good_Id;
	}

	public String getGood_Name() {
		return Good_Name;
	}

	public String getGood_ImgUrl() {
		return Good_ImgUrl;
	}

	public String getGood_Id() {
		return good_Id;
	}

	@Override
	public String toString() {
		// Omits good_Id.
		return "Goods_Category{" +
				"Good_Name='" + Good_Name + '\'' +
				", Good_ImgUrl='" + Good_ImgUrl + '\'' +
				'}';
	}
}
