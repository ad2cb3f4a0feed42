/*
 * Gson target of the location queries: locationList holds the answer's locations, each with key,
 * type, name, city, province and zone. The same Location type is built by hand for requests, where
 * only key and type are set.
 */
package com.dorbetec.elelim.api;

import java.util.List;

public class LocationResponse {
    /**
     * Null when the JSON has no locationList field, as with "{}".
     */
    private List<Location> locationList;

    public List<Location> getLocationList() {
        return locationList;
    }

    public static class Location {
        private int key;
        private String type;
        private String name;
        private String city;
        private String province;
        private String zone;

        /**
         * A location as sent in a request: its key and type are all the server needs.
         */
        public Location(int key, String type) {
            // name, city, province and zone stay null here.
            this.key = key;
            this.type = type;
        }

        public int getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getZone() {
            return zone;
        }
    }
}
