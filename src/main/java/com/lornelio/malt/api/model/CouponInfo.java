/*
 * Coupon whose discount, threshold and validity times arrive as strings and are parsed on each
 * read, with alias getters for the bindings.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;


public class CouponInfo extends CommonResponse {


    public String uuid;
    public String type;
    private String discount;

    /**
     * Stores the threshold as text: 100.0 becomes "100.0", which getFullInteger cuts to "100".
     */
    public void setFull(double full) {
        this.full = String.valueOf(full);
    }

    private String effectTime;

    private String expiredTime;

    public String scopeType;
    public String templateId;
    public String subject;
    public String name;
    public String status;
    public String userId;
    public String supplierId;
    public String supplierName;
    public String title;
    private String full;
    public boolean hideUseBtn;
    public boolean hasReceived;

    public double getDiscount() {
        // Null or empty gives 0; any other non-numeric text throws NumberFormatException.
        return !TextUtils.isEmpty(discount) ? Double.parseDouble(discount) : 0;
    }

    public String getDiscountInteger(){
        // Cuts the fraction as text, without rounding: "9.9" gives "9"; discount must be non-null
        // here.
        if (discount.contains(".")){
           return discount.split("\\.")[0];
        }
        return discount;
    }

    public Long getEffectTime() {
        // Epoch value as text; empty gives 0, and text such as "1.5" throws NumberFormatException.
        return !TextUtils.isEmpty(effectTime) ? Long.parseLong(effectTime) : 0L;
    }

    public Long getExpiredTime() {
        return !TextUtils.isEmpty(expiredTime) ? Long.parseLong(expiredTime) : 0L;
    }

    // The names the bindings read.
    public Long getStart() {
        return getEffectTime();
    }

    public Long getEnd() {
        return getExpiredTime();
    }

    public String getThreshold() {
        return getFullInteger();
    }

    public String getAmount() {
        return getDiscountInteger();
    }

    public String getPriceText() {
        return getDiscountInteger();
    }

    public double getFull() {
        return !TextUtils.isEmpty(full) ? Double.parseDouble(full) : 0;
    }

    public String getFullInteger() {
        // Unlike getDiscountInteger, a null or empty threshold gives "0" here.
        if (TextUtils.isEmpty(full)){
            return "0";
        }
        if (full.contains(".")){
            return full.split("\\.")[0];
        }
        return full;
    }
}
