/*
 * Base of the app's preference screens that adds showAlert, an OK-only message dialog built on the
 * fragment's Context.
 */
package com.valtario.android;

import android.app.AlertDialog;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Subclasses load their own preference screen in onCreatePreferences.
 */
public abstract class BasePreferenceFragmentCompat extends PreferenceFragmentCompat {

	/**
	 * getContext() is null once the fragment is detached, so call this only while attached.
	 */
	public void showAlert(String message) {
		new AlertDialog.Builder(getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
