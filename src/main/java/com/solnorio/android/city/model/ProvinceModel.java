/*
 * Top of the province, city and district tree, parsed from the JSON keys provinceName, provinceId
 * and city. The city key supplies the CityModel list for the next level, and the picker shows
 * name.
 */
package com.solnorio.android.city.model;

import com.contrarywind.interfaces.IPickerViewData;

import com.github.captain_miao.citypicker.library.model.ProvinceItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceModel implements ProvinceItem, IPickerViewData {
    @SerializedName("provinceName")
    public String name;

    @SerializedName("provinceId")
    public String code;

    @SerializedName("city")
    public List<CityModel> cityList;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
