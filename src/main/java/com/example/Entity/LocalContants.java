package com.example.Entity;

/**
 * 常量类
 */
public class LocalContants {
	/** 支付成功 */
	public final static int PAY = 0x222;
	/** 未支付 */
	public final static int NOT_PAY = PAY + 1;
}
