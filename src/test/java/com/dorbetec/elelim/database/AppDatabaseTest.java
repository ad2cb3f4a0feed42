/*
 * Opens AppDatabase through getInstance, as the app does, and writes rows through the DAOs on a
 * worker thread. It reads them back either with sync DAO calls on a worker or through LiveData
 * observed on the main thread. forgetProcessState closes the database and clears the singleton,
 * and the tests also call it partway through to force a fresh open of the same file. The tests
 * cover data kept across a reopen and an upgrade from version 1. They also cover how widget links
 * follow the current location and the bookmarks, and how a province list sync treats renamed and
 * new provinces.
 */
package com.dorbetec.elelim.database;

import static com.dorbetec.elelim.AppTestSupport.forgetProcessState;
import static com.dorbetec.elelim.AppTestSupport.locationRow;
import static com.dorbetec.elelim.AppTestSupport.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The database opened the way the app opens it, and the DAO rules the location and province jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void open() {
        // The singleton is fetched again in every test because close() clears it after each one.
        db = AppDatabase.getInstance(app);
    }

    @After
    public void close() {
        // Closes the database and drops the singleton, so that the next getInstance opens a new
        // connection.
        forgetProcessState();
    }

    @Test
    public void rowsTheJobsWriteAreReadBackAfterReopening() throws Exception {
        // All writes share one worker call, because Room refuses queries on the main thread.
        onWorker(() -> {
            // Only row 1 is bookmarked, so selectBookmarked later has to return exactly key 1.
            db.getLocationDataDao().insertLocations(Arrays.asList(locationRow(1, "A", "Home", null, true), locationRow(2, "B", "Office", null, false)));
            // Widget 7 is pinned to location (1, "A").
            db.getIxreTraWidgetDataDao().insertMapping(7, Arrays.asList(pin(7, 1, "A")));
            TravelerWidgetTable traveler = new TravelerWidgetTable();
            traveler.setIdColumn(9);
            traveler.setTransparencyColumn(40);
            traveler.setDarkModeColumn(true);
            db.getTravelerWidgetDao().insert(traveler);
            MainWebViewUrlsTable urls = new MainWebViewUrlsTable();
            urls.setDashboardUrlColumn("https://api.example/home");
            urls.setVaccineNewsUrlColumn("https://api.example/vaccine");
            db.getWebViewUrlDao().insert(urls);
            ProvinceDataTable data = new ProvinceDataTable();
            data.setProvinceTable(province(31, "Jakarta"));
            // Two months of cases for province 31; their four numbers are added up at the end.
            data.setDataTableList(Arrays.asList(cases(31, "2021-07", 900, 40), cases(31, "2021-08", 1000, 100)));
            db.getProvinceDao().insertProvinceData(data);
            ProvinceDailyStatWidgetTable widget = new ProvinceDailyStatWidgetTable();
            widget.setIdColumn(5);
            widget.setProvinceKeyColumn(31);
            // Widget 5 points at province 31, so selectProvinceDataByWidgetId(5) must resolve to
            // Jakarta.
            db.getProvinceDao().insertWidgetData(widget);
        });
        // A second open of the same file runs Room's identity check against the stored hash.
        forgetProcessState();
        AppDatabase again = AppDatabase.getInstance(app);
        // A different instance proves that the singleton was cleared, so the reads below come from
        // the file through a new connection.
        assertNotSame(db, again);
        db = again;

        // Sync queries run on a worker; the LiveData queries go through value() on the main
        // thread.
        List<LocationTable> pinned = onWorker(() -> db.getIxreTraWidgetDataDao().selectPinnedLocationsSync(7));
        assertEquals(1, pinned.size());
        // The pin stores only the key and type; the name comes from the location row it resolves
        // to.
        assertEquals("Home", pinned.get(0).getNameColumn());
        List<LocationTable> bookmarked = value(db.getLocationDataDao().selectBookmarked());
        assertEquals(1, bookmarked.size());
        assertEquals(1, bookmarked.get(0).getIdColumn().getKeyIndexColumn());
        TravelerWidgetTable traveler = onWorker(() -> db.getTravelerWidgetDao().selectSync(9));
        assertEquals(40, traveler.getTransparencyColumn());
        assertTrue(traveler.isDarkModeColumn());
        assertEquals("https://api.example/home", value(db.getWebViewUrlDao().selectDashboardUrl()));
        assertEquals("https://api.example/vaccine", value(db.getWebViewUrlDao().selectVaccineNewsUrl()));
        ProvinceDataTable data = value(db.getProvinceDao().selectProvinceDataByWidgetId(5));
        assertEquals("Jakarta", data.getProvinceTable().getNameColumn());
        assertEquals(2, data.getDataTableList().size());
        int total = 0;
        for (ProvinceCasesTable c : data.getDataTableList()) {
            // Both rows with both columns must read back: 900 + 40 + 1000 + 100 = 2040.
            total += c.getTotalCasesColumn() + c.getNewCasesColumn();
        }
        assertEquals(900 + 40 + 1000 + 100, total);
    }

    @Test
    public void aVersionOneInstallIsMigratedAndPassesTheSchemaCheck() throws Exception {
        MainWebViewUrlsTable urls = new MainWebViewUrlsTable();
        urls.setDashboardUrlColumn("https://api.example/home");
        // Inserting first creates the file with the current schema and one web view row to carry
        // through the upgrade.
        onWorker(() -> db.getWebViewUrlDao().insert(urls));
        forgetProcessState();
        // Back to the version 1 schema: no traveler_widget, no vaccine_news_url; the row stays.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("elelim-db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DROP TABLE traveler_widget");
        // The table is copied and swapped: renamed, recreated without vaccine_news_url, its shared
        // columns copied in, and the old copy dropped. The row survives in the version 1 shape.
        old.execSQL("ALTER TABLE web_view_urls RENAME TO web_view_urls_v3");
        old.execSQL("CREATE TABLE `web_view_urls` (`id` INTEGER NOT NULL, `dashboard_url` TEXT, `health_service_url` TEXT, `well_being_url` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO web_view_urls SELECT id, dashboard_url, health_service_url, well_being_url FROM web_view_urls_v3");
        old.execSQL("DROP TABLE web_view_urls_v3");
        // Dropping web_view_urls_v3 also dropped the index it carried since the rename, so the
        // index is created again on the new table under the same name.
        old.execSQL("CREATE INDEX `index_web_view_urls_id` ON `web_view_urls` (`id`)");
        // With user_version set to 1, Room runs its migrations on the next open.
        old.setVersion(1);
        old.close();

        // The upgrade runs MIGRATION_1_2 and MIGRATION_2_3, then the generated schema check,
        // which throws when a table differs from what the DAOs expect.
        db = AppDatabase.getInstance(app);
        TravelerWidgetTable traveler = new TravelerWidgetTable();
        traveler.setIdColumn(9);
        // The insert only works if the migrations created traveler_widget again.
        onWorker(() -> db.getTravelerWidgetDao().insert(traveler));
        assertEquals(9, onWorker(() -> db.getTravelerWidgetDao().selectSync(9)).getIdColumn());
        assertEquals("https://api.example/home", value(db.getWebViewUrlDao().selectDashboardUrl()));
        // The migrated row keeps its dashboard URL and has no vaccine news URL.
        assertNull(value(db.getWebViewUrlDao().selectVaccineNewsUrl()));
    }

    @Test
    public void currentLocationTakesOverTheOldOnesWidgetLinks() throws Exception {
        LocationDao dao = db.getLocationDataDao();
        IxreTraWidgetDao widgets = db.getIxreTraWidgetDataDao();
        onWorker(() -> {
            // Location (1, "A") starts as the current location, linked to widget 7.
            dao.insert(locationRow(1, "A", "Old", null, false));
            widgets.insertMapping(7, Arrays.asList(pin(7, 1, "A")));
            // The widget link of the previous current location (1, A) moves to the new one.
            dao.insertCurrentLocation(Arrays.asList(locationRow(2, "B", "New", null, false)), 1, "A");
            // A previous location without links: the new one is only saved.
            dao.insertCurrentLocation(Arrays.asList(locationRow(3, "C", "Newer", null, false)), 4, "D");
            // A saved location that becomes the current one stays saved.
            dao.insert(locationRow(5, "E", "Home", null, true));
            // Location 5 is stored bookmarked, then passed as the current one with its flag false
            // and zone "low". The previous current location, (3, "C"), has no links.
            dao.insertCurrentLocation(Arrays.asList(locationRow(5, "E", "Home", "low", false)), 3, "C");
        });
        assertTrue(onWorker(() -> dao.selectSync(5, "E")).isBookmarkedColumn());
        // The first insertCurrentLocation took the link off (1, "A").
        assertEquals(0, onWorker(() -> widgets.selectMapping(1, "A")).size());
        List<IxreTraWidgetLocationCrossRefTable> moved = onWorker(() -> widgets.selectMapping(2, "B"));
        assertEquals(1, moved.size());
        assertEquals(7, moved.get(0).getWidgetIdColumn());
        assertEquals("New", onWorker(() -> dao.selectSync(2, "B")).getNameColumn());
        assertEquals("Newer", onWorker(() -> dao.selectSync(3, "C")).getNameColumn());
        // (3, "C") never got a link: the previous location (4, "D") had none to pass on.
        assertEquals(0, onWorker(() -> widgets.selectMapping(3, "C")).size());
    }

    @Test
    public void replacingABookmarkMovesItsWidgetLinkAndDeletingOneDropsIt() throws Exception {
        LocationDao dao = db.getLocationDataDao();
        IxreTraWidgetDao widgets = db.getIxreTraWidgetDataDao();
        onWorker(() -> {
            // Two bookmarks, both pinned to widget 7.
            dao.insertAll(Arrays.asList(locationRow(1, "A", "Home", null, true), locationRow(5, "E", "Gym", null, true)));
            widgets.insertMapping(7, Arrays.asList(pin(7, 1, "A"), pin(7, 5, "E")));
            // The old bookmark is stored without its flag and the new one with it, and widget 7's
            // link moves from (1, "A") to (2, "B").
            dao.updateBookmarked(locationRow(1, "A", "Home", null, false), locationRow(2, "B", "Office", null, true));
            // deleteBookmarked keeps the row but clears its flag and removes its widget links.
            dao.deleteBookmarked(locationRow(5, "E", "Gym", null, false));
        });
        // Replaced: both rows saved with their new flags, the link now points at the new bookmark.
        assertFalse(onWorker(() -> dao.selectSync(1, "A")).isBookmarkedColumn());
        assertTrue(onWorker(() -> dao.selectSync(2, "B")).isBookmarkedColumn());
        assertEquals(0, onWorker(() -> widgets.selectMapping(1, "A")).size());
        assertEquals(7, onWorker(() -> widgets.selectMapping(2, "B")).get(0).getWidgetIdColumn());
        // Deleted: the row stays, un-bookmarked, and its link is gone.
        assertFalse(onWorker(() -> dao.selectSync(5, "E")).isBookmarkedColumn());
        assertEquals(0, onWorker(() -> widgets.selectMapping(5, "E")).size());
        // Widget 7 is left with only the location its link moved to, Office.
        List<LocationTable> pinned = onWorker(() -> widgets.selectPinnedLocationsSync(7));
        assertEquals(1, pinned.size());
        assertEquals("Office", pinned.get(0).getNameColumn());
    }

    @Test
    public void provinceListSyncKeepsRenamedCaseOnlyReplacesRenamedProvincesAndAddsNewOnes() throws Exception {
        ProvinceDao dao = db.getProvinceDao();
        onWorker(() -> {
            ProvinceTable bali = province(1, "Bali");
            // Set only on the first insert; the name-only update carries no count, so a surviving
            // 4 shows that the row was updated in place and not replaced.
            bali.setHighRiskCitiesColumn(4);
            dao.insertAll(Arrays.asList(bali, province(2, "Jawa")));
            dao.insertProvinceCases(Arrays.asList(cases(1, "2021-08", 10, 1), cases(2, "2021-08", 20, 2)));
            for (int key = 1; key <= 2; key++) {
                ProvinceDailyStatWidgetTable widget = new ProvinceDailyStatWidgetTable();
                // Widgets 11 and 12 belong to provinces 1 and 2.
                widget.setIdColumn(10 + key);
                widget.setProvinceKeyColumn(key);
                dao.insertWidgetData(widget);
            }
            // Province 1 only changes case, province 2 gets a new name, province 3 is new. The
            // list carries keys and names only.
            dao.insertAll(Arrays.asList(province(1, "BALI"), province(2, "Jawa Barat"), province(3, "Papua")),
                    Arrays.asList(nameUpdate(1, "BALI"), nameUpdate(2, "Jawa Barat"), nameUpdate(3, "Papua")));
        });
        // Three provinces after the sync: the two kept under their keys and the new Papua.
        assertEquals(3, onWorker(dao::selectAll).size());
        ProvinceDataTable kept = value(dao.selectProvinceDataByProvinceKey(1));
        assertEquals("BALI", kept.getProvinceTable().getNameColumn());
        // The count survives, so a change of case only updated the name in place.
        assertEquals(4, kept.getProvinceTable().getHighRiskCitiesColumn());
        // Province 1 keeps its one case row.
        assertEquals(1, kept.getDataTableList().size());
        // Province 1 also keeps widget 11.
        assertEquals(11, onWorker(() -> dao.selectWidgetDataSync(11)).getIdColumn());
        // The renamed province went with its cases and widget rows, and is stored under its new name.
        ProvinceDataTable renamed = value(dao.selectProvinceDataByProvinceKey(2));
        assertEquals("Jawa Barat", renamed.getProvinceTable().getNameColumn());
        // The renamed province no longer has its case rows.
        assertEquals(0, renamed.getDataTableList().size());
        // Widget 12, linked to the renamed province, is gone, so the sync query returns null.
        assertNull(onWorker(() -> dao.selectWidgetDataSync(12)));
        assertEquals("Papua", value(dao.selectProvinceDataByProvinceKey(3)).getProvinceTable().getNameColumn());
    }

    private static IxreTraWidgetLocationCrossRefTable pin(int widgetId, int key, String type) {
        IxreTraWidgetLocationCrossRefTable pin = new IxreTraWidgetLocationCrossRefTable();
        pin.setWidgetIdColumn(widgetId);
        pin.setLocationKeyColumn(key);
        pin.setLocationTypeColumn(type);
        return pin;
    }

    private static ProvinceTable province(int key, String name) {
        ProvinceTable province = new ProvinceTable();
        province.setKeyIndexColumn(key);
        province.setNameColumn(name);
        return province;
    }

    private static ProvinceNameUpdateTable nameUpdate(int key, String name) {
        ProvinceNameUpdateTable update = new ProvinceNameUpdateTable();
        update.setKeyIndexColumn(key);
        update.setNameColumn(name);
        return update;
    }

    private static ProvinceCasesTable cases(int key, String month, int total, int fresh) {
        ProvinceCasesTable cases = new ProvinceCasesTable();
        cases.setProvinceKeyColumn(key);
        cases.setMonthColumn(month);
        cases.setTotalCasesColumn(total);
        cases.setNewCasesColumn(fresh);
        return cases;
    }

    /** Observes on the main thread as the screens do; Room computes on its executor and posts back. */
    private static <T> T value(LiveData<T> live) throws InterruptedException {
        // Collects each value the LiveData delivers; only the first one is returned.
        List<T> seen = new ArrayList<>();
        live.observeForever(seen::add);
        // Waits for at most 500 rounds of 10 ms, about five seconds, idling the looper so that
        // Room's posted result is delivered.
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no value delivered", !seen.isEmpty());
        // The first delivery is the result of the query as the observer sees it once it is
        // registered.
        return seen.get(0);
    }
}
