/*
 * Declares an empty class with no fields or methods.
 */
package com.example.Entity;

public class Get_Goods_Category {
}
