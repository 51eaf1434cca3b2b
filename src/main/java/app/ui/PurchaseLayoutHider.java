package app.ui;

import android.view.View;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.FreemiumActivity;

//kode ini adalah sebuah listener yang mengimplementasikan interface View.OnClickListener. Tujuannya adalah untuk menyembunyikan layout purchase (R.id.layout_purchase) di dalam FreemiumActivity. Ketika view yang memakai listener ini diklik, layout tersebut disembunyikan dari tampilan menggunakan metode setVisibility.
public class PurchaseLayoutHider implements View.OnClickListener {

    public final FreemiumActivity activity;

    public PurchaseLayoutHider(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // GONE removes the layout from layout passes, not just from view; nothing here shows it
        // again.
        activity.findViewById(R.id.layout_purchase).setVisibility(View.GONE);
    }
}
