/*
 * Closes the dialog whose button was clicked; the activity passed to the constructor is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import hearingaid.app.PremiumRecordingsActivity;

public class PremiumDismissDialogListener implements DialogInterface.OnClickListener {

    public PremiumDismissDialogListener(PremiumRecordingsActivity ignoredActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }

}
