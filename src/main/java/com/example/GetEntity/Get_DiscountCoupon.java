/*
 * Declares an empty class in this package, with no fields or methods.
 */
package com.example.GetEntity;

public class Get_DiscountCoupon {
}
