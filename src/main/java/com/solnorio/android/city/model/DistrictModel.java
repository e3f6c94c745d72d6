/*
 * Leaf of the province, city and district tree, parsed from the JSON keys regionName and regionId.
 * It has no child list, and the picker shows its name.
 */
package com.solnorio.android.city.model;

import com.contrarywind.interfaces.IPickerViewData;

import com.github.captain_miao.citypicker.library.model.DistrictItem;
import com.google.gson.annotations.SerializedName;

/**
 * District node for the picker; getPickerViewText() returns the display name.
 */
public class DistrictModel implements DistrictItem, IPickerViewData {

    @SerializedName("regionName")
    public String name;

    @SerializedName("regionId")
    public String code;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
