package com.valtario.android;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

	public BaseFragment() {
		super();
	}

	public BaseFragment(int layoutRes) {
		super(layoutRes);
	}

	public void showAlert(String message) {
		showAlert(null, message);
	}

	/**
	 * A dialog with an OK button that only dismisses it. A null title or message is left out.
	 */
	public void showAlert(String title, String message) {
		new AlertDialog.Builder(getContext())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
