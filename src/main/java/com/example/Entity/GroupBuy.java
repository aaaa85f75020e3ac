/*
 * Serializable group-buy order record of thirteen strings and a boolean, sortable by createDate.
 * compareTo parses createDate as a long, so sorting puts larger createDate values first.
 */
package com.example.Entity;

import java.io.Serializable;

/**
 * Implements raw Comparable, so compareTo accepts any Object and casts it; comparing with anything
 * other than a GroupBuy throws ClassCastException.
 */
public class GroupBuy implements Serializable, Comparable {
	private String amount, authCode, createDate, merchantID, orderID, paymentWay, productName, productNo, skuPrice, totalPrice, cellPrice, imgUrl, shopPhoneNum;
	private boolean isKaiTuan;

	public GroupBuy(boolean isKaiTuan, String amount, String authCode, String createDate, String merchantID, String orderID, String paymentWay, String productName, String productNo, String skuPrice, String totalPrice, String cellPrice, String imgUrl, String shopPhoneNum) {
		this.isKaiTuan = isKaiTuan;
		this.amount = amount;
		this.authCode = authCode;
		this.createDate = createDate;
		this.merchantID = merchantID;
		this.orderID = orderID;
		this.paymentWay = paymentWay;
		this.productName = productName;
		this.productNo = productNo;
		this.skuPrice = skuPrice;
		this.totalPrice = totalPrice;
		this.cellPrice = cellPrice;
		this.imgUrl = imgUrl;
		this.shopPhoneNum = shopPhoneNum;
	}

	/**
	 * Only shopPhoneNum, cellPrice and imgUrl have setters; the other fields are fixed after
	 * construction.
	 */
	public boolean getIsKaiTuan() {
		return isKaiTuan;
	}

	public void setShopPhoneNum(String shopPhoneNum) {
		this.shopPhoneNum = shopPhoneNum;
	}

	public String getShopPhoneNum() {
		return shopPhoneNum;
	}

	public String getAmount() {
		return amount;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPaymentWay() {
		return paymentWay;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNo() {
		return productNo;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setCellPrice(String cellPrice) {
		this.cellPrice = cellPrice;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCellPrice() {
		return cellPrice;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	@Override
	public int compareTo(Object another) {
		GroupBuy groupBuy = (GroupBuy) another;
		long otherTime = Long.parseLong(groupBuy.createDate);
		long thisTime = Long.parseLong(this.createDate);
		return otherTime > thisTime ? 1 : (otherTime < thisTime ? -1 : 0);
	}
}
