/*
 * Shows one dragon-tiger table of a casino. A spinner picks the table, each saved hand goes to a
 * DragonTigerController, and refresh() redraws every display from the controller's data. Hands are
 * stored as "G", "D" or "T" and drawn with the tiger, dragon and tie images. refresh() builds a
 * bead grid that wraps long lines to the right, plain columns of 6, 3 and 5, three boolean boards
 * from generateChina, red and blue next-hand hints, betting patterns from the casino settings,
 * counts and a WebView chart. Bet amounts live in fields: a chip amount chosen with radio buttons
 * is added to the tiger, tie or dragon total shown on three buttons and is stored with the next
 * saved hand. The lifecycle order matters: onCreateView binds views and picks colours, onStart
 * loads the table cursor and section visibility, onResume restores the selection and calls
 * initialize(), and onStop releases the cursor and the drawer lock.
 */
package com.galnerex.casino.dragontiger.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.OnClickFragments;
import com.galnerex.casino.dragontiger.DragonTigerController;
import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.dragontiger.SendDataThread;
import com.galnerex.casino.dragontiger.ui.DragonTigerCommonFragment;
import com.galnerex.casino.pojo.Casino;
import com.galnerex.casino.pojo.DragonTigerTable;
import com.galnerex.casino.pojo.DragonTigerTableGame;
import com.galnerex.casino.pojo.DragonTigerTableNumber;
import com.galnerex.casino.util.StaticUtils;
import com.valtario.android.PreferenceUtils;
import com.valtario.util.DateUtils;
import com.valtario.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uses spinnerTable, spinnerLocation, spinnerTableGame, textViewActivityTitle and showAlert from
 * DragonTigerCommonFragment. The public onClick methods take a View and never read it, so the
 * options menu can call them with null.
 */
public class TableFragment extends DragonTigerCommonFragment {

    /**
     * One controller per fragment instance. After each initialize, save or delete, refresh() reads
     * the hand list, counts, line chunks, derived boards and chart strings back from it.
     */
    private DragonTigerController dragonTigerController = new DragonTigerController();

    /**
     * Inflated layout, kept for the findViewById calls in onStart and the options menu and as the
     * anchor for navigation to the analysis screen.
     */
    private View root;
    private Casino casino;
    /**
     * Holds all boards and controls; onStart hides it when the casino has no tables, and
     * showAddDragonTiger shows it again after an insert.
     */
    private View linearLayoutTable;
    private RecyclerView recyclerViewMoney;
    private DragonTigerMoneyRecyclerViewAdapter dragonTigerMoneyRecyclerViewAdapter;

    /**
     * Scroll containers, one per board; after each rebuild refresh() scrolls every one of them to
     * its right end so the newest hands stay in view.
     */
    private HorizontalScrollView horizontalScrollViewOneArrayPB, horizontalScrollViewSixArrayPB
            , horizontalScrollViewThreeArrayPB, horizontalScrollViewFiveArrayPB
            , horizontalScrollViewChina1PB, horizontalScrollViewChina2PB, horizontalScrollViewChina3PB;
    /**
     * Hosts for the board views built in refresh(); each is emptied and given one fresh child on
     * every call, so old boards never stack up.
     */
    private LinearLayout linearLayoutOneArrayPB, linearLayoutSixArrayPB, linearLayoutThreeArrayPB
            , linearLayoutFiveArrayPB;
    private LinearLayout linearLayoutChina1PB, linearLayoutChina2PB, linearLayoutChina3PB;
    /**
     * Area for the aone rows of matched betting patterns; it and the three china areas below are
     * hidden and refilled by generatePattern on every refresh.
     */
    private LinearLayout linearLayoutPatternOne;
    private LinearLayout linearLayoutPatternChina1;
    private LinearLayout linearLayoutPatternChina2;
    private LinearLayout linearLayoutPatternChina3;
    private LinearLayoutManager linearLayoutManagerDragonTigerMoney;
    /**
     * Chart page loaded once in onCreateView; refresh() draws into it by loading a javascript: URL
     * that calls showChartBS.
     */
    private WebView webViewChartPredictBS;

    private ImageView imageViewCountD, imageViewCountG;
    private TextView textViewCountTotal
            , textViewCountDragon, textViewCountTiger, textViewCountTie, textViewStartTime;
    /**
     * Red and blue next-hand hints for the three derived boards. nextChinaValue sets them, reset()
     * blanks them, and generatePattern copies their text and colour into pattern rows.
     */
    private TextView textViewChina1NextRedPB, textViewChina1NextBluePB, textViewChina2NextRedPB
            , textViewChina2NextBluePB, textViewChina3NextRedPB, textViewChina3NextBluePB;

    private RadioButton rbTiger, rbTie, rbDragon, rbBet1, rbBet2, rbBet3, rbBet4, rbBet5, rbBet6, rbBet7;
    private Button buttonTiger, buttonTie, buttonDragon;
    private RadioGroup rg1;

    /**
     * Current game of the selected table, or null when initialize() returned none. onClickSave
     * creates one for the first hand, and refresh() shows the current time as the start label
     * while it is null.
     */
    private DragonTigerTableGame dragonTigerTableGame;

    /**
     * Bet amounts in whole units. tiger, tie and dragon grow by selectedBettingMoney per tap and
     * are saved with the next hand. The Prev copies hold the amounts of the last saved hand for
     * onClickBettingPrev, and reset() zeroes only the current three.
     */
    private long tiger = 0, tie = 0, dragon = 0, tigerPrev = 0, tiePrev = 0, dragonPrev = 0;
    /**
     * Amount added per tap on a bet button. convertMoney parses it from the chosen bettingValue
     * label, and initialize() sets it from the third label.
     */
    private int selectedBettingMoney = 0;
    /**
     * Row id of the table chosen in the spinner, which CursorAdapter takes from the cursor's _id
     * column. It stays 0 until a row is selected, and save and new start refuse to run while it is
     * below 1.
     */
    private long selectedTableId = 0;
    /**
     * Spinner position, kept so onResume can select the same table again when the fragment
     * returns.
     */
    private int selectedTablePosition = 0;

    /**
     * Colour and drawable resource ids, chosen in onCreateView from casino.getSettingColor().
     * Every board, hint and pattern row reads them, so they must be set before any view is built.
     */
    private int tigerColor = 0, dragonColor = 0, tiger_basic = 0, dragon_basic = 0, tie_basic = 0;
    /**
     * Labels of the seven chip radio buttons, loaded in onStart. Indexes 0 to 6 are read, so the
     * array needs at least seven entries.
     */
    private String[] bettingValue;

    private TextView textViewEmptyTable;
    /**
     * Spinner adapter over the tables cursor. onStop detaches the cursor and onStart builds a new
     * adapter.
     */
    private SimpleCursorAdapter spinnerTableAdapter;

    /**
     * Runs when the spinner reports a table. It stores the row id and position, then reloads that
     * table's game and boards through initialize().
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener(){

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedTableId = id;
            selectedTablePosition = position;
            initialize();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Turns on the options menu, so onCreateOptionsMenu and onOptionsItemSelected are called for
     * this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The casino argument is required: every colour and setting below is read from it, so a
        // missing argument fails at the first getSettingColor call.
        root = inflater.inflate(R.layout.fragment_table, container, false);
        this.casino = getArguments().getParcelable("casino");
        imageViewCountD = root.findViewById(R.id.imageViewCountDragon);
        imageViewCountG = root.findViewById(R.id.imageViewCountTiger);
        // Setting 1 uses blue for tiger with the first drawable set and keeps the count icons from
        // the layout. Any other value uses black for tiger with the _2 drawables and swaps both
        // count icons to match.
        if (casino.getSettingColor() == 1) {
            tigerColor = R.color.colorBlue;
            dragonColor = R.color.colorRed;
            tiger_basic = R.drawable.tiger;
            dragon_basic = R.drawable.dragon;
            tie_basic = R.drawable.tie;
        } else {
            tigerColor = android.R.color.black;
            dragonColor = R.color.colorRed;
            tiger_basic = R.drawable.tiger_2;
            dragon_basic = R.drawable.dragon_2;
            tie_basic = R.drawable.tie;
            imageViewCountG.setImageResource(R.drawable.tiger_2);
            imageViewCountD.setImageResource(dragon_basic);
        }

        OnClickFragments.registerTagFragment(root, this);

        textViewEmptyTable = root.findViewById(R.id.textViewEmptyTable);
        linearLayoutTable = root.findViewById(R.id.linearLayout_table);

        rbBet1 = root.findViewById(R.id.rb_money_1);
        rbBet2 = root.findViewById(R.id.rb_money_2);
        rbBet3 = root.findViewById(R.id.rb_money_3);
        rbBet4 = root.findViewById(R.id.rb_money_4);
        rbBet5 = root.findViewById(R.id.rb_money_5);
        rbBet6 = root.findViewById(R.id.rb_money_6);
        rbBet7 = root.findViewById(R.id.rb_money_7);

        buttonTiger = root.findViewById(R.id.button_tiger);
        buttonTie = root.findViewById(R.id.button_tie);
        buttonDragon = root.findViewById(R.id.button_dragon);

        rbTiger = root.findViewById(R.id.rb_tiger);
        rbDragon = root.findViewById(R.id.rb_dragon);
        rbTie = root.findViewById(R.id.rb_tie);
        // The radio labels take the tiger and dragon colours chosen above; tie keeps the colour
        // from the layout.
        rbTiger.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
        rbDragon.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
        rg1 = root.findViewById(R.id.rg1);

        textViewStartTime = root.findViewById(R.id.textViewStartTime);
        textViewCountTotal = root.findViewById(R.id.textViewCountTotal);
        textViewCountDragon = root.findViewById(R.id.textViewCountDragon);
        textViewCountTiger = root.findViewById(R.id.textViewCountTiger);
        textViewCountTie = root.findViewById(R.id.textViewCountTie);

        horizontalScrollViewOneArrayPB = root.findViewById(R.id.horizontalScrollViewOneArrayPB);
        linearLayoutOneArrayPB = root.findViewById(R.id.linearLayoutOneArrayBS);
        horizontalScrollViewSixArrayPB = root.findViewById(R.id.horizontalScrollViewSixArrayPB);
        linearLayoutSixArrayPB = root.findViewById(R.id.linearLayoutSixArrayBS);
        horizontalScrollViewThreeArrayPB = root.findViewById(R.id.horizontalScrollViewThreeArrayPB);
        linearLayoutThreeArrayPB = root.findViewById(R.id.linearLayoutThreeArrayBS);
        horizontalScrollViewFiveArrayPB = root.findViewById(R.id.horizontalScrollViewFiveArrayPB);
        linearLayoutFiveArrayPB = root.findViewById(R.id.linearLayoutFiveArrayBS);

        horizontalScrollViewChina1PB = root.findViewById(R.id.horizontalScrollViewChina1PB);
        linearLayoutChina1PB = root.findViewById(R.id.linearLayoutChina1PB);
        horizontalScrollViewChina2PB = root.findViewById(R.id.horizontalScrollViewChina2PB);
        linearLayoutChina2PB = root.findViewById(R.id.linearLayoutChina2PB);
        horizontalScrollViewChina3PB = root.findViewById(R.id.horizontalScrollViewChina3PB);
        linearLayoutChina3PB = root.findViewById(R.id.linearLayoutChina3PB);
        textViewChina1NextRedPB = root.findViewById(R.id.textViewChina1NextRedPB);
        textViewChina1NextBluePB = root.findViewById(R.id.textViewChina1NextBluePB);
        textViewChina2NextRedPB = root.findViewById(R.id.textViewChina2NextRedPB);
        textViewChina2NextBluePB = root.findViewById(R.id.textViewChina2NextBluePB);
        textViewChina3NextRedPB = root.findViewById(R.id.textViewChina3NextRedPB);
        textViewChina3NextBluePB = root.findViewById(R.id.textViewChina3NextBluePB);

        webViewChartPredictBS = root.findViewById(R.id.webViewChartPredictPB);
        // JavaScript is on because refresh() draws the chart by loading a javascript: URL that
        // calls showChartBS on this bundled page.
        webViewChartPredictBS.getSettings().setJavaScriptEnabled(true);
        webViewChartPredictBS.loadUrl("file:///android_asset/www/chartjs.html");

        // The adapter starts with whatever list the controller holds now, possibly empty;
        // refresh() hands it the latest list each time.
        dragonTigerMoneyRecyclerViewAdapter = new DragonTigerMoneyRecyclerViewAdapter(dragonTigerController.getNumberList()
                , casino.getSettingColor());
        recyclerViewMoney = (RecyclerView) root.findViewById(R.id.recyclerViewMoney);
        linearLayoutManagerDragonTigerMoney = new LinearLayoutManager(getContext());
        linearLayoutManagerDragonTigerMoney.setOrientation(LinearLayout.VERTICAL);
        recyclerViewMoney.setLayoutManager(linearLayoutManagerDragonTigerMoney);
        recyclerViewMoney.setItemAnimator(new DefaultItemAnimator());
        recyclerViewMoney.setAdapter(dragonTigerMoneyRecyclerViewAdapter);

        // Draws the three bet buttons with zero amounts. It needs casino and the three buttons, so
        // it must stay after both are set.
        calculateButton();
        linearLayoutPatternOne = root.findViewById(R.id.linearLayoutPatternOne);
        linearLayoutPatternChina1 = root.findViewById(R.id.linearLayoutPatternChina1);
        linearLayoutPatternChina2 = root.findViewById(R.id.linearLayoutPatternChina2);
        linearLayoutPatternChina3 = root.findViewById(R.id.linearLayoutPatternChina3);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set on every start. onItemSelected stores selectedTableId before calling initialize(),
        // so the reload always uses the chosen row.
        spinnerTable.setOnItemSelectedListener(onItemSelectedListener);

        // Opens a new cursor of the casino's tables on each start. It is handed to the adapter and
        // closed in onStop through changeCursor(null).
        Cursor cursor = dragonTigerController.loadDragonTigerByCasino(casino.getCasinoSeq());

        int rows = cursor.getCount();
        // With no tables, the empty message takes the place of the table area. showAddDragonTiger
        // switches the two back once a table is inserted.
        if (rows <= 0){
            textViewEmptyTable.setVisibility(View.VISIBLE);
            linearLayoutTable.setVisibility(View.GONE);
        }

        // Cursor Adapter 준비
        String[] from = new String[] { "name" };
        int[] to = new int[] { android.R.id.text1 };

        // Shows the name column in text1. The spinner's item ids are the cursor's _id values,
        // which CursorAdapter requires.
        spinnerTableAdapter = new SimpleCursorAdapter(getContext(), R.layout.simple_spinner_item
                , cursor, from, to, CursorAdapter.FLAG_AUTO_REQUERY);

        spinnerTableAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        spinnerTable.setAdapter(spinnerTableAdapter);

        String message = getString(R.string.message_empty_dragon_tiger) + "\n\n\n"
                + getString(R.string.message_analysis_menu);
        textViewEmptyTable.setText(message);

        // Section visibility is read again from preferences on every start, so a menu toggle lasts
        // only until the next onStart. The defaults given here apply when a key was never stored.
        if (PreferenceUtils.getBoolean("betting", false)) {
            root.findViewById(R.id.include_betting).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.include_betting).setVisibility(View.GONE);
        }
        if (PreferenceUtils.getBoolean("one_array", true)) {
            root.findViewById(R.id.horizontalScrollViewOneArrayPB).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.horizontalScrollViewOneArrayPB).setVisibility(View.GONE);
        }
        if (PreferenceUtils.getBoolean("six_array", true)) {
            root.findViewById(R.id.horizontalScrollViewSixArrayPB).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.horizontalScrollViewSixArrayPB).setVisibility(View.GONE);
        }
        if (PreferenceUtils.getBoolean("china", true)) {
            root.findViewById(R.id.linearLayoutChina).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.linearLayoutChina).setVisibility(View.GONE);
        }
        if (PreferenceUtils.getBoolean("three_array", false)) {
            root.findViewById(R.id.horizontalScrollViewThreeArrayPB).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.horizontalScrollViewThreeArrayPB).setVisibility(View.GONE);
        }
        if (PreferenceUtils.getBoolean("five_array", false)) {
            root.findViewById(R.id.horizontalScrollViewFiveArrayPB).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.horizontalScrollViewFiveArrayPB).setVisibility(View.GONE);
        }
        if (PreferenceUtils.getBoolean("data_list", false)) {
            recyclerViewMoney.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMoney.setVisibility(View.GONE);
        }
        if (PreferenceUtils.getBoolean("chart", true)) {
            root.findViewById(R.id.webViewChartPredictPB).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.webViewChartPredictPB).setVisibility(View.GONE);
        }

        // Fills the seven chip labels and makes the third amount the default chip, the same one
        // initialize() checks.
        bettingValue = getResources().getStringArray(R.array.betting_value);
        rbBet1.setText(bettingValue[0]);
        rbBet2.setText(bettingValue[1]);
        rbBet3.setText(bettingValue[2]);
        rbBet4.setText(bettingValue[3]);
        rbBet5.setText(bettingValue[4]);
        rbBet6.setText(bettingValue[5]);
        rbBet7.setText(bettingValue[6]);
        convertMoney(bettingValue[2]);
    }

    @Override
    public void onResume() {
        super.onResume();

        // While this fragment is resumed, only the table spinner is shown in the shared bar; the
        // title, location and game spinners are hidden.
        textViewActivityTitle.setVisibility(View.GONE);
        spinnerLocation.setVisibility(View.GONE);
        spinnerTable.setVisibility(View.VISIBLE);
        spinnerTableGame.setVisibility(View.GONE);

        // Restores the table chosen before the fragment was paused; the first time it is position
        // 0.
        spinnerTable.setSelection(selectedTablePosition);

        // Keeps the drawer locked closed while the table is shown; onStop unlocks it again.
        DrawerLayout drawer = requireActivity().findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Reloads the game for selectedTableId. The spinner listener may also call initialize(),
        // which only repeats the same reload.
        initialize();
    }

    @Override
    public void onStop() {
        // Undoes the drawer lock set in onResume, before the base class stops.
        DrawerLayout drawer = requireActivity().findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Closes the tables cursor; onStart opens a new one.
        spinnerTableAdapter.changeCursor(null);

        super.onStop();
    }

    /**
     * Loads the selected table's game and redraws everything. It clears bets and hints, returns
     * the chip to the third amount, asks the controller for the game of selectedTableId (null when
     * there is none) and then calls refresh(). It runs on table selection, on resume and after a
     * new start.
     */
    public void initialize() {
        // 초기화
        reset();

        // Checking the radio button does not change the amount by itself, so convertMoney sets
        // selectedBettingMoney to match it.
        rbBet3.setChecked(true);
        convertMoney(bettingValue[2]);

        // Dragon Tiger Table Game
        dragonTigerTableGame = dragonTigerController.initialize(selectedTableId);

        // 데이터 복구, 화면 표시
        refresh();
    }

    /**
     * Rebuilds every display from the controller: start time, list, counts, each board, the
     * next-hand hints, matched patterns and the chart. Some steps depend on the order they run in,
     * as noted below. Each container is emptied before its new view is added, so calling this
     * again replaces the boards rather than adding to them.
     */
    private void refresh() {
        // 시작시간
        String startTime;
        // Without a game the label shows the current time, so a table with no game yet starts at
        // "now".
        if (dragonTigerTableGame == null) {
            startTime = DateUtils.getCurrentTime("- HH:mm:ss");
        } else {
            startTime = DateUtils.convertFormat(dragonTigerTableGame.getStartTime()
                    , "- HH:mm:ss");
        }
        textViewStartTime.setText(startTime);

        // Dragon Tiger List
        dragonTigerMoneyRecyclerViewAdapter.setDragonTigerMemberList(dragonTigerController.getNumberList());
        // The adapter was handed the new list above, so a full data-set change redraws every row.
        dragonTigerMoneyRecyclerViewAdapter.notifyDataSetChanged();

        // Counts come from the controller for the casino's betting setting. Null means there is
        // nothing to count and all four labels show 0. Otherwise total is dragon + tiger + tie,
        // for example 5 + 4 + 1 = 10.
        DragonTigerTableNumber numberCount = dragonTigerController.calculateTotalCount(casino.getSettingBetting());
        if (numberCount == null) {
            textViewCountTotal.setText("0");
            textViewCountDragon.setText("0");
            textViewCountTiger.setText("0");
            textViewCountTie.setText("0");
        } else {
            int total = numberCount.getDragonCount() + numberCount.getTigerCount()
                    + numberCount.getTieCount();
            textViewCountTotal.setText(Integer.toString(total));
            textViewCountDragon.setText(Integer.toString(numberCount.getDragonCount()));
            textViewCountTiger.setText(Integer.toString(numberCount.getTigerCount()));
            textViewCountTie.setText(Integer.toString(numberCount.getTieCount()));
        }

        // lineChunks feeds both this bead grid and nextChinaValue. generateDataView must run
        // first: nextChinaValue removes the tie entries from these same lists, and
        // generateDataView needs them to count ties.
        List<List<DragonTigerTableNumber>> lineChunks = dragonTigerController.generateDatas();
        LinearLayout linearChunks = generateDataView(lineChunks);
        linearLayoutOneArrayPB.removeAllViews();
        linearLayoutOneArrayPB.addView(linearChunks);
        // The scroll is posted 100 ms later so that, in the usual case, the layout pass has
        // measured the new board first. Scrolling right keeps the newest hands in view.
        horizontalScrollViewOneArrayPB.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollViewOneArrayPB.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        // The same flat hand list, split into columns of 6 here and into columns of 3 and 5 below;
        // ties keep their own cells in these boards.
        LinearLayout linearChunksSixArray = generateDataViewArray(dragonTigerController.getNumberList(), 6);
        linearLayoutSixArrayPB.removeAllViews();
        linearLayoutSixArrayPB.addView(linearChunksSixArray);
        horizontalScrollViewSixArrayPB.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollViewSixArrayPB.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        LinearLayout linearChunksThreeArray = generateDataViewArray(dragonTigerController.getNumberList(), 3);
        linearLayoutThreeArrayPB.removeAllViews();
        linearLayoutThreeArrayPB.addView(linearChunksThreeArray);
        horizontalScrollViewThreeArrayPB.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollViewThreeArrayPB.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        LinearLayout linearChunksFiveArray = generateDataViewArray(dragonTigerController.getNumberList(), 5);
        linearLayoutFiveArrayPB.removeAllViews();
        linearLayoutFiveArrayPB.addView(linearChunksFiveArray);
        horizontalScrollViewFiveArrayPB.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollViewFiveArrayPB.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        // generateChina(1), (2) and (3) give the boolean lines of the three derived boards. Each
        // is drawn with its own drawable pair by type, and generatePattern flattens the same lists
        // again.
        List<List<Boolean>> lineChunksChina = dragonTigerController.generateChina(1);
        LinearLayout linearChunksChina = generateDataViewChina(lineChunksChina, 1);
        linearLayoutChina1PB.removeAllViews();
        linearLayoutChina1PB.addView(linearChunksChina);
        horizontalScrollViewChina1PB.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollViewChina1PB.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        List<List<Boolean>> lineChunksChina2 = dragonTigerController.generateChina(2);
        linearChunksChina = generateDataViewChina(lineChunksChina2, 2);
        linearLayoutChina2PB.removeAllViews();
        linearLayoutChina2PB.addView(linearChunksChina);
        horizontalScrollViewChina2PB.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollViewChina2PB.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        List<List<Boolean>> lineChunksChina3 = dragonTigerController.generateChina(3);
        linearChunksChina = generateDataViewChina(lineChunksChina3, 3);
        linearLayoutChina3PB.removeAllViews();
        linearLayoutChina3PB.addView(linearChunksChina);
        horizontalScrollViewChina3PB.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollViewChina3PB.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        // Must run before generatePattern, whose china rows copy the hint texts and colours set
        // here.
        nextChinaValue(lineChunks);

        generatePattern(lineChunksChina, lineChunksChina2, lineChunksChina3);

        // Chart data is fetched now but sent one second later. Both strings go between single
        // quotes inside the script, so they must not contain a single quote themselves.
        final String[] strData = dragonTigerController.obtainChartDatas();
        webViewChartPredictBS.postDelayed(new Runnable() {
            @Override
            public void run() {
                webViewChartPredictBS.loadUrl("javascript:showChartBS('" + strData[0] + "', '"
                        + strData[1] + "')");
            }
        }, 1000L);
    }

    private void nextChinaValue(List<List<DragonTigerTableNumber>> lineChunks) {
        // 1
        if (lineChunks.size() < 2) {
            return;
        }
        // Ties are removed in place through the iterator, so the lists inside lineChunks lose
        // their T entries for the rest of this refresh. Iterator.remove is used because calling
        // list.remove inside a for-each loop would raise ConcurrentModificationException.
        List<DragonTigerTableNumber> prevLine = lineChunks.get(lineChunks.size() - 2);
        Iterator<DragonTigerTableNumber> prevIterator = prevLine.iterator();
        while (prevIterator.hasNext()) {
            DragonTigerTableNumber prev = prevIterator.next();
            if (prev.getValue().equals("T")) {
                prevIterator.remove();
            }
        }
        List<DragonTigerTableNumber> currentLine = lineChunks.get(lineChunks.size() - 1);
        Iterator<DragonTigerTableNumber> currentIterator = currentLine.iterator();
        while (currentIterator.hasNext()) {
            DragonTigerTableNumber current = currentIterator.next();
            if (current.getValue().equals("T")) {
                currentIterator.remove();
            }
        }
        // The last line must keep at least one non-tie entry after removal, because get(size - 1)
        // on an empty list throws.
        String latestValue = currentLine.get(currentLine.size() - 1).getValue();
        // Example: the previous line D, D, T becomes D, D and the current line is G, G. The sizes
        // 2 and 2 are equal and the last value is G, so red shows dragon and blue shows tiger.
        // With a current line of G, G, G the sizes differ, so red shows tiger instead.
        if (currentLine.size() - prevLine.size() == 0) {
            if (latestValue.equals("G")) {
                textViewChina1NextRedPB.setText(R.string.title_dragon);
                textViewChina1NextRedPB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
                textViewChina1NextBluePB.setText(R.string.title_tiger);
                textViewChina1NextBluePB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
            } else {
                textViewChina1NextRedPB.setText(R.string.title_tiger);
                textViewChina1NextRedPB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
                textViewChina1NextBluePB.setText(R.string.title_dragon);
                textViewChina1NextBluePB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
            }
        } else {
            if (latestValue.equals("G")) {
                textViewChina1NextRedPB.setText(R.string.title_tiger);
                textViewChina1NextRedPB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
                textViewChina1NextBluePB.setText(R.string.title_dragon);
                textViewChina1NextBluePB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
            } else {
                textViewChina1NextRedPB.setText(R.string.title_dragon);
                textViewChina1NextRedPB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
                textViewChina1NextBluePB.setText(R.string.title_tiger);
                textViewChina1NextBluePB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
            }
        }

        // 2
        if (lineChunks.size() < 3) {
            return;
        }
        // The second hint compares with the line two before the last. The last line was already
        // cleaned above, so scanning it again removes nothing new.
        prevLine = lineChunks.get(lineChunks.size() - 3);
        prevIterator = prevLine.iterator();
        while (prevIterator.hasNext()) {
            DragonTigerTableNumber prev = prevIterator.next();
            if (prev.getValue().equals("T")) {
                prevIterator.remove();
            }
        }
        currentLine = lineChunks.get(lineChunks.size() - 1);
        currentIterator = currentLine.iterator();
        while (currentIterator.hasNext()) {
            DragonTigerTableNumber current = currentIterator.next();
            if (current.getValue().equals("T")) {
                currentIterator.remove();
            }
        }
        latestValue = currentLine.get(currentLine.size() - 1).getValue();
        if (currentLine.size() - prevLine.size() == 0) {
            if (latestValue.equals("G")) {
                textViewChina2NextRedPB.setText(R.string.title_dragon);
                textViewChina2NextRedPB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
                textViewChina2NextBluePB.setText(R.string.title_tiger);
                textViewChina2NextBluePB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
            } else {
                textViewChina2NextRedPB.setText(R.string.title_tiger);
                textViewChina2NextRedPB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
                textViewChina2NextBluePB.setText(R.string.title_dragon);
                textViewChina2NextBluePB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
            }
        } else {
            if (latestValue.equals("G")) {
                textViewChina2NextRedPB.setText(R.string.title_tiger);
                textViewChina2NextRedPB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
                textViewChina2NextBluePB.setText(R.string.title_dragon);
                textViewChina2NextBluePB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
            } else {
                textViewChina2NextRedPB.setText(R.string.title_dragon);
                textViewChina2NextRedPB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
                textViewChina2NextBluePB.setText(R.string.title_tiger);
                textViewChina2NextBluePB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
            }
        }

        // 3
        if (lineChunks.size() < 4) {
            return;
        }
        // The third hint uses the line three before the last; otherwise it follows the same rule
        // as the first.
        prevLine = lineChunks.get(lineChunks.size() - 4);
        prevIterator = prevLine.iterator();
        while (prevIterator.hasNext()) {
            DragonTigerTableNumber prev = prevIterator.next();
            if (prev.getValue().equals("T")) {
                prevIterator.remove();
            }
        }
        currentLine = lineChunks.get(lineChunks.size() - 1);
        currentIterator = currentLine.iterator();
        while (currentIterator.hasNext()) {
            DragonTigerTableNumber current = currentIterator.next();
            if (current.getValue().equals("T")) {
                currentIterator.remove();
            }
        }
        latestValue = currentLine.get(currentLine.size() - 1).getValue();
        if (currentLine.size() - prevLine.size() == 0) {
            if (latestValue.equals("G")) {
                textViewChina3NextRedPB.setText(R.string.title_dragon);
                textViewChina3NextRedPB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
                textViewChina3NextBluePB.setText(R.string.title_tiger);
                textViewChina3NextBluePB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
            } else {
                textViewChina3NextRedPB.setText(R.string.title_tiger);
                textViewChina3NextRedPB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
                textViewChina3NextBluePB.setText(R.string.title_dragon);
                textViewChina3NextBluePB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
            }
        } else {
            if (latestValue.equals("G")) {
                textViewChina3NextRedPB.setText(R.string.title_tiger);
                textViewChina3NextRedPB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
                textViewChina3NextBluePB.setText(R.string.title_dragon);
                textViewChina3NextBluePB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
            } else {
                textViewChina3NextRedPB.setText(R.string.title_dragon);
                textViewChina3NextRedPB.setTextColor(ContextCompat.getColor(getContext(), dragonColor));
                textViewChina3NextBluePB.setText(R.string.title_tiger);
                textViewChina3NextBluePB.setTextColor(ContextCompat.getColor(getContext(), tigerColor));
            }
        }
    }

    /**
     * Shows the betting patterns from the casino settings whose history part matches the newest
     * results. A pattern map may hold aone, china1, china2 and china3 lists. For each non-empty
     * list, every value except the last must equal the newest values of the matching history; the
     * last value is the prediction and is drawn at the end of a row with its label. Every
     * non-empty list of a pattern must match, and each matching pattern adds one row per non-empty
     * list, so several patterns can stack rows in the same area.
     */
    private void generatePattern(List<List<Boolean>> lineChunksChina1
            , List<List<Boolean>> lineChunksChina2, List<List<Boolean>> lineChunksChina3) {
        // Flattens the first derived board line by line into letters, true as D and false as G, so
        // it can be compared with the string patterns. Null or empty input leaves the list empty.
        List<String> china1 = new ArrayList<>();
        if (lineChunksChina1 != null && lineChunksChina1.size() > 0) {
            for (List<Boolean> lineChunkChina1 : lineChunksChina1) {
                for (Boolean value : lineChunkChina1) {
                    if (value) { // T means Same Color
                        china1.add("D");
                    } else {
                        china1.add("G");
                    }
                }
            }
        }
        List<String> china2 = new ArrayList<>();
        if (lineChunksChina2 != null && lineChunksChina2.size() > 0) {
            for (List<Boolean> lineChunkChina2: lineChunksChina2) {
                for (Boolean value : lineChunkChina2) {
                    if (value) { // T means Same Color
                        china2.add("D");
                    } else {
                        china2.add("G");
                    }
                }
            }
        }
        List<String> china3 = new ArrayList<>();
        if (lineChunksChina3 != null && lineChunksChina3.size() > 0) {
            for (List<Boolean> lineChunkChina3: lineChunksChina3) {
                for (Boolean value : lineChunkChina3) {
                    if (value) { // T means Same Color
                        china3.add("D");
                    } else {
                        china3.add("G");
                    }
                }
            }
        }

        // All four pattern areas start hidden and empty. An area becomes visible only when some
        // pattern that has a list for it matches.
        linearLayoutPatternOne.setVisibility(View.GONE);
        linearLayoutPatternOne.removeAllViews();
        linearLayoutPatternChina1.setVisibility(View.GONE);
        linearLayoutPatternChina1.removeAllViews();
        linearLayoutPatternChina2.setVisibility(View.GONE);
        linearLayoutPatternChina2.removeAllViews();
        linearLayoutPatternChina3.setVisibility(View.GONE);
        linearLayoutPatternChina3.removeAllViews();
        // origin is the flat hand list; it is compared with aone entry by entry, with no tie
        // removal here.
        List<DragonTigerTableNumber> origin = dragonTigerController.getNumberList();
        int oneSize = origin.size();
        int c1Size = china1.size();
        int c2Size = china2.size();
        int c3Size = china3.size();
        // The label lets a failed check in any section skip straight to the next pattern.
        Outer:
        for (Map<String, List<String>> pattern : casino.getSettingBettingPattern()) {
            boolean result = true;
            List<String> one = pattern.get("aone");
            // An absent or empty aone list places no condition on the hands.
            if (one != null && one.size() > 0) {
                int onePattern = one.size();
                // The pattern must be strictly shorter than the history, so a pattern of 3 needs
                // at least 4 hands. A longer pattern is skipped even if its other lists would
                // match.
                if (onePattern < oneSize) {
                    // 3 < 6인 경우에만 실행 OK
                } else {
                    continue Outer;
                }

                // Compares the first size - 1 values with the newest size - 1 hands. Example:
                // pattern D, D, G with 6 hands checks pattern[0] against origin[4] and pattern[1]
                // against origin[5]. G is the prediction and is not compared.
                for (int i = 0; i < onePattern - 1; i++) {
                    if (!one.get(i).equals(origin.get(oneSize - onePattern + 1 + i).getValue())) {
                        result = false;
                        break;
                    }
                }
                if (!result) {
                    continue Outer;
                }
            }

            List<String> patternChina1 = pattern.get("china1");
            if (patternChina1 != null && patternChina1.size() > 0) {
                int patternSize = patternChina1.size();
                if (patternSize < c1Size) {
                    // 3 < 6인 경우에만 실행 OK
                } else {
                    continue Outer;
                }

                for (int i = 0; i < patternSize - 1; i++) {
                    // Same alignment as aone. With c1Size 10 and a pattern of 4, pattern values 0
                    // to 2 are checked against china1[7] to china1[9].
                    if (!patternChina1.get(i).equals(china1.get(c1Size - patternSize + 1 + i))) {
                        result = false;
                        break;
                    }
                }
                if (!result) {
                    continue Outer;
                }
            }
            List<String> patternChina2 = pattern.get("china2");
            if (patternChina2 != null && patternChina2.size() > 0) {
                int patternSize = patternChina2.size();
                if (patternSize < c2Size) {
                    // 3 < 6인 경우에만 실행 OK
                } else {
                    continue Outer;
                }

                for (int i = 0; i < patternSize - 1; i++) {
                    if (!patternChina2.get(i).equals(china2.get(c2Size - patternSize + 1 + i))) {
                        result = false;
                        break;
                    }
                }
                if (!result) {
                    continue Outer;
                }
            }
            List<String> patternChina3 = pattern.get("china3");
            if (patternChina3 != null && patternChina3.size() > 0) {
                int patternSize = patternChina3.size();
                if (patternSize < c3Size) {
                    // 3 < 6인 경우에만 실행 OK
                } else {
                    continue Outer;
                }

                for (int i = 0; i < patternSize - 1; i++) {
                    if (!patternChina3.get(i).equals(china3.get(c3Size - patternSize + 1 + i))) {
                        result = false;
                        break;
                    }
                }
                if (!result) {
                    continue Outer;
                }
            }

            // Reaching this point means every non-empty list matched, so result is true here.
            if (result) {
                // aone row: one 18 dp image per pattern value (G tiger, D dragon, anything else
                // tie), then the last value's label in fixed blue, red or zero colour.
                if (one != null && one.size() > 0) {
                    linearLayoutPatternOne.setVisibility(View.VISIBLE);
                    LinearLayout linearMain = new LinearLayout(getContext());
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearMain.setLayoutParams(params);
                    linearMain.setOrientation(LinearLayout.HORIZONTAL);
                    for (String value : one) {
                        ImageView imageView = new ImageView(getContext());
                        float mImgWidthDIP = 18, mImgHeightDIP = 18;
                        float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                        float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                        imageView.setLayoutParams(lp);
                        if (value.equals("G")) {
                            imageView.setImageResource(tiger_basic);
                        } else if (value.equals("D")) {
                            imageView.setImageResource(dragon_basic);
                        } else {
                            imageView.setImageResource(tie_basic);
                        }
                        linearMain.addView(imageView);
                    }
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsText.setMarginStart(10);
                    textView.setLayoutParams(paramsText);
                    // The label comes from the last value, the predicted hand. A last value other
                    // than G, D or T leaves the text empty.
                    String tigerDraon = one.get(one.size() - 1);
                    if (tigerDraon.equals("G")) {
                        textView.setText(R.string.title_tiger);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
                    } else if (tigerDraon.equals("D")) {
                        textView.setText(R.string.title_dragon);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                    } else if (tigerDraon.equals("T")) {
                        textView.setText(R.string.title_tie);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZero));
                    }
                    linearMain.addView(textView);
                    linearLayoutPatternOne.addView(linearMain);
                }

                // Derived rows use the type 1 same and different drawables, D as same and G as
                // different, matching how the board was flattened. Any other value adds an image
                // with no picture.
                if (patternChina1 != null && patternChina1.size() > 0) {
                    linearLayoutPatternChina1.setVisibility(View.VISIBLE);
                    LinearLayout linearMain = new LinearLayout(getContext());
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearMain.setLayoutParams(params);
                    linearMain.setOrientation(LinearLayout.HORIZONTAL);
                    for (String value : patternChina1) {
                        ImageView imageView = new ImageView(getContext());
                        float mImgWidthDIP = 16, mImgHeightDIP = 16;
                        float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                        float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                        imageView.setLayoutParams(lp);
                        if (value.equals("G")) {
                            imageView.setImageResource(R.drawable.diff_pic1);
                        } else if (value.equals("D")) {
                            imageView.setImageResource(R.drawable.same_pic1);
                        }
                        linearMain.addView(imageView);
                    }
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsText.setMarginStart(10);
                    textView.setLayoutParams(paramsText);
                    // The label is copied from the hint views set by nextChinaValue: G takes the
                    // blue hint and D the red one, so the row shows what that hint currently
                    // predicts.
                    String tigerDraon = patternChina1.get(patternChina1.size() - 1);
                    if (tigerDraon.equals("G")) {
                        textView.setText(textViewChina1NextBluePB.getText());
                        textView.setTextColor(textViewChina1NextBluePB.getCurrentTextColor());
                    } else if (tigerDraon.equals("D")) {
                        textView.setText(textViewChina1NextRedPB.getText());
                        textView.setTextColor(textViewChina1NextRedPB.getCurrentTextColor());
                    }
                    linearMain.addView(textView);
                    linearLayoutPatternChina1.addView(linearMain);
                }
                // Same as the china1 row, with the type 2 drawables and the second pair of hints.
                if (patternChina2 != null && patternChina2.size() > 0) {
                    linearLayoutPatternChina2.setVisibility(View.VISIBLE);
                    LinearLayout linearMain = new LinearLayout(getContext());
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearMain.setLayoutParams(params);
                    linearMain.setOrientation(LinearLayout.HORIZONTAL);
                    for (String value : patternChina2) {
                        ImageView imageView = new ImageView(getContext());
                        float mImgWidthDIP = 16, mImgHeightDIP = 16;
                        float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                        float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                        imageView.setLayoutParams(lp);
                        if (value.equals("G")) {
                            imageView.setImageResource(R.drawable.diff_pic2);
                        } else if (value.equals("D")) {
                            imageView.setImageResource(R.drawable.same_pic2);
                        }
                        linearMain.addView(imageView);
                    }
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsText.setMarginStart(10);
                    textView.setLayoutParams(paramsText);
                    String tigerDraon = patternChina2.get(patternChina2.size() - 1);
                    if (tigerDraon.equals("G")) {
                        textView.setText(textViewChina2NextBluePB.getText());
                        textView.setTextColor(textViewChina2NextBluePB.getCurrentTextColor());
                    } else if (tigerDraon.equals("D")) {
                        textView.setText(textViewChina2NextRedPB.getText());
                        textView.setTextColor(textViewChina2NextRedPB.getCurrentTextColor());
                    }
                    linearMain.addView(textView);
                    linearLayoutPatternChina2.addView(linearMain);
                }
                // Same as the china1 row, with the type 3 drawables and the third pair of hints.
                if (patternChina3 != null && patternChina3.size() > 0) {
                    linearLayoutPatternChina3.setVisibility(View.VISIBLE);
                    LinearLayout linearMain = new LinearLayout(getContext());
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearMain.setLayoutParams(params);
                    linearMain.setOrientation(LinearLayout.HORIZONTAL);
                    for (String value : patternChina3) {
                        ImageView imageView = new ImageView(getContext());
                        float mImgWidthDIP = 16, mImgHeightDIP = 16;
                        float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                        float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                        imageView.setLayoutParams(lp);
                        if (value.equals("G")) {
                            imageView.setImageResource(R.drawable.diff_pic3);
                        } else if (value.equals("D")) {
                            imageView.setImageResource(R.drawable.same_pic3);
                        }
                        linearMain.addView(imageView);
                    }
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsText.setMarginStart(10);
                    textView.setLayoutParams(paramsText);
                    String tigerDraon = patternChina3.get(patternChina3.size() - 1);
                    if (tigerDraon.equals("G")) {
                        textView.setText(textViewChina3NextBluePB.getText());
                        textView.setTextColor(textViewChina3NextBluePB.getCurrentTextColor());
                    } else if (tigerDraon.equals("D")) {
                        textView.setText(textViewChina3NextRedPB.getText());
                        textView.setTextColor(textViewChina3NextRedPB.getCurrentTextColor());
                    }
                    linearMain.addView(textView);
                    linearLayoutPatternChina3.addView(linearMain);
                }
            }
        }
    }

    /**
     * Draws the bead grid as columns of six cells. Ties are first folded into the entry before
     * them. Each line then goes down a column, and once it cannot go further down it continues
     * right along its current row, so a long line forms a tail. Empty cells become 20 dp blanks so
     * the rows stay aligned.
     */
    private LinearLayout generateDataView(List<List<DragonTigerTableNumber>> linesData) {
        // Null, no lines, or a single empty line gives an empty horizontal layout, so the caller
        // can always add the result.
        if (linesData == null || linesData.size() == 0
                || (linesData.size() == 1 && linesData.get(0).size() == 0)) {
            LinearLayout linearMain = new LinearLayout(getContext());
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearMain.setLayoutParams(params);
            linearMain.setOrientation(LinearLayout.HORIZONTAL);
            return linearMain;
        }

        // 1. Tie Control
        List<List<DragonTigerTableNumber>> decodeLinesData = new ArrayList<>();
        // Tie folding: tieCount is reset on each entry, and each T adds one to the previous
        // non-tie entry of the same line and is then dropped. A T that opens a line has nothing to
        // attach to and is lost. Example: D, T, T, D becomes D with 2 ties, then D. Lines that
        // hold only ties are left out.
        for (List<DragonTigerTableNumber> one : linesData) {
            List<DragonTigerTableNumber> oneLine = new ArrayList<>();
            for (int i=0; i<one.size(); i++) {
                DragonTigerTableNumber col = one.get(i);
                // The reset means repeated refreshes do not keep adding to the counts of the same
                // objects.
                col.setTieCount(0);
                if (col.getValue().equals("T")) {
                    if (oneLine.size() > 0) {
                        oneLine.get(oneLine.size()-1).setTieCount(oneLine.get(oneLine.size()-1).getTieCount() + 1);
                    }
                } else {
                    oneLine.add(col);
                }
            }
            if (oneLine.size() > 0) decodeLinesData.add(oneLine);
        }
        List<List<DragonTigerTableNumber>> decodeLinesData2 = new ArrayList<>();

        // Grid placement: decodeLinesData2 holds columns of six cells, null while empty, and line
        // k starts in column k.
        for (int k=0; k<decodeLinesData.size(); k++) {
            List<DragonTigerTableNumber> decodeLineData = decodeLinesData.get(k);
            int prevRow = 0;
            int startLine = k;

            // Column k is created only if earlier tails have not already created it.
            if (decodeLinesData2.size() == k) {
                List<DragonTigerTableNumber> defaultValue = new ArrayList<>(Arrays.asList(null, null, null, null, null, null));
                decodeLinesData2.add(defaultValue);
            }

            // once a value has turned right, the rest of the line keeps going right
            int allAddedRows = 0;
            for (int i=0; i<decodeLineData.size(); i++) {
                // Goes down while the row is below 6, the cell is free and the line has not turned
                // right; prevRow remembers the last row used.
                if(i < 6) {
                    if(decodeLinesData2.get(startLine).get(i) == null && allAddedRows<=0) {
                        decodeLinesData2.get(startLine).set(i, decodeLineData.get(i));
                        prevRow = i;
                        continue;
                    }
                }

                // A first entry whose top cell is taken moves to the first later column that has a
                // free top cell.
                if( 0 == i )
                {
                    for (int j = startLine; j < decodeLinesData2.size(); j++) {
                        if( decodeLinesData2.get(j).get(0) == null)
                        {
                            startLine = j;
                            break;
                        }
                    }
                }

                // Appends a column when the column count equals k + i - prevRow. Example: a line
                // of 8 D in an empty grid fills rows 0 to 5 of column 0, leaving prevRow at 5.
                // Entry 6 then adds column 1 and lands on its row 5, and entry 7 adds column 2 and
                // lands on its row 5.
                if (decodeLinesData2.size() == k + i - prevRow) {
                    // add a new column when the line runs past the last one
                    List<DragonTigerTableNumber> defaultValue = new ArrayList<>(Arrays.asList(null, null, null, null, null, null));
                    decodeLinesData2.add(defaultValue);

                }
                // The tail stays on row prevRow, in column startLine + i - prevRow; if that cell
                // is already taken, the entry is not drawn. Example: a six-entry line in column k,
                // whose row 5 already holds an earlier tail, fills rows 0 to 4 and then puts its
                // last entry in column k + 1, row 4.
                if( decodeLinesData2.get(startLine + i - prevRow).get(prevRow) == null)
                {
                    decodeLinesData2.get(startLine + i - prevRow).set(prevRow, decodeLineData.get(i));
                }
                allAddedRows = 1;
            }
        }

        LinearLayout linearMain = new LinearLayout(getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearMain.setLayoutParams(params);
        linearMain.setOrientation(LinearLayout.HORIZONTAL);

        // Each grid column becomes one vertical layout, and a null column is skipped.
        for (List<DragonTigerTableNumber> lineChunk: decodeLinesData2) {
            if(lineChunk == null)
                continue;
            LinearLayout linearChild = new LinearLayout(getContext());
            final LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearChild.setLayoutParams(paramsChild);
            linearChild.setOrientation(LinearLayout.VERTICAL);

            // Each cell is a FrameLayout, so a tie image can sit on top of the hand image.
            for (DragonTigerTableNumber value : lineChunk) {
                if(value == null) {
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    float mImgWidthDIP = 20, mImgHeightDIP = 20;
                    float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                    float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)dipWidth ,(int)dipHeight);
                    frameLayout.setLayoutParams(lp);
                    linearChild.addView(frameLayout);
                }
                else {
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    final FrameLayout.LayoutParams paramsLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    frameLayout.setLayoutParams(paramsLayout);

                    ImageView imageView = new ImageView(getContext());
                    float mImgWidthDIP = 20, mImgHeightDIP = 20;
                    float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                    float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                    imageView.setLayoutParams(lp);

                    String tigerDraon = value.getValue();
                    // Only non-tie entries reach this point; G and D each get their image inside
                    // the frame.
                    if (tigerDraon.equals("G")) {
                        //tiger
                        imageView.setImageResource(tiger_basic);
                        frameLayout.addView(imageView);
                        linearChild.addView(frameLayout);
                    } else if (tigerDraon.equals("D")) {
                        //dragon
                        imageView.setImageResource(dragon_basic);
                        frameLayout.addView(imageView);
                        linearChild.addView(frameLayout);
                    }

                    //TieCount  --------------------------------
                    int tieCount = value.getTieCount();

                    // Tie overlays: counts 1 to 4 each have their own image, and any count above 4
                    // shares the five image.
                    if(tieCount>0)
                    {
                        ImageView imageViewTie = new ImageView(getContext());
                        ViewGroup.LayoutParams lpTie = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                        imageViewTie.setLayoutParams(lpTie);
                        if (tieCount == 1) {
                            imageViewTie.setImageResource(R.drawable.tie_one_over);
                        }
                        else if (tieCount == 2) {
                            imageViewTie.setImageResource(R.drawable.tie_two_over);
                        }
                        else if (tieCount == 3) {
                            imageViewTie.setImageResource(R.drawable.tie_three_over);
                        }
                        else if (tieCount == 4) {
                            imageViewTie.setImageResource(R.drawable.tie_four_over);
                        }
                        else if (tieCount > 4) {
                            imageViewTie.setImageResource(R.drawable.tie_five_over);
                        }
                        frameLayout.addView(imageViewTie);
                    }
                }
            }
            linearMain.addView(linearChild);
        }
        return linearMain;
    }

    /**
     * Draws each line as one column just as it comes, with no six-row limit, no tie folding and no
     * blanks; ties and any other value use the tie image.
     */
    private LinearLayout generateDataView2(List<List<DragonTigerTableNumber>> lineChunks) {

        LinearLayout linearMain = new LinearLayout(getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearMain.setLayoutParams(params);
        linearMain.setOrientation(LinearLayout.HORIZONTAL);

        for (List<DragonTigerTableNumber> lineChunk: lineChunks) {
            LinearLayout linearChild = new LinearLayout(getContext());
            final LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearChild.setLayoutParams(paramsChild);
            linearChild.setOrientation(LinearLayout.VERTICAL);

            for (DragonTigerTableNumber value : lineChunk) {
                String tigerDraon = value.getValue();

                ImageView imageView = new ImageView(getContext());
                float mImgWidthDIP = 20, mImgHeightDIP = 20;
                float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                imageView.setLayoutParams(lp);

                if (tigerDraon.equals("G")) {
                    imageView.setImageResource(tiger_basic);
                } else if (tigerDraon.equals("D")) {
                    imageView.setImageResource(dragon_basic);
                } else {
                    imageView.setImageResource(tie_basic);
                }

                linearChild.addView(imageView);
            }
            linearMain.addView(linearChild);
        }
        return linearMain;
    }

    /**
     * Splits the flat hand list into vertical columns of `column` entries in save order. Example:
     * 8 hands with column 3 give columns of 3, 3 and 2. An empty list gives an empty layout.
     * column must be above 0; refresh passes 6, 3 and 5.
     */
    private LinearLayout generateDataViewArray(List<DragonTigerTableNumber> numberList, int column) {
        LinearLayout linearMainRoot = new LinearLayout(getContext());
        final LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearMainRoot.setLayoutParams(paramsRoot);
        linearMainRoot.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout linearMain = null;
        for (int i=0; i<numberList.size(); i++) {
            DragonTigerTableNumber value = numberList.get(i);
            // A full column is added only when the next one starts, and the last column, full or
            // partial, is added after the loop.
            if (i % column == 0) {
                if (i > 0) {
                    linearMainRoot.addView(linearMain);
                }
                linearMain = new LinearLayout(getContext());
                final LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearMain.setLayoutParams(paramsChild);
                linearMain.setOrientation(LinearLayout.VERTICAL);
            }
            String tigerDraon = value.getValue();

            ImageView imageView = new ImageView(getContext());
            float mImgWidthDIP = 18, mImgHeightDIP = 18;
            float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
            float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
            imageView.setLayoutParams(lp);

            // Values other than G and D, including T, use the tie image.
            if (tigerDraon.equals("G")) {
                imageView.setImageResource(tiger_basic);
            } else if (tigerDraon.equals("D")) {
                imageView.setImageResource(dragon_basic);
            } else {
                imageView.setImageResource(tie_basic);
            }

            linearMain.addView(imageView);
        }
        if (linearMain != null) {
            linearMainRoot.addView(linearMain);
        }
        return linearMainRoot;
    }


    /**
     * Draws a derived board. type 1, 2 or 3 picks the same and different drawable pair, with true
     * drawn as same and false as different. Placement follows generateDataView, except that a
     * value which cannot go down takes the lowest free cell of its target column. There is also no
     * flag that keeps a line on its tail once it has turned right, so a later value goes back down
     * whenever its cell in the start column is free.
     */
    private LinearLayout generateDataViewChina(List<List<Boolean>> lineChunks, int type) {
        // A single empty line gives an empty layout. An empty list also ends with an empty layout,
        // after loops that do nothing. A null list is not handled.
        if (lineChunks.size() == 1 && lineChunks.get(0).size() == 0) {
            LinearLayout linearMain = new LinearLayout(getContext());
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearMain.setLayoutParams(params);
            linearMain.setOrientation(LinearLayout.HORIZONTAL);
            return linearMain;
        }
        // Any type other than 1, 2 or 3 leaves both ids at 0, so the images show nothing.
        int positiveId = 0, negativeId = 0;
        if (type == 1) {
            positiveId = R.drawable.same_pic1;
            negativeId = R.drawable.diff_pic1;
        }
        else if (type == 2) {
            positiveId = R.drawable.same_pic2;
            negativeId = R.drawable.diff_pic2;
        }
        else if (type == 3) {
            positiveId = R.drawable.same_pic3;
            negativeId = R.drawable.diff_pic3;
        }

        List<List<Boolean>> decodeLinesData2 = new ArrayList<>();

        for (int k=0; k<lineChunks.size(); k++) {
            List<Boolean> decodeLineData = lineChunks.get(k);
            int prevRow = 0;
            int startLine = k;

            if (decodeLinesData2.size() == k) {
                List<Boolean> defaultValue = new ArrayList<>(Arrays.asList(null, null, null, null, null, null));
                decodeLinesData2.add(defaultValue);
            }

            for (int i=0; i<decodeLineData.size(); i++) {
                if(i < 6) {
                    if(decodeLinesData2.get(startLine).get(i) == null) {
                        decodeLinesData2.get(startLine).set(i, decodeLineData.get(i));
                        prevRow = i;
                        continue;
                    }
                }

                if( 0 == i )
                {
                    for (int j = startLine; j < decodeLinesData2.size(); j++) {
                        if( decodeLinesData2.get(j).get(0) == null)
                        {
                            startLine = j;
                            break;
                        }
                    }
                }

                if (decodeLinesData2.size() == k + i - prevRow) {
                    // add a new column when the line runs past the last one
                    List<Boolean> defaultValue = new ArrayList<>(Arrays.asList(null, null, null, null, null, null));
                    decodeLinesData2.add(defaultValue);

                }
                // fill the lowest free cell of the target column
                for (int j = 6 - 1; j >= 0; j--) {
                    // Example: a line of 7 true values in an empty grid fills rows 0 to 5 of
                    // column 0, and entry 6 adds column 1 and lands on its row 5. If that cell had
                    // been taken it would go to row 4; a full column drops the value.
                    if( decodeLinesData2.get(startLine + i - prevRow).get(j) == null)
                    {
                        decodeLinesData2.get(startLine + i - prevRow).set(j, decodeLineData.get(i));
                        break;
                    }
                }
            }
        }
        LinearLayout linearMain = new LinearLayout(getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearMain.setLayoutParams(params);
        linearMain.setOrientation(LinearLayout.HORIZONTAL);

        for (List<Boolean> lineChunk: decodeLinesData2) {
            if(lineChunk == null) continue;

            LinearLayout linearChild = new LinearLayout(getContext());
            final LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearChild.setLayoutParams(paramsChild);
            linearChild.setOrientation(LinearLayout.VERTICAL);

            // Null cells become empty 16 dp views so the rows line up across columns.
            for (Boolean value : lineChunk) {
                if(value != null) {
                    ImageView imageView = new ImageView(getContext());
                    float mImgWidthDIP = 16, mImgHeightDIP = 16;
                    float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                    float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                    imageView.setLayoutParams(lp);
                    if (value) {
                        imageView.setImageResource(positiveId);
                    }
                    else {
                        imageView.setImageResource(negativeId);
                    }
                    linearChild.addView(imageView);
                }
                else{
                    View viewImg = new View(getContext());
                    float mImgWidthDIP = 16, mImgHeightDIP = 16;
                    float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                    float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                    viewImg.setLayoutParams(lp);

                    linearChild.addView(viewImg);
                }
            }
            linearMain.addView(linearChild);

        }
        return linearMain;
    }

    /**
     * Draws each boolean line as one column just as given, true with the same image and false with
     * the different one, with no six-row grid.
     */
    private LinearLayout generateDataViewChina2(List<List<Boolean>> lineChunksChina, int type) {
        int positiveId = 0, negativeId = 0;
        if (type == 1) {
            positiveId = R.drawable.same_pic1;
            negativeId = R.drawable.diff_pic1;
        }
        else if (type == 2) {
            positiveId = R.drawable.same_pic2;
            negativeId = R.drawable.diff_pic2;
        }
        else if (type == 3) {
            positiveId = R.drawable.same_pic3;
            negativeId = R.drawable.diff_pic3;
        }

        LinearLayout linearMain = new LinearLayout(getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearMain.setLayoutParams(params);
        linearMain.setOrientation(LinearLayout.HORIZONTAL);

        for (List<Boolean> lineChunk: lineChunksChina) {
            LinearLayout linearChild = new LinearLayout(getContext());
            final LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearChild.setLayoutParams(paramsChild);
            linearChild.setOrientation(LinearLayout.VERTICAL);

            for (Boolean value : lineChunk) {
                ImageView imageView = new ImageView(getContext());
                float mImgWidthDIP = 16, mImgHeightDIP = 16;
                float dipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgWidthDIP, getContext().getResources().getDisplayMetrics());
                float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImgHeightDIP, getContext().getResources().getDisplayMetrics());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)dipWidth ,(int)dipHeight);
                imageView.setLayoutParams(lp);
                if (value) {
                    imageView.setImageResource(positiveId);
                } else {
                    imageView.setImageResource(negativeId);
                }
                linearChild.addView(imageView);
            }
            linearMain.addView(linearChild);
        }
        return linearMain;
    }

    /**
     * Clears the hand selection, zeroes the current bets (the Prev amounts stay), blanks all six
     * hint labels and redraws the bet buttons. It runs before each refresh that follows a change.
     */
    private void reset() {
        rg1.clearCheck();
        tiger = 0;
        tie = 0;
        dragon = 0;
        textViewChina1NextRedPB.setText("");
        textViewChina1NextBluePB.setText("");
        textViewChina2NextRedPB.setText("");
        textViewChina2NextBluePB.setText("");
        textViewChina3NextRedPB.setText("");
        textViewChina3NextBluePB.setText("");
        calculateButton();
    }

    /**
     * Saves the checked hand with the current bets as one number, then redraws. It stops with an
     * alert, checked in this order, when no table is selected, the user is not logged in, the
     * purchase check fails, or no hand is checked.
     */
    public void onClickSave(View view) {
        if (selectedTableId < 1) {
            showAlert(getString(R.string.message_dice_not_selected));
            return;
        }

        if (!StaticUtils.checkLogin()) {
            showAlert(getString(R.string.message_register));
            return;
        }
        if (!StaticUtils.checkPurchase()) {
            showAlert(getString(R.string.message_over_limit));
            return;
        }

        // The first checked of the three buttons, tested tiger, tie, dragon, gives the value; if
        // none is checked the value stays empty.
        String value = "";
        if (rbTiger.isChecked()) {
            value = "G";
        } else if (rbTie.isChecked()) {
            value = "T";
        } else if (rbDragon.isChecked()) {
            value = "D";
        }

        boolean isEmpty = true;
        if (value.length() != 0) isEmpty = false;

        if (isEmpty) {
            showAlert(getString(R.string.message_check_value));
            return;
        }

        DragonTigerTableNumber dragonTigerTableNumber = new DragonTigerTableNumber();
        dragonTigerTableNumber.setValue(value);
        // Hands saved here always carry member sequence 1.
        dragonTigerTableNumber.setMemberSeq(new Long(1));
        dragonTigerTableNumber.setTiger(tiger);
        dragonTigerTableNumber.setTie(tie);
        dragonTigerTableNumber.setDragon(dragon);

        // The first hand of a table without a game creates the game object with the current start
        // time; later hands carry the existing game's sequence.
        if (dragonTigerTableGame == null) {
            dragonTigerTableGame = new DragonTigerTableGame();
            dragonTigerTableGame.setStartTime(DateUtils.getCurrentTime());
            dragonTigerTableGame.setDragonTigerTableSeq(selectedTableId);
        } else {
            dragonTigerTableNumber.setTableGameSeq(dragonTigerTableGame.getTableGameSeq());
        }

        dragonTigerController.addNumber(dragonTigerTableNumber, dragonTigerTableGame);

        // The saved amounts become the Prev values before reset() zeroes the current ones, so
        // onClickBettingPrev repeats the last saved bets.
        tigerPrev = tiger;
        tiePrev = tie;
        dragonPrev = dragon;

        reset();

        // 데이터 복구, 표시
        refresh();
    }

    /**
     * Asks for confirmation first; only the positive button calls deleteValue().
     */
    public void onClickDeleteValue(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(R.mipmap.app_icon);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(getString(R.string.message_delete_row));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteValue();
            }
        });

        builder.setNegativeButton(android.R.string.no, null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * removeRow returns the number of rows removed. 0 or less shows the failure alert and leaves
     * the display as it was; otherwise bets are cleared and the boards redrawn.
     */
    public void deleteValue(){
        long rows = dragonTigerController.removeRow();
        if (rows <= 0) {
            showAlert(getString(R.string.message_failure_delete));
        } else {
            reset();
            refresh();
        }
    }

    /**
     * Runs the same table, login and purchase checks as onClickSave, then asks for confirmation
     * before a new game starts.
     */
    public void onClickNewStart(View view) {
        if (selectedTableId <= 0) {
            showAlert(getString(R.string.message_dice_not_selected));
            return;
        }
        if (!StaticUtils.checkLogin()) {
            showAlert(getString(R.string.message_register));
            return;
        }
        if (!StaticUtils.checkPurchase()) {
            showAlert(getString(R.string.message_over_limit));
            return;
        }

        // The thread starts before the dialog is shown, so it runs whether the user confirms or
        // cancels.
        SendDataThread sendDataThread = new SendDataThread();
        sendDataThread.start();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(R.mipmap.app_icon);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(getString(R.string.message_new_start));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startNewDate();
            }
        });

        builder.setNegativeButton(android.R.string.no, null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Inserts a new game for the selected table through the controller, then reloads with
     * initialize(), so the boards show what the controller now returns for that table.
     */
    public void startNewDate() {
        dragonTigerController.insertTableGame(selectedTableId);
        initialize();
    }

    /**
     * Opens the analysis screen with the table id and the casino's colour and betting settings in
     * the bundle. It runs even when no table is selected, passing id 0.
     */
    public void onClickAnalysis(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("selectedTableId", selectedTableId);
        bundle.putInt("color", casino.getSettingColor());
        bundle.putInt("betting", casino.getSettingBetting());
        Navigation.findNavController(root).navigate(R.id.nav_analysis, bundle);
    }

    public void onClickModel(View view) {
        showAlert(getString(R.string.message_model_ai));
    }

    /**
     * Inflates the table menu and turns on dividers between its groups.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.table_main, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
    }

    /**
     * Action items call the matching click handlers with null and return true. Section toggles
     * flip a view between GONE and VISIBLE and then fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_new_start) {
            onClickNewStart(null);
            return true;
        }
        else if (id == R.id.menu_delete_row) {
            onClickDeleteValue(null);
            return true;
        }
        else if (id == R.id.menu_analysis) {
            onClickAnalysis(null);
            return true;
        }
        else if (id == R.id.menu_model) {
            onClickModel(null);
            return true;
        }
        else if (id == R.id.menu_add_dice) {
            showAddDragonTiger();
            return true;
        }
        else if (id == R.id.menu_betting) {
            // Betting shows or hides the betting panel and the data list together.
            View viewBetting = root.findViewById(R.id.include_betting);
            if (viewBetting.getVisibility() == View.GONE) {
                viewBetting.setVisibility(View.VISIBLE);
                recyclerViewMoney.setVisibility(View.VISIBLE);
            } else if (viewBetting.getVisibility() == View.VISIBLE) {
                viewBetting.setVisibility(View.GONE);
                recyclerViewMoney.setVisibility(View.GONE);
            }

        } else if (id == R.id.menu_1) {
            View viewMenu = root.findViewById(R.id.horizontalScrollViewOneArrayPB);
            if (viewMenu.getVisibility() == View.GONE) {
                viewMenu.setVisibility(View.VISIBLE);
            } else if (viewMenu.getVisibility() == View.VISIBLE) {
                viewMenu.setVisibility(View.GONE);
            }

        } else if (id == R.id.menu_6) {
            View viewMenu = root.findViewById(R.id.horizontalScrollViewSixArrayPB);
            if (viewMenu.getVisibility() == View.GONE) {
                viewMenu.setVisibility(View.VISIBLE);
            } else if (viewMenu.getVisibility() == View.VISIBLE) {
                viewMenu.setVisibility(View.GONE);
            }

        } else if (id == R.id.menu_china) {
            View viewMenu = root.findViewById(R.id.linearLayoutChina);
            if (viewMenu.getVisibility() == View.GONE) {
                viewMenu.setVisibility(View.VISIBLE);
            } else if (viewMenu.getVisibility() == View.VISIBLE) {
                viewMenu.setVisibility(View.GONE);
            }

        } else if (id == R.id.menu_3) {
            View viewMenu = root.findViewById(R.id.horizontalScrollViewThreeArrayPB);
            if (viewMenu.getVisibility() == View.GONE) {
                viewMenu.setVisibility(View.VISIBLE);
            } else if (viewMenu.getVisibility() == View.VISIBLE) {
                viewMenu.setVisibility(View.GONE);
            }

        } else if (id == R.id.menu_5) {
            View viewMenu = root.findViewById(R.id.horizontalScrollViewFiveArrayPB);
            if (viewMenu.getVisibility() == View.GONE) {
                viewMenu.setVisibility(View.VISIBLE);
            } else if (viewMenu.getVisibility() == View.VISIBLE) {
                viewMenu.setVisibility(View.GONE);
            }

        } else if (id == R.id.menu_list) {
            // The data list can be shown only while the betting panel is visible; with the panel
            // hidden, a tap keeps the list hidden.
            View viewMenuParent = root.findViewById(R.id.include_betting);
            View viewMenu = root.findViewById(R.id.recyclerViewMoney);
            if (viewMenu.getVisibility() == View.GONE) {
                if (viewMenuParent.getVisibility() == View.GONE) {
                    viewMenu.setVisibility(View.GONE);
                } else {
                    viewMenu.setVisibility(View.VISIBLE);
                }
            } else {
                viewMenu.setVisibility(View.GONE);
            }

        } else if (id == R.id.menu_chart) {
            View viewMenu = root.findViewById(R.id.webViewChartPredictPB);
            if (viewMenu.getVisibility() == View.GONE) {
                viewMenu.setVisibility(View.VISIBLE);
            } else if (viewMenu.getVisibility() == View.VISIBLE) {
                viewMenu.setVisibility(View.GONE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for a table name and inserts a table for this casino. On success the spinner is
     * reloaded and moved to its last row, and the table area takes the place of the empty message.
     */
    public void showAddDragonTiger() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dragon_tiger_add_title);
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add, null);
        TextView textViewLocation = dialogView.findViewById(R.id.textViewLocation);
        textViewLocation.setText(casino != null ? casino.getName() : "");

        builder.setView(dialogView);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                EditText editText = dialogView.findViewById(R.id.editTextCasinoName);
                String name = editText.getText().toString();

                // A blank or whitespace-only name shows a toast; the dialog closes either way.
                if (name == null || name.trim().length() == 0) {
                    Toast.makeText(getActivity(), R.string.message_name_empty, Toast.LENGTH_SHORT).show();
                } else {
                    DragonTigerTable dragonTigerTable = new DragonTigerTable();
                    dragonTigerTable.setInputDate(DateUtils.getCurrentTime());
                    dragonTigerTable.setName(name);
                    dragonTigerTable.setCasinoSeq(casino.getCasinoSeq());
                    long dragonTigerSeq = dragonTigerController.insertDragonTiger(dragonTigerTable);
                    // A sequence above 0 marks a successful insert. changeCursor closes the
                    // previous cursor, and selecting the last row fires onItemSelectedListener
                    // when the position changes, which loads that table.
                    if (dragonTigerSeq > 0) {
                        editText.setText("");
                        Cursor cursorNew = dragonTigerController.loadDragonTigerByCasino(casino.getCasinoSeq());
                        spinnerTableAdapter.changeCursor(cursorNew);
                        spinnerTableAdapter.notifyDataSetChanged();
                        textViewEmptyTable.setVisibility(View.GONE);
                        linearLayoutTable.setVisibility(View.VISIBLE);
                        spinnerTable.setSelection(cursorNew.getCount() - 1);
                    }
                }
            }
        });

        builder.setNegativeButton(android.R.string.no, null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Writes each bet button as HTML: the side's label in its colour, a line break, then the
     * amount with thousands commas. Tiger text is black only when the colour setting is 2 and blue
     * otherwise; tie is black and dragon red.
     */
    private void calculateButton() {
        String one = "<font color='" + (casino.getSettingColor() == 2 ? "black" : "blue")
                + "' size='14'>" + getString(R.string.title_tiger) + "</font><br><center>"
                + NumberUtils.convertComma(Long.toString(tiger)) + "</center>";

        buttonTiger.setText(Html.fromHtml(one, Html.FROM_HTML_MODE_COMPACT));

        String two = "<font color='black' size='14'>" + getString(R.string.title_tie)
                + "</font><br><center>" + NumberUtils.convertComma(Long.toString(tie)) + "</center>";

        buttonTie.setText(Html.fromHtml(two, Html.FROM_HTML_MODE_COMPACT));

        String three = "<font color='red' size='14'>" + getString(R.string.title_dragon)
                + "</font><br><center>" + NumberUtils.convertComma(Long.toString(dragon)) + "</center>";

        buttonDragon.setText(Html.fromHtml(three, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Only redraws the buttons; no amount changes.
     */
    public void onClickPPair(View view) {
        // P Pair
        calculateButton();
    }

    /**
     * Each tap adds the chosen chip, so with a chip of 5000 three taps give 15000. The int chip
     * amount is widened to long in the sum.
     */
    public void onClickPlayer(View view) {
        // Tiger
        tiger = tiger + selectedBettingMoney;
        calculateButton();
    }

    /**
     * Same as the other sides: adds one chip to the tie bet and redraws.
     */
    public void onClickTie(View view) {
        tie = tie + selectedBettingMoney;
        calculateButton();
    }

    /**
     * Adds one chip to the dragon bet and redraws its button.
     */
    public void onClickBanker(View view) {
        // Dragon
        dragon = dragon + selectedBettingMoney;
        calculateButton();
    }

    public void onClickBPair(View view) {
        // B Pair
        calculateButton();
    }

    /**
     * Turns a chip label into an int. Commas are removed, then K becomes 000, or M becomes 000000
     * if there is no K. Examples: 5K gives 5000 and 1,000 gives 1000. A label that is not a whole
     * number after this, such as 1.5K, or one beyond the int range makes parseInt throw
     * NumberFormatException.
     */
    private void convertMoney(String money) {
        String covertComma = money.replace(",", "");
        if (covertComma.contains("K")) {
            covertComma = covertComma.replace("K", "000");
        } else if (covertComma.contains("M")) {
            covertComma = covertComma.replace("M", "000000");
        }
        selectedBettingMoney = Integer.parseInt(covertComma);
    }

    /**
     * Each chip handler changes only selectedBettingMoney; bets already placed keep their amounts.
     */
    public void onClickBettingMoney1(View view) {
        convertMoney(bettingValue[0]);
    }

    public void onClickBettingMoney2(View view) {
        convertMoney(bettingValue[1]);
    }

    public void onClickBettingMoney3(View view) {
        convertMoney(bettingValue[2]);
    }

    public void onClickBettingMoney4(View view) {
        convertMoney(bettingValue[3]);
    }

    public void onClickBettingMoney5(View view) {
        convertMoney(bettingValue[4]);
    }

    public void onClickBettingMoney6(View view) {
        convertMoney(bettingValue[5]);
    }

    public void onClickBettingMoney7(View view) {
        convertMoney(bettingValue[6]);
    }

    /**
     * Clears the current bets without touching the Prev values.
     */
    public void onClickBettingCancel(View view) {
        tiger = 0;
        tie = 0;
        dragon = 0;
        calculateButton();
    }

    /**
     * Restores the bets stored by the last successful save; before any save in this fragment they
     * are 0.
     */
    public void onClickBettingPrev(View view) {
        tiger = tigerPrev;
        tie = tiePrev;
        dragon = dragonPrev;
        calculateButton();
    }

    /**
     * Doubles all three bets, so a tiger bet of 5000 becomes 10000. An amount above Long.MAX_VALUE
     * / 2 wraps to a negative value.
     */
    public void onClickBetting2X(View view) {
        tiger = tiger * 2;
        tie = tie * 2;
        dragon = dragon * 2;
        calculateButton();
    }
}
