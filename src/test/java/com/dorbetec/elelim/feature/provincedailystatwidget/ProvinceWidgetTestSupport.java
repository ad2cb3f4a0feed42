package com.dorbetec.elelim.feature.provincedailystatwidget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The device's fix, Room reads off the main thread, and the lines the chart draws. */
final class ProvinceWidgetTestSupport {

    private ProvinceWidgetTestSupport() {
    }

    static void simulateFix(Context context, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Room refuses the main (test) thread: reads run on another one, as the app's own do. */
    static <T> T off(Callable<T> query) {
        Object[] result = new Object[2];
        Thread thread = new Thread(() -> {
            try {
                result[0] = query.call();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (result[1] != null) throw new AssertionError(result[1]);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** Keeps the lines drawn on each bitmap (legacy graphics draws no pixels). */
    @Implements(Canvas.class)
    public static class ChartLines extends ShadowLegacyCanvas {
        static final Map<Bitmap, List<float[]>> lines = new IdentityHashMap<>();
        private Bitmap target;

        @Implementation
        @Override
        protected void __constructor__(Bitmap bitmap) {
            super.__constructor__(bitmap);
            target = bitmap;
        }

        @Implementation
        @Override
        protected void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            super.drawLine(startX, startY, stopX, stopY, paint);
            if (target != null) {
                lines.computeIfAbsent(target, k -> new ArrayList<>())
                        .add(new float[]{startX, startY, stopX, stopY, paint.getColor()});
            }
        }
    }
}
