/*
 * Lets the user pick a subscription or a one-time in-app product, look up its details through the
 * Play Billing client, launch the purchase flow, and report completed purchases to the app's
 * server. onCreateView picks the layout variant from GlobalConstants.APP_URL_PATH, creates the
 * billing client and starts its connection. Each radio button sets selectedSku and skuType and
 * queries that product, and the details listener stores the matching SkuDetails and posts to
 * handler to show the purchase button. Results return through purchasesUpdatedListener: in-app
 * purchases are reported and handed to handlerPurchase to be consumed, while subscriptions are
 * reported directly. Both report methods build an XML record, encrypt it and POST it with Volley.
 */
package com.galnerex.casino.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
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
import com.valtario.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Holds one BillingClient per created view; the radio-button state, selectedSku, skuType and
 * selectedSkuDetails are fields shared between the click handlers and the asynchronous billing
 * callbacks.
 */
public class BillingFragment extends CasinoBaseFragment {
	private RadioButton radioButton1Week;
	private RadioButton radioButton1Day;
	private RadioButton radioButton3Days;
	private RadioButton radioButton10Days;
	/**
	 * Found only in the activity_billing_2 layout, so it stays null unless APP_URL_PATH contains
	 * "predict"; every use below is guarded by that same check.
	 */
	private RadioButton radioButtonAdmission;
	private CheckBox checkBoxTerms;
	private TextView textViewBillingResult;
	private LinearLayout linearLayoutBillDescription;
	private LinearLayout linearLayoutBillInapp;
	private Button buttonPurchase;
	
	private NavController navController;
	/**
	 * Set only by skuDetailsResponseListener when a returned SKU equals selectedSku;
	 * onClickPurchase refuses to launch a flow while it is null.
	 */
	private SkuDetails selectedSkuDetails;
	
	/**
	 * Read by purchasesUpdatedListener when a purchase returns: 1 reports it as in-app and
	 * consumes it, any other value reports it as a subscription. It holds the type of the last
	 * option clicked.
	 */
	private int skuType = 0; // 0: subs, 1:inapp
	/**
	 * Product id sent in each details query and matched against the returned SkuDetails; it starts
	 * as the weekly subscription id and is replaced by "one.dollar" for the predict layout.
	 */
	private String selectedSku = "one.week";
	
	private BillingClient billingClient;
	/**
	 * Last response code from onBillingSetupFinished; it keeps -1 until setup reports back.
	 */
	private int billClientState = -1;
	private boolean isFirstCalled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final View v;
		
		// The predict variant inflates a layout with an extra admission option and starts with
		// that product id selected.
		if (GlobalConstants.APP_URL_PATH.contains("predict")) {
			v = inflater.inflate(R.layout.activity_billing_2, container, false);
			radioButtonAdmission = v.findViewById(R.id.radioButtonAdmission);

			selectedSku = "one.dollar";
		} else {
			v = inflater.inflate(R.layout.activity_billing, container, false);
		}

		OnClickFragments.registerTagFragment(v, this);

		linearLayoutBillDescription = v.findViewById(R.id.linearLayoutBillDescription);
		linearLayoutBillInapp = v.findViewById(R.id.linearLayoutBillInapp);
		
		radioButton1Week = v.findViewById(R.id.radioButton1Week);
		radioButton1Day = v.findViewById(R.id.radioButton1Day);
		radioButton3Days = v.findViewById(R.id.radioButton3Days);
		radioButton10Days = v.findViewById(R.id.radioButton10Days);
		checkBoxTerms = v.findViewById(R.id.checkBoxBillingTerms);
		textViewBillingResult = v.findViewById(R.id.textViewBillingResult);

		String[] billItems = null;

		// A non-blank SUB_VALID_DATE means a subscription already exists, so the subscription
		// title, the weekly option and the terms description are hidden and the in-app list is
		// shown instead.
		if((GlobalConstants.SUB_VALID_DATE != null) && (GlobalConstants.SUB_VALID_DATE.trim().length() != 0)) {
			v.findViewById(R.id.textViewSubTitle).setVisibility(View.GONE);
			radioButton1Week.setVisibility(View.GONE);
			linearLayoutBillDescription.setVisibility(View.GONE);
			linearLayoutBillInapp.setVisibility(View.VISIBLE);
		} else {
			linearLayoutBillDescription.setVisibility(View.VISIBLE);
		}

		// Labels come from string arrays chosen by the same path check; each in-app array needs at
		// least three entries and each subscription array at least one, or the indexing throws.
		if (GlobalConstants.APP_URL_PATH.contains("predict")) {
			billItems = getResources().getStringArray(R.array.billing_predictor_sub_items);
			radioButton1Week.setText(billItems[0]);
			
			billItems = getResources().getStringArray(R.array.billing_predictor_inapp_items);
			radioButton1Day.setText(billItems[0]);
			radioButton3Days.setText(billItems[1]);
			radioButton10Days.setText(billItems[2]);
		} else {
			billItems = getResources().getStringArray(R.array.billing_sub_items);
			radioButton1Week.setText(billItems[0]);
			
			billItems = getResources().getStringArray(R.array.billing_inapp_items);
			radioButton1Day.setText(billItems[0]);
			radioButton3Days.setText(billItems[1]);
			radioButton10Days.setText(billItems[2]);
		}

		// The Billing library requires enablePendingPurchases before build; every purchase result
		// is delivered to purchasesUpdatedListener.
		billingClient = BillingClient.newBuilder(getContext())
				.setListener(purchasesUpdatedListener)
				.enablePendingPurchases().build();

		// The connection completes asynchronously in billingClientStateListener. A details query
		// made before setup finishes gets a non-OK response and is retried by
		// skuDetailsResponseListener.
		if (!billingClient.isReady()) {
			billingClient.startConnection(billingClientStateListener);
		}

		buttonPurchase = v.findViewById(R.id.buttonPurchase);
		buttonPurchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickPurchase(view);
			}
		});

		// Stays hidden until a details query succeeds and handler receives message 0, so the
		// button cannot be used before a product has been queried.
		buttonPurchase.setVisibility(View.INVISIBLE);
		
		// Each option clears the other radio buttons by hand, records its product id and type,
		// then queries details for that id. The weekly option is the only one queried as a
		// subscription (skuType 0); the rest are in-app (skuType 1).
		radioButton1Week.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedSku = "one.week";
				skuType = 0;

				if (GlobalConstants.APP_URL_PATH.contains("predict")) {
					radioButtonAdmission.setChecked(false);
				}
				radioButton1Day.setChecked(false);
				radioButton3Days.setChecked(false);
				radioButton10Days.setChecked(false);

				querySkuSubList();
			}
		});

		radioButton1Day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedSku = "one.day";
				skuType = 1;

				if (GlobalConstants.APP_URL_PATH.contains("predict")) {
					radioButtonAdmission.setChecked(false);
				}
				radioButton1Week.setChecked(false);
				radioButton10Days.setChecked(false);
				radioButton3Days.setChecked(false);

				querySkuInAppList();
			}
		});

		radioButton3Days.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedSku = "three.days";
				skuType = 1;
				
				if (GlobalConstants.APP_URL_PATH.contains("predict")) {
					radioButtonAdmission.setChecked(false);
				}
				radioButton1Week.setChecked(false);
				radioButton1Day.setChecked(false);
				radioButton10Days.setChecked(false);

				querySkuInAppList();
			}
		});

		radioButton10Days.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedSku = "ten.days";
				skuType = 1;
				
				if (GlobalConstants.APP_URL_PATH.contains("predict")) {
					radioButtonAdmission.setChecked(false);
				}
				radioButton1Week.setChecked(false);
				radioButton3Days.setChecked(false);
				radioButton1Day.setChecked(false);

				querySkuInAppList();
			}
		});
		
		if (GlobalConstants.APP_URL_PATH.contains("predict")) {
			radioButtonAdmission.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectedSku = "one.dollar";
					skuType = 1;
					
					radioButton1Week.setChecked(false);
					radioButton1Day.setChecked(false);
					radioButton3Days.setChecked(false);
					radioButton10Days.setChecked(false);

					querySkuInAppList();
				}
			});
		}

		// This looks up the same R.id.buttonPurchase view as above, so this listener replaces the
		// earlier one with identical behavior.
		final Button buttonPurchaseAll = v.findViewById(R.id.buttonPurchase);
		buttonPurchaseAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickPurchase(view);
			}
		});
		
		// Only a null SUB_VALID_DATE disables the in-app options; a blank string leaves them
		// enabled.
		if (GlobalConstants.SUB_VALID_DATE == null) {
			for (int i = 0; i < linearLayoutBillInapp.getChildCount(); i++) {
				View child = linearLayoutBillInapp.getChildAt(i);
				child.setEnabled(false);
			}
		}
		
		return v;
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Looked up here because findNavController walks up the view's parents, which only reach
        // the navigation host once the view is attached.
        navController = Navigation.findNavController(view);
    }
	
	@Override public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Closes the Play connection when the fragment stops; onResume does not reconnect, so a
		// new connection is made only when onCreateView runs again.
		if (billingClient.isReady()) {
			billingClient.endConnection();
		}

	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.login_main, menu);
	}
	
	/**
	 * Launches the Play purchase sheet for the loaded product. The outcome is not returned here
	 * but arrives later in purchasesUpdatedListener.
	 */
	public void onClickPurchase(View view) {
		if (selectedSkuDetails == null) {
			showAlert(BaseApplication.ApplicationObject.getString(R.string.billing_item_not_selected));
			return;
		}
		
		// Terms acceptance is required only when SUB_VALID_DATE is null or blank, which matches
		// the layout that shows the terms description only in that case.
		if (((GlobalConstants.SUB_VALID_DATE == null) ||
				(GlobalConstants.SUB_VALID_DATE.trim().length() == 0)) &&
				(!checkBoxTerms.isChecked())) {
			showAlert(getString(R.string.billing_terms_check));
			return;
		}

		String email = SettingDBPreference.getString("email", "");

		// The stored email, encrypted with the shared AES key, is attached as the account id so
		// the purchase can be tied to this user.
		BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
				.setSkuDetails(selectedSkuDetails)
				.setObfuscatedAccountId(AES256Cipher.encrypt(email, StaticClass.AES256_KEY))
				.build();

		billingClient.launchBillingFlow(requireActivity(), billingFlowParams);
	}

	/***************************************************************
	 * 인앱을 상품 정보를 조회한다.
	 ***************************************************************/
	private void querySkuInAppList() {
		// Queries only the selected id as an INAPP product. The response goes to
		// skuDetailsResponseListener, which may call this method again through handler after a
		// failure. A thrown exception shows the initialization failure text in red.
		try {
			List<String> skuList = new ArrayList<>();
			skuList.add(this.selectedSku);

			SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
			builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

			billingClient.querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);
		} catch (Exception e) {
			textViewBillingResult.setText(R.string.message_billing_initial_failure);
			textViewBillingResult.setTextColor(ContextCompat.getColor(
					getContext(), android.R.color.holo_red_light));
			e.printStackTrace();
		}
	}

	/***************************************************************
	 * 구독 정보를 조회하다.
	 ****************************************************************/
	private void querySkuSubList() {
		// Same as querySkuInAppList but with the SUBS type; it is reached from the weekly option
		// and from retries while that option is checked.
		try {
			List<String> skuList = new ArrayList<>();
			skuList.add(this.selectedSku);

			SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
			builder.setType(BillingClient.SkuType.SUBS).setSkusList(skuList);
			billingClient.querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);
		} catch (Exception e) {
			textViewBillingResult.setText(R.string.message_billing_initial_failure);
			textViewBillingResult.setTextColor(ContextCompat.getColor(
					getContext(), android.R.color.holo_red_light));
			e.printStackTrace();
		}
	}

	/**
	 * Counts failed detail queries across both product types. This class never resets it, so the
	 * 10000 limit applies over the fragment's whole life.
	 */
	private long  count = 0;
	
	// 구글 결제 준비를 한다. (0: 구매 버튼 표시, 1: 구독 조회, 그 외: 인앱 조회)
	Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main looper, so the button visibility change and the retry queries
			// happen on the UI thread even when they are posted from billing callbacks.
			if (msg.what == 0) {
				buttonPurchase.setVisibility(View.VISIBLE);
			} else if (msg.what == 1) {
				querySkuSubList();
			} else {
				querySkuInAppList();
			}
		}
	};
	
	/**
	 * Records the setup result and shows a toast on failure. It does not query products, so
	 * details load only after the user picks an option.
	 */
	BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
		// No reconnect happens on disconnection; later detail queries then fail and go through the
		// retry path in skuDetailsResponseListener.
		@Override
		public void onBillingServiceDisconnected() {
		}
		
		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
			// Setup can finish after the fragment is detached; returning early avoids reading
			// resources or showing UI for a missing activity.
			if ((getActivity() == null) || !isAdded()) {
				// 활동이 종료된 상태이다.
				return;
			}
			
			billClientState = billingResult.getResponseCode();

			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				Toast.makeText(BaseApplication.ApplicationObject,
						BaseApplication.ApplicationObject.getString(R.string.billing_start_setup_failure),
						Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * On success, stores the SkuDetails whose id equals selectedSku (the last match wins if it
	 * repeats) and posts message 0 to show the purchase button. If nothing matches,
	 * selectedSkuDetails keeps its previous value. On failure, it queues another query through
	 * handler until count passes 10000.
	 */
	SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
		@Override
		public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
			try {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
						(skuDetailsList != null)) {

					for (SkuDetails skuDetails : skuDetailsList) {
						String sku = skuDetails.getSku();

						if (selectedSku.equals(sku)) {
							selectedSkuDetails = skuDetails;
						}
					}

					// Posted even when no SKU matched, so the button can appear while
					// selectedSkuDetails is still null; onClickPurchase then shows the
					// not-selected alert.
					handler.sendEmptyMessage(0);
				} else {
					count++;

					Log.d("GalneRex","======> " + count);

					// Stops the retry chain: count rises 1, 2, … on each failure, and the 10001st
					// failure writes the red failure text and returns without posting another
					// query.
					if (count > 10000) {
						textViewBillingResult.setText(R.string.message_billing_initial_failure);
						textViewBillingResult.setTextColor(ContextCompat.getColor(
								getContext(),
								android.R.color.holo_red_light)
						);
						return;
					}

					// The retry type follows which button is checked at that moment, not skuType:
					// weekly posts message 1 (subscription query), anything else posts 2 (in-app
					// query).
					if (radioButton1Week.isChecked()) {
						try {
							handler.sendEmptyMessage(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							handler.sendEmptyMessage(2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles each launchBillingFlow result. OK with a list reports every purchase by type,
	 * USER_CANCELED shows an alert, and any other code is written to textViewBillingResult with a
	 * description.
	 */
	PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
			if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)	&&
					(purchases != null)) {
				// Each purchase is handled separately, and only the first id from getSkus() is
				// reported, so a purchase holding several products sends a single id.
				for (Purchase purchase : purchases) {
					// skuType is read when the callback fires. In-app purchases are reported once
					// here, unfiltered, and again after each consume attempt in handlerPurchase.
					if (skuType == 1) {
						// 구매를 확인해서 서버로 전송한다.
						sendPurchaseInappToServer(
								purchase.getOrderId(),
								purchase.getPurchaseState(),
								purchase.getPurchaseTime(),
								purchase.getPurchaseToken(),
								purchase.getSkus().get(0),
								billingResult.getResponseCode()
						);
						
						// Message 0 makes handlerPurchase store this purchase, build ConsumeParams
						// from its token and reset its attempt count.
						Message msg = handlerPurchase.obtainMessage(0);
						msg.obj = purchase;
						handlerPurchase.sendMessage(msg);
					} else {
						// For member types B and F, only orders whose id contains "GPA" are
						// reported; every other member type reports each subscription purchase.
						String memberType = SettingDBPreference.getString("member_type", "");

						if (memberType.equals("B") || memberType.equals("F")) {
							if (purchase.getOrderId().contains("GPA")) {
								// 정식으로 구독을 한 경우에는 모두 전송한다.
								sendPurchaseSubscriptionsToServer(
										purchase.getOrderId(),
										purchase.getPurchaseState(),
										purchase.getPurchaseTime(),
										purchase.getPurchaseToken(),
										purchase.getSkus().get(0),
										billingResult.getResponseCode()
								);
							}
						} else {
							sendPurchaseSubscriptionsToServer(
									purchase.getOrderId(),
									purchase.getPurchaseState(),
									purchase.getPurchaseTime(),
									purchase.getPurchaseToken(),
									purchase.getSkus().get(0),
									billingResult.getResponseCode()
							);
						}
					}
				}
			} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
				showAlert(BaseApplication.ApplicationObject.getString(R.string.billing_cancelled));
			} else {
				// Handle any other error codes.
				int responseCode = billingResult.getResponseCode();
				String responseMessage = null;
				
		        // Maps known response codes to fixed English text. For example,
		        // BILLING_UNAVAILABLE (3) shows "(3) Billing API version is not supported…". An
		        // unlisted code leaves responseMessage null, which concatenation prints as "null".
		        switch (responseCode) {
		            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
		            	responseMessage = "Billing API version is not supported for the type requested";
		            	break;
		            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
		                responseMessage = "Invalid arguments provided to the API.";
		                break;
		            case BillingClient.BillingResponseCode.ERROR:
		                responseMessage = "Fatal error during the API action.";
		                break;
		            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
		                responseMessage = "Requested feature is not supported by Play Store on the current device.";
		                break;
		            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
		            	responseMessage = "Failure to purchase since item is already owned.";
		            	break;
		            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
		            	responseMessage = "Failure to consume since item is not owned.";
		            	break;
		            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
		                responseMessage = "Invalid arguments provided to the API.";
		                break;
		            case BillingClient.BillingResponseCode.OK:
		                responseMessage = "Success";
		                break;
		            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
		                responseMessage = "Play Store service is not connected now - potentially transient state.";
		                break;
		            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
		                responseMessage = "The request has reached the maximum timeout before Google Play responds.";
		                break;
		            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
		                responseMessage = "Network connection is down.";
		                break;
		            case BillingClient.BillingResponseCode.USER_CANCELED:
		                responseMessage = "User pressed back or canceled a dialog.";
		                break;
		        }
		        
		        textViewBillingResult.setText("(" + responseCode + ") " + responseMessage);
			}
		}
	};
	
	/**
	 * Consumes one in-app purchase with at most three consumeAsync attempts. Message 0 starts a
	 * new purchase, while any other message retries with the stored params. It is bound to the
	 * looper of the thread that constructs the fragment.
	 */
	final Handler handlerPurchase = new Handler(Looper.myLooper()) {
		// Shared with consumeResponseListenerInapp. Each message 0 replaces it, and the listener
		// reports whichever purchase is stored when the consume result arrives.
		private Purchase purchase = null;
		private ConsumeParams consumeParams = null;
		
		private int tryCount = 0;
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				tryCount = 0;
				
				purchase = (com.android.billingclient.api.Purchase)msg.obj;
				
				consumeParams =
					   ConsumeParams.newBuilder()
					      .setPurchaseToken(purchase.getPurchaseToken())
					      .build();
			}
			
			tryCount++;
			
			// Example: the first call makes tryCount 1 and consumes; failures post message 1,
			// giving 2 and then 3. The next failure makes it 4, which resets it to 0 and shows the
			// not-completed alert, so each purchase gets at most three consume calls.
			if (tryCount > 3) {
				tryCount = 0;
				
				String message = BaseApplication.ApplicationObject.getString(R.string.billing_not_completed);
				showAlert(message);
				
				return;
			}
			
			billingClient.consumeAsync(consumeParams, consumeResponseListenerInapp);
		}
		
		// Reports the purchase to the server after every consume attempt, success or failure,
		// together with the consume response code. It applies the member-type and order-id filter
		// used for subscriptions, and a non-OK result schedules the next attempt.
		ConsumeResponseListener consumeResponseListenerInapp = new ConsumeResponseListener() {
		      @Override
		      public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		    	  String memberType = SettingDBPreference.getString("member_type", "");

				  if (memberType.equals("B") || memberType.equals("F")) {
					  if (purchase.getOrderId().contains("GPA")) {
						  sendPurchaseInappToServer(
								  purchase.getOrderId(),
								  purchase.getPurchaseState(),
								  purchase.getPurchaseTime(),
								  purchase.getPurchaseToken(),
								  purchase.getSkus().get(0),
								  billingResult.getResponseCode()
						  );
					  }
				  } else {
					  sendPurchaseInappToServer(
							  purchase.getOrderId(),
							  purchase.getPurchaseState(),
							  purchase.getPurchaseTime(),
							  purchase.getPurchaseToken(),
							  purchase.getSkus().get(0),
							  billingResult.getResponseCode()
					  );
				  }

		    	  // Message 1 keeps the stored purchase and params, so the retry consumes the same
		    	  // token.
		    	  if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					  handlerPurchase.sendEmptyMessage(1);
				  }
		      }
		};
	};

	/***************************************************************
	 * 인앱 구매를 서버에 전송한다
	 ***************************************************************/
	private void sendPurchaseInappToServer (
			String orderId, int purchaseState, long purchaseTime, String purchaseToken,
			String purchaseSku, int billingResponseCode) {
		
		// The email is read again from preferences. It goes both inside the encrypted XML and as a
		// plain email form field.
		String email = SettingDBPreference.getString("email", "");
		
		// Purchase time, in epoch milliseconds, is formatted as a 14-digit yyyyMMddHHmmss string
		// and used for both the inappValidDate and purchaseOrderDate elements.
		String purchaseDate = DateUtils.getStringFormat(purchaseTime, "yyyyMMddHHmmss");
		
		StringBuilder clientXml = new StringBuilder();
		
		// The root element name comes from the first substring of APP_URL_PATH that matches, so
		// order matters: a path with "predictor/dragon" gets DragonPurchaseHistory because that
		// test runs before "dragon". If nothing matches, the opening tag has no class name and no
		// closing tag is written.
		clientXml.append("<com.galnerex.casino.pojo.");
		if (GlobalConstants.APP_URL_PATH.contains("sicbo")) {
			clientXml.append("SicboPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("baccarat")) {
			clientXml.append("BaccaratPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor/dragon")) {
			clientXml.append("DragonPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("dragon")) {
			clientXml.append("DragonTigerPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor")) {
			clientXml.append("BaccaratPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("roulette")) {
			clientXml.append("RoulettePurchaseHistory>\n");
		}
		
		// Text values pass through escapeXml so characters such as < and & cannot break the
		// element structure; the numeric fields are appended directly.
		clientXml.append("\t<email>").append(escapeXml(email)).append("</email>\n");
		clientXml.append("\t<inappValidDate>").append(escapeXml(purchaseDate)).append("</inappValidDate>\n");
		clientXml.append("\t\t<purchaseOrderId>").append(escapeXml(orderId)).append("</purchaseOrderId>\n");
		clientXml.append("\t\t<purchaseState>").append(purchaseState).append("</purchaseState>\n");
		clientXml.append("\t\t<purchaseOrderDate>").append(escapeXml(purchaseDate)).append("</purchaseOrderDate>\n");
		clientXml.append("\t\t<purchaseToken>").append(escapeXml(purchaseToken)).append("</purchaseToken>\n");
		clientXml.append("\t\t<billingResponseCode>").append(billingResponseCode).append("</billingResponseCode>\n");
		clientXml.append("\t\t<purchaseSku>").append(escapeXml(purchaseSku)).append("</purchaseSku>\n");
		
		// The closing tag repeats the opening branch order exactly, so both tags name the same
		// class.
		if (GlobalConstants.APP_URL_PATH.contains("sicbo")) {
			clientXml.append("</com.galnerex.casino.pojo.SicboPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("baccarat")) {
			clientXml.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor/dragon")) {
			clientXml.append("</com.galnerex.casino.pojo.DragonPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("dragon")) {
			clientXml.append("</com.galnerex.casino.pojo.DragonTigerPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor")) {
			clientXml.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("roulette")) {
			clientXml.append("</com.galnerex.casino.pojo.RoulettePurchaseHistory>");
		}
		
		// The whole XML is encrypted with the shared AES key and sent as the xmlMessage form
		// field.
		String postData = AES256Cipher.encrypt(clientXml.toString(), StaticClass.AES256_KEY);
		
		// A TreeMap keeps the form fields in key order, so email comes before xmlMessage.
		Map<String, String> httpValues = new TreeMap<>();
		httpValues.put("xmlMessage", postData);
		httpValues.put("email", email);
		
		HttpRequestVolley httpRequestVolley =  HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
		// resultCode above 0 shows the success alert and 0 shows nothing. -100 shows the
		// billing_fake_message text, and any other negative code shows an alert with an empty
		// message. A missing or unreadable resultCode shows a toast and then an alert with the
		// error text.
		httpRequestVolley.setHttpCallBack(new HttpRequestVolley.HttpCallback() {
			@Override
			public void onResponse(JSONObject response) {
				String message = "";
				
				try {
					int resultCode = response.getInt("resultCode");
					
					if (resultCode > 0) {
						message = BaseApplication.ApplicationObject.getString(R.string.billing_purchase_success);
					} else if (resultCode == 0) {
						return;
					} else if (resultCode == -100) {
						message = BaseApplication.ApplicationObject.getString(R.string.billing_fake_message);
					}
				} catch (Exception e) {
					e.printStackTrace();

					message = BaseApplication.ApplicationObject.getString(R.string.message_unexpteced_error);
					Toast.makeText(
							BaseApplication.ApplicationObject,
							message,
							Toast.LENGTH_SHORT
					).show();
				}
				
				showAlert(message);
			}
	
			// Network errors are ignored here, so a failed report shows no message.
			@Override
			public void onError(VolleyError error) {
			}
		});
		
		// The endpoint is relative to APP_URL_PATH; subscriptions are posted to /purchase/sub
		// instead.
		String url = GlobalConstants.APP_URL_PATH + "/purchase/inapp";
		httpRequestVolley.connectWithPost(url, httpValues);
	}

	/***************************************************************
	 * 구독을 서버에 전송한다
	 ***************************************************************/
	private void sendPurchaseSubscriptionsToServer (
			String orderId, int purchaseState, long purchaseTime, String purchaseToken,
			String purchaseSku, int billingResponseCode) {
		
		// Builds the same request as sendPurchaseInappToServer, except that the date element is
		// subValidDate and the endpoint is /purchase/sub.
		String email = SettingDBPreference.getString("email", "");
		
		String purchaseDate = DateUtils.getStringFormat(purchaseTime, "yyyyMMddHHmmss");
		
		StringBuilder clientXml = new StringBuilder();
		
		// Uses the same first-match path order as the in-app report; "predictor/dragon" must stay
		// ahead of "dragon" and "predictor".
		clientXml.append("<com.galnerex.casino.pojo.");
		if (GlobalConstants.APP_URL_PATH.contains("sicbo")) {
			clientXml.append("SicboPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("baccarat")) {
			clientXml.append("BaccaratPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor/dragon")) {
			clientXml.append("DragonPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("dragon")) {
			clientXml.append("DragonTigerPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor")) {
			clientXml.append("BaccaratPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("roulette")) {
			clientXml.append("RoulettePurchaseHistory>\n");
		}
		
		clientXml.append("\t<email>").append(escapeXml(email)).append("</email>\n");
		clientXml.append("\t<subValidDate>").append(escapeXml(purchaseDate)).append("</subValidDate>\n");
		clientXml.append("\t\t<purchaseOrderId>").append(escapeXml(orderId)).append("</purchaseOrderId>\n");
		clientXml.append("\t\t<purchaseState>").append(purchaseState).append("</purchaseState>\n");
		clientXml.append("\t\t<purchaseOrderDate>").append(escapeXml(purchaseDate)).append("</purchaseOrderDate>\n");
		clientXml.append("\t\t<purchaseToken>").append(escapeXml(purchaseToken)).append("</purchaseToken>\n");
		clientXml.append("\t\t<billingResponseCode>").append(billingResponseCode).append("</billingResponseCode>\n");
		clientXml.append("\t\t<purchaseSku>").append(escapeXml(purchaseSku)).append("</purchaseSku>\n");
		
		if (GlobalConstants.APP_URL_PATH.contains("sicbo")) {
			clientXml.append("</com.galnerex.casino.pojo.SicboPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("baccarat")) {
			clientXml.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor/dragon")) {
			clientXml.append("</com.galnerex.casino.pojo.DragonPurchaseHistory>\n");
		} else if (GlobalConstants.APP_URL_PATH.contains("dragon")) {
			clientXml.append("</com.galnerex.casino.pojo.DragonTigerPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("predictor")) {
			clientXml.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
		} else if (GlobalConstants.APP_URL_PATH.contains("roulette")) {
			clientXml.append("</com.galnerex.casino.pojo.RoulettePurchaseHistory>");
		}
		
		// The subscription XML is encrypted with the same key and field name as the in-app report.
		String postData = AES256Cipher.encrypt(clientXml.toString(), StaticClass.AES256_KEY);
		
		Map<String, String> httpValues = new TreeMap<>();
		httpValues.put("xmlMessage", postData);
		httpValues.put("email", email);
		
		HttpRequestVolley httpRequestVolley =  HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
		httpRequestVolley.setHttpCallBack(new HttpRequestVolley.HttpCallback() {
			// Result codes are handled exactly as for in-app reports: above 0 succeeds, 0 stays
			// silent, -100 shows the billing_fake_message text.
			@Override
			public void onResponse(JSONObject response) {
				String message = "";
				
				try {
					int resultCode = response.getInt("resultCode");
					
					if (resultCode > 0) {
						message = BaseApplication.ApplicationObject.getString(R.string.billing_purchase_success);
					} else if (resultCode == 0) {
						return;
					} else if (resultCode == -100) {
						message = BaseApplication.ApplicationObject.getString(R.string.billing_fake_message);
					}
				} catch (Exception e) {
					e.printStackTrace();

					message = BaseApplication.ApplicationObject.getString(R.string.message_unexpteced_error);
					Toast.makeText(
							BaseApplication.ApplicationObject,
							message,
							Toast.LENGTH_SHORT
					).show();
				}
				
				showAlert(message);
			}
	
			@Override
			public void onError(VolleyError error) {
			}
		});
		
		String url = GlobalConstants.APP_URL_PATH + "/purchase/sub";
		httpRequestVolley.connectWithPost(url, httpValues);
	}

	/**
	 * Null stays null, which StringBuilder.append writes as the text "null"; otherwise
	 * TextUtils.htmlEncode replaces <, >, &, and both quote characters with entities.
	 */
	private static String escapeXml(String value) {
		return (value == null) ? null : TextUtils.htmlEncode(value);
	}

}
