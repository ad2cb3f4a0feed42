/*
 * Draws the widget's small line chart of total cases into a 250x200 bitmap. getChartBitmap
 * collects each entry's total and the maximum and minimum, then wraps the bounds in a single key
 * for drawGrid. drawGrid rounds the bounds with getCeilingOrFloor, sets the shared drawSizes and
 * draws two axes, and printAxisValuesForGrid writes labels from that state. plotArrayList then
 * draws the line. drawSizes and drawOnlyThisIndex are static shared state, so drawGrid must run
 * before printAxisValuesForGrid reads drawSizes.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Vector;

public final class ProvinceDailyStatWidgetChartUtils {

    private static final String LOG_TAG = ProvinceDailyStatWidgetChartUtils.class.getSimpleName();

    /**
     * Set by drawGrid to x, y, width and height {0, 0, 220, 200}; it is null until drawGrid first
     * runs.
     */
    public static int drawSizes[] = null;

    /**
     * -1 makes drawGrid use the first key; any other value selects the key at that index.
     */
    public static int drawOnlyThisIndex = -1;

    /**
     * Each key holds a header, a lookup value, a maximum and a minimum as numeric strings, in that
     * order. The maximum is rounded up and the minimum down before labelling.
     */
    public static void drawGrid(Canvas canvas, Vector<String[]> keys, int totalHighest) {
        String[] highestKey;

        if (drawOnlyThisIndex == -1) {
            highestKey = keys.elementAt(0);
        } else {
            highestKey = keys.elementAt(drawOnlyThisIndex);
        }

        double y1 = getCeilingOrFloor(Double.parseDouble(highestKey[2]), true);
        double y2 = getCeilingOrFloor(Double.parseDouble(highestKey[3]), false);

        Paint _paint = new Paint();

        _paint.setTextSize(15f);
        drawSizes = new int[]{0, 0, 220, 200};
        _paint.setStyle(Paint.Style.FILL);
        _paint.setColor(Color.TRANSPARENT);

        canvas.drawRect(drawSizes[0], drawSizes[1], drawSizes[0] + drawSizes[2],
                drawSizes[1] + drawSizes[3], _paint);

        _paint.setColor(Color.GRAY);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeWidth(4.0f);

        // The x axis runs along y=200 from x=0 to 195, and the y axis runs up x=0 from 200 to 50.
        float _bordersY1 = drawSizes[1] + 50f,
                _bordersX1 = drawSizes[0], _bordersY2 = drawSizes[1] + drawSizes[3],
                _bordersX2 = drawSizes[0] + drawSizes[2] - 25;

        canvas.drawLine(_bordersX1, _bordersY2, _bordersX2, _bordersY2, _paint);
        canvas.drawLine(_bordersX1, _bordersY2, _bordersX1, _bordersY1, _paint);

        printAxisValuesForGrid(canvas, highestKey[1], Double.toString(y1), Double.toString(y2),
                highestKey[0], 2, 0, totalHighest);
    }

    /**
     * Moves a value to the next step of its leading decimal place: true rounds up and false rounds
     * down, with the sign respected. For example, 4321 up gives modul 1000, (int)4.321 = 4, plus 1
     * = 5, times 1000 = 5000, and down gives 3000. -4321 up gives -3000. Zero returns 0.
     */
    public static double getCeilingOrFloor(double _value, boolean _action) {
        if (_value == 0d) return 0d;

        double value = Math.abs(_value);
        int modul = 0;

        if (value >= 1 && value < 10) {
            modul = 1;
        } else if (value >= 10 && value < 100) {
            modul = 10;
        } else if (value >= 100 && value < 1000) {
            modul = 100;
        } else if (value >= 1000 && value < 10000) {
            modul = 1000;
        } else if (value >= 10000 && value < 100000) {
            modul = 10000;
        } else if (value >= 100000) {
            modul = (int) Math.pow(10, (int) Math.log10(value));
        }

        int digits = 0;

        if (_action) {
            digits = _value > 0 ? 1 : -1;
        } else {
            digits = _value > 0 ? -1 : 1;
        }

        double data = 0d;

        if (value > 1) {
            data = (int) (value / modul);
            data += digits;
            data *= modul;
        } else {
            // Values up to 1 are scaled by 100 and stepped in hundredths. For example, 0.5 rounded
            // up becomes 50 with modul 10, (5+1)*10/100 = 0.6.
            value *= 100f;
            modul = 0;

            if (value >= 1 && value < 9) {
                modul = 1;
            } else if (value >= 10 && value < 99) {
                modul = 10;
            } else if (value >= 100 && value < 999) {
                modul = 100;
            }

            data = (int) value;

            data = (int) (double) (((int) (data / modul)) + digits) * modul / 100.0;
        }

        return _value < 0 ? (-data) : data;
    }

    /**
     * Totals are plotted in list order; the caller only invokes this with a non-empty cases list.
     */
    public static Bitmap getChartBitmap(ProvinceModel model) {
        Bitmap output = Bitmap.createBitmap(250, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 12;

        paint.setAntiAlias(true);
        // Clears the bitmap to fully transparent so only the axes and line show on the widget
        // background.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        Vector<Integer> data = new Vector<>();
        int highestAmount = 0;
        int lowestAmount = Integer.MAX_VALUE;

        for (int i = 0; i < model.getCasesField().size(); i++) {
            int totalCases = model.getCasesField().get(i).getTotalCasesField();
            data.add(totalCases);

            // The <= and >= tests mean ties simply reassign the same value. With totals 5, 9, 7,
            // highest is 9 and lowest is 5.
            if (highestAmount <= totalCases) {
                highestAmount = totalCases;
            }

            if (lowestAmount >= totalCases) {
                lowestAmount = totalCases;
            }
        }

        String max = "", min = "";
        max = max + highestAmount;
        min = min + lowestAmount;

        String[] highestKey;
        // The header and lookup slots are empty; only the max and min slots carry values for
        // drawGrid.
        highestKey = new String[]{"", "", max, min};

        Vector<String[]> keys = new Vector<>();
        keys.add(highestKey);

        drawGrid(canvas, keys, model.getCasesField().size());
        plotArrayList(canvas, data, highestAmount, lowestAmount);

        canvas.drawBitmap(output, rect, rect, paint);
        return output;
    }

    /**
     * Each point is its offset from the first value, scaled so the full max-min range spans 150 px
     * above the baseline y=197. Example: range 300, value 60 above the first, 60*150/300 = 30 px,
     * so y=167. A flat series (max = min) stays on the baseline. The first segment starts at
     * (0,197), the first value's own height. Any exception is logged and leaves the chart partly
     * drawn.
     */
    public static void plotArrayList(Canvas canvas, Vector<Integer> numbers, int maxNumbers, int minNumbers) {
        try {
            final int base_distance = 197;
            final int specific_size = 150;
            final int specific_width = 200;
            int distance = base_distance;

            // Both values divide by numbers.size(), so unit/range reduces to 150/max(max-min, 1).
            // Math.max keeps a flat series from dividing by zero.
            double range = (double) Math.max(maxNumbers - minNumbers, 1) / numbers.size();
            double step = (double) specific_width / (double) numbers.size();
            double unit = (double) specific_size / (double) numbers.size();

            // The step is truncated to an int. With 7 points, 200/7 = 28.57 becomes 28, so the
            // last point sits at x=196 rather than 200.
            int loop_step = (int) step;

            float current_value = 0;
            float distance_y2 = 0;
            int distance_x2 = loop_step;
            int distance_x = 0;

            Paint _paint = new Paint();
            _paint.setColor(Color.parseColor("#5ED7F6"));
            _paint.setStyle(Paint.Style.STROKE);
            _paint.setStrokeWidth(4.0f);

            for (int i = 0; i < numbers.size(); i++) {
                // Offset from the first value, scaled to the chart height
                current_value = (float) (numbers.elementAt(i) - numbers.elementAt(0)) * (float) (unit / range);
                distance_y2 = base_distance - current_value;
                canvas.drawLine((float) distance_x, (float) distance, (float) distance_x2, distance_y2, _paint);
                // The end y is truncated to an int for the next segment's start, so joins can sit
                // up to a pixel off.
                distance = (int) distance_y2;
                distance_x = distance_x2;
                distance_x2 = distance_x2 + loop_step;

                if (i == numbers.size() - 1) {
                    Paint _p2 = new Paint();
                    _p2.setStyle(Paint.Style.FILL);
                    _p2.setColor(Color.parseColor("#5ED7F6"));
                    canvas.drawCircle((float) distance_x, distance_y2, 9.0f, _p2);
                }
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "---##plotArrayList::" + ex.getMessage());
        }
    }

    /**
     * Writes six labels starting at Min in steps of (Max-Min)/totalOfValues, each forced to two
     * decimals by string work. For example, 3000.0 becomes 3000.00 and 1234.5678 becomes 1234.56,
     * truncated rather than rounded. Labels climb from the bottom by drawSizes[3]*i/totalOfValues,
     * and only the top label (i==5) skips the 3px lift.
     */
    private static void printAxisValuesForGrid(Canvas canvas, String lookupValue, String Max, String Min,
                                               String pHeader, int colsShownOnGraph, int alignmentOption, int totalOfValues) {
        Paint _paint = new Paint();
        _paint.setColor(Color.TRANSPARENT);
        _paint.setTypeface(Typeface.SANS_SERIF);
        _paint.setTextSize(8.0f);
        double maxNumber = Double.parseDouble(Max);
        double minNumber = Double.parseDouble(Min);
        double difference = (maxNumber - minNumber) / totalOfValues;
        double declaredMinimum = Double.parseDouble(Min);
        double currentTextNumber = 0;
        float _x = 0f, _y = 0f;
        String currentText;

        for (int i = 0; i < 6; i++) {
            currentTextNumber = (double) difference * i + declaredMinimum;
            currentText = Double.toString(currentTextNumber);
            int indexLocDot = currentText.indexOf('.');
            String newTextForm = "";

            if (indexLocDot > 0) {
                newTextForm = currentText + "00";
                newTextForm = newTextForm.substring(0, indexLocDot + 3);
            } else {
                newTextForm = currentText + ".00";
            }

            if (i == 5) {
                _x = (float) colsShownOnGraph - 2;
                _y = (float) drawSizes[1] + (float) drawSizes[3] - (float) ((float) drawSizes[3] * (float) i / (float) totalOfValues);
            } else {
                _x = (float) colsShownOnGraph - 2;
                _y = (float) drawSizes[1] + (float) drawSizes[3] - (float) ((float) drawSizes[3] * (float) i / (float) totalOfValues) - 3f;
            }

            canvas.drawText(newTextForm, _x, _y, _paint);
        }

        _paint.setTextSize(10.0f);

        // Option 0 draws the header at the label column; option 1 shifts it 30px further left; any
        // other option draws no header.
        switch (alignmentOption) {
            case 0: {
                canvas.drawText("  " + pHeader + " - " + lookupValue, (float) colsShownOnGraph - 2, (float) drawSizes[1] - 15, _paint);
            }
            break;

            case 1: {
                canvas.drawText("  " + pHeader + " - " + lookupValue, (float) (colsShownOnGraph - 2) - 30f, (float) (drawSizes[1] - 15), _paint);
            }
            break;

            default:
                break;
        }
    }
}
