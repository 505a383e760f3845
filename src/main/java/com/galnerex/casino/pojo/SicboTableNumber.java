package com.galnerex.casino.pojo;

import java.io.Serializable;

/**
 * One sic bo roll as SicboTableGame reads it: the three dice, the result value, its big/small and
 * odd/even letters, and the running counts.
 */
public class SicboTableNumber implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private String no1;
    private String no2;
    private String no3;
    private String bigSmall;
    private String oddEven;
    private int highCount;
    private int lowCount;
    private int oddCount;
    private int evenCount;

    public String getValue() {
        return value;
    }

    public String getNo1() {
        return no1;
    }

    public String getNo2() {
        return no2;
    }

    public String getNo3() {
        return no3;
    }

    public String getBigSmall() {
        return bigSmall;
    }

    public String getOddEven() {
        return oddEven;
    }

    public int getHighCount() {
        return highCount;
    }

    public int getLowCount() {
        return lowCount;
    }

    public int getOddCount() {
        return oddCount;
    }

    public int getEvenCount() {
        return evenCount;
    }
}
