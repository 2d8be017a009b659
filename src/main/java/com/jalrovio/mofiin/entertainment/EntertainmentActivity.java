/*
 * Shows the entertainment layout and makes its back image trigger the activity's normal back
 * handling. Views are looked up through findCachedView, which keeps findViewById results per id in
 * a map created on first use, so later lookups of the same id skip the view tree.
 */
package com.jalrovio.mofiin.entertainment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jalrovio.mofiin.R;

import java.util.HashMap;

public final class EntertainmentActivity extends AppCompatActivity {
    /**
     * Keyed by view id (boxed as Integer) and created on the first findCachedView call.
     */
    private HashMap viewCache;

    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null entry triggers a fresh lookup, whether the id was never looked up or findViewById
        // found nothing for it before.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entertainment);

        ((ImageView) findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
