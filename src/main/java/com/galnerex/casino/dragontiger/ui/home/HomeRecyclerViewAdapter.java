/*
 * Lists casinos for one location, showing each name and, when a key-to-name map was given, its
 * location name. Rows react to taps: a tap goes to login when not logged in, to the table screen
 * when a non-blank subscription date is set, and to billing otherwise. A long press asks before
 * deleting, and the settings icon opens the casino's settings. The view holder is an inner class,
 * so its listeners and delete runnable read and replace the adapter's list directly. The delete
 * reloads by the location key last passed to setCasinoList.
 */
package com.galnerex.casino.dragontiger.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.dragontiger.DragonTigerDBAdapter;
import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.pojo.Casino;
import com.galnerex.casino.util.StaticUtils;

import java.util.List;
import java.util.Map;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<HomeRecyclerViewAdapter.HomeViewHolder> {

    List<Casino> casinos;

    /**
     * Location key to display name, shared from the owner; when null, location text is never set.
     */
    Map<Long, String> mapLocation = null;

    /**
     * Location of the current list, kept so that a delete can reload the same location.
     */
    long locationSeq;

    public HomeRecyclerViewAdapter(List<Casino> casinos, Map<Long, String> mapLocation) {
        this.casinos = casinos;
        this.mapLocation = mapLocation;
    }

    /**
     * Stores the list and its location without notifying the RecyclerView; callers notify
     * afterwards.
     */
    public void setCasinoList(List<Casino> casinos, long locationSeq) {
        this.casinos = casinos;
        this.locationSeq = locationSeq;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeRecyclerViewAdapter.HomeViewHolder holder, int position) {
        Casino casino = casinos.get(position);

        holder.textViewName.setText(casino.getName());

        // With no map the location text is left untouched, so a recycled row may keep an older
        // value.
        if(mapLocation != null) {
            String location = mapLocation.get(casino.getLocationSeq());
            holder.textViewLocation.setText(location);
        }
    }

    @NonNull
    @Override
    public HomeRecyclerViewAdapter.HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_row, parent, false);
        return new HomeRecyclerViewAdapter.HomeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return casinos == null ? 0 : casinos.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {

        protected TextView textViewName;
        protected TextView textViewLocation;
        protected ImageView imageViewSetting;

        /**
         * Casino id chosen by the last long press, read later when the delete is confirmed.
         */
        long selectedId = 0;

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StaticUtils.checkLogin()) {
                    Navigation.findNavController(view).navigate(R.id.nav_login, null);
                } else {
                    // Only a non-null, non-blank subscription date opens the table, passing the
                    // tapped casino as a parcelable. Any other value sends the user to billing.
                    if (GlobalConstants.SUB_VALID_DATE != null && GlobalConstants.SUB_VALID_DATE.trim().length() != 0) {
                        int position = getLayoutPosition();
                        Casino casino = casinos.get(position);

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("casino", casino);
                        Navigation.findNavController(view).navigate(R.id.nav_table, bundle);
                    } else {
                        Navigation.findNavController(view).navigate(R.id.nav_billing, null);
                    }
                }
            }
        };

        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The position is read at press time from the current layout, so it matches the
                // list the user actually sees.
                int position = getLayoutPosition();
                Casino casino = casinos.get(position);

                selectedId = casino.getCasinoSeq();

                StaticUtils.showConfirm(view.getContext().getString(R.string.message_delete), yesRunnable(), noRunnable(), view.getContext());

                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        };

        View.OnClickListener onClickListenerSetting = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedPosition = getLayoutPosition();
                Casino casino = casinos.get(selectedPosition);

                Bundle bundle = new Bundle();
                bundle.putParcelable("casino", casino);
                Navigation.findNavController(view).navigate(R.id.nav_casino_setting, bundle);
            }
        };

        public HomeViewHolder(View view) {
            super(view);

            textViewName = (TextView) view.findViewById(R.id.textViewName);
            textViewLocation = (TextView) view.findViewById(R.id.textViewLocation);
            imageViewSetting = (ImageView) view.findViewById(R.id.imageViewSetting);

            view.setOnClickListener(onClickListener);
            view.setOnLongClickListener(onLongClickListener);
            imageViewSetting.setOnClickListener(onClickListenerSetting);
        }

        /**
         * Confirming deletes the stored id, then refetches the list for the adapter's current
         * location and redraws every row.
         */
        public Runnable yesRunnable() {
            return new Runnable() {
                public void run() {
                    DragonTigerDBAdapter dragonTigerDBAdapter = DragonTigerDBAdapter.getInstance();
                    dragonTigerDBAdapter.deleteCasino(selectedId);
                    casinos = dragonTigerDBAdapter.searchCasinoByLocation(locationSeq);
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Declining does nothing; the dialog closes and the list is unchanged.
         */
        public Runnable noRunnable() {
            return new Runnable() {
                public void run() {

                }
            };
        }
    }
}
