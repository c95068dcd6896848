package com.app.common.ui.bean;

import java.util.List;

/**
 * One province of assets/address.json (keys id, label, citylist; a city has areaLIst), read by
 * Gson. toString gives the label, which the picker wheels show.
 */
public class ProvincelistBean {
    private String id;
    private String label;
    private List<CitylistBean> citylist;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<CitylistBean> getCitylist() {
        return citylist;
    }

    @Override
    public String toString() {
        return label == null ? "" : label;
    }

    public static class CitylistBean {
        private String id;
        private String label;
        private List<AreaLIstBean> areaLIst;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public List<AreaLIstBean> getAreaLIst() {
            return areaLIst;
        }

        @Override
        public String toString() {
            return label == null ? "" : label;
        }

        /**
         * A city without areas gets one empty AreaLIstBean, whose id and label read "".
         */
        public static class AreaLIstBean {
            private String id;
            private String label;

            public String getId() {
                return id == null ? "" : id;
            }

            public String getLabel() {
                return label == null ? "" : label;
            }

            @Override
            public String toString() {
                return getLabel();
            }
        }
    }
}
