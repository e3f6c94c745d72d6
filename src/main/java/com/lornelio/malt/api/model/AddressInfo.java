/*
 * Delivery address with receiver, phone, divisions and coordinates, plus inherited response code
 * fields.
 */
package com.lornelio.malt.api.model;

public class AddressInfo extends CommonResponse {

    public String uuid;
    public String memberNo;
    public String receiver;
    public String contactPhone;
    public String province;
    public String city;
    public String region;
    public String address;
    public String detailAddress;
    public String defaultAddress;
    public double latitude;
    public double longitude;

    public String getProvince() {
        return province;
    }

    public String getFullAddress(){
        // Joins the parts with no separator; a null part shows as the text "null".
        return province + city + region + detailAddress;
    }

}
