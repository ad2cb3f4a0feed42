/*
 * Base screen for configuring a home screen widget's look: background color, opacity and a dark
 * mode switch, with a preview redrawn as each control changes. onCreate wires the controls to this
 * activity and reads the widget id from the launch intent. Control listeners update the shared
 * color and transparency fields and redraw through updateWidgetBackground and updateWidgetText. On
 * back, the subclass either cancels the widget or saves its settings, after which an update
 * broadcast is sent and the screen finishes with RESULT_OK. Loading, saving, cancelling and the
 * refresh intent come from subclasses through the abstract methods.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.location.LocationActivity;

import com.dorbetec.elelim.R;

/**
 * Base configuration screen for a widget.
 */
public abstract class WidgetConfigActivity extends LocationActivity
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
  private static final String LOG_TAG = WidgetConfigActivity.class.getSimpleName();
  public LinearLayout widgetPreviewLayout;
  public RadioGroup radioGroup;
  public SwitchCompat switchMode;
  public TextView locationText;
  public TextView percentText;
  public RadioButton radioButtonWhite;
  public RadioButton radioButtonBlack;
  public SeekBar seekBar;
  /**
   * onCreate does not assign this or widgetLayout; both must be set before setupView or any
   * control callback, which dereference them.
   */
  public ImageView widgetBackgroundImage;
  public ViewGroup widgetLayout;

  /**
   * Hex strings for Color.parseColor; they start as white text on black and the background radios
   * swap them together.
   */
  public String textColor = "#FFFFFF";
  public String backgroundColor = "#000000";
  /**
   * Opacity percent of the background image: 100 is opaque, and the slider shows its complement,
   * so 100 here appears as 0%.
   */
  public int backgroundTransparency = 100;
  /**
   * Stays invalid unless the launch intent carries EXTRA_APPWIDGET_ID; an invalid id makes
   * onCreate finish the screen.
   */
  public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
  /**
   * Set from the setupView argument, and by the switch listener to switch-on combined with device
   * night mode.
   */
  public boolean isDarkMode = false;
  public boolean isBackgroundWhite = false;
  public TextView changeLocationText;
  public TextView updatedAt;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Reporting CANCELED first means any exit that never reaches updateWidgetView reports a
    // cancelled configuration.
    setResult(RESULT_CANCELED);
    setContentView(R.layout.activity_widget_configuration);

    Log.d(LOG_TAG, "---##onCreate##---");

    getToolbar();

    widgetPreviewLayout = findViewById(R.id.layout_widget_preview);

    locationText = findViewById(R.id.text_location_name);
    changeLocationText = findViewById(R.id.text_change_location);
    changeLocationText.setOnClickListener(this);

    radioGroup = findViewById(R.id.radio_background);
    radioButtonWhite = findViewById(R.id.radio_background_white);
    radioButtonBlack = findViewById(R.id.radio_background_black);
    // The activity listens to all four controls; the two onCheckedChanged overloads are told apart
    // by their parameter types.
    radioGroup.setOnCheckedChangeListener(this);

    percentText = findViewById(R.id.text_background_transparency);
    seekBar = findViewById(R.id.seek_background_transparency);
    seekBar.setOnSeekBarChangeListener(this);

    switchMode = findViewById(R.id.switch_mode);
    switchMode.setOnCheckedChangeListener(this);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }
    // With no valid id there is no widget to configure, so the screen finishes with a cancelled
    // result carrying the invalid id.
    if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      Intent result = new Intent();
      result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
      setResult(RESULT_CANCELED, result);
      finish();
    }
  }

  public abstract void loadWidgetData();

  /**
   * Pushes stored settings into both the controls and the preview. Checking the radios, moving the
   * slider and flipping the switch fire their listeners, which redraw with intermediate state; the
   * explicit draw at the end settles the final look.
   */
  public void setupView(final boolean isBackgroundWhite, final boolean isDarkMode,
      final int backgroundTransparency) {
    this.isBackgroundWhite = isBackgroundWhite;
    if (this.isBackgroundWhite) {
      backgroundColor = "#FFFFFF";
      textColor = "#000000";
    } else {
      backgroundColor = "#000000";
      textColor = "#FFFFFF";
    }
    radioButtonWhite.setChecked(isBackgroundWhite);
    radioButtonBlack.setChecked(!this.isBackgroundWhite);
    this.backgroundTransparency = backgroundTransparency;
    percentText.setText(100 - this.backgroundTransparency + "%");
    // Example: transparency 70 sets the slider to 30 and the label to 30%; onProgressChanged then
    // stores 100 - 30 = 70, so the value round-trips.
    seekBar.setProgress(100 - this.backgroundTransparency);
    this.isDarkMode = isDarkMode;
    // setChecked fires the switch listener only when the state changes, and that listener can
    // reassign isDarkMode from the device night mode before the branch below reads it.
    switchMode.setChecked(this.isDarkMode);
    if (this.isDarkMode) {
      // A null color skips the color filter and alpha, so the dark drawable shows as is, with
      // fixed light text.
      updateWidgetBackground(null, R.drawable.background_widget_dark_mode, 0);
      updateWidgetText("#F5F5F5");
    } else {
      updateWidgetBackground(backgroundColor, R.drawable.background_widget_corner,
          this.backgroundTransparency);
      updateWidgetText(textColor);
    }
  }

  /***
   * Update the background image view color, transparency and background drawable.
   * @param backgroundColor image color
   * @param backgroundResource image background drawable resource
   * @param transparency image transparency
   */
  public void updateWidgetBackground(final String backgroundColor,
      final int backgroundResource, final int transparency) {
    // The drawable is set on every call; the color filter and alpha change only when a color is
    // given, so after a null call they keep their previous values.
    widgetBackgroundImage.setBackgroundResource(backgroundResource);
    if (backgroundColor != null) {
      widgetBackgroundImage.setColorFilter(Color.parseColor(backgroundColor));
      // Multiplying before dividing keeps integer precision: 70 gives 255 * 70 / 100 = 178,
      // whereas 70 / 100 first would give 0.
      widgetBackgroundImage.setImageAlpha(255 * transparency / 100);
    }
  }

  public void updateWidgetText(final String textColor) {
    // Recolors every nested TextView, then tints the refresh icon; the location icon tint is fixed
    // white whatever textColor is.
    changeTextColor(widgetLayout, textColor);
    // The refresh image must be inside widgetLayout, or the lookup returns null and the tint call
    // throws.
    ImageView button = widgetLayout.findViewById(R.id.image_widget_refresh);
    button.setColorFilter(Color.parseColor(textColor));
    locationText.setCompoundDrawableTintList(
        ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
  }

  /***
   * Update widget text color.
   * @param layout container to find nested view
   * @param color the color we want.
   */
  private void changeTextColor(ViewGroup layout, String color) {
    // Depth-first walk: TextViews, including subclasses such as Button, are recolored and other
    // ViewGroups are searched recursively. parseColor runs per view and throws
    // IllegalArgumentException on a malformed color.
    for (int i = 0; i < layout.getChildCount(); i++) {
      View child = layout.getChildAt(i);
      if (child instanceof TextView) {
        TextView text = (TextView) child;
        text.setTextColor(Color.parseColor(color));
      } else if (child instanceof ViewGroup) changeTextColor((ViewGroup) child, color);
    }
  }

  public void updateLocationText(final int resultCount) {
      // Any positive count shows the change label; zero or a negative count shows the select
      // label.
      changeLocationText.setText(resultCount > 0 ? R.string.change_location_list : R.string.select_location_list);
  }

  @Override public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
    // Any id other than the white button, including -1 when the group is cleared, selects the
    // black style.
    if (checkId == R.id.radio_background_white) {
      backgroundColor = "#FFFFFF";
      textColor = "#000000";
    } else {
      backgroundColor = "#000000";
      textColor = "#FFFFFF";
    }
    isBackgroundWhite = checkId == R.id.radio_background_white;
    updateWidgetBackground(backgroundColor, R.drawable.background_widget_corner,
        backgroundTransparency);
    updateWidgetText(textColor);
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    percentText.setText(progress + "%");
    // Example: progress 30 shows 30% and stores transparency 70, which draws at alpha 178.
    backgroundTransparency = 100 - progress;
    updateWidgetBackground(backgroundColor, R.drawable.background_widget_corner,
        backgroundTransparency);
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override public void onStopTrackingTouch(SeekBar seekBar) {}

  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    // Masking uiMode keeps only the night bits, so other mode flags do not affect the comparison.
    int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    // Dark mode needs both the switch on and the device in night mode; switching on in day mode
    // leaves it false and keeps the controls enabled.
    isDarkMode = checked && (nightMode == Configuration.UI_MODE_NIGHT_YES);
    String textColor;
    // Slider and radios are disabled only while dark mode is in effect, since the dark style does
    // not use them.
    seekBar.setEnabled(!checked || !(nightMode == Configuration.UI_MODE_NIGHT_YES));
    for (int i = 0; i < radioGroup.getChildCount(); i++)
      radioGroup.getChildAt(i)
          .setEnabled(!checked || !(nightMode == Configuration.UI_MODE_NIGHT_YES));
    if (checked && (nightMode == Configuration.UI_MODE_NIGHT_YES)) {
      Log.i(LOG_TAG, "---##onCheckedChanged::is Checked AND Night mode is " +
          "active on device##---");
      textColor = "#F5F5F5";
      updateWidgetBackground(null, R.drawable.background_widget_dark_mode, 0);
    } else {
      Log.i(LOG_TAG, "---##onCheckedChanged::is NOT Checked OR Night mode is" +
          " NOT active on device##---");
      // This local shadows the field; the light-style text color stays in the field for when dark
      // mode is turned off.
      textColor = this.textColor;
      updateWidgetBackground(backgroundColor, R.drawable.background_widget_corner,
          backgroundTransparency);
    }
    updateWidgetText(textColor);
  }

  @Override public void onBackgroundLocationPermissionGranted() {
    super.onBackgroundLocationPermissionGranted();
    // Calls loadLocation once background permission is granted, after the parent's own handling.
    loadLocation();
  }

  /***
   * Update the widget immediately and close the configuration screen.
   */
  @Override public void onBackPressed() {
    Log.d("BACK_P", "id: " + appWidgetId);
    // super is not called; both branches end the screen through finish, the second inside
    // updateWidgetView.
    if (cancelWidget()) {
      Intent result = new Intent();
      result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
      setResult(RESULT_CANCELED, result);
      finish();
    } else {
      // Settings are saved before the update broadcast is sent; updateWidgetView then reports
      // RESULT_OK and finishes.
      saveToDatabase();
      updateWidgetView(getRefreshWidgetIntent());
    }
  }

  public abstract void saveToDatabase();

  /**
   * Returning true makes back discard the configuration with a cancelled result.
   */
  public abstract boolean cancelWidget();

  private void updateWidgetView(Intent refreshIntent) {
    Log.d(LOG_TAG, "---##updateWidgetView::PendingIntent: " + refreshIntent);
    try {
      int[] appWidgetIds = {appWidgetId};
      // The action and the one-element id array overwrite what the subclass intent set, so the
      // receiver gets a standard widget update for just this widget.
      refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
      refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
      // Using the widget id as request code keeps one PendingIntent per widget;
      // FLAG_UPDATE_CURRENT replaces its extras with these.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(this, appWidgetId,
          refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      pendingIntent.send();
    } catch (PendingIntent.CanceledException e) {
      // A cancelled PendingIntent is only logged; the result below is still set to OK and the
      // screen finishes.
      Log.e(LOG_TAG, "---##updateWidgetView::PendingIntent.CanceledException: " + e.getMessage());
    }

    Intent resultValue = new Intent();
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    setResult(RESULT_OK, resultValue);
    finish();
  }

  /**
   * The subclass chooses the broadcast target; updateWidgetView replaces its action and
   * EXTRA_APPWIDGET_IDS.
   */
  public abstract Intent getRefreshWidgetIntent();
}
