/*
 * A serializable row for one hand of a table game: keys tying it to its game and member, the
 * result in value, the per-side stakes and the figures a caller fills in. The game can also travel
 * whole in dragonTigerTableGame beside its tableGameSeq key, and no setter here keeps the two in
 * step. AnalysisTest builds these with only value and memberSeq set and passes each, with its
 * game, to DragonTigerController.addNumber.
 */
package com.galnerex.casino.pojo;

import com.valtario.component.ComponentPojo;

import java.io.Serializable;

/**
 * One recorded hand of a table game (dragon_tiger_table_number): its result value, the stakes on
 * each side, the money won or lost and the running total, and the running counts.
 */
public class DragonTigerTableNumber extends ComponentPojo implements Serializable {

    /**
     * Fixed, so a serialized hand still reads back after compatible edits of the class; changing
     * it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 3650179632858457451L;

    /**
     * Boxed, so a hand not yet stored can carry null here, as the test's hands do when they reach
     * addNumber.
     */
    private Long tableNumberSeq;
    private Long tableGameSeq;
    private Long memberSeq;
    /**
     * One letter per hand; AnalysisTest records "D" and "G" and expects the D's to be counted as
     * dragon, for example 6 of the 9 hands in DDGDDGDDG.
     */
    private String value;
    private String inputDate;
    /**
     * Primitive longs, so an unset stake or amount reads as 0 rather than null; the test's hands
     * set none of them.
     */
    private long tiger;
    private long dragon;
    private long tie;
    private long money;
    private long total;
    /**
     * Primitive ints, so each count reads 0 until a caller sets it.
     */
    private int tigerCount;
    private int dragonCount;
    private int tieCount;
    private DragonTigerTableGame dragonTigerTableGame;
    private String symbol;

    public Long getTableNumberSeq() {
        return tableNumberSeq;
    }

    public void setTableNumberSeq(Long tableNumberSeq) {
        this.tableNumberSeq = tableNumberSeq;
    }

    public Long getTableGameSeq() {
        return tableGameSeq;
    }

    public void setTableGameSeq(Long tableGameSeq) {
        this.tableGameSeq = tableGameSeq;
    }

    public Long getMemberSeq() {
        return memberSeq;
    }

    public void setMemberSeq(Long memberSeq) {
        this.memberSeq = memberSeq;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public long getTiger() {
        return tiger;
    }

    public void setTiger(long tiger) {
        this.tiger = tiger;
    }

    public long getDragon() {
        return dragon;
    }

    public void setDragon(long dragon) {
        this.dragon = dragon;
    }

    public long getTie() {
        return tie;
    }

    public void setTie(long tie) {
        this.tie = tie;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getTigerCount() {
        return tigerCount;
    }

    public void setTigerCount(int tigerCount) {
        this.tigerCount = tigerCount;
    }

    public int getDragonCount() {
        return dragonCount;
    }

    public void setDragonCount(int dragonCount) {
        this.dragonCount = dragonCount;
    }

    public int getTieCount() {
        return tieCount;
    }

    public void setTieCount(int tieCount) {
        this.tieCount = tieCount;
    }

    public DragonTigerTableGame getDragonTigerTableGame() {
        return dragonTigerTableGame;
    }

    public void setDragonTigerTableGame(DragonTigerTableGame dragonTigerTableGame) {
        this.dragonTigerTableGame = dragonTigerTableGame;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
