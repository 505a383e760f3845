/*
 * Builds an analysis screen for one table's recorded games, where the user picks a game by its
 * start time and the screen fills with result counts, a money list, many horizontally scrolling
 * strips, plain icon grids, three boolean grids and a chart in a WebView. onCreate reads the table
 * id, icon scheme and betting value from the arguments, onCreateView binds the views and loads the
 * chart page, and onStart fills the game spinner from the controller. Every spinner choice and
 * every onResume call initialize, which first clears the whole screen and then, if a game is
 * selected and counts come back, hands the game to the shared DragonTigerController and rebuilds
 * each strip from that controller's data. Most strips come from BettingValueView as a map holding
 * a text value under key 0 and a View under key 1, while the plain and boolean grids are drawn by
 * three local builders. Two click handlers keyed by the clicked view's tag either open a rule
 * picture dialog or show and hide strips.
 */
package com.galnerex.casino.dragontiger.ui.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.OnClickFragments;
import com.galnerex.casino.dragontiger.BettingValueView;
import com.galnerex.casino.dragontiger.DragonTigerController;
import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.dragontiger.ui.DragonTigerCommonFragment;
import com.galnerex.casino.pojo.DragonTigerTableGame;
import com.galnerex.casino.pojo.DragonTigerTableNumber;
import com.galnerex.casino.util.StaticUtils;
import com.valtario.util.DateUtils;
import com.valtario.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Everything here runs on the main thread from lifecycle callbacks and view listeners. initialize
 * and clearField write to the bound views, so they may only run after onCreateView has assigned
 * them, which the lifecycle order ensures for onStart, onResume and spinner selections.
 */
public class AnalysisFragment extends DragonTigerCommonFragment {

    //Analysis
    private HorizontalScrollView horizontalScrollViewOneSame1111;
    /**
     * Each HorizontalScrollView and LinearLayout pair below holds one strip: initialize empties
     * the LinearLayout, adds one generated view and then scrolls the HorizontalScrollView to its
     * right end, while onClickBettingInfo shows or hides the scroll view. Names join a section
     * (OneSame, OneDiff, Second, Six, Five, Eight, Nine) to a betting constant exactly as it
     * stands in GlobalConstants.
     */
    private LinearLayout linearLayoutOneSame1111;
    private HorizontalScrollView horizontalScrollViewOneSame1248;
    private LinearLayout linearLayoutOneSame1248;
    private HorizontalScrollView horizontalScrollViewOneSame124816;
    private LinearLayout linearLayoutOneSame124816;
    private HorizontalScrollView horizontalScrollViewOneSame13715;
    private LinearLayout linearLayoutOneSame13715;
    private HorizontalScrollView horizontalScrollViewOneSame1371531;
    private LinearLayout linearLayoutOneSame1371531;
    private HorizontalScrollView horizontalScrollViewOneSame13711;
    private LinearLayout linearLayoutOneSame13711;
    private HorizontalScrollView horizontalScrollViewOneSame1371122;
    private LinearLayout linearLayoutOneSame1371122;
    private HorizontalScrollView horizontalScrollViewOneSameFibo;
    private LinearLayout linearLayoutOneSameFibo;
    private HorizontalScrollView horizontalScrollViewOneDiff1111;
    private LinearLayout linearLayoutOneDiff1111;
    private HorizontalScrollView horizontalScrollViewOneDiff1248;
    private LinearLayout linearLayoutOneDiff1248;
    private HorizontalScrollView horizontalScrollViewOneDiff124816;
    private LinearLayout linearLayoutOneDiff124816;
    private HorizontalScrollView horizontalScrollViewOneDiff13715;
    private LinearLayout linearLayoutOneDiff13715;
    private HorizontalScrollView horizontalScrollViewOneDiff1371531;
    private LinearLayout linearLayoutOneDiff1371531;
    private HorizontalScrollView horizontalScrollViewOneDiff13711;
    private LinearLayout linearLayoutOneDiff13711;
    private HorizontalScrollView horizontalScrollViewOneDiff1371122;
    private LinearLayout linearLayoutOneDiff1371122;
    private HorizontalScrollView horizontalScrollViewOneDiffFibo;
    private LinearLayout linearLayoutOneDiffFibo;
    private HorizontalScrollView horizontalScrollViewSecond1111;
    private LinearLayout linearLayoutSecond1111;
    private HorizontalScrollView horizontalScrollViewSecond1248;
    private LinearLayout linearLayoutSecond1248;
    private HorizontalScrollView horizontalScrollViewSecond124816;
    private LinearLayout linearLayoutSecond124816;
    private HorizontalScrollView horizontalScrollViewSecond13715;
    private LinearLayout linearLayoutSecond13715;
    private HorizontalScrollView horizontalScrollViewSecond1371531;
    private LinearLayout linearLayoutSecond1371531;
    private HorizontalScrollView horizontalScrollViewSecond13711;
    private LinearLayout linearLayoutSecond13711;
    private HorizontalScrollView horizontalScrollViewSecond1371122;
    private LinearLayout linearLayoutSecond1371122;
    private HorizontalScrollView horizontalScrollViewSecondFibo;
    private LinearLayout linearLayoutSecondFibo;
    private HorizontalScrollView horizontalScrollViewSecondHKCruise;
    private LinearLayout linearLayoutSecondHKCruise;
    /**
     * The Six, Five, Eight and Nine strips are built by BettingValueView.generateArray from the
     * flat number list rather than the nested data, with 6, 5, 8 or 9 as the fourth argument; none
     * of these sections has a 1111 or Fibo strip.
     */
    private HorizontalScrollView horizontalScrollViewSix1248;
    private LinearLayout linearLayoutSix1248;
    private HorizontalScrollView horizontalScrollViewSix124816;
    private LinearLayout linearLayoutSix124816;
    private HorizontalScrollView horizontalScrollViewSix13715;
    private LinearLayout linearLayoutSix13715;
    private HorizontalScrollView horizontalScrollViewSix1371531;
    private LinearLayout linearLayoutSix1371531;
    private HorizontalScrollView horizontalScrollViewSix13711;
    private LinearLayout linearLayoutSix13711;
    private HorizontalScrollView horizontalScrollViewSix1371122;
    private LinearLayout linearLayoutSix1371122;
    /**
     * Five has only three strips and no 124816, 1371531 or 1371122 partners, so each of its
     * toggles in onClickBettingInfo acts on a single scroll view.
     */
    private HorizontalScrollView horizontalScrollViewFive1248;
    private LinearLayout linearLayoutFive1248;
    private HorizontalScrollView horizontalScrollViewFive13715;
    private LinearLayout linearLayoutFive13715;
    private HorizontalScrollView horizontalScrollViewFive13711;
    private LinearLayout linearLayoutFive13711;
    /**
     * Eight and Nine add a HKCruise strip built by generateArrayHKCruise; apart from them only the
     * Second section draws a HKCruise strip.
     */
    private HorizontalScrollView horizontalScrollViewEight1248;
    private LinearLayout linearLayoutEight1248;
    private HorizontalScrollView horizontalScrollViewEight124816;
    private LinearLayout linearLayoutEight124816;
    private HorizontalScrollView horizontalScrollViewEight13715;
    private LinearLayout linearLayoutEight13715;
    private HorizontalScrollView horizontalScrollViewEight1371531;
    private LinearLayout linearLayoutEight1371531;
    private HorizontalScrollView horizontalScrollViewEight13711;
    private LinearLayout linearLayoutEight13711;
    private HorizontalScrollView horizontalScrollViewEight1371122;
    private LinearLayout linearLayoutEight1371122;
    private HorizontalScrollView horizontalScrollViewEightHKCruise;
    private LinearLayout linearLayoutEightHKCruise;
    private HorizontalScrollView horizontalScrollViewNine1248;
    private LinearLayout linearLayoutNine1248;
    private HorizontalScrollView horizontalScrollViewNine124816;
    private LinearLayout linearLayoutNine124816;
    private HorizontalScrollView horizontalScrollViewNine13715;
    private LinearLayout linearLayoutNine13715;
    private HorizontalScrollView horizontalScrollViewNine1371531;
    private LinearLayout linearLayoutNine1371531;
    private HorizontalScrollView horizontalScrollViewNine13711;
    private LinearLayout linearLayoutNine13711;
    private HorizontalScrollView horizontalScrollViewNine1371122;
    private LinearLayout linearLayoutNine1371122;
    private HorizontalScrollView horizontalScrollViewNineHKCruise;
    private LinearLayout linearLayoutNineHKCruise;
    /**
     * These five containers take icon grids with no betting text: OneArray comes from
     * generateDataView over the nested data, and Six, Five, Eight and Nine come from
     * generateDataViewArray with the matching column height. onClickBettingInfo never toggles
     * them.
     */
    private HorizontalScrollView horizontalScrollViewOneArrayPB;
    private LinearLayout linearLayoutOneArrayPB;
    private HorizontalScrollView horizontalScrollViewSixArrayPB;
    private LinearLayout linearLayoutSixArrayPB;
    private HorizontalScrollView horizontalScrollViewFiveArrayPB;
    private LinearLayout linearLayoutFiveArrayPB;
    private HorizontalScrollView horizontalScrollViewEightArrayPB;
    private LinearLayout linearLayoutEightArrayPB;
    private HorizontalScrollView horizontalScrollViewNineArrayPB;
    private LinearLayout linearLayoutNineArrayPB;
    /**
     * Hosts the chart page loaded in onCreateView; after that the fragment talks to it only
     * through javascript: URLs that call showChartBS with two quoted strings.
     */
    private WebView webViewChartPredictPB;
    /**
     * Containers for the three boolean grids from dragonTigerController.generateChina(1), (2) and
     * (3), drawn by generateDataViewChina with a different same/diff icon pair for each number.
     */
    private HorizontalScrollView horizontalScrollViewChina1PB;
    private LinearLayout linearLayoutChina1PB;
    private HorizontalScrollView horizontalScrollViewChina2PB;
    private LinearLayout linearLayoutChina2PB;
    private HorizontalScrollView horizontalScrollViewChina3PB;
    private LinearLayout linearLayoutChina3PB;

    /**
     * The money list shows dragonTigerController.getNumberList(); clearField swaps in an empty
     * list and initialize swaps the controller's list back in, each time followed by
     * notifyDataSetChanged so the RecyclerView redraws.
     */
    private RecyclerView recyclerViewDragonTigerMoney;
    private LinearLayoutManager linearLayoutManagerDragonTigerMoney;
    private DragonTigerMoneyRecyclerViewAdapter dragonTigerMoneyRecyclerViewAdapter;

    /**
     * Games of the selected table as returned by searchStartTime, in the order the spinner lists
     * them after its prompt entry; it stays null until the first onStart.
     */
    List<DragonTigerTableGame> startTimeList = null;

    /**
     * Names end in two digits naming a cell of a results table. Row11 of Same, Diff and Second
     * receive heading strings in onStart and are never reset. Where a row has a cell ending in 5,
     * it holds the longer partner of the strip in the cell ending in 3, so SameRow23 gets the 1248
     * result and SameRow25 the 124816 result. clearField sets every cell except the Row11 ones
     * back to "0".
     */
    private TextView textViewAnalysisSameRow11, textViewAnalysisSameRow13, textViewAnalysisSameRow23, textViewAnalysisSameRow25, textViewAnalysisSameRow33, textViewAnalysisSameRow35, textViewAnalysisSameRow43, textViewAnalysisSameRow45, textViewAnalysisSameRow53;
    private TextView textViewAnalysisSecondRow11, textViewAnalysisSecondRow13, textViewAnalysisSecondRow23, textViewAnalysisSecondRow25, textViewAnalysisSecondRow33, textViewAnalysisSecondRow35, textViewAnalysisSecondRow43, textViewAnalysisSecondRow45, textViewAnalysisSecondRow53, textViewAnalysisSecondRow63;
    private TextView textViewAnalysisDiffRow11, textViewAnalysisDiffRow13, textViewAnalysisDiffRow23, textViewAnalysisDiffRow25, textViewAnalysisDiffRow33, textViewAnalysisDiffRow35, textViewAnalysisDiffRow43, textViewAnalysisDiffRow45, textViewAnalysisDiffRow53;
    private TextView textViewAnalysisSixRow13, textViewAnalysisSixRow15, textViewAnalysisSixRow23, textViewAnalysisSixRow25, textViewAnalysisSixRow33, textViewAnalysisSixRow35;
    private TextView textViewAnalysisFiveRow13, textViewAnalysisFiveRow15, textViewAnalysisFiveRow23, textViewAnalysisFiveRow25, textViewAnalysisFiveRow33, textViewAnalysisFiveRow35;
    private TextView textViewAnalysisEightRow13, textViewAnalysisEightRow15, textViewAnalysisEightRow23, textViewAnalysisEightRow25, textViewAnalysisEightRow33, textViewAnalysisEightRow35, textViewAnalysisEightRow43;
    private TextView textViewAnalysisNineRow13, textViewAnalysisNineRow15, textViewAnalysisNineRow23, textViewAnalysisNineRow25, textViewAnalysisNineRow33, textViewAnalysisNineRow35, textViewAnalysisNineRow43;


    /**
     * Table whose games are listed; read from the "selectedTableId" argument in onCreate and
     * passed to searchStartTime in every onStart.
     */
    private long selectedTableId = 0;
    /**
     * Index into startTimeList of the game on display, or -1 while the spinner shows its prompt;
     * while it is negative initialize leaves the screen in its cleared state.
     */
    private int selectedPositionStartTime = -1;

    /**
     * One controller serves the whole fragment: initialize hands it the chosen game, and every
     * later query in that pass (counts, nested data, number list, China grids and chart data) is
     * read from it.
     */
    private DragonTigerController dragonTigerController = new DragonTigerController();

    /**
     * Maps a clicked view's tag to the rule picture for onClickManual; lookups are by exact
     * string, so the sorted order of the TreeMap plays no part.
     */
    Map<String, Integer> manualImage = new TreeMap<>();

    {
        // Filled by an instance initializer, so the map is complete at construction, before any
        // click can reach onClickManual. The keys are the same tag strings onClickBettingInfo
        // compares against; longer partner runs such as 124816 have no entry of their own.
        manualImage.put("one_same_1_1_1_1.png", R.drawable.one_same_1_1_1_1);
        manualImage.put("one_same_1_2_4_8.png", R.drawable.one_same_1_2_4_8);
        manualImage.put("one_same_1_3_7_15.png", R.drawable.one_same_1_3_7_15);
        manualImage.put("one_same_1_3_7_11.png", R.drawable.one_same_1_3_7_11);
        manualImage.put("one_same_fibo.png", R.drawable.one_same_fibo);
        manualImage.put("one_diff_1_1_1_1.png", R.drawable.one_diff_1_1_1_1);
        manualImage.put("one_diff_1_2_4_8.png", R.drawable.one_diff_1_2_4_8);
        manualImage.put("one_diff_1_3_7_15.png", R.drawable.one_diff_1_3_7_15);
        manualImage.put("one_diff_1_3_7_11.png", R.drawable.one_diff_1_3_7_11);
        manualImage.put("one_diff_fibo.png", R.drawable.one_diff_fibo);
        manualImage.put("second_1_1_1_1.png", R.drawable.second_1_1_1_1);
        manualImage.put("second_1_2_4_8.png", R.drawable.second_1_2_4_8);
        manualImage.put("second_1_3_7_15.png", R.drawable.second_1_3_7_15);
        manualImage.put("second_1_3_7_11.png", R.drawable.second_1_3_7_11);
        manualImage.put("second_fibo.png", R.drawable.second_fibo);
        manualImage.put("second_hkcruise.png", R.drawable.second_hkcruise);
        manualImage.put("six_1_2_4_8.png", R.drawable.six_1_2_4_8);
        manualImage.put("six_1_3_7_15.png", R.drawable.six_1_3_7_15);
        manualImage.put("six_1_3_7_11.png", R.drawable.six_1_3_7_11);
        manualImage.put("five_1_2_4_8.png", R.drawable.five_1_2_4_8);
        manualImage.put("five_1_3_7_15.png", R.drawable.five_1_3_7_15);
        manualImage.put("five_1_3_7_11.png", R.drawable.five_1_3_7_11);
        manualImage.put("eight_1_2_4_8.png", R.drawable.eight_1_2_4_8);
        manualImage.put("eight_1_3_7_15.png", R.drawable.eight_1_3_7_15);
        manualImage.put("eight_1_3_7_11.png", R.drawable.eight_1_3_7_11);
        manualImage.put("eight_hkcruise.png", R.drawable.eight_hkcruise);
        manualImage.put("nine_1_2_4_8.png", R.drawable.nine_1_2_4_8);
        manualImage.put("nine_1_3_7_15.png", R.drawable.nine_1_3_7_15);
        manualImage.put("nine_1_3_7_11.png", R.drawable.nine_1_3_7_11);
        manualImage.put("nine_hkcruise.png", R.drawable.nine_hkcruise);
    }

    /**
     * Summary views above the strips: textViewTotal carries the money string, the four count
     * fields carry numbers from calculateTotalCount, and the two icons show the dragon and tiger
     * drawables chosen in onCreate.
     */
    private TextView textViewTotal, textViewCountTotal, textViewCountDragon, textViewCountTiger, textViewCountTie;
    private ImageView imageViewCountD, imageViewCountG;
    private TextView textViewStartTime;

    /**
     * Icon scheme from the arguments: 1 and 2 select drawables in onCreate, and the same value is
     * passed to the money adapter and to every BettingValueView call.
     */
    private int color = 1;
    /**
     * Value handed to calculateTotalCount; onCreate overwrites this initial value with the
     * "betting" argument.
     */
    private int betting = 11;

    /**
     * Drawable ids for G, D and any other result in the local grid builders; they stay 0 unless
     * color is 1 or 2.
     */
    private int tiger_basic = 0, dragon_basic = 0, tie_basic = 0;

    /**
     * Spinner entry 0 is the prompt string added in onStart, so every position is shifted down by
     * one before it indexes startTimeList.
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 gives -1, meaning no game; position 3 gives index 2, the third game in
            // startTimeList.
            selectedPositionStartTime = position - 1;
            // Running initialize on every selection clears the previous game's views even when the
            // prompt is picked again.
            initialize();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * The framework can re-create a fragment through this no-argument constructor, which is why
     * all inputs arrive through the argument Bundle read in onCreate instead of constructor
     * parameters.
     */
    public AnalysisFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must return a Bundle at this point. Under Bundle rules an absent key
        // reads as 0, so a missing "color" matches neither icon branch below and a missing
        // "betting" replaces the field's initial 11 with 0.
        selectedTableId = getArguments().getLong("selectedTableId");
        color = getArguments().getInt("color");
        betting = getArguments().getInt("betting");

        // Schemes 1 and 2 differ only in the tiger and dragon drawables; both use the same tie
        // drawable.
        if (color == 1) {
            tiger_basic = R.drawable.tiger;
            dragon_basic = R.drawable.dragon;
            tie_basic = R.drawable.tie;
        } else if (color == 2) {
            tiger_basic = R.drawable.tiger_2;
            dragon_basic = R.drawable.dragon_2;
            tie_basic = R.drawable.tie;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_analysis, container, false);
        OnClickFragments.registerTagFragment(v, this);

        // onCreate has already run, so tiger_basic and dragon_basic hold the scheme's drawables
        // when the two count icons are set just below.
        textViewTotal = v.findViewById(R.id.textViewTotal);
        imageViewCountD = v.findViewById(R.id.imageViewCountDragon);
        imageViewCountG = v.findViewById(R.id.imageViewCountTiger);
        imageViewCountG.setImageResource(tiger_basic);
        imageViewCountD.setImageResource(dragon_basic);
        textViewStartTime = v.findViewById(R.id.textViewStartTime);
        textViewCountTotal = v.findViewById(R.id.textViewCountTotal);
        textViewCountDragon = v.findViewById(R.id.textViewCountDragon);
        textViewCountTiger = v.findViewById(R.id.textViewCountTiger);
        textViewCountTie = v.findViewById(R.id.textViewCountTie);

        //Analysis
        textViewAnalysisSameRow11 = v.findViewById(R.id.textViewAnalysisSameRow11);
        textViewAnalysisSameRow13 = v.findViewById(R.id.textViewAnalysisSameRow13);
        textViewAnalysisSameRow23 = v.findViewById(R.id.textViewAnalysisSameRow23);
        textViewAnalysisSameRow25 = v.findViewById(R.id.textViewAnalysisSameRow25);
        textViewAnalysisSameRow33 = v.findViewById(R.id.textViewAnalysisSameRow33);
        textViewAnalysisSameRow35 = v.findViewById(R.id.textViewAnalysisSameRow35);
        textViewAnalysisSameRow43 = v.findViewById(R.id.textViewAnalysisSameRow43);
        textViewAnalysisSameRow45 = v.findViewById(R.id.textViewAnalysisSameRow45);
        textViewAnalysisSameRow53 = v.findViewById(R.id.textViewAnalysisSameRow53);

        textViewAnalysisDiffRow11 = v.findViewById(R.id.textViewAnalysisDiffRow11);
        textViewAnalysisDiffRow13 = v.findViewById(R.id.textViewAnalysisDiffRow13);
        textViewAnalysisDiffRow23 = v.findViewById(R.id.textViewAnalysisDiffRow23);
        textViewAnalysisDiffRow25 = v.findViewById(R.id.textViewAnalysisDiffRow25);
        textViewAnalysisDiffRow33 = v.findViewById(R.id.textViewAnalysisDiffRow33);
        textViewAnalysisDiffRow35 = v.findViewById(R.id.textViewAnalysisDiffRow35);
        textViewAnalysisDiffRow43 = v.findViewById(R.id.textViewAnalysisDiffRow43);
        textViewAnalysisDiffRow45 = v.findViewById(R.id.textViewAnalysisDiffRow45);
        textViewAnalysisDiffRow53 = v.findViewById(R.id.textViewAnalysisDiffRow53);

        textViewAnalysisSecondRow11 = v.findViewById(R.id.textViewAnalysisSecondRow11);
        textViewAnalysisSecondRow13 = v.findViewById(R.id.textViewAnalysisSecondRow13);
        textViewAnalysisSecondRow23 = v.findViewById(R.id.textViewAnalysisSecondRow23);
        textViewAnalysisSecondRow25 = v.findViewById(R.id.textViewAnalysisSecondRow25);
        textViewAnalysisSecondRow33 = v.findViewById(R.id.textViewAnalysisSecondRow33);
        textViewAnalysisSecondRow35 = v.findViewById(R.id.textViewAnalysisSecondRow35);
        textViewAnalysisSecondRow43 = v.findViewById(R.id.textViewAnalysisSecondRow43);
        textViewAnalysisSecondRow45 = v.findViewById(R.id.textViewAnalysisSecondRow45);
        textViewAnalysisSecondRow53 = v.findViewById(R.id.textViewAnalysisSecondRow53);
        textViewAnalysisSecondRow63 = v.findViewById(R.id.textViewAnalysisSecondRow63);

        // Six, Five, Eight and Nine have no Row11 heading cell; their result cells start at Row13.
        textViewAnalysisSixRow13 = v.findViewById(R.id.textViewAnalysisSixRow13);
        textViewAnalysisSixRow15 = v.findViewById(R.id.textViewAnalysisSixRow15);
        textViewAnalysisSixRow23 = v.findViewById(R.id.textViewAnalysisSixRow23);
        textViewAnalysisSixRow25 = v.findViewById(R.id.textViewAnalysisSixRow25);
        textViewAnalysisSixRow33 = v.findViewById(R.id.textViewAnalysisSixRow33);
        textViewAnalysisSixRow35 = v.findViewById(R.id.textViewAnalysisSixRow35);

        textViewAnalysisFiveRow13 = v.findViewById(R.id.textViewAnalysisFiveRow13);
        textViewAnalysisFiveRow15 = v.findViewById(R.id.textViewAnalysisFiveRow15);
        textViewAnalysisFiveRow23 = v.findViewById(R.id.textViewAnalysisFiveRow23);
        textViewAnalysisFiveRow25 = v.findViewById(R.id.textViewAnalysisFiveRow25);
        textViewAnalysisFiveRow33 = v.findViewById(R.id.textViewAnalysisFiveRow33);
        textViewAnalysisFiveRow35 = v.findViewById(R.id.textViewAnalysisFiveRow35);

        textViewAnalysisEightRow13 = v.findViewById(R.id.textViewAnalysisEightRow13);
        textViewAnalysisEightRow15 = v.findViewById(R.id.textViewAnalysisEightRow15);
        textViewAnalysisEightRow23 = v.findViewById(R.id.textViewAnalysisEightRow23);
        textViewAnalysisEightRow25 = v.findViewById(R.id.textViewAnalysisEightRow25);
        textViewAnalysisEightRow33 = v.findViewById(R.id.textViewAnalysisEightRow33);
        textViewAnalysisEightRow35 = v.findViewById(R.id.textViewAnalysisEightRow35);
        textViewAnalysisEightRow43 = v.findViewById(R.id.textViewAnalysisEightRow43);

        textViewAnalysisNineRow13 = v.findViewById(R.id.textViewAnalysisNineRow13);
        textViewAnalysisNineRow15 = v.findViewById(R.id.textViewAnalysisNineRow15);
        textViewAnalysisNineRow23 = v.findViewById(R.id.textViewAnalysisNineRow23);
        textViewAnalysisNineRow25 = v.findViewById(R.id.textViewAnalysisNineRow25);
        textViewAnalysisNineRow33 = v.findViewById(R.id.textViewAnalysisNineRow33);
        textViewAnalysisNineRow35 = v.findViewById(R.id.textViewAnalysisNineRow35);
        textViewAnalysisNineRow43 = v.findViewById(R.id.textViewAnalysisNineRow43);

        // Each scroll view is kept next to its inner LinearLayout because the layout is what
        // receives new content, while the scroll view is what scrolls and what gets shown or
        // hidden.
        horizontalScrollViewOneSame1111 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneSame1111);
        linearLayoutOneSame1111 = (LinearLayout) v.findViewById(R.id.linearLayoutOneSame1111);

        horizontalScrollViewOneSame1248 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneSame1248);
        linearLayoutOneSame1248 = (LinearLayout) v.findViewById(R.id.linearLayoutOneSame1248);

        horizontalScrollViewOneSame124816 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneSame124816);
        linearLayoutOneSame124816 = (LinearLayout) v.findViewById(R.id.linearLayoutOneSame124816);

        horizontalScrollViewOneSame13715 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneSame13715);
        linearLayoutOneSame13715 = (LinearLayout) v.findViewById(R.id.linearLayoutOneSame13715);

        horizontalScrollViewOneSame1371531 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneSame1371531);
        linearLayoutOneSame1371531 = (LinearLayout) v.findViewById(R.id.linearLayoutOneSame1371531);

        horizontalScrollViewOneSame13711 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneSame13711);
        linearLayoutOneSame13711 = (LinearLayout) v.findViewById(R.id.linearLayoutOneSame13711);

        horizontalScrollViewOneSame1371122 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneSame1371122);
        linearLayoutOneSame1371122 = (LinearLayout) v.findViewById(R.id.linearLayoutOneSame1371122);

        horizontalScrollViewOneSameFibo = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneSameFibo);
        linearLayoutOneSameFibo = (LinearLayout) v.findViewById(R.id.linearLayoutOneSameFibo);

        horizontalScrollViewOneDiff1111 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneDiff1111);
        linearLayoutOneDiff1111 = (LinearLayout) v.findViewById(R.id.linearLayoutOneDiff1111);

        horizontalScrollViewOneDiff1248 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneDiff1248);
        linearLayoutOneDiff1248 = (LinearLayout) v.findViewById(R.id.linearLayoutOneDiff1248);

        horizontalScrollViewOneDiff124816 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneDiff124816);
        linearLayoutOneDiff124816 = (LinearLayout) v.findViewById(R.id.linearLayoutOneDiff124816);

        horizontalScrollViewOneDiff13715 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneDiff13715);
        linearLayoutOneDiff13715 = (LinearLayout) v.findViewById(R.id.linearLayoutOneDiff13715);

        horizontalScrollViewOneDiff1371531 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneDiff1371531);
        linearLayoutOneDiff1371531 = (LinearLayout) v.findViewById(R.id.linearLayoutOneDiff1371531);

        horizontalScrollViewOneDiff13711 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneDiff13711);
        linearLayoutOneDiff13711 = (LinearLayout) v.findViewById(R.id.linearLayoutOneDiff13711);

        horizontalScrollViewOneDiff1371122 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneDiff1371122);
        linearLayoutOneDiff1371122 = (LinearLayout) v.findViewById(R.id.linearLayoutOneDiff1371122);

        horizontalScrollViewOneDiffFibo = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneDiffFibo);
        linearLayoutOneDiffFibo = (LinearLayout) v.findViewById(R.id.linearLayoutOneDiffFibo);

        horizontalScrollViewSecond1111 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecond1111);
        linearLayoutSecond1111 = (LinearLayout) v.findViewById(R.id.linearLayoutSecond1111);

        horizontalScrollViewSecond1248 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecond1248);
        linearLayoutSecond1248 = (LinearLayout) v.findViewById(R.id.linearLayoutSecond1248);

        horizontalScrollViewSecond124816 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecond124816);
        linearLayoutSecond124816 = (LinearLayout) v.findViewById(R.id.linearLayoutSecond124816);

        horizontalScrollViewSecond13715 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecond13715);
        linearLayoutSecond13715 = (LinearLayout) v.findViewById(R.id.linearLayoutSecond13715);

        horizontalScrollViewSecond1371531 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecond1371531);
        linearLayoutSecond1371531 = (LinearLayout) v.findViewById(R.id.linearLayoutSecond1371531);

        horizontalScrollViewSecond13711 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecond13711);
        linearLayoutSecond13711 = (LinearLayout) v.findViewById(R.id.linearLayoutSecond13711);

        horizontalScrollViewSecond1371122 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecond1371122);
        linearLayoutSecond1371122 = (LinearLayout) v.findViewById(R.id.linearLayoutSecond1371122);

        horizontalScrollViewSecondFibo = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecondFibo);
        linearLayoutSecondFibo = (LinearLayout) v.findViewById(R.id.linearLayoutSecondFibo);

        horizontalScrollViewSecondHKCruise = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSecondHKCruise);
        linearLayoutSecondHKCruise = (LinearLayout) v.findViewById(R.id.linearLayoutSecondHKCruise);

        horizontalScrollViewSix1248 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSix1248);
        linearLayoutSix1248 = (LinearLayout) v.findViewById(R.id.linearLayoutSix1248);

        horizontalScrollViewSix124816 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSix124816);
        linearLayoutSix124816 = (LinearLayout) v.findViewById(R.id.linearLayoutSix124816);

        horizontalScrollViewSix13715 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSix13715);
        linearLayoutSix13715 = (LinearLayout) v.findViewById(R.id.linearLayoutSix13715);

        horizontalScrollViewSix1371531 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSix1371531);
        linearLayoutSix1371531 = (LinearLayout) v.findViewById(R.id.linearLayoutSix1371531);

        horizontalScrollViewSix13711 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSix13711);
        linearLayoutSix13711 = (LinearLayout) v.findViewById(R.id.linearLayoutSix13711);

        horizontalScrollViewSix1371122 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSix1371122);
        linearLayoutSix1371122 = (LinearLayout) v.findViewById(R.id.linearLayoutSix1371122);

        horizontalScrollViewFive1248 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewFive1248);
        linearLayoutFive1248 = (LinearLayout) v.findViewById(R.id.linearLayoutFive1248);

        horizontalScrollViewFive13715 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewFive13715);
        linearLayoutFive13715 = (LinearLayout) v.findViewById(R.id.linearLayoutFive13715);

        horizontalScrollViewFive13711 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewFive13711);
        linearLayoutFive13711 = (LinearLayout) v.findViewById(R.id.linearLayoutFive13711);

        horizontalScrollViewEight1248 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewEight1248);
        linearLayoutEight1248 = (LinearLayout) v.findViewById(R.id.linearLayoutEight1248);

        horizontalScrollViewEight124816 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewEight124816);
        linearLayoutEight124816 = (LinearLayout) v.findViewById(R.id.linearLayoutEight124816);

        horizontalScrollViewEight13715 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewEight13715);
        linearLayoutEight13715 = (LinearLayout) v.findViewById(R.id.linearLayoutEight13715);

        horizontalScrollViewEight1371531 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewEight1371531);
        linearLayoutEight1371531 = (LinearLayout) v.findViewById(R.id.linearLayoutEight1371531);

        horizontalScrollViewEight13711 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewEight13711);
        linearLayoutEight13711 = (LinearLayout) v.findViewById(R.id.linearLayoutEight13711);

        horizontalScrollViewEight1371122 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewEight1371122);
        linearLayoutEight1371122 = (LinearLayout) v.findViewById(R.id.linearLayoutEight1371122);

        horizontalScrollViewEightHKCruise = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewEightHKCruise);
        linearLayoutEightHKCruise = (LinearLayout) v.findViewById(R.id.linearLayoutEightHKCruise);

        horizontalScrollViewNine1248 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewNine1248);
        linearLayoutNine1248 = (LinearLayout) v.findViewById(R.id.linearLayoutNine1248);

        horizontalScrollViewNine124816 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewNine124816);
        linearLayoutNine124816 = (LinearLayout) v.findViewById(R.id.linearLayoutNine124816);

        horizontalScrollViewNine13715 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewNine13715);
        linearLayoutNine13715 = (LinearLayout) v.findViewById(R.id.linearLayoutNine13715);

        horizontalScrollViewNine1371531 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewNine1371531);
        linearLayoutNine1371531 = (LinearLayout) v.findViewById(R.id.linearLayoutNine1371531);

        horizontalScrollViewNine13711 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewNine13711);
        linearLayoutNine13711 = (LinearLayout) v.findViewById(R.id.linearLayoutNine13711);

        horizontalScrollViewNine1371122 = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewNine1371122);
        linearLayoutNine1371122 = (LinearLayout) v.findViewById(R.id.linearLayoutNine1371122);

        horizontalScrollViewNineHKCruise = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewNineHKCruise);
        linearLayoutNineHKCruise = (LinearLayout) v.findViewById(R.id.linearLayoutNineHKCruise);

        // The five plain grid containers are filled by the local builders in initialize, not by
        // BettingValueView.
        horizontalScrollViewOneArrayPB = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewOneArrayPB);
        linearLayoutOneArrayPB = (LinearLayout) v.findViewById(R.id.linearLayoutOneArrayBS);

        horizontalScrollViewSixArrayPB = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewSixArrayPB);
        linearLayoutSixArrayPB = (LinearLayout) v.findViewById(R.id.linearLayoutSixArrayBS);

        horizontalScrollViewFiveArrayPB = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewFiveArrayPB);
        linearLayoutFiveArrayPB = (LinearLayout) v.findViewById(R.id.linearLayoutFiveArrayBS);

        horizontalScrollViewEightArrayPB = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewEightArrayPB);
        linearLayoutEightArrayPB = (LinearLayout) v.findViewById(R.id.linearLayoutEightArrayBS);

        horizontalScrollViewNineArrayPB = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewNineArrayPB);
        linearLayoutNineArrayPB = (LinearLayout) v.findViewById(R.id.linearLayoutNineArrayBS);

        // JavaScript is switched on before the page loads so that the page's scripts run and the
        // later javascript: URLs can reach its showChartBS function.
        webViewChartPredictPB = (WebView) v.findViewById(R.id.webViewChartPredictPB);
        String html = "/android_asset/www/chartjs.html";
        webViewChartPredictPB.getSettings().setJavaScriptEnabled(true);
        webViewChartPredictPB.loadUrl("file://" + html);

        horizontalScrollViewChina1PB = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewChina1PB);
        linearLayoutChina1PB = (LinearLayout) v.findViewById(R.id.linearLayoutChina1PB);

        horizontalScrollViewChina2PB = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewChina2PB);
        linearLayoutChina2PB = (LinearLayout) v.findViewById(R.id.linearLayoutChina2PB);

        horizontalScrollViewChina3PB = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollViewChina3PB);
        linearLayoutChina3PB = (LinearLayout) v.findViewById(R.id.linearLayoutChina3PB);

        // The adapter starts with whatever list the controller holds before any game has been
        // chosen; clearField and initialize replace that list later.
        dragonTigerMoneyRecyclerViewAdapter = new DragonTigerMoneyRecyclerViewAdapter(dragonTigerController.getNumberList(), color);
        recyclerViewDragonTigerMoney = (RecyclerView) v.findViewById(R.id.recyclerViewMoney);
        linearLayoutManagerDragonTigerMoney = new LinearLayoutManager(getContext());
        // Vertical orientation gives one row per entry of the number list.
        linearLayoutManagerDragonTigerMoney.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDragonTigerMoney.setLayoutManager(linearLayoutManagerDragonTigerMoney);
        recyclerViewDragonTigerMoney.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDragonTigerMoney.setAdapter(dragonTigerMoneyRecyclerViewAdapter);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The game list is fetched again on every start, so the spinner reflects what
        // searchStartTime returns at that moment rather than a list cached from an earlier visit.
        startTimeList = dragonTigerController.searchStartTime(selectedTableId);
        // The spinner below starts again at the prompt, so the selection does too.
        selectedPositionStartTime = -1;
        // One slot more than there are games, for the prompt: with two games the array is [prompt,
        // time of game 0, time of game 1].
        String[] spinnerDatas = new String[startTimeList.size() + 1];
        spinnerDatas[0] = getString(R.string.message_spinner_choose);
        int count = 0;
        for (DragonTigerTableGame dragonTigerTableGame : startTimeList) {
            // The pre-increment writes the first game to index 1, keeping index 0 for the prompt
            // and matching the position - 1 shift in the listener.
            spinnerDatas[++count] = StaticUtils.convertLocalizedTime(dragonTigerTableGame.getStartTime());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, spinnerDatas);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerTableGame.setAdapter(spinnerAdapter);
        // The listener is attached after the adapter; any event it receives for the prompt entry
        // maps to -1 and leaves the screen cleared.
        spinnerTableGame.setOnItemSelectedListener(onItemSelectedListener);

        // Only these three heading cells get text here; clearField never touches them, so they
        // survive every redraw.
        textViewAnalysisSameRow11.setText(getString(R.string.message_analysis_same_value));
        textViewAnalysisDiffRow11.setText(getString(R.string.message_analysis_different_value));
        textViewAnalysisSecondRow11.setText(getString(R.string.message_analysis_second_value));
    }

    @Override
    public void onResume() {
        super.onResume();
        // These header views are inherited from the parent fragment class; on this screen only the
        // game spinner stays visible.
        textViewActivityTitle.setVisibility(View.GONE);
        spinnerLocation.setVisibility(View.GONE);
        spinnerTable.setVisibility(View.GONE);
        spinnerTableGame.setVisibility(View.VISIBLE);

        // The navigation drawer is held shut while this screen is resumed and released in onStop;
        // requireActivity throws IllegalStateException if the fragment is not attached.
        DrawerLayout drawer = (DrawerLayout) requireActivity().findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // onStart has just reset the selection to -1, so this pass only clears the screen; a game
        // is drawn once the spinner reports a non-prompt choice.
        initialize();
    }

    @Override
    public void onStop() {
        // Releasing the lock before super.onStop pairs it with the lock taken in onResume; between
        // pause and stop the drawer stays locked.
        DrawerLayout drawer = (DrawerLayout) requireActivity().findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        super.onStop();
    }

    /**
     * Redraws the whole screen for the selected game in a fixed order: clear first, stop if
     * nothing is selected or no counts come back, otherwise fill counts, money list and total,
     * then the Same, Diff and Second strips, the plain grids with the Six to Nine strips, the
     * China grids and finally the chart. Every strip is rebuilt from scratch on each call.
     */
    public void initialize() {
        // Clearing first means both early returns below still leave a blank screen rather than the
        // previous game's strips.
        clearField();

        if (selectedPositionStartTime < 0) {
            return;
        }

        // The index came from a spinner built on this same startTimeList, so it lies between 0 and
        // size - 1.
        DragonTigerTableGame dragonTigerTableGame = startTimeList.get(selectedPositionStartTime);

        // The pattern starts with "- " to match the "- Start Time" placeholder that clearField
        // writes.
        String startTime = DateUtils.convertFormat(dragonTigerTableGame.getStartTime(), "- HH:mm:ss");
        textViewStartTime.setText(startTime);
        // The controller gets the game before any query below, so counts, number list, grids and
        // chart all describe this one game.
        dragonTigerController.initialize(dragonTigerTableGame);

        // A null result means no counts for this game: the four counters show 0 and every strip
        // stays empty as clearField left it.
        DragonTigerTableNumber calculateTotalCount = dragonTigerController.calculateTotalCount(betting);
        if (calculateTotalCount == null) {
            textViewCountTotal.setText("0");
            textViewCountDragon.setText("0");
            textViewCountTiger.setText("0");
            textViewCountTie.setText("0");
            return;
        }
        // Ties count toward the total: 12 dragon, 10 tiger and 3 tie results show 25.
        int total = (calculateTotalCount.getDragonCount()) + (calculateTotalCount.getTigerCount()) + (calculateTotalCount.getTieCount());
        textViewCountTotal.setText(Integer.toString(total));
        textViewCountDragon.setText(Integer.toString(calculateTotalCount.getDragonCount()));
        textViewCountTiger.setText(Integer.toString(calculateTotalCount.getTigerCount()));
        textViewCountTie.setText(Integer.toString(calculateTotalCount.getTieCount()));

        // Nested data for the OneSame, OneDiff, Second and OneArray views; the Six, Five, Eight
        // and Nine sections read the flat number list instead.
        List<List<DragonTigerTableNumber>> generateDatas = dragonTigerController.generateDatas();

        // Replaces the empty list clearField set, then tells the RecyclerView to rebind all rows.
        dragonTigerMoneyRecyclerViewAdapter.setDragonTigerMemberList(dragonTigerController.getNumberList());
        dragonTigerMoneyRecyclerViewAdapter.notifyDataSetChanged();
        int size = dragonTigerController.getNumberList().size();
        // The total of the last entry is shown as the game's money total, or 0.0 when the list is
        // empty; with 40 entries the total of index 39 is formatted with commas into the message
        // string.
        String total_money = getString(R.string.message_analysis_total_money, NumberUtils.convertComma(size > 0 ? dragonTigerController.getNumberList().get(size - 1).getTotal() : 0.0));
        textViewTotal.setText(total_money);

        //Analysis
        //Same
        Map<Integer, Object> generateOneSame_1111 = BettingValueView.generateOneSame(getContext(), GlobalConstants.BETTING_1111, generateDatas, color);
        // Every strip block below has one shape: the map from BettingValueView carries a text
        // value under key 0, written to a result cell through toString, and a View under key 1,
        // cast and added to the strip's layout.
        textViewAnalysisSameRow13.setText(generateOneSame_1111.get(0).toString());
        // The layout is emptied before the new strip goes in, so it never holds more than the one
        // strip.
        linearLayoutOneSame1111.removeAllViews();
        linearLayoutOneSame1111.addView((View) generateOneSame_1111.get(1));
        // The scroll is posted with a 100 ms delay so the new child has been measured and laid out
        // first; fullScroll(FOCUS_RIGHT) then reaches the end of the strip, where its last columns
        // sit.
        horizontalScrollViewOneSame1111.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneSame1111.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // The 1248 result goes to cell 23 and the 124816 result, built next, to cell 25 of the
        // same row; onClickBettingInfo shows and hides these two strips together.
        Map<Integer, Object> generateOneSame_1248 = BettingValueView.generateOneSame(getContext(), GlobalConstants.BETTING_1248, generateDatas, color);
        textViewAnalysisSameRow23.setText(generateOneSame_1248.get(0).toString());
        linearLayoutOneSame1248.removeAllViews();
        linearLayoutOneSame1248.addView((View) generateOneSame_1248.get(1));
        horizontalScrollViewOneSame1248.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneSame1248.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneSame_124816 = BettingValueView.generateOneSame(getContext(), GlobalConstants.BETTING_124816, generateDatas, color);
        textViewAnalysisSameRow25.setText(generateOneSame_124816.get(0).toString());
        linearLayoutOneSame124816.removeAllViews();
        linearLayoutOneSame124816.addView((View) generateOneSame_124816.get(1));
        horizontalScrollViewOneSame124816.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneSame124816.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Cells 33 and 35 take the 13715 and 1371531 results, another pair that is toggled as one.
        Map<Integer, Object> generateOneSame_13715 = BettingValueView.generateOneSame(getContext(), GlobalConstants.BETTING_13715, generateDatas, color);
        textViewAnalysisSameRow33.setText(generateOneSame_13715.get(0).toString());
        linearLayoutOneSame13715.removeAllViews();
        linearLayoutOneSame13715.addView((View) generateOneSame_13715.get(1));
        horizontalScrollViewOneSame13715.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneSame13715.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneSame_1371531 = BettingValueView.generateOneSame(getContext(), GlobalConstants.BETTING_1371531, generateDatas, color);
        textViewAnalysisSameRow35.setText(generateOneSame_1371531.get(0).toString());
        linearLayoutOneSame1371531.removeAllViews();
        linearLayoutOneSame1371531.addView((View) generateOneSame_1371531.get(1));
        horizontalScrollViewOneSame1371531.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneSame1371531.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Cells 43 and 45 take the 13711 and 1371122 results, the third toggled pair.
        Map<Integer, Object> generateOneSame_13711 = BettingValueView.generateOneSame(getContext(), GlobalConstants.BETTING_13711, generateDatas, color);
        textViewAnalysisSameRow43.setText(generateOneSame_13711.get(0).toString());
        linearLayoutOneSame13711.removeAllViews();
        linearLayoutOneSame13711.addView((View) generateOneSame_13711.get(1));
        horizontalScrollViewOneSame13711.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneSame13711.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneSame_1371122 = BettingValueView.generateOneSame(getContext(), GlobalConstants.BETTING_1371122, generateDatas, color);
        textViewAnalysisSameRow45.setText(generateOneSame_1371122.get(0).toString());
        linearLayoutOneSame1371122.removeAllViews();
        linearLayoutOneSame1371122.addView((View) generateOneSame_1371122.get(1));
        horizontalScrollViewOneSame1371122.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneSame1371122.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Fibo has its own method, generateOneSameFibo, rather than generateOneSame with a
        // different constant; its text goes to cell 53.
        Map<Integer, Object> generateOneSameFibo = BettingValueView.generateOneSameFibo(getContext(), GlobalConstants.BETTING_FIBONACCI, generateDatas, color);
        textViewAnalysisSameRow53.setText(generateOneSameFibo.get(0).toString());
        linearLayoutOneSameFibo.removeAllViews();
        linearLayoutOneSameFibo.addView((View) generateOneSameFibo.get(1));
        horizontalScrollViewOneSameFibo.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneSameFibo.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        //Diff
        Map<Integer, Object> generateOneDiff_1111 = BettingValueView.generateOneDiff(getContext(), GlobalConstants.BETTING_1111, generateDatas, color);
        // The OneDiff blocks repeat the OneSame layout with generateOneDiff over the same nested
        // data, the same constants and the same cell positions.
        textViewAnalysisDiffRow13.setText(generateOneDiff_1111.get(0).toString());
        linearLayoutOneDiff1111.removeAllViews();
        linearLayoutOneDiff1111.addView((View) generateOneDiff_1111.get(1));
        horizontalScrollViewOneDiff1111.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneDiff1111.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneDiff_1248 = BettingValueView.generateOneDiff(getContext(), GlobalConstants.BETTING_1248, generateDatas, color);
        textViewAnalysisDiffRow23.setText(generateOneDiff_1248.get(0).toString());
        linearLayoutOneDiff1248.removeAllViews();
        linearLayoutOneDiff1248.addView((View) generateOneDiff_1248.get(1));
        horizontalScrollViewOneDiff1248.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneDiff1248.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneDiff_124816 = BettingValueView.generateOneDiff(getContext(), GlobalConstants.BETTING_124816, generateDatas, color);
        textViewAnalysisDiffRow25.setText(generateOneDiff_124816.get(0).toString());
        linearLayoutOneDiff124816.removeAllViews();
        linearLayoutOneDiff124816.addView((View) generateOneDiff_124816.get(1));
        horizontalScrollViewOneDiff124816.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneDiff124816.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneDiff_13715 = BettingValueView.generateOneDiff(getContext(), GlobalConstants.BETTING_13715, generateDatas, color);
        textViewAnalysisDiffRow33.setText(generateOneDiff_13715.get(0).toString());
        linearLayoutOneDiff13715.removeAllViews();
        linearLayoutOneDiff13715.addView((View) generateOneDiff_13715.get(1));
        horizontalScrollViewOneDiff13715.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneDiff13715.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneDiff_1371531 = BettingValueView.generateOneDiff(getContext(), GlobalConstants.BETTING_1371531, generateDatas, color);
        textViewAnalysisDiffRow35.setText(generateOneDiff_1371531.get(0).toString());
        linearLayoutOneDiff1371531.removeAllViews();
        linearLayoutOneDiff1371531.addView((View) generateOneDiff_1371531.get(1));
        horizontalScrollViewOneDiff1371531.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneDiff1371531.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneDiff_13711 = BettingValueView.generateOneDiff(getContext(), GlobalConstants.BETTING_13711, generateDatas, color);
        textViewAnalysisDiffRow43.setText(generateOneDiff_13711.get(0).toString());
        linearLayoutOneDiff13711.removeAllViews();
        linearLayoutOneDiff13711.addView((View) generateOneDiff_13711.get(1));
        horizontalScrollViewOneDiff13711.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneDiff13711.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateOneDiff_1371122 = BettingValueView.generateOneDiff(getContext(), GlobalConstants.BETTING_1371122, generateDatas, color);
        textViewAnalysisDiffRow45.setText(generateOneDiff_1371122.get(0).toString());
        linearLayoutOneDiff1371122.removeAllViews();
        linearLayoutOneDiff1371122.addView((View) generateOneDiff_1371122.get(1));
        horizontalScrollViewOneDiff1371122.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneDiff1371122.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // As on the Same side, Fibo uses its own method, generateOneDiffFibo.
        Map<Integer, Object> generateOneDiffFibo = BettingValueView.generateOneDiffFibo(getContext(), GlobalConstants.BETTING_FIBONACCI, generateDatas, color);
        textViewAnalysisDiffRow53.setText(generateOneDiffFibo.get(0).toString());
        linearLayoutOneDiffFibo.removeAllViews();
        linearLayoutOneDiffFibo.addView((View) generateOneDiffFibo.get(1));
        horizontalScrollViewOneDiffFibo.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneDiffFibo.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        //Second
        Map<Integer, Object> generateSecond_1111 = BettingValueView.generateSecond(getContext(), GlobalConstants.BETTING_1111, generateDatas, color);
        // The Second section uses generateSecond with the same constants and cells, and adds a
        // ninth strip for HKCruise in cell 63.
        textViewAnalysisSecondRow13.setText(generateSecond_1111.get(0).toString());
        linearLayoutSecond1111.removeAllViews();
        linearLayoutSecond1111.addView((View) generateSecond_1111.get(1));
        horizontalScrollViewSecond1111.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecond1111.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateSecond_1248 = BettingValueView.generateSecond(getContext(), GlobalConstants.BETTING_1248, generateDatas, color);
        textViewAnalysisSecondRow23.setText(generateSecond_1248.get(0).toString());
        linearLayoutSecond1248.removeAllViews();
        linearLayoutSecond1248.addView((View) generateSecond_1248.get(1));
        horizontalScrollViewSecond1248.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecond1248.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateSecond_124816 = BettingValueView.generateSecond(getContext(), GlobalConstants.BETTING_124816, generateDatas, color);
        textViewAnalysisSecondRow25.setText(generateSecond_124816.get(0).toString());
        linearLayoutSecond124816.removeAllViews();
        linearLayoutSecond124816.addView((View) generateSecond_124816.get(1));
        horizontalScrollViewSecond124816.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecond124816.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateSecond_13715 = BettingValueView.generateSecond(getContext(), GlobalConstants.BETTING_13715, generateDatas, color);
        textViewAnalysisSecondRow33.setText(generateSecond_13715.get(0).toString());
        linearLayoutSecond13715.removeAllViews();
        linearLayoutSecond13715.addView((View) generateSecond_13715.get(1));
        horizontalScrollViewSecond13715.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecond13715.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateSecond_1371531 = BettingValueView.generateSecond(getContext(), GlobalConstants.BETTING_1371531, generateDatas, color);
        textViewAnalysisSecondRow35.setText(generateSecond_1371531.get(0).toString());
        linearLayoutSecond1371531.removeAllViews();
        linearLayoutSecond1371531.addView((View) generateSecond_1371531.get(1));
        horizontalScrollViewSecond1371531.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecond1371531.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateSecond_13711 = BettingValueView.generateSecond(getContext(), GlobalConstants.BETTING_13711, generateDatas, color);
        textViewAnalysisSecondRow43.setText(generateSecond_13711.get(0).toString());
        linearLayoutSecond13711.removeAllViews();
        linearLayoutSecond13711.addView((View) generateSecond_13711.get(1));
        horizontalScrollViewSecond13711.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecond13711.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateSecond_1371122 = BettingValueView.generateSecond(getContext(), GlobalConstants.BETTING_1371122, generateDatas, color);
        textViewAnalysisSecondRow45.setText(generateSecond_1371122.get(0).toString());
        linearLayoutSecond1371122.removeAllViews();
        linearLayoutSecond1371122.addView((View) generateSecond_1371122.get(1));
        horizontalScrollViewSecond1371122.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecond1371122.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // generateSecondFibo receives the same BETTING_FIBONACCI constant as the other two Fibo
        // calls.
        Map<Integer, Object> generateSecondFibo = BettingValueView.generateSecondFibo(getContext(), GlobalConstants.BETTING_FIBONACCI, generateDatas, color);
        textViewAnalysisSecondRow53.setText(generateSecondFibo.get(0).toString());
        linearLayoutSecondFibo.removeAllViews();
        linearLayoutSecondFibo.addView((View) generateSecondFibo.get(1));
        horizontalScrollViewSecondFibo.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecondFibo.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Only Second, Eight and Nine draw a HKCruise strip; this one comes from
        // generateSecondHKCruise over the nested data.
        Map<Integer, Object> generateSecondHKCruise = BettingValueView.generateSecondHKCruise(getContext(), GlobalConstants.BETTING_HK_CRUISE, generateDatas, color);
        textViewAnalysisSecondRow63.setText(generateSecondHKCruise.get(0).toString());
        linearLayoutSecondHKCruise.removeAllViews();
        linearLayoutSecondHKCruise.addView((View) generateSecondHKCruise.get(1));
        horizontalScrollViewSecondHKCruise.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSecondHKCruise.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);


        // The plain result grid: one column per inner list of generateDatas, with no betting text
        // and no result cell.
        LinearLayout generateDataView_BS = generateDataView(generateDatas);
        linearLayoutOneArrayPB.removeAllViews();
        linearLayoutOneArrayPB.addView(generateDataView_BS);
        horizontalScrollViewOneArrayPB.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewOneArrayPB.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);


        // From here on the strips read the flat number list and pass 6, 5, 8 or 9 to
        // generateArray; each section ends with a plain grid from generateDataViewArray that uses
        // the same number as its column height.
        Map<Integer, Object> generateRow_BSString_Six_1248 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1248, dragonTigerController.getNumberList(), 6, color);
        textViewAnalysisSixRow13.setText(generateRow_BSString_Six_1248.get(0).toString());
        linearLayoutSix1248.removeAllViews();
        linearLayoutSix1248.addView((View) generateRow_BSString_Six_1248.get(1));
        horizontalScrollViewSix1248.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSix1248.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Six_124816 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_124816, dragonTigerController.getNumberList(), 6, color);
        textViewAnalysisSixRow15.setText(generateRow_BSString_Six_124816.get(0).toString());
        linearLayoutSix124816.removeAllViews();
        linearLayoutSix124816.addView((View) generateRow_BSString_Six_124816.get(1));
        horizontalScrollViewSix124816.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSix124816.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Six_13715 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_13715, dragonTigerController.getNumberList(), 6, color);
        textViewAnalysisSixRow23.setText(generateRow_BSString_Six_13715.get(0).toString());
        linearLayoutSix13715.removeAllViews();
        linearLayoutSix13715.addView((View) generateRow_BSString_Six_13715.get(1));
        horizontalScrollViewSix13715.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSix13715.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Six_1371531 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1371531, dragonTigerController.getNumberList(), 6, color);
        textViewAnalysisSixRow25.setText(generateRow_BSString_Six_1371531.get(0).toString());
        linearLayoutSix1371531.removeAllViews();
        linearLayoutSix1371531.addView((View) generateRow_BSString_Six_1371531.get(1));
        horizontalScrollViewSix1371531.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSix1371531.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Six_13711 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_13711, dragonTigerController.getNumberList(), 6, color);
        textViewAnalysisSixRow33.setText(generateRow_BSString_Six_13711.get(0).toString());
        linearLayoutSix13711.removeAllViews();
        linearLayoutSix13711.addView((View) generateRow_BSString_Six_13711.get(1));
        horizontalScrollViewSix13711.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSix13711.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Six_1371122 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1371122, dragonTigerController.getNumberList(), 6, color);
        textViewAnalysisSixRow35.setText(generateRow_BSString_Six_1371122.get(0).toString());
        linearLayoutSix1371122.removeAllViews();
        linearLayoutSix1371122.addView((View) generateRow_BSString_Six_1371122.get(1));
        horizontalScrollViewSix1371122.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSix1371122.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Plain grid for the Six section in columns of 6 entries; 14 entries give three columns of
        // 6, 6 and 2.
        LinearLayout generateDataView_BS_6 = generateDataViewArray(dragonTigerController.getNumberList(), 6);
        linearLayoutSixArrayPB.removeAllViews();
        linearLayoutSixArrayPB.addView(generateDataView_BS_6);
        horizontalScrollViewSixArrayPB.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewSixArrayPB.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Five builds only the 1248, 13715 and 13711 strips, into cells 13, 23 and 33.
        Map<Integer, Object> generateRow_BSString_Five_1248 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1248, dragonTigerController.getNumberList(), 5, color);
        textViewAnalysisFiveRow13.setText(generateRow_BSString_Five_1248.get(0).toString());
        linearLayoutFive1248.removeAllViews();
        linearLayoutFive1248.addView((View) generateRow_BSString_Five_1248.get(1));
        horizontalScrollViewFive1248.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewFive1248.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Five_13715 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_13715, dragonTigerController.getNumberList(), 5, color);
        textViewAnalysisFiveRow23.setText(generateRow_BSString_Five_13715.get(0).toString());
        linearLayoutFive13715.removeAllViews();
        linearLayoutFive13715.addView((View) generateRow_BSString_Five_13715.get(1));
        horizontalScrollViewFive13715.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewFive13715.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Five_13711 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_13711, dragonTigerController.getNumberList(), 5, color);
        textViewAnalysisFiveRow33.setText(generateRow_BSString_Five_13711.get(0).toString());
        linearLayoutFive13711.removeAllViews();
        linearLayoutFive13711.addView((View) generateRow_BSString_Five_13711.get(1));
        horizontalScrollViewFive13711.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewFive13711.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);


        // Columns of 5 entries: 14 entries give columns of 5, 5 and 4.
        LinearLayout generateDataView_BS_5 = generateDataViewArray(dragonTigerController.getNumberList(), 5);
        linearLayoutFiveArrayPB.removeAllViews();
        linearLayoutFiveArrayPB.addView(generateDataView_BS_5);
        horizontalScrollViewFiveArrayPB.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewFiveArrayPB.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Eight repeats Six's six strips with 8 in place of 6 and then adds HKCruise.
        Map<Integer, Object> generateRow_BSString_Eight_1248 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1248, dragonTigerController.getNumberList(), 8, color);
        textViewAnalysisEightRow13.setText(generateRow_BSString_Eight_1248.get(0).toString());
        linearLayoutEight1248.removeAllViews();
        linearLayoutEight1248.addView((View) generateRow_BSString_Eight_1248.get(1));
        horizontalScrollViewEight1248.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewEight1248.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Eight_124816 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_124816, dragonTigerController.getNumberList(), 8, color);
        textViewAnalysisEightRow15.setText(generateRow_BSString_Eight_124816.get(0).toString());
        linearLayoutEight124816.removeAllViews();
        linearLayoutEight124816.addView((View) generateRow_BSString_Eight_124816.get(1));
        horizontalScrollViewEight124816.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewEight124816.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Eight_13715 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_13715, dragonTigerController.getNumberList(), 8, color);
        textViewAnalysisEightRow23.setText(generateRow_BSString_Eight_13715.get(0).toString());
        linearLayoutEight13715.removeAllViews();
        linearLayoutEight13715.addView((View) generateRow_BSString_Eight_13715.get(1));
        horizontalScrollViewEight13715.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewEight13715.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Eight_1371531 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1371531, dragonTigerController.getNumberList(), 8, color);
        textViewAnalysisEightRow25.setText(generateRow_BSString_Eight_1371531.get(0).toString());
        linearLayoutEight1371531.removeAllViews();
        linearLayoutEight1371531.addView((View) generateRow_BSString_Eight_1371531.get(1));
        horizontalScrollViewEight1371531.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewEight1371531.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Eight_13711 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_13711, dragonTigerController.getNumberList(), 8, color);
        textViewAnalysisEightRow33.setText(generateRow_BSString_Eight_13711.get(0).toString());
        linearLayoutEight13711.removeAllViews();
        linearLayoutEight13711.addView((View) generateRow_BSString_Eight_13711.get(1));
        horizontalScrollViewEight13711.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewEight13711.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Eight_1371122 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1371122, dragonTigerController.getNumberList(), 8, color);
        textViewAnalysisEightRow35.setText(generateRow_BSString_Eight_1371122.get(0).toString());
        linearLayoutEight1371122.removeAllViews();
        linearLayoutEight1371122.addView((View) generateRow_BSString_Eight_1371122.get(1));
        horizontalScrollViewEight1371122.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewEight1371122.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // generateArrayHKCruise takes the flat list and the same 8 as the other Eight strips; its
        // text goes to cell 43.
        Map<Integer, Object> generateRow_BSString_Eight_HKCruise = BettingValueView.generateArrayHKCruise(getContext(), GlobalConstants.BETTING_HK_CRUISE, dragonTigerController.getNumberList(), 8, color);
        textViewAnalysisEightRow43.setText(generateRow_BSString_Eight_HKCruise.get(0).toString());
        linearLayoutEightHKCruise.removeAllViews();
        linearLayoutEightHKCruise.addView((View) generateRow_BSString_Eight_HKCruise.get(1));
        horizontalScrollViewEightHKCruise.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewEightHKCruise.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Columns of 8 entries: 20 entries give columns of 8, 8 and 4.
        LinearLayout generateDataView_BS_8 = generateDataViewArray(dragonTigerController.getNumberList(), 8);
        linearLayoutEightArrayPB.removeAllViews();
        linearLayoutEightArrayPB.addView(generateDataView_BS_8);
        horizontalScrollViewEightArrayPB.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewEightArrayPB.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);


        // Nine mirrors Eight with 9 in place of 8, including the HKCruise strip in cell 43.
        Map<Integer, Object> generateRow_BSString_Nine_1248 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1248, dragonTigerController.getNumberList(), 9, color);
        textViewAnalysisNineRow13.setText(generateRow_BSString_Nine_1248.get(0).toString());
        linearLayoutNine1248.removeAllViews();
        linearLayoutNine1248.addView((View) generateRow_BSString_Nine_1248.get(1));
        horizontalScrollViewNine1248.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewNine1248.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Nine_124816 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_124816, dragonTigerController.getNumberList(), 9, color);
        textViewAnalysisNineRow15.setText(generateRow_BSString_Nine_124816.get(0).toString());
        linearLayoutNine124816.removeAllViews();
        linearLayoutNine124816.addView((View) generateRow_BSString_Nine_124816.get(1));
        horizontalScrollViewNine124816.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewNine124816.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Nine_13715 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_13715, dragonTigerController.getNumberList(), 9, color);
        textViewAnalysisNineRow23.setText(generateRow_BSString_Nine_13715.get(0).toString());
        linearLayoutNine13715.removeAllViews();
        linearLayoutNine13715.addView((View) generateRow_BSString_Nine_13715.get(1));
        horizontalScrollViewNine13715.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewNine13715.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Nine_1371531 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1371531, dragonTigerController.getNumberList(), 9, color);
        textViewAnalysisNineRow25.setText(generateRow_BSString_Nine_1371531.get(0).toString());
        linearLayoutNine1371531.removeAllViews();
        linearLayoutNine1371531.addView((View) generateRow_BSString_Nine_1371531.get(1));
        horizontalScrollViewNine1371531.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewNine1371531.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Nine_13711 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_13711, dragonTigerController.getNumberList(), 9, color);
        textViewAnalysisNineRow33.setText(generateRow_BSString_Nine_13711.get(0).toString());
        linearLayoutNine13711.removeAllViews();
        linearLayoutNine13711.addView((View) generateRow_BSString_Nine_13711.get(1));
        horizontalScrollViewNine13711.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewNine13711.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Nine_1371122 = BettingValueView.generateArray(getContext(), GlobalConstants.BETTING_1371122, dragonTigerController.getNumberList(), 9, color);
        textViewAnalysisNineRow35.setText(generateRow_BSString_Nine_1371122.get(0).toString());
        linearLayoutNine1371122.removeAllViews();
        linearLayoutNine1371122.addView((View) generateRow_BSString_Nine_1371122.get(1));
        horizontalScrollViewNine1371122.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewNine1371122.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        Map<Integer, Object> generateRow_BSString_Nine_HKCruise = BettingValueView.generateArrayHKCruise(getContext(), GlobalConstants.BETTING_HK_CRUISE, dragonTigerController.getNumberList(), 9, color);
        textViewAnalysisNineRow43.setText(generateRow_BSString_Nine_HKCruise.get(0).toString());
        linearLayoutNineHKCruise.removeAllViews();
        linearLayoutNineHKCruise.addView((View) generateRow_BSString_Nine_HKCruise.get(1));
        horizontalScrollViewNineHKCruise.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewNineHKCruise.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // Columns of 9 entries: 20 entries give columns of 9, 9 and 2.
        LinearLayout generateDataView_BS_9 = generateDataViewArray(dragonTigerController.getNumberList(), 9);
        linearLayoutNineArrayPB.removeAllViews();
        linearLayoutNineArrayPB.addView(generateDataView_BS_9);
        horizontalScrollViewNineArrayPB.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewNineArrayPB.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // generateChina is asked for grids 1, 2 and 3, and the same number picks the icon set in
        // generateDataViewChina, keeping each grid paired with its own pictures.
        List<List<Boolean>> datasSB_China1 = dragonTigerController.generateChina(1);
        LinearLayout generateDataView_China1 = generateDataViewChina(datasSB_China1, 1);
        linearLayoutChina1PB.removeAllViews();
        linearLayoutChina1PB.addView(generateDataView_China1);
        horizontalScrollViewChina1PB.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewChina1PB.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        List<List<Boolean>> datasSB_China2 = dragonTigerController.generateChina(2);
        LinearLayout generateDataView_China2 = generateDataViewChina(datasSB_China2, 2);
        linearLayoutChina2PB.removeAllViews();
        linearLayoutChina2PB.addView(generateDataView_China2);
        horizontalScrollViewChina2PB.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewChina2PB.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        List<List<Boolean>> datasSB_China3 = dragonTigerController.generateChina(3);
        LinearLayout generateDataView_China3 = generateDataViewChina(datasSB_China3, 3);
        linearLayoutChina3PB.removeAllViews();
        linearLayoutChina3PB.addView(generateDataView_China3);
        horizontalScrollViewChina3PB.postDelayed(new Runnable() {
            public void run() {
                horizontalScrollViewChina3PB.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);

        // The two strings from obtainChartDatas are inserted as-is between single quotes into a
        // javascript: URL calling showChartBS, so each must remain valid text inside those quotes;
        // clearField calls the same function with '0' and '0'.
        String[] obtainChartDatas = dragonTigerController.obtainChartDatas();
        webViewChartPredictPB.loadUrl("javascript:showChartBS('" + obtainChartDatas[0] + "', '" + obtainChartDatas[1] + "')");
    }

    /**
     * Puts the screen back to its no-game state: empty money list, placeholder start time, zero
     * counts, every strip and grid layout emptied, result cells set to "0" and the chart called
     * with zeros. Scroll view visibility is left as the user set it.
     */
    private void clearField() {
        // A fresh empty list is given to the adapter rather than altering the controller's list.
        dragonTigerMoneyRecyclerViewAdapter.setDragonTigerMemberList(new ArrayList<>());
        dragonTigerMoneyRecyclerViewAdapter.notifyDataSetChanged();

        // The placeholder begins with "- " like the formatted start time written by initialize.
        textViewStartTime.setText("- Start Time");
        textViewCountTotal.setText("0");
        textViewCountDragon.setText("0");
        textViewCountTiger.setText("0");
        textViewCountTie.setText("0");

        //Analysis
        linearLayoutOneSame1111.removeAllViews();
        linearLayoutOneSame1248.removeAllViews();
        linearLayoutOneSame124816.removeAllViews();
        linearLayoutOneSame13715.removeAllViews();
        linearLayoutOneSame1371531.removeAllViews();
        linearLayoutOneSame13711.removeAllViews();
        linearLayoutOneSame1371122.removeAllViews();
        linearLayoutOneSameFibo.removeAllViews();
        linearLayoutOneDiff1111.removeAllViews();
        linearLayoutOneDiff1248.removeAllViews();
        linearLayoutOneDiff124816.removeAllViews();
        linearLayoutOneDiff13715.removeAllViews();
        linearLayoutOneDiff1371531.removeAllViews();
        linearLayoutOneDiff13711.removeAllViews();
        linearLayoutOneDiff1371122.removeAllViews();
        linearLayoutOneDiffFibo.removeAllViews();
        linearLayoutSecond1111.removeAllViews();
        linearLayoutSecond1248.removeAllViews();
        linearLayoutSecond124816.removeAllViews();
        linearLayoutSecond13715.removeAllViews();
        linearLayoutSecond1371531.removeAllViews();
        linearLayoutSecond13711.removeAllViews();
        linearLayoutSecond1371122.removeAllViews();
        linearLayoutSecondFibo.removeAllViews();
        linearLayoutSecondHKCruise.removeAllViews();
        linearLayoutSix1248.removeAllViews();
        linearLayoutSix124816.removeAllViews();
        linearLayoutSix13715.removeAllViews();
        linearLayoutSix1371531.removeAllViews();
        linearLayoutSix13711.removeAllViews();
        linearLayoutSix1371122.removeAllViews();
        linearLayoutFive1248.removeAllViews();
        linearLayoutFive13715.removeAllViews();
        linearLayoutFive13711.removeAllViews();
        linearLayoutEight1248.removeAllViews();
        linearLayoutEight124816.removeAllViews();
        linearLayoutEight13715.removeAllViews();
        linearLayoutEight1371531.removeAllViews();
        linearLayoutEight13711.removeAllViews();
        linearLayoutEight1371122.removeAllViews();
        linearLayoutEightHKCruise.removeAllViews();
        linearLayoutNine1248.removeAllViews();
        linearLayoutNine124816.removeAllViews();
        linearLayoutNine13715.removeAllViews();
        linearLayoutNine1371531.removeAllViews();
        linearLayoutNine13711.removeAllViews();
        linearLayoutNine1371122.removeAllViews();
        linearLayoutNineHKCruise.removeAllViews();
        linearLayoutOneArrayPB.removeAllViews();
        linearLayoutSixArrayPB.removeAllViews();
        linearLayoutFiveArrayPB.removeAllViews();
        linearLayoutEightArrayPB.removeAllViews();
        linearLayoutNineArrayPB.removeAllViews();
        // textViewTotal normally shows the formatted money message; while cleared it shows only
        // "0".
        textViewTotal.setText("0");
        textViewAnalysisSameRow13.setText("0");
        textViewAnalysisSameRow23.setText("0");
        textViewAnalysisSameRow25.setText("0");
        textViewAnalysisSameRow33.setText("0");
        textViewAnalysisSameRow35.setText("0");
        textViewAnalysisSameRow43.setText("0");
        textViewAnalysisSameRow45.setText("0");
        textViewAnalysisSameRow53.setText("0");
        textViewAnalysisSecondRow13.setText("0");
        textViewAnalysisSecondRow23.setText("0");
        textViewAnalysisSecondRow25.setText("0");
        textViewAnalysisSecondRow33.setText("0");
        textViewAnalysisSecondRow35.setText("0");
        textViewAnalysisSecondRow43.setText("0");
        textViewAnalysisSecondRow45.setText("0");
        textViewAnalysisSecondRow53.setText("0");
        textViewAnalysisSecondRow63.setText("0");
        textViewAnalysisDiffRow13.setText("0");
        textViewAnalysisDiffRow23.setText("0");
        textViewAnalysisDiffRow25.setText("0");
        textViewAnalysisDiffRow33.setText("0");
        textViewAnalysisDiffRow35.setText("0");
        textViewAnalysisDiffRow43.setText("0");
        textViewAnalysisDiffRow45.setText("0");
        textViewAnalysisDiffRow53.setText("0");
        textViewAnalysisSixRow13.setText("0");
        textViewAnalysisSixRow15.setText("0");
        textViewAnalysisSixRow23.setText("0");
        textViewAnalysisSixRow25.setText("0");
        textViewAnalysisSixRow33.setText("0");
        textViewAnalysisSixRow35.setText("0");
        textViewAnalysisFiveRow13.setText("0");
        textViewAnalysisFiveRow15.setText("0");
        textViewAnalysisFiveRow23.setText("0");
        textViewAnalysisFiveRow25.setText("0");
        textViewAnalysisFiveRow33.setText("0");
        textViewAnalysisFiveRow35.setText("0");
        textViewAnalysisEightRow13.setText("0");
        textViewAnalysisEightRow15.setText("0");
        textViewAnalysisEightRow23.setText("0");
        textViewAnalysisEightRow25.setText("0");
        textViewAnalysisEightRow33.setText("0");
        textViewAnalysisEightRow35.setText("0");
        textViewAnalysisEightRow43.setText("0");
        textViewAnalysisNineRow13.setText("0");
        textViewAnalysisNineRow15.setText("0");
        textViewAnalysisNineRow23.setText("0");
        textViewAnalysisNineRow25.setText("0");
        textViewAnalysisNineRow33.setText("0");
        textViewAnalysisNineRow35.setText("0");
        textViewAnalysisNineRow43.setText("0");
        linearLayoutChina1PB.removeAllViews();
        linearLayoutChina2PB.removeAllViews();
        linearLayoutChina3PB.removeAllViews();
        // Zero values replace the previous game's chart on the page.
        webViewChartPredictPB.loadUrl("javascript:showChartBS('0', '0')");
    }

    /**
     * Turns nested results into a grid: the outer list becomes a horizontal row of columns and
     * each inner list a vertical column of 20 dp icons in list order. An empty outer list gives an
     * empty row and an empty inner list an empty column.
     */
    private LinearLayout generateDataView(List<List<DragonTigerTableNumber>> datas) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // WRAP_CONTENT lets the row grow as wide as its columns, and the surrounding
        // HorizontalScrollView scrolls that width.
        LinearLayout.LayoutParams linearLayout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayout_params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (List<DragonTigerTableNumber> rows : datas) {
            LinearLayout linearLayout_sub = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayout_params_sub = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout_sub.setLayoutParams(linearLayout_params_sub);
            linearLayout_sub.setOrientation(LinearLayout.VERTICAL);

            // One icon per result; getValue must not return null, since equals is called on it.
            for (DragonTigerTableNumber bs : rows) {
                String value = bs.getValue();

                ImageView imageView = new ImageView(getContext());
                // 20 dp converted to pixels for this screen: at density 2.0 it is 40 px, and at
                // 2.625 it is 52.5, which the int cast below cuts to 52.
                float dp_btn_w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
                float dp_btn_h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) dp_btn_w, (int) dp_btn_h);
                imageView.setLayoutParams(layoutParams);
                // G draws the tiger icon and D the dragon icon; any other value falls through to
                // the tie icon.
                if (value.equals("G")) {
                    imageView.setImageResource(tiger_basic);
                } else if (value.equals("D")) {
                    imageView.setImageResource(dragon_basic);
                } else {
                    imageView.setImageResource(tie_basic);
                }

                linearLayout_sub.addView(imageView);
            }

            linearLayout.addView(linearLayout_sub);
        }

        return linearLayout;
    }

    /**
     * Lays a flat list out as columns of at most size icons, filled top to bottom and then left to
     * right. size must be above 0, because i % 0 throws ArithmeticException; the callers pass 5,
     * 6, 8 and 9.
     */
    private LinearLayout generateDataViewArray(List<DragonTigerTableNumber> datas, int size) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearLayout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayout_params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Holds the column being filled; it stays null for an empty list, which the check after
        // the loop relies on.
        LinearLayout linearLayout_sub = null;
        for (int i = 0; i < datas.size(); i++) {
            DragonTigerTableNumber bs = datas.get(i);

            // A new column starts at every multiple of size: with size 6 at i = 0, 6 and 12.
            if (i % size == 0) {
                // The finished column is added only when the next one starts, and not at i = 0,
                // when none exists yet.
                if (i > 0) {
                    linearLayout.addView(linearLayout_sub);
                }

                linearLayout_sub = new LinearLayout(getContext());
                LinearLayout.LayoutParams linearLayout_params_sub = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout_sub.setLayoutParams(linearLayout_params_sub);
                linearLayout_sub.setOrientation(LinearLayout.VERTICAL);
            }

            String value = bs.getValue();

            ImageView imageView = new ImageView(getContext());
            float dp_btn_w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
            float dp_btn_h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) dp_btn_w, (int) dp_btn_h);
            imageView.setLayoutParams(layoutParams);
            if (value.equals("G")) {
                imageView.setImageResource(tiger_basic);
            } else if (value.equals("D")) {
                imageView.setImageResource(dragon_basic);
            } else {
                imageView.setImageResource(tie_basic);
            }

            // linearLayout_sub is non-null here, because i = 0 passes the modulo test and creates
            // the first column before any icon is added.
            linearLayout_sub.addView(imageView);
        }

        // The loop adds a column only when the next one starts, so the last column is added here;
        // with 14 entries and size 6 this adds the column of 2. An empty list skips this and
        // returns an empty row.
        if (linearLayout_sub != null) {
            linearLayout.addView(linearLayout_sub);
        }

        return linearLayout;
    }

    /**
     * Draws a boolean grid the same way as generateDataView: outer list as columns and inner lists
     * as icons, true as the same picture and false as the diff picture of the set chosen by china.
     */
    private LinearLayout generateDataViewChina(List<List<Boolean>> datas, int china) {
        int same = 0;
        int diff = 0;
        // china picks one of three icon sets; a value other than 1, 2 or 3 leaves both ids at 0.
        if (china == 1) {
            same = R.drawable.same_pic1;
            diff = R.drawable.diff_pic1;
        } else if (china == 2) {
            same = R.drawable.same_pic2;
            diff = R.drawable.diff_pic2;
        } else if (china == 3) {
            same = R.drawable.same_pic3;
            diff = R.drawable.diff_pic3;
        }

        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearLayout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayout_params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (List<Boolean> rows : datas) {
            LinearLayout linearLayout_sub = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayout_params_sub = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout_sub.setLayoutParams(linearLayout_params_sub);
            linearLayout_sub.setOrientation(LinearLayout.VERTICAL);

            for (Boolean bs : rows) {
                ImageView imageView = new ImageView(getContext());
                float dp_btn_w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
                float dp_btn_h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) dp_btn_w, (int) dp_btn_h);
                imageView.setLayoutParams(layoutParams);
                // Unboxing the Boolean needs non-null entries.
                if (bs) {
                    imageView.setImageResource(same);
                } else {
                    imageView.setImageResource(diff);
                }

                linearLayout_sub.addView(imageView);
            }

            linearLayout.addView(linearLayout_sub);
        }

        return linearLayout;
    }

    /**
     * Shows the rule picture for the clicked item in a dialog titled title_betting_rule; the
     * view's tag must be a String key of manualImage, because the Integer found there is unboxed
     * into an int.
     */
    public void onClickManual(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(R.string.title_betting_rule);
        // Inflated without a parent because the dialog receives the view through setView.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_manual, null);
        String tag = (String) view.getTag();
        int image = manualImage.get(tag);

        ImageView imageView = dialogView.findViewById(R.id.imageViewManual);
        imageView.setImageResource(image);

        alertDialog.setView(dialogView);
        // With a null listener the OK button does nothing beyond the dialog's default dismiss.
        alertDialog.setPositiveButton(android.R.string.ok, null);
        alertDialog.create().show();
    }

    /**
     * Toggles strips by the clicked view's tag, which uses the same strings as manualImage. The
     * first scroll view named for a tag decides the action: if it is visible, it and any partner
     * are hidden; otherwise both are shown and each is scrolled to its end after 100 ms. A tag
     * matching no branch changes nothing.
     */
    public void onClickBettingInfo(View view) {
        String tag = (String) view.getTag();
        // Branches are tested in order on a non-null String tag, and the first equal string wins.
        if (tag.equals("one_same_1_1_1_1.png")) {
            if (horizontalScrollViewOneSame1111.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneSame1111.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneSame1111.setVisibility(View.VISIBLE);
                horizontalScrollViewOneSame1111.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneSame1111.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("one_same_1_2_4_8.png")) {
            // The 1248 tag also controls its 124816 partner, so the pair hides or shows as one;
            // the partner's own visibility is never read.
            if (horizontalScrollViewOneSame1248.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneSame1248.setVisibility(View.GONE);
                horizontalScrollViewOneSame124816.setVisibility(View.GONE);
            } else {
                // Each newly shown scroll view gets its own delayed scroll, because a view that
                // was GONE has not been laid out and has nothing to scroll within yet.
                horizontalScrollViewOneSame1248.setVisibility(View.VISIBLE);
                horizontalScrollViewOneSame1248.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneSame1248.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewOneSame124816.setVisibility(View.VISIBLE);
                horizontalScrollViewOneSame124816.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneSame124816.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("one_same_1_3_7_15.png")) {
            if (horizontalScrollViewOneSame13715.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneSame13715.setVisibility(View.GONE);
                horizontalScrollViewOneSame1371531.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneSame13715.setVisibility(View.VISIBLE);
                horizontalScrollViewOneSame13715.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneSame13715.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewOneSame1371531.setVisibility(View.VISIBLE);
                horizontalScrollViewOneSame1371531.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneSame1371531.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } else if (tag.equals("one_same_1_3_7_11.png")) {
            if (horizontalScrollViewOneSame13711.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneSame13711.setVisibility(View.GONE);
                horizontalScrollViewOneSame1371122.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneSame13711.setVisibility(View.VISIBLE);
                horizontalScrollViewOneSame13711.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneSame13711.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewOneSame1371122.setVisibility(View.VISIBLE);
                horizontalScrollViewOneSame1371122.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneSame1371122.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } else if (tag.equals("one_same_fibo.png")) {
            if (horizontalScrollViewOneSameFibo.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneSameFibo.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneSameFibo.setVisibility(View.VISIBLE);
                horizontalScrollViewOneSameFibo.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneSameFibo.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("one_diff_1_1_1_1.png")) {
            // The OneDiff branches repeat the OneSame ones with the Diff scroll views and the same
            // pairing.
            if (horizontalScrollViewOneDiff1111.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneDiff1111.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneDiff1111.setVisibility(View.VISIBLE);
                horizontalScrollViewOneDiff1111.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneDiff1111.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("one_diff_1_2_4_8.png")) {
            if (horizontalScrollViewOneDiff1248.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneDiff1248.setVisibility(View.GONE);
                horizontalScrollViewOneDiff124816.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneDiff1248.setVisibility(View.VISIBLE);
                horizontalScrollViewOneDiff1248.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneDiff1248.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewOneDiff124816.setVisibility(View.VISIBLE);
                horizontalScrollViewOneDiff124816.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneDiff124816.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("one_diff_1_3_7_15.png")) {
            if (horizontalScrollViewOneDiff13715.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneDiff13715.setVisibility(View.GONE);
                horizontalScrollViewOneDiff1371531.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneDiff13715.setVisibility(View.VISIBLE);
                horizontalScrollViewOneDiff13715.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneDiff13715.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewOneDiff1371531.setVisibility(View.VISIBLE);
                horizontalScrollViewOneDiff1371531.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneDiff1371531.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } else if (tag.equals("one_diff_1_3_7_11.png")) {
            if (horizontalScrollViewOneDiff13711.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneDiff13711.setVisibility(View.GONE);
                horizontalScrollViewOneDiff1371122.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneDiff13711.setVisibility(View.VISIBLE);
                horizontalScrollViewOneDiff13711.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneDiff13711.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewOneDiff1371122.setVisibility(View.VISIBLE);
                horizontalScrollViewOneDiff1371122.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneDiff1371122.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("one_diff_fibo.png")) {
            if (horizontalScrollViewOneDiffFibo.getVisibility() == View.VISIBLE) {
                horizontalScrollViewOneDiffFibo.setVisibility(View.GONE);
            } else {
                horizontalScrollViewOneDiffFibo.setVisibility(View.VISIBLE);
                horizontalScrollViewOneDiffFibo.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewOneDiffFibo.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("second_1_1_1_1.png")) {
            // Second follows the same pattern, with single strips for 1111, Fibo and HKCruise and
            // pairs for the rest.
            if (horizontalScrollViewSecond1111.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSecond1111.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSecond1111.setVisibility(View.VISIBLE);
                horizontalScrollViewSecond1111.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecond1111.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("second_1_2_4_8.png")) {
            if (horizontalScrollViewSecond1248.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSecond1248.setVisibility(View.GONE);
                horizontalScrollViewSecond124816.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSecond1248.setVisibility(View.VISIBLE);
                horizontalScrollViewSecond1248.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecond1248.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewSecond124816.setVisibility(View.VISIBLE);
                horizontalScrollViewSecond124816.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecond124816.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("second_1_3_7_15.png")) {
            if (horizontalScrollViewSecond13715.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSecond13715.setVisibility(View.GONE);
                horizontalScrollViewSecond1371531.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSecond13715.setVisibility(View.VISIBLE);
                horizontalScrollViewSecond13715.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecond13715.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewSecond1371531.setVisibility(View.VISIBLE);
                horizontalScrollViewSecond1371531.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecond1371531.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } else if (tag.equals("second_1_3_7_11.png")) {
            if (horizontalScrollViewSecond13711.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSecond13711.setVisibility(View.GONE);
                horizontalScrollViewSecond1371122.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSecond13711.setVisibility(View.VISIBLE);
                horizontalScrollViewSecond13711.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecond13711.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewSecond1371122.setVisibility(View.VISIBLE);
                horizontalScrollViewSecond1371122.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecond1371122.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } else if (tag.equals("second_fibo.png")) {
            if (horizontalScrollViewSecondFibo.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSecondFibo.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSecondFibo.setVisibility(View.VISIBLE);
                horizontalScrollViewSecondFibo.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecondFibo.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("second_hkcruise.png")) {
            // Second's HKCruise strip has no partner and toggles alone.
            if (horizontalScrollViewSecondHKCruise.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSecondHKCruise.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSecondHKCruise.setVisibility(View.VISIBLE);
                horizontalScrollViewSecondHKCruise.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSecondHKCruise.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("six_1_2_4_8.png")) {
            // Six starts at the 1248 tag because it has no 1111 or Fibo strip.
            if (horizontalScrollViewSix1248.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSix1248.setVisibility(View.GONE);
                horizontalScrollViewSix124816.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSix1248.setVisibility(View.VISIBLE);
                horizontalScrollViewSix1248.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSix1248.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewSix124816.setVisibility(View.VISIBLE);
                horizontalScrollViewSix124816.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSix124816.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("six_1_3_7_15.png")) {
            if (horizontalScrollViewSix13715.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSix13715.setVisibility(View.GONE);
                horizontalScrollViewSix1371531.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSix13715.setVisibility(View.VISIBLE);
                horizontalScrollViewSix13715.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSix13715.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewSix1371531.setVisibility(View.VISIBLE);
                horizontalScrollViewSix1371531.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSix1371531.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } else if (tag.equals("six_1_3_7_11.png")) {
            if (horizontalScrollViewSix13711.getVisibility() == View.VISIBLE) {
                horizontalScrollViewSix13711.setVisibility(View.GONE);
                horizontalScrollViewSix1371122.setVisibility(View.GONE);
            } else {
                horizontalScrollViewSix13711.setVisibility(View.VISIBLE);
                horizontalScrollViewSix13711.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSix13711.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewSix1371122.setVisibility(View.VISIBLE);
                horizontalScrollViewSix1371122.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewSix1371122.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("five_1_2_4_8.png")) {
            // Five's strips have no partners, unlike Six, Eight and Nine, where 1248, 13715 and
            // 13711 each carry one.
            if (horizontalScrollViewFive1248.getVisibility() == View.VISIBLE) {
                horizontalScrollViewFive1248.setVisibility(View.GONE);
            } else {
                horizontalScrollViewFive1248.setVisibility(View.VISIBLE);
                horizontalScrollViewFive1248.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewFive1248.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("five_1_3_7_15.png")) {
            if (horizontalScrollViewFive13715.getVisibility() == View.VISIBLE) {
                horizontalScrollViewFive13715.setVisibility(View.GONE);
            } else {
                horizontalScrollViewFive13715.setVisibility(View.VISIBLE);
                horizontalScrollViewFive13715.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewFive13715.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("five_1_3_7_11.png")) {
            if (horizontalScrollViewFive13711.getVisibility() == View.VISIBLE) {
                horizontalScrollViewFive13711.setVisibility(View.GONE);
            } else {
                horizontalScrollViewFive13711.setVisibility(View.VISIBLE);
                horizontalScrollViewFive13711.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewFive13711.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("eight_1_2_4_8.png")) {
            // Eight pairs its strips like Six, then adds its lone HKCruise toggle.
            if (horizontalScrollViewEight1248.getVisibility() == View.VISIBLE) {
                horizontalScrollViewEight1248.setVisibility(View.GONE);
                horizontalScrollViewEight124816.setVisibility(View.GONE);
            } else {
                horizontalScrollViewEight1248.setVisibility(View.VISIBLE);
                horizontalScrollViewEight1248.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewEight1248.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewEight124816.setVisibility(View.VISIBLE);
                horizontalScrollViewEight124816.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewEight124816.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("eight_1_3_7_15.png")) {
            if (horizontalScrollViewEight13715.getVisibility() == View.VISIBLE) {
                horizontalScrollViewEight13715.setVisibility(View.GONE);
                horizontalScrollViewEight1371531.setVisibility(View.GONE);
            } else {
                horizontalScrollViewEight13715.setVisibility(View.VISIBLE);
                horizontalScrollViewEight13715.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewEight13715.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewEight1371531.setVisibility(View.VISIBLE);
                horizontalScrollViewEight1371531.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewEight1371531.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } else if (tag.equals("eight_1_3_7_11.png")) {
            if (horizontalScrollViewEight13711.getVisibility() == View.VISIBLE) {
                horizontalScrollViewEight13711.setVisibility(View.GONE);
                horizontalScrollViewEight1371122.setVisibility(View.GONE);
            } else {
                horizontalScrollViewEight13711.setVisibility(View.VISIBLE);
                horizontalScrollViewEight13711.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewEight13711.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewEight1371122.setVisibility(View.VISIBLE);
                horizontalScrollViewEight1371122.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewEight1371122.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("eight_hkcruise.png")) {
            // Eight's HKCruise strip toggles alone.
            if (horizontalScrollViewEightHKCruise.getVisibility() == View.VISIBLE) {
                horizontalScrollViewEightHKCruise.setVisibility(View.GONE);
            } else {
                horizontalScrollViewEightHKCruise.setVisibility(View.VISIBLE);
                horizontalScrollViewEightHKCruise.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewEightHKCruise.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("nine_1_2_4_8.png")) {
            // Nine pairs its strips the same way as Eight.
            if (horizontalScrollViewNine1248.getVisibility() == View.VISIBLE) {
                horizontalScrollViewNine1248.setVisibility(View.GONE);
                horizontalScrollViewNine124816.setVisibility(View.GONE);
            } else {
                horizontalScrollViewNine1248.setVisibility(View.VISIBLE);
                horizontalScrollViewNine1248.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewNine1248.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewNine124816.setVisibility(View.VISIBLE);
                horizontalScrollViewNine124816.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewNine124816.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("nine_1_3_7_15.png")) {
            if (horizontalScrollViewNine13715.getVisibility() == View.VISIBLE) {
                horizontalScrollViewNine13715.setVisibility(View.GONE);
                horizontalScrollViewNine1371531.setVisibility(View.GONE);
            } else {
                horizontalScrollViewNine13715.setVisibility(View.VISIBLE);
                horizontalScrollViewNine13715.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewNine13715.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewNine1371531.setVisibility(View.VISIBLE);
                horizontalScrollViewNine1371531.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewNine1371531.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

            }
        } else if (tag.equals("nine_1_3_7_11.png")) {
            if (horizontalScrollViewNine13711.getVisibility() == View.VISIBLE) {
                horizontalScrollViewNine13711.setVisibility(View.GONE);
                horizontalScrollViewNine1371122.setVisibility(View.GONE);
            } else {
                horizontalScrollViewNine13711.setVisibility(View.VISIBLE);
                horizontalScrollViewNine13711.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewNine13711.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

                horizontalScrollViewNine1371122.setVisibility(View.VISIBLE);
                horizontalScrollViewNine1371122.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewNine1371122.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else if (tag.equals("nine_hkcruise.png")) {
            // The last branch of the chain; any other tag passes through without effect.
            if (horizontalScrollViewNineHKCruise.getVisibility() == View.VISIBLE) {
                horizontalScrollViewNineHKCruise.setVisibility(View.GONE);
            } else {
                horizontalScrollViewNineHKCruise.setVisibility(View.VISIBLE);
                horizontalScrollViewNineHKCruise.postDelayed(new Runnable() {
                    public void run() {
                        horizontalScrollViewNineHKCruise.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        }
    }
}
