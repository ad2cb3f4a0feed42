/*
 * Checks LocationTableMapper's conversions between api responses, LocationBookmark objects and
 * LocationTable rows. It covers zone labels to risk levels, response lists to bookmarks with a
 * default type, null inputs passing through as null, and a bookmark stored as a row and read back.
 * It also turns a row into the location sent in requests.
 */
package app.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.location.LocationBookmark;

import com.dorbetec.elelim.api.LocationResponse;
import com.dorbetec.elelim.database.LocationTable;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversions the location jobs store and show locations through. */
@RunWith(RobolectricTestRunner.class)
public class LocationTableMapperTest {

    @Test
    public void eachZoneLabelHasTheRiskLevelOfItsIcon() {
        String[] labels = {"low", "TIDAK ADA KASUS", "TIDAK TERDAMPAK", "medium", "RESIKO RENDAH",
                "RESIKO SEDANG", "high", "RESIKO TINGGI", "resiko tinggi", "", null};
        // Parallel to labels: index i pairs label and level, so "RESIKO TINGGI" must give 4 while
        // "resiko tinggi" gives 0. The test therefore requires an exact-case match for that label;
        // "", null and unknown labels fall to 0.
        int[] levels = {1, 1, 1, 2, 2, 3, 4, 4, 0, 0, 0};
        for (int i = 0; i < labels.length; i++) {
            // The label is the failure message, so a mismatch names the label that broke (a null
            // label prints as "null").
            assertEquals(labels[i], levels[i], LocationTableMapper.toRiskLevel(labels[i]));
        }
    }

    @Test
    public void aLocationWithoutTypeIsAKecamatanAndNullListsStayNull() {
        // Gson parses the JSON into a LocationResponse. The first entry has an empty type; the
        // second has a type but no city or province.
        LocationResponse response = new Gson().fromJson("{\"locationList\":["
                + "{\"key\":3172,\"type\":\"\",\"name\":\"Menteng\",\"city\":\"Jakarta Pusat\","
                + "\"province\":\"DKI Jakarta\",\"zone\":\"RESIKO SEDANG\"},"
                + "{\"key\":3273,\"type\":\"kota\",\"name\":\"Bandung\",\"zone\":\"low\"}]}",
                LocationResponse.class);
        List<LocationBookmark> bookmarks = LocationTableMapper.responseToBookmarks(response.getLocationList());
        LocationBookmark menteng = bookmarks.get(0);
        // An empty type from the server becomes "kecamatan".
        assertEquals("kecamatan", menteng.code);
        assertEquals(3172, menteng.locationId);
        assertEquals("DKI Jakarta", menteng.province);
        assertEquals("RESIKO SEDANG", menteng.zone);
        // The zone is kept as given, and its risk level is worked out from it: "RESIKO SEDANG"
        // gives 3, as in the label table above.
        assertEquals(3, menteng.riskLevel);
        assertEquals("kota", bookmarks.get(1).code);

        // Each of the three mappers returns null for null input, not an empty list or an empty
        // object.
        assertNull(LocationTableMapper.responseToBookmarks(null));
        assertNull(LocationTableMapper.toBookmarks(null));
        assertNull(LocationTableMapper.toBookmark(null));
    }

    @Test
    public void aBookmarkStoredAndReadBackKeepsEveryColumn() {
        // LocationDao.insert replaces the row, so a column the mapper left out would be wiped
        LocationBookmark bookmark = new LocationBookmark(0, "Menteng", "RESIKO SEDANG");
        bookmark.locationId = 3172;
        bookmark.code = "kecamatan";
        bookmark.city = "Jakarta Pusat";
        bookmark.province = "DKI Jakarta";
        bookmark.bookmarked = true;
        // The bookmark goes to a row and back; equality with the original shows its fields survive
        // the round trip.
        LocationTable table = LocationTableMapper.toTable(bookmark);
        LocationBookmark back = LocationTableMapper.toBookmark(table);
        assertEquals(bookmark, back);
        // A bookmark made without a type, as the saved-locations screen starts its current one,
        // compares without throwing.
        LocationBookmark blank = new LocationBookmark();
        blank.locationId = 3172;
        assertNotEquals(blank, back);
        // Two fresh bookmarks compare equal, so equals treats matching null fields as equal.
        assertEquals(new LocationBookmark(), new LocationBookmark());
        // The fields are checked one by one, so a failure names the column, whatever equals itself
        // compares.
        assertEquals("Menteng", back.name);
        assertEquals("Jakarta Pusat", back.city);
        assertEquals("DKI Jakarta", back.province);
        assertEquals("RESIKO SEDANG", back.zone);
        assertTrue(back.bookmarked);
        // toRequestLocations takes stored rows and keeps their key and type for the request body.
        LocationResponse.Location request = LocationTableMapper.toRequestLocations(List.of(table)).get(0);
        assertEquals(3172, request.getKey());
        assertEquals("kecamatan", request.getType());
    }
}
