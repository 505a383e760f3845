/*
 * Shows the app's preference screen and a toolbar menu with a change-password action. Choosing
 * that action opens a dialog with two password fields. Once both pass the length and match checks,
 * the value is kept in changePassword, and onClickPassword encrypts it with the user's email and
 * ANDROID_ID into an XML record that is posted to the server. The shared httpCallbackChange turns
 * the server's result code into an alert and drops any answer that arrives after the fragment is
 * detached.
 */
package com.galnerex.casino.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.R;
import com.galnerex.casino.util.HttpRequestVolley;
import com.galnerex.casino.util.HttpRequestVolleyFactory;
import com.valtario.android.BasePreferenceFragmentCompat;
import com.valtario.android.SettingDBPreference;
import com.valtario.component.AES256Cipher;
import com.valtario.component.StaticClass;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SettingsFragment extends BasePreferenceFragmentCompat {
	/**
	 * Passes the password from the dialog's OK handler to onClickPassword. It holds the first
	 * field's text without trimming.
	 */
	String changePassword;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu is not invoked for this fragment, and the
		// change-password item never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

		setPreferencesFromResource(R.xml.root_preferences, rootKey);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.setting_main, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The toolbar's up arrow behaves like the system back button.
		if (itemId == android.R.id.home) {
			requireActivity().onBackPressed();
			return true;
		} else if (itemId == R.id.menu_change_password) {
			showChangePassword();
			return true;
		}
		// Any other item is left to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds and shows the password dialog, and all checks run in the OK handler. The standard
	 * positive button dismisses the dialog on every press, so a failed check closes it and shows
	 * an alert.
	 */
	private void showChangePassword() {
		GlobalConstants.checkNetworkAvailble(this.getContext());
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(R.string.title_menu_change_password);
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		final View dialogView = inflater.inflate(R.layout.dialog_password, null);
		builder.setView(dialogView);
		// Set up the buttons
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				EditText editTextPassword = dialogView.findViewById(R.id.editTextPassword);
				EditText editTextPassword2 = dialogView.findViewById(R.id.editTextPassword2);
				String passwordStr = editTextPassword.getText().toString();
				String passwordStr2 = editTextPassword2.getText().toString();
				// Both entries must be at least 3 characters after trimming and must be equal
				// after trimming. For example, "abc" and " abc " pass together, and the first
				// field's text, spaces included, is what gets sent.
				if (passwordStr == null || passwordStr.trim().length() < 3 ||
						passwordStr2 == null || passwordStr2.trim().length() < 3) {
					String message = getString(R.string.message_password_wrong);
					showAlert(message);
					return;
				}
				if (passwordStr.trim().equals(passwordStr2.trim()) == false) {
					String message = getString(R.string.message_password_not_equal);
					showAlert(message);

					return;
				}
				changePassword = passwordStr;
				SettingsFragment.this.onClickPassword();
			}
		});
		// Cancel has no listener, so it only dismisses the dialog.
		builder.setNegativeButton(android.R.string.no, null);
		builder.create().show();
	}

	/**
	 * Posts the change request. Any exception while building, encrypting or queuing the request
	 * shows the unexpected-error alert instead of crashing.
	 */
	public void onClickPassword() {
		try {
			String email = SettingDBPreference.getString("email", "");
			String androidId = Settings.Secure.getString(this.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			StringBuilder builder = new StringBuilder("<com.galnerex.casino.pojo.Member> \n");
			builder.append("\t<email>").append(TextUtils.htmlEncode(email)).append("</email>\n");
			// changePassword must already be set by the dialog's OK handler when this runs.
			builder.append("\t<password>").append(TextUtils.htmlEncode(this.changePassword)).append("</password>\n");
			builder.append("\t\t<androidId>").append(TextUtils.htmlEncode(androidId)).append("</androidId>\n");
			builder.append("</com.galnerex.casino.pojo.Member>");

			String strXmlMessage = builder.toString();
			String encryptedXmlMessage = AES256Cipher.encrypt(strXmlMessage, StaticClass.AES256_KEY);
			Map<String, String> params = new TreeMap<String, String>();
			params.put("xmlMessage", encryptedXmlMessage);
			params.put("email", email);

			HttpRequestVolley httpRequestVolley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
			// The shared field callback handles the result, so each request's answer goes through
			// the same result-code mapping.
			httpRequestVolley.setHttpCallBack(this.httpCallbackChange);
			httpRequestVolley.connectWithPost(GlobalConstants.APP_URL_PATH + "/change/password", params);

		} catch (Exception e) {
			showAlert(getString(R.string.message_unexpteced_error));
		}
	}

	/** Callback for the change password request.
	 *
	 */
	HttpRequestVolley.HttpCallback httpCallbackChange = new HttpRequestVolley.HttpCallback() {
		@Override
		public void onResponse(JSONObject response) {
			// An answer that arrives after the screen is gone is dropped.
			if (!isAdded()) {
				return;
			}
			try {
				// A negative code means failure, zero means the email is unknown, and a positive
				// code means success. On success, resultMessage supplies the email that goes into
				// the success text. A null response, sent when the body is not JSON, throws here
				// and shows the unexpected-error alert.
				int resultCode = response.getInt("resultCode");
				if (resultCode < 0) {
					String message = getString(R.string.message_change_password_failure);
					showAlert(message);
				} else if (resultCode == 0) {
					String message = getString(R.string.message_email_not_exist);
					showAlert(message);
				} else if (resultCode > 0) {
					String email = response.getString("resultMessage");
					String message = getString(R.string.message_change_password_success, email);
					showAlert(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showAlert(getString(R.string.message_unexpteced_error));
			}
		}
		@Override
		public void onError(VolleyError error) {
			// getString needs an attached fragment, so the same isAdded guard applies before the
			// connection-error alert is built.
			if (!isAdded()) {
				return;
			}
			String message = getString(R.string.message_connect_error);
			showAlert(message);
		}
	};
}
