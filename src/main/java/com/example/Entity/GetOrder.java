/*
 * Inflates the shopping cart and goods detail layouts and fills the cart's shop name and price
 * views from a newly created Order; the detail views are only looked up.
 */
package com.example.Entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.songxianke.R;

import java.util.ArrayList;
import java.util.List;

public class GetOrder {
    private LayoutInflater inflater;
    private View shopping_detail;
    private View shopping_cart;
    private List<Order> orders=new ArrayList<>();
    private TextView store, goods, price, price_deatil, paynumber;

    /**
     * Always returns null. Its effect is setting text on views of layouts inflated without a
     * parent, which are held in this object's fields. String.valueOf renders the payable fee
     * whatever its type.
     */
    private String getData(Context context){
        Order order =new Order();
        inflater = LayoutInflater.from(context);
        shopping_cart = inflater.inflate(R.layout.fragment_shopping, null);
        store = (TextView) (shopping_cart.findViewById(R.id.Shopping_Cart_shopname));
        price = (TextView) shopping_cart.findViewById(R.id.shoping_cart_sell);
        store.setText(order.getAddress());
        price.setText(String.valueOf(order.getPayableFee()));
        shopping_detail = inflater.inflate(R.layout.activity_goods_details,null);
        goods = (TextView) (shopping_detail.findViewById(R.id.fruitinfo_name));
        price_deatil = (TextView) (shopping_detail.findViewById(R.id.fruit_info_price));
        paynumber = (TextView) (shopping_detail.findViewById(R.id.goods_text));
        return  null;
    }

}
