/*
 * Startup screen that gates the app on consent. It goes straight to MainActivity when the
 * agreement_consented preference is true; otherwise it shows AgreementDialog, whose listener
 * callbacks are answered here.
 */
package com.dorbetec.elelim.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.R;

public class SplashActivity extends AppCompatActivity implements AgreementDialog.Listener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it takes effect for this activity's
        // views.
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("agreement_consented", false)) {
            onAgreed();
        } else {
            openAgreementDialog();
        }
    }

    private void openAgreementDialog() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.show(getSupportFragmentManager(), "agreement");
    }

    @Override
    public void onAgreed() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing the splash screen keeps Back from returning to it from the main screen.
        finish();
    }

    @Override
    public void onAgreementTextClick(String id) {
        Intent intent = new Intent(this, AboutUsActivity.class);
        // The id of the tapped agreement text is passed to AboutUsActivity under the "agreement"
        // extra.
        intent.putExtra("agreement", id);
        startActivity(intent);
    }

    @Override
    public void onCanceled() {
        finish();
    }
}
