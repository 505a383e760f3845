/*
 * Billing screen that reuses the base billing fragment's view and only adjusts the hosting
 * activity's header, showing the billing title and hiding three spinners. onStart finds the title
 * and spinners in the activity's view tree and caches them; onResume, which the lifecycle runs
 * after onStart, then uses them.
 */
package com.galnerex.casino.dragontiger.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.ui.Billing1xBetFragment;

public class DragonTigerBillingFragment extends Billing1xBetFragment {

    protected TextView textViewActivityTitle;
    protected Spinner spinnerTableGame;
    protected Spinner spinnerTable;
    protected Spinner spinnerLocation;

    public DragonTigerBillingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up on the activity, not on this fragment's view, because these widgets sit in the
        // activity's layout; the null checks limit each lookup to the first start.
        if (this.textViewActivityTitle == null) {
            this.textViewActivityTitle = (TextView)
                    requireActivity().findViewById(R.id.textViewActivitTitle);
        }
        if (this.spinnerTableGame == null) {
            this.spinnerTableGame = (Spinner)
                    requireActivity().findViewById(R.id.spinner_start_time);
        }
        if (this.spinnerTable == null) {
            this.spinnerTable = (Spinner)
                    requireActivity().findViewById(R.id.spinner_table);
        }
        if (this.spinnerLocation == null) {
            this.spinnerLocation = (Spinner)
                    requireActivity().findViewById(R.id.spinner_location);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the fields cached in onStart.
        this.textViewActivityTitle.setText(R.string.billing_activity);
        this.textViewActivityTitle.setVisibility(View.VISIBLE);
        this.spinnerLocation.setVisibility(View.GONE);
        this.spinnerTable.setVisibility(View.GONE);
        this.spinnerTableGame.setVisibility(View.GONE);
    }

}
