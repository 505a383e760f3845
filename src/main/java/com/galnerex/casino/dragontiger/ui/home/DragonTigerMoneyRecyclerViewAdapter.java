/*
 * Shows a betting history as a list of rows with a number, an outcome label, a money amount and a
 * running total, ordered with the newest entry at the top. The owner supplies the list and a
 * colour mode through the constructor, and can swap the list later through the setter. Each bind
 * reverses the position into a list index, picks a label and colours from the outcome code, and
 * paints the amounts red when money is above zero.
 */
package com.galnerex.casino.dragontiger.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.pojo.DragonTigerTableNumber;
import com.valtario.android.BaseApplication;
import com.valtario.util.NumberUtils;

import java.util.List;

public class DragonTigerMoneyRecyclerViewAdapter extends RecyclerView.Adapter<DragonTigerMoneyRecyclerViewAdapter.DragonTigerMoneyViewHolder> {

    List<DragonTigerTableNumber> dragonTigerTableNumbers;

    /**
     * Colour mode. The constructor changes the Tiger colour only when the mode is 2, and the
     * Dragon colour stays red in both modes.
     */
    int color = 1;
    int tigerColor = R.color.colorBlue;
    int dragonColor = R.color.colorRed;

    public DragonTigerMoneyRecyclerViewAdapter(List<DragonTigerTableNumber> dragonTigerTableNumbers, int color) {
        this.dragonTigerTableNumbers = dragonTigerTableNumbers;
        this.color = color;
        if(color == 2){
            tigerColor = R.color.colorYellow;
            dragonColor = R.color.colorRed;
        }
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must trigger the
     * refresh.
     */
    public void setDragonTigerMemberList(List<DragonTigerTableNumber> dragonTigerTableNumbers) {
        this.dragonTigerTableNumbers = dragonTigerTableNumbers;
    }

    @Override
    public void onBindViewHolder(@NonNull DragonTigerMoneyViewHolder holder, int position) {

        // The row number counts down from the list size. With 5 entries, position 0 shows "5)" and
        // position 4 shows "1)".
        holder.textViewNumber.setText(Integer.toString(dragonTigerTableNumbers.size() - (position)) + ")");

        // Views are recycled, so all three colours are reset to black before the outcome and money
        // checks below override them.
        holder.textViewValue.setTextColor(BaseApplication.ApplicationObject.getColor(android.R.color.black));
        holder.textViewMoney.setTextColor(BaseApplication.ApplicationObject.getColor(android.R.color.black));
        holder.textViewTotal.setTextColor(BaseApplication.ApplicationObject.getColor(android.R.color.black));

        // The list is shown newest first
        DragonTigerTableNumber dragonTigerTableNumber = dragonTigerTableNumbers.get(dragonTigerTableNumbers.size() - position - 1);

        String value = dragonTigerTableNumber.getValue();

        double money =  dragonTigerTableNumber.getMoney();
        double total =  dragonTigerTableNumber.getTotal();

        // "Tiger" is the fallback label, so any code other than "T" or "D" shows as Tiger. Only
        // "G" also gets the tiger colour; any other unknown code stays black.
        String valueLabel = "Tiger";

        if(value.equals("T")){
            valueLabel = "Tie";
            holder.textViewValue.setTextColor(BaseApplication.ApplicationObject.getColor(R.color.colorZero));
        }else if(value.equals("D")){
            valueLabel = "Dragon";
            holder.textViewValue.setTextColor(BaseApplication.ApplicationObject.getColor(dragonColor));
        }else if(value.equals("G")){
            holder.textViewValue.setTextColor(BaseApplication.ApplicationObject.getColor(tigerColor));
        }

        // A zero or negative amount keeps the black set above; only a positive amount turns both
        // money and total red.
        if(money > 0) {
            holder.textViewMoney.setTextColor(BaseApplication.ApplicationObject.getColor(android.R.color.holo_red_light));
            holder.textViewTotal.setTextColor(BaseApplication.ApplicationObject.getColor(android.R.color.holo_red_light));
        }

        holder.textViewValue.setText(valueLabel);
        holder.textViewMoney.setText(NumberUtils.convertComma(money));
        holder.textViewTotal.setText(NumberUtils.convertComma(total));
    }

    @NonNull
    @Override
    public DragonTigerMoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_money, parent, false);

        return new DragonTigerMoneyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is set.
        return dragonTigerTableNumbers == null ? 0 : dragonTigerTableNumbers.size();
    }

    public class DragonTigerMoneyViewHolder extends RecyclerView.ViewHolder {

        protected TextView textViewNumber;
        protected TextView textViewValue;
        protected TextView textViewMoney;
        protected TextView textViewTotal;

        public DragonTigerMoneyViewHolder(View view) {
            super(view);

            textViewNumber = (TextView) view.findViewById(R.id.textViewNumber);
            textViewValue = (TextView) view.findViewById(R.id.textViewValue);
            textViewMoney = (TextView) view.findViewById(R.id.textViewMoney);
            textViewTotal = (TextView) view.findViewById(R.id.textViewTotal);
        }
    }
}
