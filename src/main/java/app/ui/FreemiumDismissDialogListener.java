/*
 * Closes the dialog whose button was clicked; the activity passed to the constructor is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import hearingaid.app.FreemiumRecordingsActivity;

public class FreemiumDismissDialogListener implements DialogInterface.OnClickListener {

    public FreemiumDismissDialogListener(FreemiumRecordingsActivity ignoredActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }

}
