/*
 * A school's name and address with region names, their codes and coordinates, plus a callback name
 * and display flags.
 */
package com.lornelio.malt.api.model;

/**
 * 学校地址对象
 */

public class SchoolLocationMO extends BaseModel {
    public String name;//学校名称
    public String area;
    public String areaCode;
    public String city;
    public String cityCode;
    public String province;
    public String provinceCode;
    public String address;
    /**
     * Boxed Double, so null means no coordinates were given.
     */
    public Double latitude;
    public Double longitude;

    public String callbackName;
    public boolean associate;
    public boolean withMap;
    private boolean isCloose;//是否可关闭
}
