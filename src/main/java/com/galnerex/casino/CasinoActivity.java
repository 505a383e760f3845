/*
 * Base activity for screens that keep a subscription profile in step with a server and with store
 * purchases. onCreate starts an immediate in-app update check and stores the push token. onStart
 * registers an install-state listener and a local "sub_valid_date" receiver, then either re-syncs
 * with the server or calls the subclass's refreshProfile; onStop undoes both registrations.
 * syncProfileWithServer makes a new session key in StaticClass.AES256_KEY and posts device and
 * content details, and its callback stores the returned HTML source and member type before calling
 * refreshProfile. The purchase-history listener extends the stored subscription date and reports
 * the newest purchase, encrypted with that same session key.
 */
package com.galnerex.casino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.VolleyError;
import com.galnerex.casino.util.HttpRequestVolley;
import com.galnerex.casino.util.HttpRequestVolleyFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valtario.android.BaseActivity;
import com.valtario.android.PreferenceUtils;
import com.valtario.android.SettingDBPreference;
import com.valtario.component.AES256Cipher;
import com.valtario.component.StaticClass;
import com.valtario.util.DateUtils;

import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract  class CasinoActivity extends BaseActivity {
	/**
	 * Passed to the update flow and matched in onActivityResult, so only results of that flow
	 * count toward the update cancel counter.
	 */
	private static int UPDATE_REQUEST_CODE = 991;
	/**
	 * Answers the local "sub_valid_date" broadcast that the messaging service sends after changing
	 * valid dates or resetting the session. It is registered only between onStart and onStop, so a
	 * broadcast sent while the activity is stopped is not seen here; the refresh or sync in
	 * onStart covers that gap.
	 */
	private BroadcastReceiver broadcastReceiverValidDate = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshProfile();
		}
	};

	/**
	 * Assigned in onCreate and dereferenced in onStart and onStop, which the activity lifecycle
	 * always calls after onCreate.
	 */
	private AppUpdateManager mAppUpdateManager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create instance of AppUpdateManager
		mAppUpdateManager = AppUpdateManagerFactory.create(this);
		mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
			@Override
			public void onSuccess(AppUpdateInfo info) {
				// Both an available update and one already in progress lead to the immediate,
				// blocking flow, whose outcome comes back in onActivityResult under
				// UPDATE_REQUEST_CODE.
				if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
					try {
						mAppUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, CasinoActivity.this, UPDATE_REQUEST_CODE);
					} catch (Exception e) {
						// A failure to start the flow is only printed, and the activity keeps
						// running without the update.
						e.printStackTrace();
					}
				}
			}
		});

		// Get Token
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task) {
				// When the token fetch fails, the previously stored "push_token" stays, and
				// syncProfileWithServer sends that value, or an empty string if none was stored.
				if (!task.isSuccessful()) {
					return;
				}
				// Get new FCM registration token
				String mToken = task.getResult();
				// This is the same key that onNewToken in the messaging service writes, so either
				// path updates the pushKey that syncProfileWithServer sends.
				PreferenceUtils.putString("push_token", mToken);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();


		// Listen for install state changes
		mAppUpdateManager.registerListener(installStateUpdatedListener);

		// Regist Local Broadcast
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiverValidDate, new IntentFilter("sub_valid_date"));

		// Refresh Profile
		if(GlobalConstants.VALID_DATE.equals("20210101000000") ||
				StaticClass.AES256_KEY==null || StaticClass.AES256_KEY.trim().length()==0){
			// A full server sync runs when VALID_DATE still holds the reset value that the
			// messaging service writes for action 100, or when there is no session key (null,
			// empty or blank). Otherwise the cached state is only redrawn through refreshProfile.
			syncProfileWithServer();
		} else {
			refreshProfile();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// These calls pair with the registrations in onStart, so each start/stop cycle registers
		// the listener and receiver once and removes them once.
		mAppUpdateManager.unregisterListener(installStateUpdatedListener);

		// UnRegist Local Broadcast
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverValidDate);
	}

	/**
	 * Subclass hook that redraws the screen from the current valid dates. It is called from the
	 * broadcast receiver, after a server reply, from onStart and after every activity result.
	 */
	protected abstract void refreshProfile();

	/**
	 * Returns at once while no email is stored, so no key is made without an account. Otherwise it
	 * replaces the global session key before posting, so anything encrypted later, such as the
	 * purchase XML, uses the key sent here as subState. The request is asynchronous and
	 * httpCallbackMemberInfo handles the reply.
	 */
	public void syncProfileWithServer(){

		// Check Email
		String emailAddress = SettingDBPreference.getString("email", null);
		if(emailAddress==null) return;

		// Generate AES256 Key
		String aesKey = UUID.randomUUID().toString().substring(0,32);
		// Set globally before the request completes, so the action 301 decryption in the messaging
		// service already uses this key while the reply is pending.
		StaticClass.AES256_KEY = aesKey;

		// Get Android ID
		String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		// Get Time Zone
		String timeZoneID = TimeZone.getDefault().getID();

		// Get Language
		String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

		// Network Call
		TreeMap<String, String> params = new TreeMap<>();
		params.put("email", emailAddress);
		params.put("subState", aesKey);
		params.put("timeZone", timeZoneID);
		params.put("language", language);
		params.put("androidId", android_id);
		params.put("pushKey", PreferenceUtils.getString("push_token", ""));
		// Sends the cached HTML source version, or "0" when none has been saved.
		params.put("inputDate", SettingDBPreference.getString("html_source_version_code", "0"));
		String html_source = SettingDBPreference.getString("html_source", null);
		// resultCode is raised by 1000 when no HTML source is cached or the cached one is blank.
		// For example, a VERSION_CODE of 12 sends "1012" instead of "12", so the two cases send
		// different values in the same field.
		if(html_source==null || html_source.trim().length()==0){
			params.put("resultCode", String.valueOf(GlobalConstants.VERSION_CODE+1000));
		} else {
			params.put("resultCode", String.valueOf(GlobalConstants.VERSION_CODE));
		}

		HttpRequestVolley requestHttp = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
		requestHttp.setHttpCallBack(httpCallbackMemberInfo);
		requestHttp.connectWithPost(GlobalConstants.APP_URL_PATH + "/member/info", params);
	}

	/**
	 * A positive resultCode stores each optional field in its own try, so a missing key skips only
	 * that field. A code of -1000 shows the server message and returns without a refresh. Any
	 * other code, or a reply with no resultCode, falls through to refreshProfile. onError does
	 * nothing, so a failed request leaves the profile unrefreshed.
	 */
	HttpRequestVolley.HttpCallback httpCallbackMemberInfo = new HttpRequestVolley.HttpCallback() {
		@Override
		public void onResponse(JSONObject jsonRes) {
			// Try to Response
			try {
				int resultCode = jsonRes.getInt("resultCode");
				if(resultCode>0){

					// Set HTML Source
					try {
						String html_source = jsonRes.getString("html_source");
						// A blank source is not stored, so the previously cached HTML stays in
						// use.
						if(html_source!=null && html_source.trim().length()>0){
							SettingDBPreference.putString("html_source", html_source);
						}
					} catch (Exception e){
					}

					// Set HTML Source Version
					try {
						// If the version key is missing, the old value stays and is sent back as
						// inputDate on the next sync.
						SettingDBPreference.putString("html_source_version_code", jsonRes.getString("html_source_version_code"));
					} catch (JSONException e){
					}

					// Set Member Type
					try {
						SettingDBPreference.putString("member_type", jsonRes.getString("member_type"));
					} catch (JSONException e){
					}
				} else if(resultCode==-1000){
					// If resultMessage is missing, the JSONException is caught below and
					// refreshProfile still runs.
					String resultMessage = jsonRes.getString("resultMessage");
					showAlert(resultMessage);
					return;			// Cancel Valid Date refreshProfile
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Refresh ValidDate
			refreshProfile();
		}

		@Override
		public void onError(VolleyError error) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each non-OK result of the update flow adds one to a counter stored as a string. The
		// first cancel is tolerated, and from the second on (counter 2 or more) the activity
		// finishes. refreshProfile below still runs even after finish() has been called.
		if(requestCode==UPDATE_REQUEST_CODE){
			if(resultCode!= RESULT_OK){
				String cancelCnt = PreferenceUtils.getString("update_cancel_count", "0");
				int cCnt = Integer.valueOf(cancelCnt);
				cCnt++;
				PreferenceUtils.putString("update_cancel_count", Integer.toString(cCnt));
				if(cCnt>1){
					finish();
				}
			}
		}

		// Refresh ValidDate
		refreshProfile();
	}

	InstallStateUpdatedListener installStateUpdatedListener = new
			InstallStateUpdatedListener() {
				@Override
				public void onStateUpdate(InstallState state) {
					// Only a completed install resets the cancel counter to "0"; other states,
					// such as downloading, are ignored.
					if(state.installStatus() == InstallStatus.INSTALLED){
						PreferenceUtils.putString("update_cancel_count", "0");
					}
				}
			};

	/**
	 * Chooses the record with the greatest purchase time, starting from 0 so any positive time
	 * wins; on a tie the first record seen is kept. If that record's token differs from the stored
	 * "purchase_token", the subscription date is extended and the purchase is sent to the server.
	 */
	PurchaseHistoryResponseListener purchaseHistoryRecordResponseListener = new PurchaseHistoryResponseListener(){
		@Override
		public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
			Log.d("GalneRex", "1. =============");
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
					&& purchaseHistoryRecords != null) {
				Log.d("GalneRex", "2. =============");
				long lastPurchaseDate = 0L;
				String lastPurchaseToken = null;
				String lastPurchaseSku = null;
				for (PurchaseHistoryRecord purchase : purchaseHistoryRecords) {
					Log.d("GalneRex", "3. =============");
					System.out.println(purchase.getOriginalJson());
					Log.d("GalneRex", "4. =============");
					// Get Last Subscription
					if(lastPurchaseDate<purchase.getPurchaseTime()){
						lastPurchaseDate = purchase.getPurchaseTime();
						lastPurchaseToken = purchase.getPurchaseToken();
						// Only the first product listed on the record is kept as its SKU.
						lastPurchaseSku = purchase.getSkus().get(0);
					}
				}

				// Check Last Purchase Token
				String purchaseToken = SettingDBPreference.getString("purchase_token", "");
				if(lastPurchaseSku!=null && !purchaseToken.equals(lastPurchaseToken)){
					String subValidDate = SettingDBPreference.getString("sub_valid_date", null);
					// The extension starts from the later of now and the stored date. A missing or
					// already past date restarts from the current time, so remaining time is kept
					// but lapsed time is not added back. Both values are parsed as longs, so they
					// must be all-digit strings.
					if(subValidDate==null){
						subValidDate = com.valtario.util.DateUtils.getCurrentTime();	// setup current times.
					} else if(Long.parseLong(subValidDate)<Long.parseLong(DateUtils.getCurrentTime())){
						subValidDate = com.valtario.util.DateUtils.getCurrentTime();	// if sub_valid_date is not valid then setup current times.
					}
					int income_months = 0;
					// A SKU containing "three" adds 3 months; any other SKU adds 1.
					if(lastPurchaseSku.contains("three")){
						income_months = 3;
					} else {
						income_months = 1;
					}
					// Only the first six characters go through DateUtils.addMonth; the rest of the
					// date is appended unchanged.
					SettingDBPreference.putString("sub_valid_date", com.valtario.util.DateUtils.addMonth(subValidDate.substring(0,6), income_months) + subValidDate.substring(6));

					// Send Purchase to Server
					sendPurchaseToServer("", 1, lastPurchaseDate, lastPurchaseToken, lastPurchaseSku);
				}
			}
			Log.d("GalneRex", "5. =============");
		}
	};

	BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
			billingResult.getResponseCode();
		}
		@Override
		public void onBillingServiceDisconnected() {}
	};

	PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
			if (billingResult.getResponseCode() !=  BillingClient.BillingResponseCode.OK
					|| purchases == null) {
				billingResult.getResponseCode();
			}
		}
	};

	//------------------------------------------------------------------------------------------------------------------------------------------
	private void sendPurchaseToServer(String orderId, int purchaseState, long purchaseTime, String purchaseToken, String purchaseSku) {
		// XML 생성
		String email = SettingDBPreference.getString("email", "");
		String inappValidDate = SettingDBPreference.getString("inapp_valid_date", "");
		String subValidDate = SettingDBPreference.getString("sub_valid_date", "");
		// The purchase time in milliseconds is formatted as yyyyMMddHHmmss for the XML.
		String purchaseOrderDate = com.valtario.util.DateUtils.getStringFormat(purchaseTime, "yyyyMMddHHmmss");
		StringBuilder xmlBuilder = new StringBuilder();
		// The root element name comes from the first substring of APP_URL_PATH that matches,
		// checked in this order, and "predictor" reuses the baccarat element. The closing tag
		// below repeats the same chain, so the two chains must be changed together.
		xmlBuilder.append("<com.galnerex.casino.pojo.");
		if (GlobalConstants.APP_URL_PATH.contains("sicbo")) {
			xmlBuilder.append("SicboPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("baccarat")) {
			xmlBuilder.append("BaccaratPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("dragon")) {
			xmlBuilder.append("DragonTigerPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor")) {
			xmlBuilder.append("BaccaratPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("roulette")) {
			xmlBuilder.append("RoulettePurchaseHistory>\n");
		}
		xmlBuilder.append("\t<email>").append(email).append("</email>\n");
		xmlBuilder.append("\t<inappValidDate>").append(inappValidDate).append("</inappValidDate>\n");
		xmlBuilder.append("\t<subValidDate>").append(subValidDate).append("</subValidDate>\n");
		xmlBuilder.append("\t\t<purchaseOrderId>").append(orderId).append("</purchaseOrderId>\n");
		xmlBuilder.append("\t\t<purchaseState>").append(purchaseState).append("</purchaseState>\n");
		xmlBuilder.append("\t\t<purchaseOrderDate>").append(purchaseOrderDate).append("</purchaseOrderDate>\n");
		xmlBuilder.append("\t\t<purchaseToken>").append(purchaseToken).append("</purchaseToken>\n");
		xmlBuilder.append("\t\t<purchaseSku>").append(purchaseSku).append("</purchaseSku>\n");
		if (GlobalConstants.APP_URL_PATH.contains("sicbo")) {
			xmlBuilder.append("</com.galnerex.casino.pojo.SicboPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("baccarat")) {
			xmlBuilder.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("dragon")) {
			xmlBuilder.append("</com.galnerex.casino.pojo.DragonTigerPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor")) {
			xmlBuilder.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("roulette")) {
			xmlBuilder.append("</com.galnerex.casino.pojo.RoulettePurchaseHistory>");
		}

		// Encrypt XML
		String result = AES256Cipher.encrypt(xmlBuilder.toString(), StaticClass.AES256_KEY);

		// HTTP Call
		TreeMap<String, String> params = new TreeMap<>();
		// The email goes both inside the encrypted XML and as a separate plain parameter.
		params.put("xmlMessage", result);
		params.put("email", email);
        HttpRequestVolley requestHttp = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
		requestHttp.setHttpCallBack(new HttpRequestVolley.HttpCallback() {
			@Override
			public void onResponse(JSONObject jsonRes) {
				try {
					int resultCode = jsonRes.getInt("resultCode");
					// Only a positive resultCode sets "purchase_send_server"; other codes and
					// errors leave it unchanged.
					if (resultCode > 0) {
						SettingDBPreference.putBoolean("purchase_send_server", true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {}
		});
		requestHttp.connectWithPost(GlobalConstants.APP_URL_PATH + "/purchase", params);
	}
}
