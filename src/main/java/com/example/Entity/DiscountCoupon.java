/*
 * Holds a coupon's image, price, shiyongFanWei and youXiaoTime strings, and the image for its
 * check button.
 */
package com.example.Entity;

public class DiscountCoupon {
	private String price,shiyongFanWei,youXiaoTime;
	private int imageResource,checkbuttonImg;

	public DiscountCoupon(int imageResource, String price, String shiyongFanWei, String youXiaoTime, int checkbuttonImg) {
		this.imageResource = imageResource;
		this.price=price;
		this.shiyongFanWei=shiyongFanWei;
		this.youXiaoTime=youXiaoTime;
		this.checkbuttonImg = checkbuttonImg;
	}

	public String getPrice() {
		return price;
	}

	public int getImageResource() {
		return imageResource;
	}

	public String getShiyongFanWei() {
		return shiyongFanWei;
	}

	public String getYouXiaoTime() {
		return youXiaoTime;
	}

	public int getCheckbuttonImg() {
		return checkbuttonImg;
	}

	/**
	 * checkbuttonImg is the only field with a setter, so the check image can be swapped on an
	 * existing coupon while the other values stay fixed.
	 */
	public void setCheckbuttonImg(int checkbuttonImg) {
		this.checkbuttonImg = checkbuttonImg;
	}
}
