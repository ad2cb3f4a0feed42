/*
 * Gson target of the province list query. Each entry carries the int key that
 * ProvinceApi.fetchProvinceDataByKey takes, plus a name.
 */
package com.dorbetec.elelim.api;

import java.util.List;

public class ProvinceResponse {
    private List<Province> provinceList;

    public List<Province> getProvinceList() {
        return provinceList;
    }

    public static class Province {
        private int key;
        private String name;

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
