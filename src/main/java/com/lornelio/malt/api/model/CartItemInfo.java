/*
 * One cart line: item data, supplier, prices mostly as strings, stock, quantity and cart number,
 * plus selection and validity flags for the screen.
 */
package com.lornelio.malt.api.model;

public class CartItemInfo extends ModelBase {
    public String itemId;
    public String costPrice;
    public String latestSalePrice;
    public String listPrice;
    public String supplierId;
    public String supplierName;
    public String estArrivalDate;
    public String goodsIntro;
    public String itemName;
    public double price;
    public String itemImg;
    public int stock;
    public String available;
    public String hasOnline;
    public String hasDel;
    public String remark;
    public String brand;
    public String salePrice;
    public String salePriceGaps;
    public String saleRule;
    public String volume;
    public String kind;
    public String degree;
    public String year;
    public String cartNo;
    public int qty;

    /**
     * Gson fills these only when the JSON has keys with these exact names; otherwise they stay
     * false.
     */
    public boolean isSelected;
    public boolean isValid;

    public String orderNo;
}
