/*
 * Shows the static widget info layout with its toolbar title.
 */
package com.dorbetec.elelim.ui;

import android.os.Bundle;

import app.BaseActivity;

import com.dorbetec.elelim.R;

public class WidgetInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_info);
        getToolbar().setTitle(R.string.menu_widget_info);
    }
}
