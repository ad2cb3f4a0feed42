/*
 * Shows the news publisher info screen. Its title and contact text views are wired to click
 * listeners that are given this activity.
 */
package com.dorbetec.elelim.ui;

import android.os.Bundle;
import android.widget.TextView;

import app.listeners.KumparanHomeClickListener;
import app.listeners.PublisherContactClickListener;

import app.BaseActivity;

import com.dorbetec.elelim.R;

public class NewsInfoActivity extends BaseActivity {
    public final String publisherUrl = "https://m.kumparan.com/kumparannews/organisation-info";
    public final String publisherHomeUrl = "https://m.kumparan.com";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        getToolbar().setTitle(R.string.title_activity_news_info);

        TextView tvPublisherTitle = findViewById(R.id.tv_publisher_title);
        // The listeners get the activity itself, which they can use as their context for whatever
        // they open.
        tvPublisherTitle.setOnClickListener(new KumparanHomeClickListener(this));
        TextView tvPublisherContact = findViewById(R.id.tv_publisher_contact);
        tvPublisherContact.setOnClickListener(new PublisherContactClickListener(this));
    }
}
