/*
 * Click handler that opens the news detail screen on a fixed mobile news address, with the
 * subtitle flag set to false.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorbetec.elelim.ui.NewsDetailActivity;
import com.dorbetec.elelim.ui.NewsInfoActivity;

public final class KumparanHomeClickListener implements View.OnClickListener {
  public final NewsInfoActivity activity;

  public KumparanHomeClickListener(NewsInfoActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    Intent intent = new Intent(activity, NewsDetailActivity.class);
    // PublisherContactClickListener sets these same two extras, so both listeners open the detail
    // screen the same way.
    intent.putExtra("news_detail_url", Uri.parse("https://m.kumparan.com").toString());
    intent.putExtra("news_detail_subtitle", false);
    activity.startActivity(intent);
  }
}
