/*
 * Gson target of a vaccine information answer: a list of details, each a title with the URLs of
 * its images. A list the answer leaves out decodes as null.
 */
package com.dorbetec.elelim.api;

import java.util.List;

public class VaccineInfoDetailResponse {
    private List<Detail> details;

    public List<Detail> getDetails() {
        return details;
    }

    public static class Detail {
        private String title;
        private List<String> imageUrls;

        public String getTitle() {
            return title;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }
    }
}
