/*
 * Explains the background-location permission and lets the user continue, open settings or cancel.
 * The wording changes as the dialog is shown more often. A counter in the default
 * SharedPreferences records how many times the dialog has been created, and each creation logs a
 * Countly event. The host context must implement PermissionDialogListener, and the button
 * listeners get this fragment to report through it.
 */
package app.location;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.R;

import ly.count.android.sdk.Countly;

public class PermissionDialogFragment extends DialogFragment {

    public interface PermissionDialogListener {
        void onContinued();
        void onSettingOpened();
        void onCanceled();
    }

    public PermissionDialogListener listener;
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails fast with a clear message when the host does not implement the listener;
        // LocationActivity does.
        try {
            listener = (PermissionDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Context must implement PermissionDialogListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.dialog_permission, null);
        TextView locationPermissionText = dialogView.findViewById(R.id.text_location_permission);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored count of earlier creations, 0 the first time. The event name uses count + 1,
        // so the first showing logs level 1.
        int showPoPupLevel = sharedPreferences.getInt("background_location_permission_level", 0);
        Countly.sharedInstance().events().recordEvent("Show Popup Level  " + (showPoPupLevel + 1), 1);

        // From the third creation on (count 2 or more), the final-level text and the setting and
        // later button labels are used. Before that, the text depends on whether the device runs Q
        // or R, and other versions keep the layout's own text.
        if (showPoPupLevel > 1) {
            locationPermissionText.setText(R.string.permission_location_last_level);
            locationPermissionText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                locationPermissionText.setText(R.string.permission_location_Q);
                locationPermissionText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                locationPermissionText.setText(R.string.permission_location_R);
                locationPermissionText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }

        TextView continueText = dialogView.findViewById(R.id.text_continue_setting);
        // Receives the count read above, which does not yet include this creation's increment.
        continueText.setOnClickListener(new PromptButtonListener(PermissionDialogFragment.this, showPoPupLevel));

        TextView cancelText = dialogView.findViewById(R.id.text_cancel_later);
        cancelText.setOnClickListener(new CancelClickListener(PermissionDialogFragment.this));

        if (showPoPupLevel > 1) {
            continueText.setText(R.string.setting);
            cancelText.setText(R.string.later);
        } else {
            continueText.setText(R.string.cont);
            cancelText.setText(R.string.cancel);
        }

        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        // The count rises on every onCreateDialog call, which also runs when the fragment is
        // recreated, for example after rotation. apply writes asynchronously.
        sharedPreferences.edit()
                .putInt("background_location_permission_level", showPoPupLevel + 1).apply();
        return dialog;
    }
}
