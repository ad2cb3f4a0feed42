/*
 * Gson target of the province data query: one province with its key, its name, a count of cities
 * per zone colour and a list of monthly figures. Missing object fields stay null and missing
 * counts stay 0.
 */
package com.dorbetec.elelim.api;

import java.util.List;

public class ProvinceDataResponse {
    private Province province;

    public Province getProvince() {
        return province;
    }

    public static class Province {
        // The key is a numeric string here, an int in ProvinceResponse.
        private String key;
        private String name;
        private Zone zone;
        private List<Data> data;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public Zone getZone() {
            return zone;
        }

        /**
         * Monthly totals, oldest first.
         */
        public List<Data> getData() {
            return data;
        }
    }

    /**
     * How many cities of the province are in each zone.
     */
    public static class Zone {
        /**
         * Counts the answer leaves out decode as 0, so an empty zone object reads as no cities in
         * any colour.
         */
        private int red;
        private int orange;
        private int yellow;
        private int green;

        public int getRed() {
            return red;
        }

        public int getOrange() {
            return orange;
        }

        public int getYellow() {
            return yellow;
        }

        public int getGreen() {
            return green;
        }
    }

    public static class Data {
        /**
         * Kept as the string the server sends; nothing here parses it as a date.
         */
        private String month;
        private int totalCases;
        private int newCase;

        public String getMonth() {
            return month;
        }

        public int getTotalCases() {
            return totalCases;
        }

        public int getNewCase() {
            return newCase;
        }
    }
}
