/*
 * Casino settings screen: two radio pairs choose the colour scheme and a betting value, a list
 * shows saved betting patterns, and a dialog builds a new pattern. onCreateView takes the Casino
 * from the arguments and wires the radio buttons and the list adapter to it; onViewCreated checks
 * the buttons matching the stored settings. Each radio click writes its setting to the casino and
 * saves it through DragonTigerDBAdapter at once. onClickAddBettingPattern opens the dialog, whose
 * icon taps append codes to four per-row lists through onClickListenerPattern; OK turns the
 * non-empty lists into a map, saves it and refreshes the adapter.
 */
package com.galnerex.casino.dragontiger.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.OnClickFragments;
import com.galnerex.casino.dragontiger.DragonTigerDBAdapter;
import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.dragontiger.ui.DragonTigerCommonFragment;
import com.galnerex.casino.pojo.Casino;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DragonTigerCasinoSettingsFragment extends DragonTigerCommonFragment {

    /**
     * The same object is handed to the adapter; settings changed here are saved at once, but the
     * adapter picks its drawables only when constructed or given setCasino.
     */
    private Casino casino;
    private RadioButton radioButtonColor1;
    private RadioButton radioButtonColor2;
    private RadioButton radioButtonBetting1;
    private RadioButton radioButtonBetting2;
    private RecyclerView recyclerViewBettingPattern;
    private BettingPatternRecyclerViewAdapter bettingPatternRecyclerViewAdapter;
    /**
     * Icon strips inside the add dialog most recently built; reassigned each time the dialog
     * opens.
     */
    private LinearLayout linearLayoutOne;
    private LinearLayout linearLayoutChina1;
    private LinearLayout linearLayoutChina2;
    private LinearLayout linearLayoutChina3;
    /**
     * Codes chosen in the open dialog, one list per row, kept in step with the icons in the
     * matching strip; null until the dialog first opens.
     */
    List<String> patternOne = null;
    List<String> patternChina1 = null;
    List<String> patternChina2 = null;
    List<String> patternChina3 = null;
    private LinearLayoutManager linearLayoutManagerBettingPattern;

    public DragonTigerCasinoSettingsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The settings layout replaces the view returned by the base class and is what this method
        // returns.
        rootView = inflater.inflate(R.layout.casino_settings, container, false);
        // Requires arguments holding a "casino" parcelable; with no arguments getArguments()
        // returns null and this line throws.
        this.casino = this.getArguments().getParcelable("casino");
        OnClickFragments.registerTagFragment(rootView, this);

        this.radioButtonColor1 = (RadioButton) rootView.findViewById(R.id.radioButtonColor1);
        this.radioButtonColor2 = (RadioButton) rootView.findViewById(R.id.radioButtonColor2);
        this.radioButtonColor1.setOnClickListener(this.onClickListenerColor);
        this.radioButtonColor2.setOnClickListener(this.onClickListenerColor);
        this.radioButtonBetting1 = (RadioButton) rootView.findViewById(R.id.radioButtonBetting1);
        this.radioButtonBetting2 = (RadioButton) rootView.findViewById(R.id.radioButtonBetting2);
        this.radioButtonBetting1.setOnClickListener(this.onClickListenerBetting);
        this.radioButtonBetting2.setOnClickListener(this.onClickListenerBetting);

        // The adapter reads the pattern list and colour drawables from the casino at construction.
        this.bettingPatternRecyclerViewAdapter = new BettingPatternRecyclerViewAdapter(this.casino);
        // Betting pattern recycler view
        this.recyclerViewBettingPattern =
                (RecyclerView) rootView.findViewById(R.id.recyclerViewBettingPattern);
        // Vertical layout manager for the recycler view
        this.linearLayoutManagerBettingPattern =
                new LinearLayoutManager(this.getContext());
        this.linearLayoutManagerBettingPattern.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerViewBettingPattern.setLayoutManager(this.linearLayoutManagerBettingPattern);
        // Setting the recycler view with animator
        this.recyclerViewBettingPattern.setItemAnimator(new DefaultItemAnimator());
        // Setting the adapter with recycler view
        this.recyclerViewBettingPattern.setAdapter(this.bettingPatternRecyclerViewAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Colour 1 checks the first button; any other stored value checks the second, matching how
        // the adapter treats values other than 1.
        if (this.casino.getSettingColor() == 1) {
            this.radioButtonColor1.setChecked(true);
        } else {
            this.radioButtonColor2.setChecked(true);
        }
        // Only 11 checks the first betting button; anything else, including 8, checks the second.
        if (this.casino.getSettingBetting() == 11) {
            this.radioButtonBetting1.setChecked(true);
        } else {
            this.radioButtonBetting2.setChecked(true);
        }
    }

    /**
     * Opens the pattern dialog; the View parameter is unused, and the signature fits a click
     * handler.
     */
    public void onClickAddBettingPattern(View view) {
        // Fresh lists on each open, so codes from a cancelled dialog do not carry into the next
        // one.
        this.patternOne = new ArrayList<>();
        this.patternChina1 = new ArrayList<>();
        this.patternChina2 = new ArrayList<>();
        this.patternChina3 = new ArrayList<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        View builderView =
                LayoutInflater.from(this.getContext()).inflate(R.layout.betting_pattern_add, null);

        ImageView imageViewPlayer = (ImageView) builderView.findViewById(R.id.imageViewPlayer);
        imageViewPlayer.setOnClickListener(this.onClickListenerPattern);
        ImageView imageViewBanker = (ImageView) builderView.findViewById(R.id.imageViewBanker);
        imageViewBanker.setOnClickListener(this.onClickListenerPattern);
        // Only colour 2 swaps the player and banker icons to the _2 set; for any other value the
        // layout's own images stay.
        if (this.casino.getSettingColor() == 2) {
            imageViewPlayer.setImageResource(R.drawable.tiger_2);
            imageViewBanker.setImageResource(R.drawable.dragon_2);
        }
        ImageView imageViewTie = (ImageView) builderView.findViewById(R.id.imageViewTie);
        imageViewTie.setOnClickListener(this.onClickListenerPattern);
        // The aone row takes player, banker and tie codes, each china row takes only same and
        // diff, and each row has its own back button.
        ImageView imageViewBackOne = (ImageView) builderView.findViewById(R.id.imageViewBackOne);
        imageViewBackOne.setOnClickListener(this.onClickListenerPattern);

        ImageView imageViewSame1 = (ImageView) builderView.findViewById(R.id.imageViewSame1);
        imageViewSame1.setOnClickListener(this.onClickListenerPattern);
        ImageView imageViewDiff1 = (ImageView) builderView.findViewById(R.id.imageViewDiff1);
        imageViewDiff1.setOnClickListener(this.onClickListenerPattern);
        ImageView imageViewBack1 = (ImageView) builderView.findViewById(R.id.imageViewBack1);
        imageViewBack1.setOnClickListener(this.onClickListenerPattern);

        ImageView imageViewSame2 = (ImageView) builderView.findViewById(R.id.imageViewSame2);
        imageViewSame2.setOnClickListener(this.onClickListenerPattern);
        ImageView imageViewDiff2 = (ImageView) builderView.findViewById(R.id.imageViewDiff2);
        imageViewDiff2.setOnClickListener(this.onClickListenerPattern);
        ImageView imageViewBack2 = (ImageView) builderView.findViewById(R.id.imageViewBack2);
        imageViewBack2.setOnClickListener(this.onClickListenerPattern);

        ImageView imageViewSame3 = (ImageView) builderView.findViewById(R.id.imageViewSame3);
        imageViewSame3.setOnClickListener(this.onClickListenerPattern);
        ImageView imageViewDiff3 = (ImageView) builderView.findViewById(R.id.imageViewDiff3);
        imageViewDiff3.setOnClickListener(this.onClickListenerPattern);
        ImageView imageViewBack3 = (ImageView) builderView.findViewById(R.id.imageViewBack3);
        imageViewBack3.setOnClickListener(this.onClickListenerPattern);

        // Kept in fields so onClickListenerPattern, which runs later on icon taps, can add to the
        // strips of this dialog.
        this.linearLayoutOne = (LinearLayout) builderView.findViewById(R.id.linearLayoutOne);
        this.linearLayoutChina1 =
                (LinearLayout) builderView.findViewById(R.id.linearLayoutChina1);
        this.linearLayoutChina2 =
                (LinearLayout) builderView.findViewById(R.id.linearLayoutChina2);
        this.linearLayoutChina3 =
                (LinearLayout) builderView.findViewById(R.id.linearLayoutChina3);

        builder.setView(builderView);

        builder
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A TreeMap sorts its keys, so "aone" comes before "china1",
                                // "china2" and "china3" when iterated. Rows left empty are
                                // omitted; if all are empty an empty map is still saved.
                                Map<String, List<String>> mapBettingPattern = new TreeMap<>();
                                if (patternOne != null && patternOne.size() > 0) {
                                    mapBettingPattern.put("aone", patternOne);
                                }
                                if (patternChina1 != null && patternChina1.size() > 0) {
                                    mapBettingPattern.put("china1", patternChina1);
                                }
                                if (patternChina2 != null && patternChina2.size() > 0) {
                                    mapBettingPattern.put("china2", patternChina2);
                                }
                                if (patternChina3 != null && patternChina3.size() > 0) {
                                    mapBettingPattern.put("china3", patternChina3);
                                }
                                // Saves the casino, then reloads the adapter from it with
                                // setCasino so the list and drawables reflect what the casino now
                                // holds.
                                casino.setSettingBettingPattern(mapBettingPattern);
                                DragonTigerDBAdapter.getInstance().updateCasinoSetting(casino);
                                bettingPatternRecyclerViewAdapter.setCasino(casino);
                                bettingPatternRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        })
                .setNegativeButton(android.R.string.no, null);
        builder.create().show();
    }

    View.OnClickListener onClickListenerColor = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the other button by hand so only one of the pair stays checked, then stores 2
            // for the second button and 1 for the first.
            int color = 0;
            if (v.getId() == R.id.radioButtonColor2) {
                DragonTigerCasinoSettingsFragment.this.radioButtonColor1.setChecked(false);
                color = 2;
            } else {
                DragonTigerCasinoSettingsFragment.this.radioButtonColor2.setChecked(false);
                color = 1;
            }
            DragonTigerCasinoSettingsFragment.this.casino.setSettingColor(color);
            // Saved immediately; the pattern list keeps its current icons until the adapter is
            // next given setCasino, as happens after adding a pattern.
            DragonTigerDBAdapter.getInstance().updateCasinoSetting(
                    DragonTigerCasinoSettingsFragment.this.casino);
        }
    };

    View.OnClickListener onClickListenerBetting = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The second button stores 8 and the first stores 11, the values onViewCreated reads
            // back.
            int betting = 0;
            if (v.getId() == R.id.radioButtonBetting2) {
                DragonTigerCasinoSettingsFragment.this.radioButtonBetting1.setChecked(false);
                betting = 8;
            } else {
                DragonTigerCasinoSettingsFragment.this.radioButtonBetting2.setChecked(false);
                betting = 11;
            }
            DragonTigerCasinoSettingsFragment.this.casino.setSettingBetting(betting);
            DragonTigerDBAdapter.getInstance().updateCasinoSetting(
                    DragonTigerCasinoSettingsFragment.this.casino);
        }
    };

    /**
     * Each icon tap appends a 30 dip image to its row's strip and its code to that row's list;
     * each back tap removes the last of both, so strip and list stay the same length. For example
     * player, banker, tie gives patternOne ["G", "D", "T"], and back then leaves ["G", "D"].
     */
    View.OnClickListener onClickListenerPattern = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView imageView = new ImageView(DragonTigerCasinoSettingsFragment.this.getContext());
            float dip = 30f;
            Resources r = DragonTigerCasinoSettingsFragment.this.getContext().getResources();
            // 30 dip scaled by the screen density, e.g. 90 px at density 3.0.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                    r.getDisplayMetrics());
            float py = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                    r.getDisplayMetrics());
            imageView.setLayoutParams(new ViewGroup.LayoutParams((int)px, (int)py));
            if (v.getId() == R.id.imageViewPlayer) {
                if (casino.getSettingColor() == 1) {
                    imageView.setImageResource(R.drawable.tiger);
                } else {
                    imageView.setImageResource(R.drawable.tiger_2);
                }
                linearLayoutOne.addView(imageView);
                // Player is stored as "G" and banker as "D", the codes the adapter draws as tiger
                // and dragon on the aone row.
                patternOne.add("G");
            } else if (v.getId() == R.id.imageViewBanker) {
                if (casino.getSettingColor() == 1) {
                    imageView.setImageResource(R.drawable.dragon);
                } else {
                    imageView.setImageResource(R.drawable.dragon_2);
                }
                linearLayoutOne.addView(imageView);
                patternOne.add("D");
            } else if (v.getId() == R.id.imageViewTie) {
                imageView.setImageResource(R.drawable.tie);
                linearLayoutOne.addView(imageView);
                patternOne.add("T");
            } else if (v.getId() == R.id.imageViewBackOne) {
                // Strip and list are each checked for emptiness, so back on an empty row does
                // nothing.
                if (linearLayoutOne.getChildCount() > 0) {
                    linearLayoutOne.removeViewAt(linearLayoutOne.getChildCount() - 1);
                }
                if (patternOne.size() > 0) {
                    patternOne.remove(patternOne.size() - 1);
                }
            } else if (v.getId() == R.id.imageViewSame1) {
                imageView.setImageResource(R.drawable.same_pic1);
                linearLayoutChina1.addView(imageView);
                // On the china rows "same" is stored as "D" and "diff" as "G", which the adapter
                // maps back to that row's same and diff pictures.
                patternChina1.add("D");
            } else if (v.getId() == R.id.imageViewDiff1) {
                imageView.setImageResource(R.drawable.diff_pic1);
                linearLayoutChina1.addView(imageView);
                patternChina1.add("G");
            } else if (v.getId() == R.id.imageViewBack1) {
                if (linearLayoutChina1.getChildCount() > 0) {
                    linearLayoutChina1.removeViewAt(linearLayoutChina1.getChildCount() - 1);
                }
                if (patternChina1.size() > 0) {
                    patternChina1.remove(patternChina1.size() - 1);
                }
            } else if (v.getId() == R.id.imageViewSame2) {
                imageView.setImageResource(R.drawable.same_pic2);
                linearLayoutChina2.addView(imageView);
                patternChina2.add("D");
            } else if (v.getId() == R.id.imageViewDiff2) {
                imageView.setImageResource(R.drawable.diff_pic2);
                linearLayoutChina2.addView(imageView);
                patternChina2.add("G");
            } else if (v.getId() == R.id.imageViewBack2) {
                if (linearLayoutChina2.getChildCount() > 0) {
                    linearLayoutChina2.removeViewAt(linearLayoutChina2.getChildCount() - 1);
                }
                if (patternChina2.size() > 0) {
                    patternChina2.remove(patternChina2.size() - 1);
                }
            } else if (v.getId() == R.id.imageViewSame3) {
                imageView.setImageResource(R.drawable.same_pic3);
                linearLayoutChina3.addView(imageView);
                patternChina3.add("D");
            } else if (v.getId() == R.id.imageViewDiff3) {
                imageView.setImageResource(R.drawable.diff_pic3);
                linearLayoutChina3.addView(imageView);
                patternChina3.add("G");
            } else if (v.getId() == R.id.imageViewBack3) {
                if (linearLayoutChina3.getChildCount() > 0) {
                    linearLayoutChina3.removeViewAt(linearLayoutChina3.getChildCount() - 1);
                }
                if (patternChina3.size() > 0) {
                    patternChina3.remove(patternChina3.size() - 1);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // textViewActivityTitle and the three spinners are inherited from
        // DragonTigerCommonFragment; this screen shows the two titles joined by a space and hides
        // the spinners.
        String title = this.getString(R.string.menu_casino) + " " +
                this.getString(R.string.menu_settings);
        this.textViewActivityTitle.setText(title);
        this.textViewActivityTitle.setVisibility(View.VISIBLE);
        this.spinnerLocation.setVisibility(View.GONE);
        this.spinnerTable.setVisibility(View.GONE);
        this.spinnerTableGame.setVisibility(View.GONE);
    }

}
