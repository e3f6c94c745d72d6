/*
 * Place record with name, address, boxed coordinates that may be null, distance text, business
 * centre and city.
 */
package com.lornelio.malt.api.model;


public class LocationMO extends BaseModel {

    public LocationMO() {
    }

    private boolean isCloose;
    public boolean isFirst;

    public String name;
    public String address;

    public Double latitude;
    public Double longitude;
    public String distance;

    public String businessCenterName;
    public String city;
}
