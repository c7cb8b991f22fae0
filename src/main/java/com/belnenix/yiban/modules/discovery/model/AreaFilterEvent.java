package com.belnenix.yiban.modules.discovery.model;

/**
 * The area filter picked on the filter screen: a city or a province, the other one empty.
 */
public class AreaFilterEvent {
    private String city;
    private String province;

    public AreaFilterEvent(String city, String province) {
        this.city = city;
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
