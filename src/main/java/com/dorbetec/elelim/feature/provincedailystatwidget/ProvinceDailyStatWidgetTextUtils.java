/*
 * Formats the widget's numbers: thousands grouping with US separators, a signed daily change and a
 * city count label.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import android.content.Context;

import com.dorbetec.elelim.R;

import java.text.NumberFormat;
import java.util.Locale;

public class ProvinceDailyStatWidgetTextUtils {

    /**
     * The sign is chosen first and the magnitude is formatted separately, so -1234 gives "-1,234"
     * and 0 gives "+0".
     */
    public static String getIncreaseFormat(int newCases) {
        String symbol = "+";
        if (newCases < 0) symbol = "-";
        return symbol + getThousandFormat(Math.abs(newCases));
    }

    public static String getThousandFormat(int value) {
        return NumberFormat.getNumberInstance(Locale.US).format(value);
    }

    /**
     * The plural label is used only above 1, so 0 and 1 both take the singular string; 3 gives ":
     * 3 " plus the cities string.
     */
    public static String getTotalCityFormat(Context context, int totalCities) {
        if (totalCities > 1) {
            return ": " + totalCities + " " + context.getString(R.string.cities);
        } else {
            return ": " + totalCities + " " + context.getString(R.string.city);
        }
    }
}
