package com.landario.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the province picker with its cities, in the order of the province_data.xml asset.
 */
public class ProvinceModel {

    private final String name;
    private final List<CityModel> cityList = new ArrayList<CityModel>();

    public ProvinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
