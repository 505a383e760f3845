/*
 * Shows a casino's saved betting patterns as a scrolling list and lets the user delete one by
 * long-pressing it. The constructor or setCasino pulls the pattern list and the colour-dependent
 * tiger and dragon drawables from the Casino. onBindViewHolder turns each pattern into rows of
 * small icons. A long press asks for confirmation; on yes the entry is removed, the list is
 * written back to the casino and the database, and every row is redrawn.
 */
package com.galnerex.casino.dragontiger.ui.setting;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.dragontiger.DragonTigerDBAdapter;
import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.pojo.Casino;
import com.galnerex.casino.util.StaticUtils;

import java.util.List;
import java.util.Map;

public class BettingPatternRecyclerViewAdapter extends
        RecyclerView.Adapter
<BettingPatternRecyclerViewAdapter.BettingPatternViewHolder> {

    /**
     * Each entry is one saved pattern: a map from a row key ("aone", "china1", "china2" or
     * "china3") to that row's codes in order. This is the list getSettingBettingPattern returned;
     * a delete removes from it and then passes it back with setSettingBettingPattern.
     */
    private List<Map<String, List<String>>> bettingPatterns = null;
    private Casino casino = null;
    /**
     * Drawable ids for the "aone" row, chosen from the casino's colour setting; tie uses the same
     * drawable in both colour schemes.
     */
    private int tiger = 0;
    private int dragon = 0;
    private int tie = 0;

    public BettingPatternRecyclerViewAdapter(Casino casino) {
        this.casino = casino;
        this.bettingPatterns = casino.getSettingBettingPattern();
        // A colour setting of 1 selects the first drawable set; any other value selects the _2
        // set.
        if (casino.getSettingColor() == 1) {
            tiger = R.drawable.tiger;
            dragon = R.drawable.dragon;
            tie = R.drawable.tie;
        } else {
            tiger = R.drawable.tiger_2;
            dragon = R.drawable.dragon_2;
            tie = R.drawable.tie;
        }
    }

    /**
     * Reloads the pattern list and drawables from the given casino; a notify call must follow for
     * the list to redraw, as the settings fragment does after saving a new pattern.
     */
    public void setCasino(Casino casino) {
        this.casino = casino;
        this.bettingPatterns = casino.getSettingBettingPattern();
        if (casino.getSettingColor() == 1) {
            tiger = R.drawable.tiger;
            dragon = R.drawable.dragon;
            tie = R.drawable.tie;
        } else {
            tiger = R.drawable.tiger_2;
            dragon = R.drawable.dragon_2;
            tie = R.drawable.tie;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BettingPatternViewHolder holder, int position) {
        // A recycled holder still carries the icons of the row it showed before, so they are
        // cleared before this position is built.
        holder.view.removeAllViews();

        Map<String, List<String>> mapBettingPattern = bettingPatterns.get(position);
        LinearLayout linearLayoutPattern = new LinearLayout(holder.view.getContext());
        LinearLayout.LayoutParams linearLayoutPatternParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutPattern.setLayoutParams(linearLayoutPatternParams);
        linearLayoutPattern.setOrientation(LinearLayout.VERTICAL);
        // One horizontal row per key, stacked vertically in map iteration order; for a TreeMap, as
        // the add dialog builds, that is "aone", then "china1" to "china3".
        for(String key: mapBettingPattern.keySet()){
            LinearLayout linearLayoutRow = new LinearLayout(holder.view.getContext());
            LinearLayout.LayoutParams linearLayoutRowParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutRow.setLayoutParams(linearLayoutRowParams);
            linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
            List<String> patternList = mapBettingPattern.get(key);
            for(String pattern: patternList){
                ImageView imageView = new ImageView(holder.view.getContext());
                float dip = 20f;
                Resources r = holder.view.getContext().getResources();
                // applyDimension scales 20 dip by the screen density, e.g. 40 px at density 2.0;
                // the int cast truncates any fraction.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                        r.getDisplayMetrics());
                float py = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                        r.getDisplayMetrics());
                imageView.setLayoutParams(new ViewGroup.LayoutParams((int) px, (int) py));
                // On the "aone" row "G" is tiger and "D" is dragon; on a china row "G" is that
                // row's diff picture and "D" its same picture. Any other code, such as "T", shows
                // the tie icon, and a "G" or "D" under any other key leaves the image empty.
                if (pattern.equals("G")) {
                    if (key.equals("aone")) {
                        imageView.setImageResource(tiger);
                    } else if (key.equals("china1")) {
                        imageView.setImageResource(R.drawable.diff_pic1);
                    } else if (key.equals("china2")) {
                        imageView.setImageResource(R.drawable.diff_pic2);
                    } else if (key.equals("china3")) {
                        imageView.setImageResource(R.drawable.diff_pic3);
                    }
                } else if (pattern.equals("D")) {
                    if (key.equals("aone")) {
                        imageView.setImageResource(dragon);
                    } else if (key.equals("china1")) {
                        imageView.setImageResource(R.drawable.same_pic1);
                    } else if (key.equals("china2")) {
                        imageView.setImageResource(R.drawable.same_pic2);
                    } else if (key.equals("china3")) {
                        imageView.setImageResource(R.drawable.same_pic3);
                    }
                } else {
                    imageView.setImageResource(tie);
                }
                linearLayoutRow.addView(imageView);
            }
            linearLayoutPattern.addView(linearLayoutRow);
        }
        holder.view.addView(linearLayoutPattern);
    }

    @NonNull
    @Override
    public BettingPatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_row_betting_pattern, parent, false);

        return new BettingPatternViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // No list means no rows.
        if (this.bettingPatterns == null) {
            return 0;
        }
        return this.bettingPatterns.size();
    }

    public class BettingPatternViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout view;
        /**
         * Adapter position captured when the long press happens, so the yes action removes the
         * entry that was pressed; -1 until the first press.
         */
        int position = -1;

        public BettingPatternViewHolder(View itemView) {
            super(itemView);
            this.view =
                    (LinearLayout) itemView.findViewById(R.id.linearLayoutRow);
            itemView.setOnLongClickListener(onLongClickListener);
        }

        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Read at press time because positions shift after earlier deletes.
                position = getAdapterPosition();
                StaticUtils.showConfirm(v.getContext().getString(R.string.message_delete),
                        yesRunnable(), noRunnable(), v.getContext());
                return false;
            }
        };

        public Runnable yesRunnable() {
            return new Runnable() {
                public void run() {
                    // Removes from the adapter's list, stores the shortened list on the casino and
                    // saves the casino, then redraws every row.
                    bettingPatterns.remove(position);
                    casino.setSettingBettingPattern(bettingPatterns);
                    DragonTigerDBAdapter.getInstance().updateCasinoSetting(casino);
                    notifyDataSetChanged();
                }
            };
        }

        public Runnable noRunnable() {
            return new Runnable() {
                public void run() {
                    // Do Nothing
                }
            };
        }

    }
}
