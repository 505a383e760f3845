package com.valtario.component;

public class StaticClass {
	/**
	 * The 32-character session key shared with the server. It is kept in memory only.
	 */
	public static String AES256_KEY;
}
