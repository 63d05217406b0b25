// Stand-in for the CityPicker library (com.lljjcoder, not served by any registry): a district / county of the region data.
package com.lljjcoder.bean;

public class DistrictBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
