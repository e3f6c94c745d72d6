package com.solnorio.android.city.model;

import c.e.b.a_2;

import com.github.captain_miao.citypicker.library.model.DistrictItem;
import com.google.gson.annotations.SerializedName;

/**
 * District node for the picker; a() returns the display name.
 */
public class DistrictModel implements DistrictItem, a_2 {

    @SerializedName("regionName")
    public String name;

    @SerializedName("regionId")
    public String code;

    @Override
    public String a() {
        return name;
    }
}
