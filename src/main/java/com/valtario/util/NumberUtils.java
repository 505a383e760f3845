package com.valtario.util;

import java.text.DecimalFormat;

public class NumberUtils {

	/**
	 * Groups thousands with commas, for example 1234567 gives "1,234,567" and 1234.5 "1,234.5".
	 */
	public static String convertComma(double number) {
		return new DecimalFormat("#,##0.##").format(number);
	}

	public static String convertComma(String number) {
		return convertComma(Double.parseDouble(number));
	}
}
