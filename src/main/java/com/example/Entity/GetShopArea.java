/*
 * Builds a first-level list of two fixed shop area entries.
 */
package com.example.Entity;

import java.util.ArrayList;
import java.util.List;

public class GetShopArea {
    List<ShopArea>data= new ArrayList<ShopArea>();
    //获取第一级列表数据
    public List get(){

        data.add(new ShopArea("热门专区"));
        data.add(new ShopArea("校园专区"));

        return data;
    }

}
