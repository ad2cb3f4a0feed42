/*
 * Gson target of the tab URL query: one urls object with one URL per tab. A URL the answer lacks
 * comes back null, and urls itself is null when that field is absent.
 */
package com.dorbetec.elelim.api;

public class MainWebViewUrlsResponse {
    private Urls urls;

    public Urls getUrls() {
        return urls;
    }

    public static class Urls {
        private String dashboardUrl;
        private String healthServiceUrl;
        private String wellBeingUrl;
        private String vaccineNewsUrl;

        public String getDashboardUrl() {
            return dashboardUrl;
        }

        public String getHealthServiceUrl() {
            return healthServiceUrl;
        }

        public String getWellBeingUrl() {
            return wellBeingUrl;
        }

        public String getVaccineNewsUrl() {
            return vaccineNewsUrl;
        }
    }
}
