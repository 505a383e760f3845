/*
 * Turns a sequence of table results into a running integer score and a grid of 20dp cells that
 * show that score after each result, using one of several progressions over a caller-supplied int
 * array of levels. Every method is static and keeps all of its state in locals. Each one walks the
 * results in order, updates deltaScore and a level index into the array, then sizes and colours
 * one TextView per result. The cells are stacked into vertical columns inside one horizontal
 * LinearLayout. The nested-list methods take their columns as given, while the generateArray
 * methods cut a flat list into columns of drawableCol cells. Each method returns a TreeMap whose
 * key 0 holds the final score as an Integer and whose key 1 holds the layout; the value "T" is
 * skipped for scoring, and "G", "D" and any other value only choose the cell background.
 */
package com.galnerex.casino.dragontiger;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galnerex.casino.pojo.DragonTigerTableNumber;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BettingValueView {

    /**
     * Scores each non-tie result against the previous non-tie result, which may sit in an earlier
     * column. A repeat adds baseLevel[count] and a change subtracts it; either way count moves one
     * step and wraps to 0 at the end of the array. Example with baseLevel {1,2,4} and results D,
     * D, G, G: the first D only primes the comparison, then come +1, -2 and +4, so the cells read
     * 0, 1, -1, 3 and key 0 holds 3. baseLevel needs at least one entry once a second non-tie
     * result arrives.
     */
    public static Map<Integer, Object> generateOneSame(Context context, int[] baseLevel, List<List<DragonTigerTableNumber>> dragonTigerTableNumberList, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        // Mode 2 selects black text and the alternate drawable for "G" cells; every other mode
        // value gets white text and the default "G" drawable. The colour id is resolved into an
        // actual colour per cell through ContextCompat.
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        // Initial value only; every cell recomputes it from deltaScore before it is used.
        int tvSize = 14;

        // Outer row container; each column is appended to it after its cells are built, so columns
        // appear left to right in list order.
        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        // Stays empty until the first non-tie result, which keeps that result and any ties before
        // it from scoring. It is not reset per column, so the comparison runs across column
        // boundaries.
        String lastValue = "";
        // Each inner list becomes one column; an empty inner list still adds an empty column
        // container.
        for (List<DragonTigerTableNumber> pairList: dragonTigerTableNumberList) {
            LinearLayout llPaths = new LinearLayout(context);
            LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llPaths.setLayoutParams(llPathsParams);
            llPaths.setOrientation(LinearLayout.VERTICAL);

            for (DragonTigerTableNumber pair : pairList) {

                String value = pair.getValue();
                // The emptiness of lastValue, not a column or index test, decides whether there is
                // a previous result to compare against.
                if (lastValue.length() > 0) {

                    // Ties neither score nor advance count; the wrap check below then sees an
                    // unchanged count.
                    if (!value.equals("T")) {
                        if (value.equals(lastValue)) {
                            // The post-increment reads the current level before moving on, so the
                            // first scored result always uses baseLevel[0].
                            deltaScore += baseLevel[count++];
                        } else {
                            deltaScore -= baseLevel[count++];
                        }
                    }
                    // Wrapping right after the increment keeps count within 0..length-1 for the
                    // next read; with three levels, the fourth scored result reads baseLevel[0]
                    // again.
                    if (count == baseLevel.length) {
                        count = 0;
                    }
                }

                // Only non-tie values replace lastValue, so in D, T, D the second D still counts
                // as a repeat.
                if (!value.equals("T")) {
                    lastValue = value;
                }

                // Shrinks the font as the score gains digits, with negatives one step smaller than
                // positives of the same width: -250 gets 9sp, 250 gets 10sp and 5000 gets 8sp.
                // Magnitudes of 10000 or more fall through to the 14sp default.
                if (Math.abs(deltaScore) < 10) {
                    tvSize = 14;
                } else if (Math.abs(deltaScore) < 100) {
                    tvSize = 13;
                } else if (deltaScore >= 100 && deltaScore < 1000) {
                    tvSize = 10;
                } else if (deltaScore >  -1000 && deltaScore <= -100) {
                    tvSize = 9;
                } else if (deltaScore >= 1000 && deltaScore < 10000) {
                    tvSize = 8;
                } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                    tvSize = 7;
                } else {
                    tvSize = 14;
                }

                TextView textView = new TextView(context);
                // The cell shows the running total after this result, not the change this result
                // caused.
                textView.setText(Integer.toString(deltaScore));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ContextCompat.getColor(context, colorId));

                float dipVal = 20;
                float dipVal2 = 20;
                // applyDimension returns pixels for the current display density; for example, 20dp
                // becomes 60px at density 3. The int cast below truncates any fraction, so every
                // cell is a fixed square regardless of its text width.
                float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
                float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
                textView.setLayoutParams(layoutParam);

                // "G" uses the mode-dependent drawable and "D" a fixed one, while "T" or any
                // unexpected value falls through to green_back.
                if (value.equals("G")) {
                    textView.setBackgroundResource(backgroundId);
                }  else if(value.equals("D")){
                    textView.setBackgroundResource(R.drawable.dragon_back);
                } else {
                    textView.setBackgroundResource(R.drawable.green_back);
                }

                // Cells stack top to bottom in the same order as pairList.
                llPaths.addView(textView);
            }
            llGraph.addView(llPaths);
        }
        // Both entries are stored as Object, so a reader must cast each one by its key. An empty
        // input still yields a score of 0 and an empty row.
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, Integer.valueOf(deltaScore));
        map.put(1, llGraph);
        return map;
    }

    /**
     * Works like generateOneSame but steps through fibo with uneven moves. A repeat adds
     * fibo[count] and moves count back two; a change subtracts fibo[count] and moves it forward
     * one. Leaving the array at either end resets count to 0. Example with fibo {1,1,2,3,5} and
     * results D, G, D, G, G: after the priming D come -1, -1, -2 and then +3, giving cells 0, -1,
     * -2, -4, -1 and a final -1, with count back at 1.
     */
    public static Map<Integer, Object> generateOneSameFibo(Context context, int[] fibo, List<List<DragonTigerTableNumber>> dragonTigerTableNumberList, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        // Carries across columns, as in generateOneSame.
        String lastValue = "";
        for (List<DragonTigerTableNumber> pairList: dragonTigerTableNumberList) {
            LinearLayout llPaths = new LinearLayout(context);
            LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llPaths.setLayoutParams(llPathsParams);
            llPaths.setOrientation(LinearLayout.VERTICAL);

            for (DragonTigerTableNumber pair : pairList) {

                String value = pair.getValue();
                if (lastValue.length() > 0) {

                    if (!value.equals("T")) {
                        if (value.equals(lastValue)) {
                            deltaScore += fibo[count];
                            // Stepping back two from index 0 or 1 makes count negative; the reset
                            // below turns that into index 0.
                            count-=2;
                        } else {
                            deltaScore -= fibo[count];
                            count++;
                        }
                    }
                    // Both bounds are tested because count can leave the array upward after the
                    // forward step or downward after the back-two step.
                    if (count == fibo.length || count < 0) {
                        count = 0;
                    }
                }

                if (!value.equals("T")) {
                    lastValue = value;
                }

                if (Math.abs(deltaScore) < 10) {
                    tvSize = 14;
                } else if (Math.abs(deltaScore) < 100) {
                    tvSize = 13;
                } else if (deltaScore >= 100 && deltaScore < 1000) {
                    tvSize = 10;
                } else if (deltaScore >  -1000 && deltaScore <= -100) {
                    tvSize = 9;
                } else if (deltaScore >= 1000 && deltaScore < 10000) {
                    tvSize = 8;
                } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                    tvSize = 7;
                } else {
                    tvSize = 14;
                }

                TextView textView = new TextView(context);
                textView.setText(Integer.toString(deltaScore));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ContextCompat.getColor(context, colorId));

                float dipVal = 20;
                float dipVal2 = 20;
                float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
                float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
                textView.setLayoutParams(layoutParam);

                if (value.equals("G")) {
                    textView.setBackgroundResource(backgroundId);
                } else if(value.equals("D")) {
                    textView.setBackgroundResource(R.drawable.dragon_back);
                }
                else {
                    textView.setBackgroundResource(R.drawable.green_back);
                }

                llPaths.addView(textView);
            }
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        // Boxes the final score as a new Integer object; the value equals what Integer.valueOf
        // gives in the sibling methods.
        map.put(0, new Integer(deltaScore));
        map.put(1, llGraph);
        return map;
    }

    /**
     * Mirror image of generateOneSame: a change from the previous non-tie result adds
     * baseLevel[count] and a repeat subtracts it. count advances and wraps exactly as it does
     * there. With baseLevel {1,2,4} and D, D, G, G, the priming D is followed by -1, +2 and -4, so
     * the cells read 0, -1, 1, -3.
     */
    public static Map<Integer, Object> generateOneDiff(Context context, int[] baseLevel, List<List<DragonTigerTableNumber>> dragonTigerTableNumberList, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        // Carries across columns, so the first result of a column is compared with the last
        // non-tie result of the previous column.
        String lastValue = "";
        for (List<DragonTigerTableNumber> pairList: dragonTigerTableNumberList) {
            LinearLayout llPaths = new LinearLayout(context);
            LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llPaths.setLayoutParams(llPathsParams);
            llPaths.setOrientation(LinearLayout.VERTICAL);

            for (DragonTigerTableNumber pair : pairList) {

                String value = pair.getValue();
                if (lastValue.length() > 0) {

                    if (!value.equals("T")) {
                        // Only the sign differs from generateOneSame; for the same input, the
                        // sequence of levels consumed is identical.
                        if (!value.equals(lastValue)) {
                            deltaScore += baseLevel[count++];
                        } else {
                            deltaScore -= baseLevel[count++];
                        }
                    }
                    // Keeps count in range for the next read, as in generateOneSame.
                    if (count == baseLevel.length) {
                        count = 0;
                    }
                }

                if (!value.equals("T")) {
                    lastValue = value;
                }

                if (Math.abs(deltaScore) < 10) {
                    tvSize = 14;
                } else if (Math.abs(deltaScore) < 100) {
                    tvSize = 13;
                } else if (deltaScore >= 100 && deltaScore < 1000) {
                    tvSize = 10;
                } else if (deltaScore >  -1000 && deltaScore <= -100) {
                    tvSize = 9;
                } else if (deltaScore >= 1000 && deltaScore < 10000) {
                    tvSize = 8;
                } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                    tvSize = 7;
                } else {
                    tvSize = 14;
                }

                TextView textView = new TextView(context);
                textView.setText(Integer.toString(deltaScore));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ContextCompat.getColor(context, colorId));

                float dipVal = 20;
                float dipVal2 = 20;
                float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
                float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
                textView.setLayoutParams(layoutParam);

                if (value.equals("G")) {
                    textView.setBackgroundResource(backgroundId);
                } else if(value.equals("D")) {
                    textView.setBackgroundResource(R.drawable.dragon_back);
                }
                else {
                    textView.setBackgroundResource(R.drawable.green_back);
                }

                llPaths.addView(textView);
            }
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, Integer.valueOf(deltaScore));
        map.put(1, llGraph);
        return map;
    }

    /**
     * Mirror image of generateOneSameFibo: a change adds fibo[count] and steps back two, while a
     * repeat subtracts fibo[count] and steps forward one. With fibo {1,1,2,3,5} and D, D, D, G,
     * the priming D is followed by -1, -1 and then +2 at index 2. That leaves count at 0, so the
     * cells read 0, -1, -2, 0.
     */
    public static Map<Integer, Object> generateOneDiffFibo(Context context, int[] fibo, List<List<DragonTigerTableNumber>> dragonTigerTableNumberList, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        String lastValue = "";
        for (List<DragonTigerTableNumber> pairList: dragonTigerTableNumberList) {
            LinearLayout llPaths = new LinearLayout(context);
            LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llPaths.setLayoutParams(llPathsParams);
            llPaths.setOrientation(LinearLayout.VERTICAL);

            for (DragonTigerTableNumber pair : pairList) {

                String value = pair.getValue();
                if (lastValue.length() > 0) {

                    if (!value.equals("T")) {
                        if (!value.equals(lastValue)) {
                            deltaScore += fibo[count];
                            // From index 0 or 1 this lands below zero and the check that follows
                            // resets it to 0; from index 2 or higher it simply steps back.
                            count-=2;
                        } else {
                            deltaScore -= fibo[count];
                            count++;
                        }
                    }
                    // Tests both ends, since either move can leave the array.
                    if (count == fibo.length || count < 0) {
                        count = 0;
                    }
                }

                if (!value.equals("T")) {
                    lastValue = value;
                }

                if (Math.abs(deltaScore) < 10) {
                    tvSize = 14;
                } else if (Math.abs(deltaScore) < 100) {
                    tvSize = 13;
                } else if (deltaScore >= 100 && deltaScore < 1000) {
                    tvSize = 10;
                } else if (deltaScore >  -1000 && deltaScore <= -100) {
                    tvSize = 9;
                } else if (deltaScore >= 1000 && deltaScore < 10000) {
                    tvSize = 8;
                } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                    tvSize = 7;
                } else {
                    tvSize = 14;
                }

                TextView textView = new TextView(context);
                textView.setText(Integer.toString(deltaScore));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ContextCompat.getColor(context, colorId));

                float dipVal = 20;
                float dipVal2 = 20;
                float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
                float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
                textView.setLayoutParams(layoutParam);

                if (value.equals("G")) {
                    textView.setBackgroundResource(backgroundId);
                } else if(value.equals("D")) {
                    textView.setBackgroundResource(R.drawable.dragon_back);
                }
                else {
                    textView.setBackgroundResource(R.drawable.green_back);
                }

                llPaths.addView(textView);
            }
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, new Integer(deltaScore));
        map.put(1, llGraph);
        return map;
    }

    /**
     * Scores whole columns instead of consecutive results. A column gains baseLevel[count] at the
     * cell where its second non-tie result arrives. A column that held exactly one non-tie result
     * is charged baseLevel[count] when the next column begins. Each gain or charge advances count,
     * which is shared across columns. Columns without non-tie results never score, and a final
     * column with one non-tie result is never charged because no later column starts. Example with
     * baseLevel {1,2,4} and columns [D], [G, G, G], [D, D]: -1 at the start of column two, +2 at
     * its second G and +4 at the second D of column three give a final score of 5.
     */
    public static Map<Integer, Object> generateSecond(Context context, int[] baseLevel, List<List<DragonTigerTableNumber>> dragonTigerTableNumberList, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        // -1 marks that no column has been seen yet, so the start of the first column charges
        // nothing. After that it holds the previous column's non-tie count until the reset below.
        int nonTieCount = -1;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        for (List<DragonTigerTableNumber> pairList: dragonTigerTableNumberList) {
            LinearLayout llPaths = new LinearLayout(context);
            LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llPaths.setLayoutParams(llPathsParams);
            llPaths.setOrientation(LinearLayout.VERTICAL);

            // new column
            if (nonTieCount == 1) {
                // Charged before this column's cells are built, so the first cell of the new
                // column already shows the lowered score.
                deltaScore -= baseLevel[count++];
            }
            // The reset comes after the charge check so that the check reads the previous column's
            // count.
            nonTieCount = 0;
            for (DragonTigerTableNumber pair : pairList) {
                String value = pair.getValue();
                // Only non-tie results count toward the column's total; ties still get a cell.
                if (!value.equals("T")) {
                    nonTieCount++;
                }
                // Requiring exactly 2 makes the gain fire once per column even when the column
                // holds three or more non-tie results. The tie test stops a tie that follows the
                // second result from scoring again while the count still reads 2.
                if (nonTieCount == 2 && !value.equals("T")) {
                    deltaScore += baseLevel[count++];
                }

                if (Math.abs(deltaScore) < 10) {
                    tvSize = 14;
                } else if (Math.abs(deltaScore) < 100) {
                    tvSize = 13;
                } else if (deltaScore >= 100 && deltaScore < 1000) {
                    tvSize = 10;
                } else if (deltaScore >  -1000 && deltaScore <= -100) {
                    tvSize = 9;
                } else if (deltaScore >= 1000 && deltaScore < 10000) {
                    tvSize = 8;
                } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                    tvSize = 7;
                } else {
                    tvSize = 14;
                }

                TextView textView = new TextView(context);
                textView.setText(Integer.toString(deltaScore));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ContextCompat.getColor(context, colorId));

                float dipVal = 20;
                float dipVal2 = 20;
                float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
                float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
                textView.setLayoutParams(layoutParam);

                if (value.equals("G")) {
                    textView.setBackgroundResource(backgroundId);
                } else if(value.equals("D")) {
                    textView.setBackgroundResource(R.drawable.dragon_back);
                }
                else {
                    textView.setBackgroundResource(R.drawable.green_back);
                }

                llPaths.addView(textView);
                // The wrap runs after each cell, so a charge at the start of a column can leave
                // count equal to the length. The first cell of that column brings it back to 0
                // before any gain can read it.
                if (count == baseLevel.length) {
                    count = 0;
                }
            }
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, Integer.valueOf(deltaScore));
        map.put(1, llGraph);
        return map;
    }

    /**
     * Column scoring as in generateSecond, using the fibo moves. A column that ends on one non-tie
     * result subtracts fibo[count] when the next column starts and steps forward. A second non-tie
     * result adds fibo[count] and steps back two. Example with fibo {1,1,2,3,5} and columns [D],
     * [G], [D, D]: -1 at the start of column two (count 1), -1 at the start of column three (count
     * 2), then +2 at the second D, with count dropping to 0, for a final 0.
     */
    public static Map<Integer, Object> generateSecondFibo(Context context, int[] fibo, List<List<DragonTigerTableNumber>> dragonTigerTableNumberList, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        int nonTieCount = -1;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        for (List<DragonTigerTableNumber> pairList: dragonTigerTableNumberList) {
            LinearLayout llPaths = new LinearLayout(context);
            LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llPaths.setLayoutParams(llPathsParams);
            llPaths.setOrientation(LinearLayout.VERTICAL);

            // new column
            if (nonTieCount == 1) {
                // Steps forward after the charge; the per-cell check inside the next loop brings
                // count back in range if it reaches the length.
                deltaScore -= fibo[count++];
            }
            nonTieCount = 0;
            for (DragonTigerTableNumber pair : pairList) {
                String value = pair.getValue();
                if (!value.equals("T")) {
                    nonTieCount++;
                }
                if (nonTieCount == 2 && !value.equals("T")) {
                    deltaScore += fibo[count];
                    // count can turn negative here; the per-cell check after addView resets it to
                    // 0 before the next read.
                    count-=2;
                }

                if (Math.abs(deltaScore) < 10) {
                    tvSize = 14;
                } else if (Math.abs(deltaScore) < 100) {
                    tvSize = 13;
                } else if (deltaScore >= 100 && deltaScore < 1000) {
                    tvSize = 10;
                } else if (deltaScore >  -1000 && deltaScore <= -100) {
                    tvSize = 9;
                } else if (deltaScore >= 1000 && deltaScore < 10000) {
                    tvSize = 8;
                } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                    tvSize = 7;
                } else {
                    tvSize = 14;
                }

                TextView textView = new TextView(context);
                textView.setText(Integer.toString(deltaScore));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ContextCompat.getColor(context, colorId));

                float dipVal = 20;
                float dipVal2 = 20;
                float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
                float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
                textView.setLayoutParams(layoutParam);

                if (value.equals("G")) {
                    textView.setBackgroundResource(backgroundId);
                } else if(value.equals("D")) {
                    textView.setBackgroundResource(R.drawable.dragon_back);
                }
                else {
                    textView.setBackgroundResource(R.drawable.green_back);
                }

                llPaths.addView(textView);
                // Tests both ends because the forward step at a column start and the back-two step
                // at a gain move count in opposite directions.
                if (count == fibo.length || count < 0) {
                    count = 0;
                }
            }
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, new Integer(deltaScore));
        map.put(1, llGraph);
        return map;
    }

    /**
     * Column scoring like generateSecond, with skipCount recording whether the last scoring event
     * was an undoubled gain. A first gain adds baseLevel[count] without moving count and sets
     * skipCount, which doubles the next scored column. After that, a doubled gain resets count to
     * 0 and a doubled charge advances it, and any charge clears skipCount. Example with baseLevel
     * {1,2,4} and columns [D, D], [G], [D, D]: +1 sets skipCount, the start of column three
     * charges 2 x 1 and moves count to 1, then +2 from baseLevel[1] gives a final 1.
     */
    public static Map<Integer, Object> generateSecondHKCruise(Context context, int[] baseLevel, List<List<DragonTigerTableNumber>> dragonTigerTableNumberList, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        int nonTieCount = -1;
        // Only ever 0 or 1; a nonzero value means the previous scoring event was an undoubled gain
        // at the current level.
        int skipCount = 0;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        for (List<DragonTigerTableNumber> pairList: dragonTigerTableNumberList) {
            LinearLayout llPaths = new LinearLayout(context);
            LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llPaths.setLayoutParams(llPathsParams);
            llPaths.setOrientation(LinearLayout.VERTICAL);

            // new column
            if (nonTieCount == 1) {
                if (skipCount != 0) {
                    // Doubles the current level's value, and count still advances one step
                    // afterward.
                    deltaScore -= baseLevel[count++] * 2;
                } else {
                    deltaScore -= baseLevel[count++];
                }
                // Any charge, doubled or not, clears the pending doubling.
                skipCount = 0;
            }
            nonTieCount = 0;
            for (DragonTigerTableNumber pair : pairList) {
                String value = pair.getValue();
                if (!value.equals("T")) {
                    nonTieCount++;
                }
                if (nonTieCount == 2 && !value.equals("T")) {
                    if (skipCount != 0) {
                        // The post-increment is overwritten by the reset to 0 two lines below, so
                        // a doubled gain always restarts the progression at baseLevel[0].
                        deltaScore += baseLevel[count++] * ( 2);
                        skipCount = 0;
                        count=0;
                    } else {
                        // first win keeps the same level
                        deltaScore += baseLevel[count];
                        // Setting skipCount here doubles whatever the next scored column produces,
                        // whether that is a gain or a charge.
                        skipCount = 1;
                    }
                }

                if (Math.abs(deltaScore) < 10) {
                    tvSize = 14;
                } else if (Math.abs(deltaScore) < 100) {
                    tvSize = 13;
                } else if (deltaScore >= 100 && deltaScore < 1000) {
                    tvSize = 10;
                } else if (deltaScore >  -1000 && deltaScore <= -100) {
                    tvSize = 9;
                } else if (deltaScore >= 1000 && deltaScore < 10000) {
                    tvSize = 8;
                } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                    tvSize = 7;
                } else {
                    tvSize = 14;
                }

                TextView textView = new TextView(context);
                textView.setText(Integer.toString(deltaScore));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ContextCompat.getColor(context, colorId));

                float dipVal = 20;
                float dipVal2 = 20;
                float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
                float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
                textView.setLayoutParams(layoutParam);

                if (value.equals("G")) {
                    textView.setBackgroundResource(backgroundId);
                } else if(value.equals("D")) {
                    textView.setBackgroundResource(R.drawable.dragon_back);
                }
                else {
                    textView.setBackgroundResource(R.drawable.green_back);
                }

                llPaths.addView(textView);
                // As in generateSecond, a charge at the start of a column can leave count at the
                // length until the next cell wraps it.
                if (count == baseLevel.length) {
                    count = 0;
                }
            }
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, Integer.valueOf(deltaScore));
        map.put(1, llGraph);
        return map;
    }

    /**
     * Treats a flat result list as consecutive columns of drawableCol cells and scores each column
     * on its own. The first cell fixes the reference value and resets count. Later non-tie cells
     * that match the reference subtract oneSameBaseLevel[count] and advance; the first
     * non-matching one adds the current level and ends scoring for that column. Using up every
     * level also ends the column. Example with drawableCol 6, levels {1,2,4} and column D, D, D,
     * G, D, D: -1, -2, +4 and then nothing, so the cells read 0, -1, -3, 1, 1, 1. deltaScore
     * itself carries into the next column.
     */
    public static Map<Integer, Object> generateArray(Context context, int[] oneSameBaseLevel, List<DragonTigerTableNumber> dragonTigerTableNumberList, int drawableCol, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        // true stops scoring for the rest of the current column. It is set when the column opens
        // on a tie, after the column's first non-matching result, or once the levels run out.
        boolean isFirstCol = false;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        // Holds the column being filled; it stays null until the first pos-0 cell creates it.
        LinearLayout llPaths = null;

        String lastValue = "";
        for (int j = 0; j < dragonTigerTableNumberList.size(); j++) {
            DragonTigerTableNumber pair = dragonTigerTableNumberList.get(j);
            // Cells fill one column top to bottom until pos wraps to 0, which opens the next
            // column; drawableCol must be positive for the modulo.
            int pos = j % drawableCol;

            // The column is attached to the row when its last cell comes up, just before that cell
            // is added. Because the row holds the container object itself, the cell added a moment
            // later still appears.
            if (pos == drawableCol - 1) {
                llGraph.addView(llPaths);
            }

            String value = pair.getValue();
            // Resetting lastValue and count here makes each column independent of the previous
            // one; only deltaScore carries over.
            if (pos == 0) {
                if (value.equals("T")) {
                    isFirstCol = true;
                } else {
                    isFirstCol = false;
                }
                llPaths = new LinearLayout(context);
                LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llPaths.setLayoutParams(llPathsParams);
                llPaths.setOrientation(LinearLayout.VERTICAL);
                // Stores the first cell's value even when it is a tie. A tie has already stopped
                // scoring for this column, so a tie reference is never compared.
                lastValue = value;
                count = 0;
            } else {
                if (!value.equals("T")) {
                    // Every later cell is compared with the column's first value, not with the
                    // cell just above it.
                    if (value.equals(lastValue)) {
                        if (!isFirstCol) {
                            deltaScore -= oneSameBaseLevel[count++];
                        }
                    } else {
                        if (!isFirstCol) {
                            deltaScore += oneSameBaseLevel[count++];
                            isFirstCol = true;
                        }
                    }
                }
            }
            // Spending the last level ends scoring for the column: with levels {1,2,4}, a column
            // of D, D, D, D, D scores -1, -2, -4, and the final D adds nothing.
            if (count == oneSameBaseLevel.length) {
                isFirstCol = true;
                count = 0;
            }

            if (Math.abs(deltaScore) < 10) {
                tvSize = 14;
            } else if (Math.abs(deltaScore) < 100) {
                tvSize = 13;
            } else if (deltaScore >= 100 && deltaScore < 1000) {
                tvSize = 10;
            } else if (deltaScore >  -1000 && deltaScore <= -100) {
                tvSize = 9;
            } else if (deltaScore >= 1000 && deltaScore < 10000) {
                tvSize = 8;
            } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                tvSize = 7;
            } else {
                tvSize = 14;
            }

            TextView textView = new TextView(context);
            textView.setText(Integer.toString(deltaScore));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(ContextCompat.getColor(context, colorId));

            float dipVal = 20;
            float dipVal2 = 20;
            float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
            float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
            textView.setLayoutParams(layoutParam);

            if (value.equals("G")) {
                textView.setBackgroundResource(backgroundId);
            } else if(value.equals("D")) {
                textView.setBackgroundResource(R.drawable.dragon_back);
            }
            else {
                textView.setBackgroundResource(R.drawable.green_back);
            }

            llPaths.addView(textView);
        }
        // A final column shorter than drawableCol never reaches the attach step inside the loop,
        // so it is attached here; a full final column was already attached.
        if (dragonTigerTableNumberList.size() % drawableCol>0) {
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, Integer.valueOf(deltaScore));
        map.put(1, llGraph);
        return map;
    }


    /**
     * Per-column scoring as in generateArray, using fibo moves. A matching result subtracts
     * fibo[count] and steps forward one. A non-matching result adds fibo[count], steps back two,
     * and lets the column keep scoring unless count leaves the array. Example with fibo
     * {1,1,2,3,5} and column D, D, D, D, G, G: -1, -1, -2, then +3 moves count to 1, and +1 moves
     * it below 0, which ends the column at a net 0.
     */
    public static Map<Integer, Object> generateArrayFibo(Context context, int[] fibo, List<DragonTigerTableNumber> dragonTigerTableNumberList, int drawableCol, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        boolean isFirstCol = false;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout llPaths = null;

        String lastValue = "";
        for (int j = 0; j < dragonTigerTableNumberList.size(); j++) {
            DragonTigerTableNumber pair = dragonTigerTableNumberList.get(j);
            int pos = j % drawableCol;

            if (pos == drawableCol - 1) {
                llGraph.addView(llPaths);
            }

            String value = pair.getValue();
            if (pos == 0) {
                if (value.equals("T")) {
                    isFirstCol = true;
                } else {
                    isFirstCol = false;
                }
                llPaths = new LinearLayout(context);
                LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llPaths.setLayoutParams(llPathsParams);
                llPaths.setOrientation(LinearLayout.VERTICAL);
                lastValue = value;
                // Each column restarts the progression at fibo[0].
                count = 0;
            } else {
                if (!value.equals("T")) {
                    if (value.equals(lastValue)) {
                        if (!isFirstCol) {
                            deltaScore -= fibo[count];
                            count++;
                        }
                    } else {
                        if (!isFirstCol) {
                            deltaScore += fibo[count];
                            // A gain does not end the column by itself; only a step out of range,
                            // which happens from index 0 or 1, sets the stop flag below.
                            count-=2;
                        }
                    }
                }
            }
            // Leaving the array in either direction ends the column and parks count at 0.
            if (count == fibo.length || count < 0) {
                isFirstCol = true;
                count = 0;
            }

            if (Math.abs(deltaScore) < 10) {
                tvSize = 14;
            } else if (Math.abs(deltaScore) < 100) {
                tvSize = 13;
            } else if (deltaScore >= 100 && deltaScore < 1000) {
                tvSize = 10;
            } else if (deltaScore >  -1000 && deltaScore <= -100) {
                tvSize = 9;
            } else if (deltaScore >= 1000 && deltaScore < 10000) {
                tvSize = 8;
            } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                tvSize = 7;
            } else {
                tvSize = 14;
            }

            TextView textView = new TextView(context);
            textView.setText(Integer.toString(deltaScore));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(ContextCompat.getColor(context, colorId));

            float dipVal = 20;
            float dipVal2 = 20;
            float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
            float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
            textView.setLayoutParams(layoutParam);

            if (value.equals("G")) {
                textView.setBackgroundResource(backgroundId);
            } else if(value.equals("D")) {
                textView.setBackgroundResource(R.drawable.dragon_back);
            }
            else {
                textView.setBackgroundResource(R.drawable.green_back);
            }

            llPaths.addView(textView);
        }
        if (dragonTigerTableNumberList.size() % drawableCol>0) {
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, new Integer(deltaScore));
        map.put(1, llGraph);
        return map;
    }

    /**
     * Per-column scoring as in generateArray, with a two-step gain. The first non-matching result
     * adds baseLevel[count] without moving count and sets skipCount. A later non-matching result
     * adds twice the current level and ends the column. While skipCount is set, a matching result
     * subtracts twice the level and advances count. Example with levels {1,2,4} and column D, D,
     * G, D, G: -1, +2, -4 and +8 give a net 5.
     */
    public static Map<Integer, Object> generateArrayHKCruise(Context context, int[] baseLevel, List<DragonTigerTableNumber> dragonTigerTableNumberList, int drawableCol, int mode) {
        int deltaScore = 0;
        int colorId;
        int backgroundId;

        int count = 0;
        boolean isFirstCol = false;
        if (mode == 2) {
            colorId = android.R.color.black;
            backgroundId = R.drawable.tiger_back_2;
        } else {
            colorId = android.R.color.white;
            backgroundId = R.drawable.tiger_back;
        }
        int tvSize = 14;

        LinearLayout llGraph = new LinearLayout(context);
        LinearLayout.LayoutParams llGraphParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llGraph.setLayoutParams(llGraphParams);
        llGraph.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout llPaths = null;

        String lastValue = "";
        // Declared outside the loop and not reset when a column opens, so a first gain still
        // pending when a column ends doubles the next column's first scored result.
        boolean skipCount = false;
        for (int j = 0; j < dragonTigerTableNumberList.size(); j++) {
            DragonTigerTableNumber pair = dragonTigerTableNumberList.get(j);
            int pos = j % drawableCol;

            // Same attach-before-last-cell order as generateArray.
            if (pos == drawableCol - 1) {
                llGraph.addView(llPaths);
            }

            String value = pair.getValue();
            if (pos == 0) {
                if (value.equals("T")) {
                    isFirstCol = true;
                } else {
                    isFirstCol = false;
                }
                llPaths = new LinearLayout(context);
                LinearLayout.LayoutParams llPathsParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llPaths.setLayoutParams(llPathsParams);
                llPaths.setOrientation(LinearLayout.VERTICAL);

                lastValue = value;
                count = 0;
            } else {
                if (!value.equals("T")) {
                    if (value.equals(lastValue)) {
                        if (!isFirstCol) {
                            // A doubled charge leaves skipCount set, so every following charge in
                            // the column is doubled too until a doubled gain ends the column.
                            if (skipCount) {
                                deltaScore -= baseLevel[count++] * 2;
                            } else {
                                deltaScore -= baseLevel[count++];
                            }
                        }
                    } else {
                        if (!isFirstCol) {
                            // wins keep the current level
                            if (skipCount) {
                                // count stays in place here as well; the column stops, and the
                                // next column resets count anyway.
                                deltaScore += baseLevel[count]*2;
                                isFirstCol = true;
                                skipCount = false;
                            } else {
                                deltaScore += baseLevel[count];
                                // A first gain neither advances count nor stops the column, so
                                // later matching results in it are charged double.
                                skipCount = true;
                            }
                        }
                    }
                }
            }
            // Running out of levels ends the column but leaves skipCount unchanged.
            if (count == baseLevel.length) {
                isFirstCol = true;
                count = 0;
            }

            if (Math.abs(deltaScore) < 10) {
                tvSize = 14;
            } else if (Math.abs(deltaScore) < 100) {
                tvSize = 13;
            } else if (deltaScore >= 100 && deltaScore < 1000) {
                tvSize = 10;
            } else if (deltaScore >  -1000 && deltaScore <= -100) {
                tvSize = 9;
            } else if (deltaScore >= 1000 && deltaScore < 10000) {
                tvSize = 8;
            } else if (deltaScore >  -10000 && deltaScore <= -1000) {
                tvSize = 7;
            } else {
                tvSize = 14;
            }

            TextView textView = new TextView(context);
            textView.setText(Integer.toString(deltaScore));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvSize);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(ContextCompat.getColor(context, colorId));

            float dipVal = 20;
            float dipVal2 = 20;
            float widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal, context.getResources().getDisplayMetrics());
            float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipVal2, context.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams((int)widthDp, (int)heightDp);
            textView.setLayoutParams(layoutParam);

            if (value.equals("G")) {
                textView.setBackgroundResource(backgroundId);
            } else if(value.equals("D")) {
                textView.setBackgroundResource(R.drawable.dragon_back);
            }
            else {
                textView.setBackgroundResource(R.drawable.green_back);
            }

            llPaths.addView(textView);
        }
        // Attaches a partial final column, as in generateArray.
        if (dragonTigerTableNumberList.size() % drawableCol>0) {
            llGraph.addView(llPaths);
        }
        Map<Integer, Object> map = new TreeMap<>();
        map.put(0, Integer.valueOf(deltaScore));
        map.put(1, llGraph);
        return map;
    }

}
