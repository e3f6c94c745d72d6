/*
 * Middle level of the province, city and district tree, parsed from the JSON keys cityName, cityId
 * and region. The region list holds the DistrictModel children, and the picker text is name, which
 * is null when the key is absent.
 */
package com.solnorio.android.city.model;

import com.contrarywind.interfaces.IPickerViewData;

import com.github.captain_miao.citypicker.library.model.CityItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * City node for the picker; getPickerViewText() returns the display name.
 */
public class CityModel implements CityItem, IPickerViewData {
    @SerializedName("cityName")
    public String name;
    @SerializedName("cityId")
    public String code;

    @SerializedName("region")
    public List<DistrictModel> districtList;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
