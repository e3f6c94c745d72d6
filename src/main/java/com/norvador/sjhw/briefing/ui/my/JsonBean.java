package com.norvador.sjhw.briefing.ui.my;

import com.contrarywind.interfaces.IPickerViewData;

import com.lornelio.malt.api.model.ModelBase;

import java.util.List;

/**
 * Province entry for a picker: getPickerViewText() exposes the display name, and the nested cities each carry
 * their own list of areas.
 */
public class JsonBean extends ModelBase implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }
    
    public static class CityBean extends ModelBase{

        private String name;
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }
    }
}
