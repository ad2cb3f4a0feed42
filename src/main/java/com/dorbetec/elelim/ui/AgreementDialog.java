/*
 * Builds a consent dialog whose sentence carries two tappable phrases and whose continue button
 * acts only while the checkbox is ticked. The hosting context must implement Listener, which
 * onAttach enforces. Phrase taps send "terms_conditions" or "privacy_policy" to
 * onAgreementTextClick; continue stores "agreement_consented" as true in default shared
 * preferences, calls onAgreed and dismisses; cancelling calls onCanceled.
 */
package com.dorbetec.elelim.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import app.listeners.CheckedEnablesViewListener;

import com.dorbetec.elelim.R;

public class AgreementDialog extends DialogFragment {
    private Listener listener;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog, so the builder and
     * the inflated view use the host.
     */
    private Context context;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_agreement, null);
        TextView agreementText = view.findViewById(R.id.text_agreement);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.agreement)).append(" ");

        // Each span starts at the length recorded before its phrase is appended and ends at the
        // length after the trailing space or period, so the tappable range includes that
        // character. Example: a 10-character agreement string plus a space gives start 11; a
        // 5-character phrase plus its space ends the span at 17.
        int termsConditionsStartIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(R.string.terms_conditions).toLowerCase()).append(" ");
        ClickableSpan termsAndConditionsClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgreementTextClick("terms_conditions");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call applies the usual link styling; the two lines after it drop the
                // underline and replace the colour with a fixed one, so both phrases look alike.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#004DE8"));
            }
        };
        spannableStringBuilder.setSpan(termsAndConditionsClick, termsConditionsStartIndex, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(getString(R.string.agreement_and)).append(" ");

        int privacyPolicyStartIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(R.string.privacy_policy).toLowerCase()).append(".");
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgreementTextClick("privacy_policy");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#004DE8"));
            }
        };
        spannableStringBuilder.setSpan(privacyPolicyClick, privacyPolicyStartIndex, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableStringBuilder);
        // Without a link movement method the ClickableSpans never receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        CheckBox agreementCheckBox = view.findViewById(R.id.check_agreement);
        TextView continueButton = view.findViewById(R.id.text_continue_button);

        // Checkbox changes are passed to CheckedEnablesViewListener along with the continue
        // button.
        agreementCheckBox.setOnCheckedChangeListener(new CheckedEnablesViewListener(continueButton));
        continueButton.setOnClickListener(v -> {
            // The checkbox is tested again here, so a tap while it is unticked does nothing
            // whatever state the button is in.
            if (agreementCheckBox.isChecked()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putBoolean("agreement_consented", true)
                        .apply();

                listener.onAgreed();
                dismiss();
            }
        });

        builder.setView(view);
        Dialog dialog = builder.create();
        // Only outside taps are blocked; back can still cancel the dialog, which reaches onCancel
        // below.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // A host that does not implement Listener fails here at attach time rather than on the
            // first tap.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Context must implement AgreementDialogListener");
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (listener != null) {
            listener.onCanceled();
        }
    }

    public interface Listener {
        void onAgreementTextClick(String id);

        void onAgreed();

        void onCanceled();
    }
}
