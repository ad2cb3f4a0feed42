/*
 * Click handler on the about-us screen that opens the news info screen with a bare intent carrying
 * no extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dorbetec.elelim.ui.AboutUsActivity;
import com.dorbetec.elelim.ui.NewsInfoActivity;

public final class AboutUsNewsClickListener implements View.OnClickListener {
  /**
   * Serves both as the Context for the intent and as the starter of the new screen.
   */
  public final AboutUsActivity activity;

  public AboutUsNewsClickListener(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    activity.startActivity(new Intent(activity, NewsInfoActivity.class));
  }
}
