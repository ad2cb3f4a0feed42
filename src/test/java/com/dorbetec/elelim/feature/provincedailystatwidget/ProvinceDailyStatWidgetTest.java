/*
 * Tests for the province daily-stat widget, run against the app's database and a simulated
 * location fix. Rows are stored through ProvinceRepository, and each test waits with await until
 * the DAO can read them before it runs the refresh job service or sends a broadcast. The refresh
 * is then checked on the views the widget host holds: the texts, the click target of "last
 * update", and the chart. ChartLines records the chart's lines because legacy graphics draws no
 * pixels.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import static com.dorbetec.elelim.AppTestSupport.await;
import static com.dorbetec.elelim.AppTestSupport.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.WidgetTestBase;

import com.dorbetec.elelim.AppTestSupport;
import com.dorbetec.elelim.R;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.ProvinceDao;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceDailyStatWidget.ProvinceDailyStatWidgetService;
import com.dorbetec.elelim.ui.LanguageSettingActivity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The refresh job draws every widget from its stored settings; a removed widget's row goes. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = ProvinceDailyStatWidgetTest.ChartLines.class)
public class ProvinceDailyStatWidgetTest extends WidgetTestBase {

    /** Keeps the lines drawn on each bitmap (legacy graphics draws no pixels). */
    @Implements(Canvas.class)
    public static class ChartLines extends ShadowLegacyCanvas {
        /**
         * Keyed by bitmap identity, so each widget's chart bitmap keeps its own list. It is static
         * and so shared by every canvas shadow, which is why setUp clears it before each test.
         */
        static final Map<Bitmap, List<float[]>> lines = new IdentityHashMap<>();
        /**
         * Set only by the bitmap constructor. A canvas made without a bitmap leaves it null, and
         * its lines are not recorded.
         */
        private Bitmap target;

        @Implementation
        @Override
        protected void __constructor__(Bitmap bitmap) {
            // The legacy shadow's own setup runs first so the canvas behaves as usual; the bitmap
            // is then remembered as the key for later lines.
            super.__constructor__(bitmap);
            target = bitmap;
        }

        @Implementation
        @Override
        protected void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Passes the call on before recording it, so the legacy shadow's own drawing record is
            // kept.
            super.drawLine(startX, startY, stopX, stopY, paint);
            if (target != null) {
                // Stores start x, start y, stop x, stop y and the paint colour as one float array
                // per line; assertDrawn reads the colour back from index 4.
                lines.computeIfAbsent(target, k -> new ArrayList<>())
                        .add(new float[]{startX, startY, stopX, stopY, paint.getColor()});
            }
        }
    }

    private ProvinceDao dao;

    @Before
    public void setUp() {
        // Without this, lines drawn in an earlier test would stay in the static map.
        ChartLines.lines.clear();
        // A fix in central Jakarta: the nearest province is DKI Jakarta.
        AppTestSupport.simulateFix(app, -6.19, 106.83);
        dao = AppDatabase.getInstance(app).getProvinceDao();
    }

    @Test
    public void refreshDrawsEachWidgetFromItsProvince() {
        // The host adds two widgets (onUpdate schedules the refresh job for both); one was
        // configured for the current location, the other for Bali.
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // Two widgets are placed through the shadow host, so their views can be read back with
        // getViewFor after the job runs.
        int[] ids = host.createWidgets(ProvinceDailyStatWidget.class, R.layout.widget_province_daily_stat, 2);
        ProvinceRepository repository = new ProvinceRepository((Context) app);
        // Current-location widget: the province key 0 is only a placeholder, and the refresh
        // replaces it with the province it draws, 31.
        repository.insertWidgetData(widget(ids[0], true, 0));
        // A fixed province, key 51, which the test expects to draw as Bali.
        repository.insertWidgetData(widget(ids[1], false, 51));
        // The inserts complete later, so the job must not run until both rows can be read.
        await(() -> count(ids) == 2);
        runJob(ProvinceDailyStatWidgetService.class, 4);

        // Each widget is checked against its own province, so values swapped between the two would
        // fail.
        View jakarta = host.getViewFor(ids[0]);
        assertDrawn(jakarta, "DKI Jakarta", "800,000", "+280,000", ": 4 cities", ": 2 cities", ": 0 city", ": 0 city");
        assertDrawn(host.getViewFor(ids[1]), "Bali", "80,000", "+30,000", ": 0 city", ": 5 cities", ": 3 cities", ": 1 city");

        // Each widget's "last update" opens the configuration of that widget.
        jakarta.findViewById(R.id.text_widget_last_update).performClick();
        // The -1 default makes a missing widget id fail the check rather than match.
        assertEquals(ids[0], shadowOf(app).getNextStartedActivity().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // The current-location widget now stores the province it was drawn from.
        assertEquals(31, (int) onWorker(() -> dao.selectWidgetDataSync(ids[0]).getProvinceKeyColumn()));
    }

    @Test
    public void deletingAWidgetRemovesItsRow() {
        ProvinceRepository repository = new ProvinceRepository((Context) app);
        // These ids are never placed on the host; only the stored rows matter to the delete
        // broadcast.
        repository.insertWidgetData(widget(21, false, 51));
        repository.insertWidgetData(widget(22, false, 32));
        await(() -> count(21, 22) == 2);

        // The broadcast carries the same action and extra the system sends when a widget is
        // removed.
        app.sendBroadcast(new Intent(app, ProvinceDailyStatWidget.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 21));
        // Waits until exactly one of the two rows is left; the two checks below then prove it was
        // row 21 that went.
        await(() -> count(21, 22) == 1);
        assertNull(onWorker(() -> dao.selectWidgetDataSync(21)));
        assertNotNull(onWorker(() -> dao.selectWidgetDataSync(22)));
    }

    /**
     * Name, total, increase and the four zone counts, and a chart line that runs from the first
     * (lowest) total on the baseline y=197 to the latest one 150 px above it.
     */
    private static void assertDrawn(View widget, String... texts) {
        // The order of these ids matches the order of the texts passed in: name, total, increase,
        // then the high, medium, low and no-risk zone counts.
        int[] views = {R.id.text_province_daily_stat_widget_name, R.id.text_province_daily_stat_widget_total,
                R.id.text_province_daily_stat_widget_increase, R.id.text_province_daily_stat_widget_zone_high_risk,
                R.id.text_province_daily_stat_widget_zone_medium_risk, R.id.text_province_daily_stat_widget_zone_low_risk,
                R.id.text_province_daily_stat_widget_zone_no_risk};
        for (int i = 0; i < views.length; i++) {
            assertEquals(texts[i], ((TextView) widget.findViewById(views[i])).getText().toString());
        }
        // The data layout must be visible; if it were hidden, the texts above could be left over
        // from an earlier state.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.layout_province_daily_stat_widget_data).getVisibility());
        ImageView chart = widget.findViewById(R.id.image_province_daily_stat_widget_chart);
        // top starts at the largest float, so if no line of the chart colour was drawn it stays
        // there and the top check fails.
        float top = Float.MAX_VALUE, bottom = 0;
        // Looks up the lines drawn on the very bitmap the ImageView holds.
        for (float[] line : ChartLines.lines.get(((BitmapDrawable) chart.getDrawable()).getBitmap())) {
            // Only lines in the chart colour count, so axes or grid lines in other colours do not
            // move the bounds.
            if ((int) line[4] != Color.parseColor("#5ED7F6")) continue;
            top = Math.min(top, Math.min(line[1], line[3]));
            bottom = Math.max(bottom, Math.max(line[1], line[3]));
        }
        // The lowest point sits on the baseline 197 and the highest at 197 − 150 = 47, each within
        // 1 px.
        assertEquals(197f, bottom, 1f);
        assertEquals(47f, top, 1f);
    }

    @Test
    public void aRefreshAfterChoosingIndonesianSpeaksIndonesian() {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        int id = host.createWidget(ProvinceDailyStatWidget.class, R.layout.widget_province_daily_stat);
        // The widget is stored with a fixed province, 51, so the refresh does not depend on the
        // location fix.
        new ProvinceRepository((Context) app).insertWidgetData(widget(id, false, 51));
        await(() -> count(id) == 1);

        // the language screen stores the choice and sends the refresh to the widgets
        Robolectric.buildActivity(LanguageSettingActivity.class).setup().get()
                .findViewById(R.id.text_language_setting_indonesia).performClick();
        // The job runs after the language click, so the label must be drawn in the newly chosen
        // language.
        runJob(ProvinceDailyStatWidgetService.class, 4);
        assertEquals("Kasus positif", ((TextView) host.getViewFor(id)
                .findViewById(R.id.text_province_daily_stat_widget_positive_case)).getText().toString());
    }

    private static ProvinceDailyStatWidgetModel widget(int id, boolean currentLocation, int provinceKey) {
        // Builds a settings row with transparency fixed at 100, so the tests differ only in widget
        // id, location mode and province key.
        ProvinceDailyStatWidgetModel model = new ProvinceDailyStatWidgetModel();
        model.setWidgetIdField(id);
        model.setUseCurrentLocationField(currentLocation);
        model.setProvinceKeyField(provinceKey);
        model.setTransparencyField(100);
        return model;
    }

    /**
     * Counts the given ids that have a stored row; an id passed twice is counted twice.
     */
    private int count(int... ids) {
        int n = 0;
        for (int id : ids) if (onWorker(() -> dao.selectWidgetDataSync(id)) != null) n++;
        return n;
    }

}
