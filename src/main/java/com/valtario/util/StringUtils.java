/*
 * Checks an email against Android's address pattern; null gives false.
 */
package com.valtario.util;

import android.util.Patterns;

public class StringUtils {

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
