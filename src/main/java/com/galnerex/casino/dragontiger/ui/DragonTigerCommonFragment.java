package com.galnerex.casino.dragontiger.ui;

import android.widget.Spinner;
import android.widget.TextView;

import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.ui.CasinoBaseFragment;

/**
 * Base of the dragon-tiger screens. It looks up the host activity's toolbar views in onStart, so
 * subclasses can use them right after super.onStart().
 */
public class DragonTigerCommonFragment extends CasinoBaseFragment {

    protected TextView textViewActivityTitle;
    protected Spinner spinnerLocation, spinnerTable, spinnerTableGame;

    @Override
    public void onStart() {
        super.onStart();
        textViewActivityTitle = requireActivity().findViewById(R.id.textViewActivitTitle);
        spinnerLocation = requireActivity().findViewById(R.id.spinner_location);
        spinnerTable = requireActivity().findViewById(R.id.spinner_table);
        spinnerTableGame = requireActivity().findViewById(R.id.spinner_start_time);
    }
}
