/*
 * Two-level region data: a named top entry holds a list of cities, and each city holds a list of
 * area names. The top entry's name doubles as its picker text.
 */
package com.wellenex.tposapp.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class JsonBean implements IPickerViewData, Serializable {


    /**
     * name : 北京
     * city : [{"name":"北京市","area":["东城区","西城区","崇文区","昌平区"]}]
     */

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike the outer class, CityBean does not implement the picker interface. Callers must read
     * its name and area list directly, and both are null until set.
     */
    public static class CityBean implements Serializable {
        /**
         * name : 北京市
         * area : ["东城区","西城区","崇文区","昌平区"]
         */

        private String name;
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
