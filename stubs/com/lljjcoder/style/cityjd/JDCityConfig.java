// Stand-in for the CityPicker library (com.lljjcoder, not served by any registry): the picker's settings.
package com.lljjcoder.style.cityjd;

public class JDCityConfig {

    /** Province and city, or province, city and district. */
    public enum ShowType {
        PRO_CITY, PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    private JDCityConfig() {
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
