/*
 * Carries the details of one payment result as five strings: shop name, trade number, trade time,
 * order state and payment method. Fields are set once in the constructor and have only getters, so
 * an instance never changes.
 */
package com.example.Entity;

public class PaySucessData {

	private String shopName; //商户名称
	private String tradeNum; //单号
	private String tradeTime; //交易时间
	private String orderState; //订单状态
	private String payWay; //支付方式

	public PaySucessData(String shopName, String tradeNum, String tradeTime, String orderState, String payWay) {
		super();
		this.shopName = shopName;
		this.tradeNum = tradeNum;
		this.tradeTime = tradeTime;
		this.orderState = orderState;
		this.payWay = payWay;
	}
	public String getShopName() {
		return shopName;
	}
	public String getTradeNum() {
		return tradeNum;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public String getOrderState() {
		return orderState;
	}
	public String getPayWay() {
		return payWay;
	}
	
	
	
}
