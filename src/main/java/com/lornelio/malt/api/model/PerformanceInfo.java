/*
 * Sales figures for one period, with amounts kept as strings and parsed only when asked for.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;

/**
 * 业绩基本信息
 */
public class PerformanceInfo extends BaseModel {
    public String date;
    public String availableSalesAmount;
    public int availableOrderCount;
    public String refundSalesAmount;
    public int refundOrderCount;

    /**
     * Null or empty gives 0, and "12.50" gives 12.5; any other non-numeric text makes
     * Double.parseDouble throw NumberFormatException, as in getRefundSalesValue.
     */
    public double getAvailableSalesValue() {
        if (!TextUtils.isEmpty(availableSalesAmount)) {
            return Double.parseDouble(availableSalesAmount);
        }
        return 0;
    }

    public double getRefundSalesValue() {
        if (!TextUtils.isEmpty(refundSalesAmount)) {
            return Double.parseDouble(refundSalesAmount);
        }
        return 0;
    }
}
