package com.landario.app.bean;

/**
 * A city of the province picker, read from the province_data.xml asset.
 */
public class CityModel {

    private final String name;

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
