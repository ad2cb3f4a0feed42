/*
 * Converts location data between three shapes: Room rows (LocationTable), the api's
 * LocationResponse.Location and the LocationBookmark the screens use. Every conversion to a
 * bookmark goes through the private toBookmark, which takes riskLevel from the zone label via
 * toRiskLevel, so a row and an api location with the same zone get the same level. toTable
 * reverses the row-to-bookmark path field for field. toRequestLocations cuts rows down to the key
 * and type that LocationApi.fetchPinnedLocationsData sends. Nothing is kept between calls.
 */
package app.mapper;

import android.text.TextUtils;

import app.location.LocationBookmark;

import com.dorbetec.elelim.api.LocationResponse;
import com.dorbetec.elelim.database.LocationTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between location rows, the api's locations and LocationBookmark. A null list maps to
 * null and a null item to a null item.
 */
public final class LocationTableMapper {

    /**
     * Not meant to be created; only the static members are used.
     */
    private LocationTableMapper() {
    }

    /**
     * The risk level of a zone label, as the drawer icons and the zone notification rank it:
     * 1 low, 2 medium, 3 "RESIKO SEDANG", 4 high, else 0. Labels match exactly.
     */
    public static int toRiskLevel(String zone) {
        // Switching on a null String throws NullPointerException, so a null zone is switched as
        // the empty string instead, reaches default and gives 0.
        switch (zone != null ? zone : "") {
            case "low":
            case "TIDAK ADA KASUS":
            case "TIDAK TERDAMPAK":
                return 1;
            case "medium":
            case "RESIKO RENDAH":
                return 2;
            case "RESIKO SEDANG":
                return 3;
            case "high":
            case "RESIKO TINGGI":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * The only place a bookmark is built. The key goes to locationId and the type to code, the
     * same fields toTable reads back, so row to bookmark to row keeps the pair.
     */
    private static LocationBookmark toBookmark(int key, String type, String name, String city,
            String province, String zone, boolean bookmarked) {
        LocationBookmark bookmark = new LocationBookmark(toRiskLevel(zone), name, zone);
        bookmark.locationId = key;
        bookmark.code = type;
        bookmark.city = city;
        bookmark.province = province;
        bookmark.bookmarked = bookmarked;
        return bookmark;
    }

    public static LocationBookmark toBookmark(LocationTable table) {
        if (table == null) {
            return null;
        }
        // The row's composite id holds both the key and the type; toTable writes them back into a
        // new Id in the same two columns.
        return toBookmark(table.getIdColumn().getKeyIndexColumn(), table.getIdColumn().getTypeColumn(),
                table.getNameColumn(), table.getCityColumn(), table.getProvinceColumn(),
                table.getZoneColumn(), table.isBookmarkedColumn());
    }

    public static List<LocationBookmark> toBookmarks(List<LocationTable> tables) {
        if (tables == null) {
            return null;
        }
        // The result keeps the input order, and a null row comes out as a null bookmark through
        // toBookmark(LocationTable).
        List<LocationBookmark> bookmarks = new ArrayList<>();
        for (LocationTable table : tables) {
            bookmarks.add(toBookmark(table));
        }
        return bookmarks;
    }

    /**
     * Locations from the api are not bookmarked; one with no type is a "kecamatan", as
     * FetchZoneSuccessListener stores it.
     */
    public static List<LocationBookmark> responseToBookmarks(List<LocationResponse.Location> locations) {
        if (locations == null) {
            return null;
        }
        List<LocationBookmark> bookmarks = new ArrayList<>();
        for (LocationResponse.Location location : locations) {
            // Example: a location with key 5, type "" and zone "high" becomes a bookmark with code
            // "kecamatan", riskLevel 4 and bookmarked false. A null type falls back in the same
            // way.
            bookmarks.add(location == null ? null : toBookmark(location.getKey(),
                    !TextUtils.isEmpty(location.getType()) ? location.getType() : "kecamatan",
                    location.getName(), location.getCity(), location.getProvince(),
                    location.getZone(), false));
        }
        return bookmarks;
    }

    public static LocationTable toTable(LocationBookmark bookmark) {
        if (bookmark == null) {
            return null;
        }
        LocationTable table = new LocationTable();
        LocationTable.Id id = new LocationTable.Id();
        id.setKeyIndexColumn(bookmark.locationId);
        id.setTypeColumn(bookmark.code);
        table.setIdColumn(id);
        table.setNameColumn(bookmark.name);
        table.setCityColumn(bookmark.city);
        table.setProvinceColumn(bookmark.province);
        table.setZoneColumn(bookmark.zone);
        table.setBookmarkedColumn(bookmark.bookmarked);
        return table;
    }

    public static List<LocationResponse.Location> toRequestLocations(List<LocationTable> tables) {
        if (tables == null) {
            return null;
        }
        List<LocationResponse.Location> locations = new ArrayList<>();
        for (LocationTable table : tables) {
            // Only key and type are copied; name, city, province and zone of the request location
            // stay null, and those two fields are all that LocationApi puts in the query.
            locations.add(table == null ? null : new LocationResponse.Location(
                    table.getIdColumn().getKeyIndexColumn(), table.getIdColumn().getTypeColumn()));
        }
        return locations;
    }
}
