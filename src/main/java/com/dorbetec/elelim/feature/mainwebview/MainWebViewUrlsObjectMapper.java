/*
 * Copies the four page URLs of an API response into a new database row object so they can be
 * stored.
 */
package com.dorbetec.elelim.feature.mainwebview;

import com.dorbetec.elelim.api.MainWebViewUrlsResponse;
import com.dorbetec.elelim.database.MainWebViewUrlsTable;

public final class MainWebViewUrlsObjectMapper {

    public static MainWebViewUrlsTable mapResponseToTable(MainWebViewUrlsResponse.Urls value) {
        // A missing Urls block yields null instead of an empty row.
        if (value == null) {
            return null;
        }

        MainWebViewUrlsTable result = new MainWebViewUrlsTable();

        result.setDashboardUrlColumn(value.getDashboardUrl());
        result.setHealthServiceUrlColumn(value.getHealthServiceUrl());
        result.setWellBeingUrlColumn(value.getWellBeingUrl());
        result.setVaccineNewsUrlColumn(value.getVaccineNewsUrl());

        return result;
    }
}
