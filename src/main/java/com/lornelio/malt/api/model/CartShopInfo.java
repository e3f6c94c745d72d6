/*
 * Groups one supplier's cart items with a selection flag; itemList starts as an empty list.
 */
package com.lornelio.malt.api.model;

import java.util.ArrayList;
import java.util.List;

public class CartShopInfo extends ModelBase {
    public String supplierId;
    public String supplierName;
    public List<CartItemInfo> itemList = new ArrayList<>();

    public boolean isSelected;
}
