/*
 * Holds the list of Shop objects passed to its constructor, keeping that reference itself.
 */
package com.example.Entity;

import java.util.List;

public class GetShop {
	List<Shop> shops;

	public GetShop(List<Shop> shops) {
		super();
		this.shops = shops;
	}

}
