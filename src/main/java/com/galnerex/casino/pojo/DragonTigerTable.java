/*
 * A serializable record of one dragon-tiger table: its own key, the key of the casino it belongs
 * to, its name and entry time, and optionally the Casino object itself. All fields start null,
 * being object types.
 */
package com.galnerex.casino.pojo;

import com.valtario.component.ComponentPojo;

import java.io.Serializable;

/**
 * One dragon-tiger table of a casino (dragon_tiger_table).
 */
public class DragonTigerTable extends ComponentPojo implements Serializable {

    /**
     * Fixed, so a serialized table still reads back after compatible edits of the class; changing
     * it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -2716437370437713548L;

    private Long tableSeq;
    private Long casinoSeq;
    private String name;
    private String inputDate;
    /**
     * Held apart from casinoSeq: setting one leaves the other as it was, so a caller that needs
     * both must set both.
     */
    private Casino casino;
    private String type;
    private String countZero;

    public Long getTableSeq() {
        return tableSeq;
    }

    public void setTableSeq(Long tableSeq) {
        this.tableSeq = tableSeq;
    }

    public Long getCasinoSeq() {
        return casinoSeq;
    }

    public void setCasinoSeq(Long casinoSeq) {
        this.casinoSeq = casinoSeq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public Casino getCasino() {
        return casino;
    }

    public void setCasino(Casino casino) {
        this.casino = casino;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCountZero(String countZero) {
        this.countZero = countZero;
    }
}
