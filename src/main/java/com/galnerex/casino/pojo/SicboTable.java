package com.galnerex.casino.pojo;

import java.io.Serializable;

/**
 * A sic bo table, as SicboTableGame holds it.
 */
public class SicboTable implements Serializable {

    private static final long serialVersionUID = 1L;
}
