/*
 * Click handler that opens the news detail screen on the publisher contact address read from this
 * activity's manifest meta-data, or on a fixed fallback address when none is found.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorbetec.elelim.ui.NewsDetailActivity;
import com.dorbetec.elelim.ui.NewsInfoActivity;

public final class PublisherContactClickListener implements View.OnClickListener {
  public final NewsInfoActivity activity;

  public PublisherContactClickListener(NewsInfoActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    // The publisher contact URL is read from the activity's manifest meta-data
    String publisherContact;
    try {
      // GET_META_DATA is needed for metaData to be filled; without that flag the bundle is null
      // and the fallback is used.
      Bundle metaData = activity.getPackageManager()
          .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
      if (metaData != null) {
        // getString returns null for a missing key; TextUtils.isEmpty treats null and "" alike, so
        // both reach the fallback.
        publisherContact = metaData.getString("com.dorbetec.elelim.publisherContact");
      } else {
        publisherContact = "";
      }
    } catch (PackageManager.NameNotFoundException e) {
      // A failed lookup only prints the trace and continues with the fallback address.
      e.printStackTrace();
      publisherContact = "";
    }
    String url = TextUtils.isEmpty(publisherContact)
        ? "https://m.kumparan.com/kumparannews/organisation-info" : publisherContact;
    Intent intent = new Intent(activity, NewsDetailActivity.class);
    intent.putExtra("news_detail_url", Uri.parse(url).toString());
    intent.putExtra("news_detail_subtitle", false);
    activity.startActivity(intent);
  }
}
