// Stand-in for captain-miao CityPicker's DistrictItem (no registry serves it): only what this app uses.
package com.github.captain_miao.citypicker.library.model;

/**
 * Marks a district entry of the city picker's province / city / district tree. The app's models
 * implement it and carry their own fields; the interface adds no members.
 */
public interface DistrictItem {
}
