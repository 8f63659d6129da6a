package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A province of assets/province.json ({"name", "city": [{"name", "area": [...]}]}); shown in pickers by name.
public class JsonBean implements Serializable {
    public String name;
    public List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String toString() {
        return name;
    }

    // A city and its areas.
    public static class CityBean implements Serializable {
        public String name;
        public List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
