/*
 * Click handler that hides the activity's layout_purchase view with GONE, so it also stops taking
 * up layout space until it is shown again.
 */
package app.ui;

import android.view.View;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.FreemiumActivity;

public class FreemiumPurchaseDismissListener implements View.OnClickListener {

    public final FreemiumActivity activity;

    public FreemiumPurchaseDismissListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.findViewById(R.id.layout_purchase).setVisibility(View.GONE);

    }

}
