/*
 * Lets the user save a numeric account number and send it to the server. When the view is created,
 * the number saved last is loaded into the field, and the description text is shown with its
 * support address in red. Pressing save checks the input, disables the button and posts an
 * encrypted XML member record through HttpRequestVolley. The response callback re-enables the
 * button, stores the number when the server reports success, and shows an alert.
 */
package com.galnerex.casino.ui;

import android.icu.util.TimeZone;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.volley.VolleyError;
import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.OnClickFragments;
import com.galnerex.casino.R;
import com.galnerex.casino.util.HttpRequestVolley;
import com.galnerex.casino.util.HttpRequestVolleyFactory;
import com.valtario.android.BaseApplication;
import com.valtario.android.SettingDBPreference;
import com.valtario.component.AES256Cipher;
import com.valtario.component.StaticClass;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class Billing1xBetOnlyFragment extends CasinoBaseFragment {

	/**
	 * Bound in onCreateView. It is disabled while a save request is in flight, so the same number
	 * cannot be sent twice.
	 */
	Button buttonSave1xBetAccountNo;
	EditText editTextAccountNo;
	TextView textViewPaypalDescription;

	private NavController navController;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container.
		View view = inflater.inflate(R.layout.activity_billing_1xbet_only, container, false);

		OnClickFragments.registerTagFragment(view, this);

		textViewPaypalDescription = view.findViewById(R.id.textViewPaypalDescription);
		buttonSave1xBetAccountNo = (Button) view.findViewById(R.id.buttonSave1xBetAccountNo);
		buttonSave1xBetAccountNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSave1xBetAccountNo(v);
			}
		});

		editTextAccountNo = (EditText) view.findViewById(R.id.editTextAccountNo);

		return view;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.navController = Navigation.findNavController(view);

		// Pre-fills the field from the same key that a successful save writes. The empty default
		// leaves the field blank when nothing has been saved yet.
		String val = SettingDBPreference.getString("account_no_1xbet", "");
		editTextAccountNo.setText(val);


		// The quoted support address, quotes included, is swapped for the bare address inside a
		// red font tag. If the string lacks that exact quoted text, replace changes nothing and no
		// text turns red.
		String msgPayPay =getString(R.string.message_paypay_description);
		String descRed = "\"support@mail.example\"";
		String descNew = "<font color='red'>support@mail.example</font>";
		msgPayPay = msgPayPay.replace(descRed, descNew);

		// Html.fromHtml is what turns the font tag into red text. Setting the raw string would
		// show the tag as literal characters.
		textViewPaypalDescription.setText(Html.fromHtml(msgPayPay, Html.FROM_HTML_MODE_COMPACT));

	}

	public void onResume() {
		super.onResume();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.login_main, menu);
	}

	/**
	 * An empty or whitespace-only value shows the empty-value alert, and a value that
	 * Double.parseDouble rejects shows the valid-number alert. parseDouble ignores surrounding
	 * whitespace and accepts decimals and exponents, so " 42 " and "1.5e3" pass and "12a" fails.
	 */
	public void onClickSave1xBetAccountNo(View v) {
		String acctNo = editTextAccountNo.getText().toString();
		if (acctNo == null || acctNo.trim().length() == 0) {
			showAlert(getString(R.string.message_empty_value));
			return;
		}
		try {
			Double.parseDouble(acctNo);
		} catch (NumberFormatException e) {
			showAlert(getString(R.string.message_valid_number));
			return;
		}

		// Stays disabled until either callback in send1xBetAccountNoToServer enables it again.
		buttonSave1xBetAccountNo.setEnabled(false);

		// The value is trimmed, so " 42 " is sent as "42" and stored as "42".
		send1xBetAccountNoToServer(acctNo.trim());
	}

	/**
	 * Builds an XML member record and encrypts it with AES256Cipher. The record holds the stored
	 * email, the account number in the name element, the device ANDROID_ID, the time zone ID, the
	 * locale and the app version code in the resultCode element. It is posted as the form field
	 * xmlMessage next to the plain email.
	 */
	private void send1xBetAccountNoToServer(String acctNo) {

		String email = SettingDBPreference.getString("email", "");
		String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		String timeZone = TimeZone.getDefault().getID();
		String language = Locale.getDefault().toString();

		StringBuilder builder = new StringBuilder("<com.galnerex.casino.pojo.Member>");

		// Each text value passes through htmlEncode, so characters such as < or & in the email
		// cannot break the XML structure.
		builder.append("\t<email>").append(TextUtils.htmlEncode(email)).append("</email>\n");
		builder.append("\t<name>").append(TextUtils.htmlEncode(acctNo)).append("</name>\n");
		builder.append("\t<androidId>").append(TextUtils.htmlEncode(androidId)).append("</androidId>\n");
		builder.append("\t<timeZone>").append(TextUtils.htmlEncode(timeZone)).append("</timeZone>\n");
		builder.append("\t<language>").append(TextUtils.htmlEncode(language)).append("</language>\n");
		builder.append("\t<resultCode>").append(GlobalConstants.VERSION_CODE).append("</resultCode>\n");

		builder.append("</com.galnerex.casino.pojo.Member>");

		String strXmlMessage = builder.toString();

		String encryptedXmlMessage = AES256Cipher.encrypt(strXmlMessage, StaticClass.AES256_KEY);

		// A TreeMap sorts its keys, so the form body lists email before xmlMessage.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("xmlMessage", encryptedXmlMessage );
		params.put("email", email );

		HttpRequestVolley httpRequestVolley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
		httpRequestVolley.setHttpCallBack(new HttpRequestVolley.HttpCallback() {
			@Override
			public void onResponse(JSONObject response) {
				// The button is re-enabled before parsing, so it recovers even when the code below
				// throws.
				buttonSave1xBetAccountNo.setEnabled(true);
				String message = null;
				try {
					// A code of -1000 shows the server's own resultMessage, and a positive code
					// counts as success. A null response, which HttpRequestVolley passes when the
					// body is not JSON, makes getInt throw and ends in the unexpected-error alert.
					int resultCode = response.getInt("resultCode");
					if (resultCode == -1000) {
						message = response.getString("resultMessage");
					} else if (resultCode > 0) {
						// Stores the trimmed number that was sent.
						SettingDBPreference.putString("account_no_1xbet", acctNo);
						message = BaseApplication.ApplicationObject.getString(R.string.message_1xbet_accoutno_success);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message = BaseApplication.ApplicationObject.getString(R.string.message_unexpteced_error);
				}
				showAlert(message);
			}

			@Override
			public void onError(VolleyError error) {
				// Only restores the button. A failed connection shows no alert here.
				buttonSave1xBetAccountNo.setEnabled(true);
			}
		});
		httpRequestVolley.connectWithPost(GlobalConstants.APP_URL_PATH + "/save1xbet", params);
	}
}
