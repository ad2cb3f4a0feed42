/*
 * Checks the consent dialog that SplashActivity shows on first start, using Robolectric. Each test
 * builds the activity, takes the latest dialog and drives its views or Back. It then reads the
 * default shared preferences and the shadow's queue of started activities. The
 * "agreement_consented" flag ties the cases together: when it is absent the dialog appears, and
 * when it is true the splash goes straight to MainActivity and finishes.
 */
package com.dorbetec.elelim.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the agreement on first start, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private SharedPreferences prefs;

    @Before
    public void openPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void acceptingStoresConsentAndOpensTheMainScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // setupActivity drives SplashActivity to the resumed state, so the dialog is already
        // showing when it is fetched here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView agreement = dialog.findViewById(R.id.text_agreement);
        CheckBox check = dialog.findViewById(R.id.check_agreement);
        TextView continueButton = dialog.findViewById(R.id.text_continue_button);

        // The links open the documents by their ids.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // The checks below rely on the spans coming back with the terms link first and the privacy
        // link second.
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        // getNextStartedActivity removes the intent from the queue, so each link's intent has to
        // be read before the next click.
        assertEquals("terms_conditions", shadowOf(splash).getNextStartedActivity().getStringExtra("agreement"));
        links[1].onClick(agreement);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacy_policy", privacy.getStringExtra("agreement"));

        // A click while the button is disabled is tried first, to show that it leaves the dialog
        // open.
        assertFalse(continueButton.isEnabled());
        continueButton.performClick();
        assertTrue(dialog.isShowing());
        // Ticking the checkbox is the only step between the failed click and the working one, so
        // it is what enables the button.
        check.performClick();
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();

        assertTrue(prefs.getBoolean("agreement_consented", false));
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheAgreementClosesTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Idling the main looper runs whatever the Back press posted, so the activity's finish is
        // visible to the checks below.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();

        assertTrue(splash.isFinishing());
        // No activity was started and no consent was stored, so declining by Back leaves the next
        // start to show the dialog again.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(prefs.getBoolean("agreement_consented", false));
    }

    @Test
    public void laterStartsSkipTheAgreement() {
        // commit writes synchronously, so the flag is stored before SplashActivity reads it during
        // setup.
        prefs.edit().putBoolean("agreement_consented", true).commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
