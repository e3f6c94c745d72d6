/*
 * Merchant profile, with Gson mapping "description" to desc and item pictures stored as one
 * comma-separated string that getItemPicList splits.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商家信息
 */
public class SupplierInfo extends BaseModel {
    public String id;
    public String memberNo;
    public String name;
    public String avatar;

    public String certificate;
    public String businessLicense;
    @SerializedName("description")
    public String desc;
    public String status;
    public String city;
    public String intro;
    public String remark;
    public String uuid;
    public String phone;
    public String foodLicense;
    public String checkBook;
    public String itemPics;
    public String createTime;
    public String registerTime;

    /**
     * Returns a new mutable list on each call, and null or empty gives an empty list. Example:
     * "a.jpg,b.jpg" gives two entries. Parts are not trimmed, and split drops trailing empty
     * parts, so "a,b," gives [a, b] while "a,,b" keeps an empty middle entry.
     */
    public List<String> getItemPicList(){
        List<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(itemPics)){
            list.addAll(Arrays.asList(itemPics.split(",")));
        }
        return list;
    }
}
