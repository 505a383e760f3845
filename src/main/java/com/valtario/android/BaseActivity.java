package com.valtario.android;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

	/**
	 * A message dialog with an OK button that only dismisses it.
	 */
	public void showAlert(String message) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
