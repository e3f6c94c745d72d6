/*
 * Product record read from several endpoints, with alternate keys for id, name and images, string
 * prices, and stock and status flags. Getters build the display name, pick images by index with ""
 * as fallback, judge availability, and compute the express fee from buyNumber.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class GoodsInfo extends BaseModel {

    @SerializedName(alternate = "itemId", value = "uuid")
    public String uuid;
    public String supplierId;
    public String supplierName;
    public String platform;
    @SerializedName(alternate = "itemName", value = "name")
    public String name;
    public String brand;

    public String specs;
    public String volume;
    public String kind;
    public String degree;
    public String year;

    public double freightFee;
    public String expressFee;
    public String expressStepFee;

    public String marketPrice;
    public String weixinPrice;
    public String normalPrice;
    public String privatePrice;

    public int store;
    public String available;
    public String hasOnline;
    public String hasDel;
    public boolean resell;

    @SerializedName(alternate = "itemImageList", value = "itemImgs")
    public List<String> itemImages;
    @SerializedName(value = "detailImgs")
    public List<String> detailImages;

    public String cartNo;

    /**
     * Quantity the user picks, starting at 1; getExpressTotalFee depends on it.
     */
    public int buyNumber = 1;

    /**
     * Expose only takes effect in a Gson built with excludeFieldsWithoutExposeAnnotation; the
     * GsonHelper builder does not call that.
     */
    @Expose(serialize = false, deserialize = false)
    private String latestSalePrice;

    public void setLatestSalePrice(String latestSalePrice) {
        this.latestSalePrice = latestSalePrice;
    }

    public String getDisplayName() {
        // Joins the parts that are present: brand "A" and name "B" give "A B"; with no brand, the
        // result starts with a space, as in " B".
        String result = "";
        if (!TextUtils.isEmpty(brand)) {
            result += brand;
        }
        if (!TextUtils.isEmpty(name)) {
            result += " " + name;
        }
        if (!TextUtils.isEmpty(year)) {
            result += "  年份" + year;
        }
        return result;
    }

    public List<String> getItemImages() {
        return itemImages;
    }

    public String getLatestSalePrice() {
        return latestSalePrice;
    }

    public String getFirstImage() {
        if (itemImages != null && itemImages.size() > 0) {
            return itemImages.get(0);
        }
        return "";
    }

    public boolean isOutOfStock(){
        return store <= 0;
    }

    public String getImageUrl() {
        return getFirstImage();
    }

    public List<String> getImageUrls() {
        return itemImages;
    }

    /**
     * Resale goods, drawn grey with the overlay on the grid card.
     */
    public boolean isResell() {
        return resell;
    }

    /**
     * Out of stock, taken off line, withdrawn or deleted.
     */
    public boolean isUnavailable() {
        // Any one condition makes the item unavailable; null flags count as available.
        return isOutOfStock() || "N".equals(available) || "N".equals(hasOnline) || "Y".equals(hasDel);
    }

    public String getImage(int index) {
        // An index past the end gives ""; a negative index passes this check and get throws.
        if (itemImages != null && itemImages.size() > index) {
            return itemImages.get(index);
        }
        return "";
    }

    public double getExpressTotalFee() {
        // BigDecimal parses the fee strings; a null or non-numeric fee throws. The first unit
        // costs expressFee and each extra unit expressStepFee: fee 10, step 2 and buyNumber 3 give
        // 10 + 2 × 2 = 14.
        double totalFee = new BigDecimal(expressFee).doubleValue();
        double tempFee = new BigDecimal(expressStepFee).doubleValue();
        return totalFee + (buyNumber - 1) * tempFee;
    }





}
