/*
 * Lets the user pick one Play Billing product (a subscription or an in-app item), load its
 * details, buy it, and report each completed purchase to the app's server; it also saves an
 * account number on the same server. onCreateView builds the BillingClient and starts its
 * connection. Each option button sets selectedSku and skuType, then queries details;
 * skuDetailsResponseListener stores the matching SkuDetails and posts to handler, which shows the
 * purchase button. onClickPurchase launches the flow with those details, and
 * purchasesUpdatedListener sends each purchase to a server endpoint chosen by skuType. In-app
 * purchases are also consumed through handlerPurchase, which makes up to three attempts.
 */
package com.galnerex.casino.ui;

import android.icu.util.TimeZone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class Billing1xBetFragment extends CasinoBaseFragment {

    /**
     * Built in onCreateView with purchasesUpdatedListener attached. onStop closes its connection,
     * and only onCreateView starts one, so every query and launch relies on the connection opened
     * there.
     */
    private BillingClient billingClient;
    private Button buttonPurchase;
    /**
     * Set only by skuDetailsResponseListener, when a returned product id equals selectedSku. It
     * stays null until a detail query succeeds, and while it is null onClickPurchase shows an
     * alert instead of launching the flow.
     */
    private SkuDetails selectedSkuDetails;
    private LinearLayout linearLayoutBillDescription, linearLayoutBillInapp;
    private RadioButton radioButton1Week, radioButton1Day, radioButton3Days, radioButton10Days;
    private RadioButton radioButtonAdmission;
    private NavController navController;
    private CheckBox checkBoxTerms;
    /**
     * 0 when the weekly option was last picked and 1 for every other option;
     * purchasesUpdatedListener reads it to choose the subscription or in-app upload and to decide
     * whether to consume.
     */
    private int skuType = 0;
    private TextView textViewBillingResult;
    /**
     * Product id that is queried and then matched against returned details. It starts as the
     * weekly subscription id and becomes "one.dollar" when the predict layout is inflated.
     */
    private String selectedSku = "one.week";
    private int billClientState = -1;

    private boolean isFirstCalled = true;
    /**
     * Counts failed detail queries across all options. Once it passes 10000,
     * skuDetailsResponseListener stops retrying and shows a failure message instead.
     */
    private long count = 0;

    Button buttonSave1xBetAccountNo;
    EditText editTextAccountNo;

    /**
     * Runs on the main looper so detail responses can hand off UI work and retries as messages:
     * what 0 reveals the purchase button, 1 repeats the subscription query, and any other value
     * repeats the in-app query.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if ( msg.what == 0) {
                buttonPurchase.setVisibility(View.VISIBLE);
            } else if ( msg.what == 1) {
                querySkuSubList();
            } else {
                querySkuInAppList();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view;
        // The layout depends on whether the server path contains "predict". Only that layout
        // supplies radioButtonAdmission, so every later use of it sits behind the same check,
        // which keeps the field from being touched while it is null.
        if ( GlobalConstants.APP_URL_PATH.contains("predict")) {
            view = inflater.inflate(R.layout.activity_billing_1xbet_2, container, false);
            radioButtonAdmission = view.findViewById(R.id.radioButtonAdmission);
            selectedSku = "one.dollar";
        } else {
            view = inflater.inflate(R.layout.activity_billing_1xbet, container, false);
        }

        OnClickFragments.registerTagFragment(view, this);

        linearLayoutBillDescription = view.findViewById(R.id.linearLayoutBillDescription);
        linearLayoutBillInapp = view.findViewById(R.id.linearLayoutBillInapp);
        radioButton1Week = view.findViewById(R.id.radioButton1Week);
        radioButton1Day = view.findViewById(R.id.radioButton1Day);
        radioButton3Days = view.findViewById(R.id.radioButton3Days);
        radioButton10Days = view.findViewById(R.id.radioButton10Days);
        checkBoxTerms = view.findViewById(R.id.checkBoxBillingTerms);
        textViewBillingResult = view.findViewById(R.id.textViewBillingResult);

        // Null or blank SUB_VALID_DATE shows the subscription description. Any other value hides
        // the subscription option, its title and the description and shows the in-app section, so
        // a user with a stored validity date sees only in-app items.
        if ( GlobalConstants.SUB_VALID_DATE == null || GlobalConstants.SUB_VALID_DATE.trim().length() == 0) {
            linearLayoutBillDescription.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.textViewSubTitle).setVisibility(View.GONE);
            radioButton1Week.setVisibility(View.GONE);
            linearLayoutBillDescription.setVisibility(View.GONE);
            linearLayoutBillInapp.setVisibility(View.VISIBLE);
        }

        if ( GlobalConstants.APP_URL_PATH.contains("predict")) {
            // The in-app array needs at least three entries (indices 0 to 2) and the subscription
            // array at least one. Fewer entries throw ArrayIndexOutOfBoundsException while the
            // view is being created.
            String [] strs = getResources().getStringArray(R.array.billing_predictor_sub_items);
            radioButton1Week.setText(strs[0]);

            strs = getResources().getStringArray(R.array.billing_predictor_inapp_items);
            radioButton1Day.setText(strs[0]);
            radioButton3Days.setText(strs[1]);
            radioButton10Days.setText(strs[2]);
        } else {
            String [] strs = getResources().getStringArray(R.array.billing_sub_items);
            radioButton1Week.setText(strs[0]);

            strs = getResources().getStringArray(R.array.billing_inapp_items);
            radioButton1Day.setText(strs[0]);
            radioButton3Days.setText(strs[1]);
            radioButton10Days.setText(strs[2]);
        }

        // The Billing library requires enablePendingPurchases before build. The connection result
        // arrives later, through billingClientStateListener, so a query fired before setup
        // finishes goes through the failure and retry path in skuDetailsResponseListener.
        billingClient = BillingClient.newBuilder(getContext()).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        if ( !billingClient.isReady() ) {
            billingClient.startConnection(billingClientStateListener);
        }

        buttonPurchase = view.findViewById(R.id.buttonPurchase);
        buttonPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPurchase(v);
            }
        });
        // The button stays hidden until product details have loaded; handler message 0 makes it
        // visible again.
        buttonPurchase.setVisibility(View.GONE);

        // Every option unchecks the other buttons itself, so exactly one stays checked.
        // selectedSku has to be set before the query because the response is matched against it.
        radioButton1Week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weekly option is the only one that sets skuType to 0 and queries the SUBS
                // type.
                selectedSku = "one.week";
                skuType = 0;
                if ( GlobalConstants.APP_URL_PATH.contains("predict")) {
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
            public void onClick(View v) {
                // The in-app options differ only in the product id; each sets skuType to 1 and
                // queries the INAPP type.
                selectedSku = "one.day";
                skuType = 1;
                if ( GlobalConstants.APP_URL_PATH.contains("predict")) {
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
            public void onClick(View v) {
                selectedSku = "three.days";
                skuType = 1;
                if ( GlobalConstants.APP_URL_PATH.contains("predict")) {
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
            public void onClick(View v) {
                selectedSku = "ten.days";
                skuType = 1;
                if ( GlobalConstants.APP_URL_PATH.contains("predict")) {
                    radioButtonAdmission.setChecked(false);
                }
                radioButton1Week.setChecked(false);
                radioButton3Days.setChecked(false);
                radioButton1Day.setChecked(false);
                querySkuInAppList();
            }
        });

        // The admission option exists only in the predict layout, which is why its listener is
        // registered behind the same path check.
        if ( GlobalConstants.APP_URL_PATH.contains("predict")) {
            radioButtonAdmission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        Button buttonPurchase = view.findViewById(R.id.buttonPurchase);
        buttonPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPurchase(v);
            }
        });

        // Only a null SUB_VALID_DATE disables the in-app children. A blank but non-null value
        // still shows the description (see above) and leaves those items enabled.
        if ( GlobalConstants.SUB_VALID_DATE == null) {
            int childCount = linearLayoutBillInapp.getChildCount();
            for (int i = 0; i < childCount; i++) {
                linearLayoutBillInapp.getChildAt(i).setEnabled(false);
            }
        }

        // The save button and the edit text back the account-number feature handled by
        // onClickSave1xBetAccountNo.
        buttonSave1xBetAccountNo = view.findViewById(R.id.buttonSave1xBetAccountNo);
        buttonSave1xBetAccountNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSave1xBetAccountNo(v);
            }
        });
        editTextAccountNo = view.findViewById(R.id.editTextAccountNo);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        // Restores the last account number the server accepted; it is empty if none has been
        // saved.
        String accountNo = SettingDBPreference.getString("account_no_1xbet", "");
        editTextAccountNo.setText(accountNo);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The connection is closed only when the client reports ready. After this, later queries
        // or purchase launches reach a client that nothing in this class reconnects.
        if ( billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.login_main, menu);
    }

    /**
     * Launches the purchase sheet for the loaded product. The outcome arrives in
     * purchasesUpdatedListener, not through a return value.
     */
    public void onClickPurchase(View v) {

        // Null details mean no detail query has succeeded yet, so there is nothing to buy.
        if ( selectedSkuDetails == null) {
            String message = BaseApplication.ApplicationObject.getString(R.string.billing_item_not_selected);
            showAlert(message);
            return;
        }

        // The terms checkbox is required only when SUB_VALID_DATE is null or blank.
        if ( GlobalConstants.SUB_VALID_DATE != null && GlobalConstants.SUB_VALID_DATE.trim().length() != 0) {
            // existing subscribers skip the terms check
        } else if ( !checkBoxTerms.isChecked()) {
            String message = getString(R.string.billing_terms_check);
            showAlert(message);
            return;
        }

        String email = SettingDBPreference.getString("email", "");
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(selectedSkuDetails)
                .setObfuscatedAccountId(AES256Cipher.encrypt(email, StaticClass.AES256_KEY))
                .build(); 

        billingClient.launchBillingFlow(requireActivity(), billingFlowParams);
    }

    /**
     * Queries INAPP details for the single id in selectedSku; results go to
     * skuDetailsResponseListener. A synchronous exception writes the failure text in red instead.
     */
    private void querySkuInAppList() {
        try {
            List<String> skuList = new ArrayList<> ();
            skuList.add(selectedSku);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);
        } catch (Exception e) {
            textViewBillingResult.setText(R.string.message_billing_initial_failure);
            textViewBillingResult.setTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_light));
            e.printStackTrace();
        }
    }

    /**
     * Same as querySkuInAppList but for the SUBS type. It is used by the weekly option and by
     * handler message 1.
     */
    private void querySkuSubList() {
        try {
            List<String> skuList = new ArrayList<>();
            skuList.add(selectedSku);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setType(BillingClient.SkuType.SUBS).setSkusList(skuList);
            billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);
        } catch (Exception e) {
            textViewBillingResult.setText(R.string.message_billing_initial_failure);
            textViewBillingResult.setTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_light));
            e.printStackTrace();
        }
    }

    BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {

            // The setup callback can arrive after the fragment has been detached, so it does
            // nothing unless the fragment is still added. The toast uses the application context
            // for the same reason.
            if ( getActivity() != null && isAdded()) {
                int responseCode = billingResult.getResponseCode();
                // Keeps the raw setup response code; any code other than OK also shows a toast.
                billClientState = responseCode;

                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    String message = BaseApplication.ApplicationObject.getString(R.string.billing_start_setup_failure);
                    Toast.makeText(BaseApplication.ApplicationObject, message, Toast.LENGTH_LONG).show();
                }
            }
        }
        @Override
        public void onBillingServiceDisconnected() {
        }
    };

    /**
     * Handles detail responses from both query methods. Success stores the matching entry and
     * reveals the purchase button; failure counts the attempt and queues the same kind of query
     * again.
     */
    SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            try {
                // A null list counts as a failure even when the response code is OK.
                if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                    for (SkuDetails details : skuDetailsList) {

                        String sku = details.getSku();
                        // If no returned id matches selectedSku, selectedSkuDetails keeps its
                        // previous value and the button is still shown.
                        if ( selectedSku.equals(sku)) {
                            selectedSkuDetails = details;
                        }
                    }

                    handler.sendEmptyMessage(0);
                } else {

                    // Example: on the 10001st failure count becomes 10001, which is over 10000, so
                    // the failure text is shown and no further message is posted.
                    count++;
                    Log.d("GalneRex", "======> " + count);
                    if ( count > 10000) {
                        textViewBillingResult.setText(R.string.message_billing_initial_failure);
                        textViewBillingResult.setTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_light));
                        return;
                    }

                    // The retry type follows radioButton1Week.isSelected(): true posts message 1
                    // (subscription query), anything else posts message 2 (in-app query).
                    if ( radioButton1Week.isSelected()) {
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

    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Each purchase sends its first product id from getSkus(). In-app purchases are
            // reported to the server immediately and then passed to handlerPurchase for
            // consumption, where they are reported again with the consume result.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {

                    // skuType holds the last option picked before the purchase, not the type of
                    // the purchase object itself.
                    if ( skuType == 1) { //Inapp
                        sendPurchaseInappToServer(purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPurchaseTime(), purchase.getPurchaseToken(),
                                purchase.getSkus().get(0), billingResult.getResponseCode());

                        Message msg = handlerPurchase.obtainMessage(0);
                        msg.obj = purchase;
                        handlerPurchase.sendMessage(msg);
                    } else {
                        String memberType = SettingDBPreference.getString("member_type", "");
                        // For member types "B" and "F", a subscription is reported only if its
                        // order id contains "GPA"; every other member type reports every
                        // subscription.
                        if ( memberType.equals("B") || memberType.equals("F")) {
                            if (purchase.getOrderId().contains("GPA")) {
                                sendPurchaseSubscriptionsToServer(purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPurchaseTime(), purchase.getPurchaseToken(),
                                        purchase.getSkus().get(0), billingResult.getResponseCode());
                            }
                        } else {
                            sendPurchaseSubscriptionsToServer(purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPurchaseTime(), purchase.getPurchaseToken(),
                                    purchase.getSkus().get(0), billingResult.getResponseCode());
                        }
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                String message = BaseApplication.ApplicationObject.getString(R.string.billing_cancelled);
                showAlert(message);
            } else {
                String message = null;
                int code = billingResult.getResponseCode();

                // A code that no case covers leaves message null, so the text reads "(code) null".
                switch (code) {
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:

                        message = "The request has reached the maximum timeout before Google Play responds.";
                        break;
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:

                        message = "Requested feature is not supported by Play Store on the current device.";
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:

                        message = "Play Store service is not connected now - potentially transient state.";
                        break;
                    case BillingClient.BillingResponseCode.OK:

                        message = "Success";
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:

                        message = "User pressed back or canceled a dialog.";
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:

                        message = "Network connection is down.";
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:

                        message = "Billing API version is not supported for the type requested";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:

                        message = "Invalid arguments provided to the API.";
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:

                        message = "Invalid arguments provided to the API.";
                        break;
                    case BillingClient.BillingResponseCode.ERROR:

                        message = "Fatal error during the API action.";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:

                        message = "Failure to purchase since item is already owned.";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:

                        message = "Failure to consume since item is not owned.";
                        break;
                }
                textViewBillingResult.setText("(" + code + ") " + message);
            }
        }
    };

    /**
     * Holds the purchase being consumed, plus its consume params and attempt count. Message 0
     * starts a new purchase and resets the count; message 1, posted after a failed consume,
     * repeats the same purchase. It is built on the looper of the thread that creates the
     * fragment.
     */
    final Handler handlerPurchase = new Handler(Looper.myLooper()) {

        private Purchase purchase = null;
        private ConsumeParams consumeParams = null;
        private int tryCount = 0;

        // Every consume response reports the purchase to the in-app endpoint, carrying the consume
        // response code, under the same "B"/"F" and "GPA" rule as subscriptions. A non-OK result
        // posts message 1 to try again.
        ConsumeResponseListener consumeResponseListenerInapp = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                // Reads the purchase field rather than the token it is handed, so a newer message
                // 0 that arrives before this response replaces the purchase that gets reported.
                String memberType = SettingDBPreference.getString("member_type", "");
                if ( memberType.equals("B") || memberType.equals("F")) {
                    if (purchase.getOrderId().contains("GPA")) {
                        sendPurchaseInappToServer(purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPurchaseTime(), purchase.getPurchaseToken(),
                                purchase.getSkus().get(0), billingResult.getResponseCode());
                    }
                } else {
                    sendPurchaseInappToServer(purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPurchaseTime(), purchase.getPurchaseToken(),
                            purchase.getSkus().get(0), billingResult.getResponseCode());
                }

                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK ) {
                    handlerPurchase.sendEmptyMessage(1);
                }

            }
        };

        @Override
        public void handleMessage(Message msg) {
            if ( msg.what == 0 ) {
                tryCount = 0;
                purchase = (Purchase) msg.obj;
                consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            }

            // Example: the first message makes tryCount 1, and two failures bring it to 2 and then
            // 3. A third failure posts a message that makes it 4, which is over 3, so the alert is
            // shown and the count resets. That allows at most three consumeAsync calls per
            // purchase.
            ++tryCount;

            if ( tryCount > 3) {
                tryCount = 0;

                String message = BaseApplication.ApplicationObject.getString(R.string.billing_not_completed);
                showAlert(message);
            } else {
                billingClient.consumeAsync(consumeParams, consumeResponseListenerInapp);
            }
        }
    };

    /**
     * Builds an XML purchase record, encrypts it with AES256Cipher, and posts it with the plain
     * email to the in-app endpoint. The server's reply decides which alert is shown.
     */
    private void sendPurchaseInappToServer(String purchaseOrderId, int purchaseState, long purchaseOrderDate, String purchaseToken,
                                           String purchaseSku, int billingResponseCode) {
        String email = SettingDBPreference.getString("email", "");
        // One formatted timestamp (yyyyMMddHHmmss) is used for both inappValidDate and
        // purchaseOrderDate.
        String purchaseDate = DateUtils.getStringFormat(purchaseOrderDate, "yyyyMMddHHmmss");

        StringBuilder builder = new StringBuilder("<com.galnerex.casino.pojo.");

        // The order of these checks matters. A path containing "predictor/dragon" also contains
        // "dragon" and "predictor", so it has to be tested before both; "baccarat" is tested
        // before "predictor", so a path with both gets the Baccarat root.
        if ( GlobalConstants.APP_URL_PATH.contains("sicbo")) {
            builder.append("SicboPurchaseHistory>\n");
        } else if ( GlobalConstants.APP_URL_PATH.contains("baccarat")) {
            builder.append("BaccaratPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("predictor/dragon")) {
            builder.append("DragonPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("dragon")) {
            builder.append("DragonTigerPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("predictor")) {
            builder.append("BaccaratPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("roulette")) {
            builder.append("RoulettePurchaseHistory>\n");
        }

        builder.append("\t<email>").append(email).append("</email>\n");
        builder.append("\t<inappValidDate>").append(purchaseDate).append("</inappValidDate>\n");

        builder.append("\t\t<purchaseOrderId>").append(purchaseOrderId).append("</purchaseOrderId>\n");
        builder.append("\t\t<purchaseState>").append(purchaseState).append("</purchaseState>\n");
        builder.append("\t\t<purchaseOrderDate>").append(purchaseDate).append("</purchaseOrderDate>\n");
        builder.append("\t\t<purchaseToken>").append(purchaseToken).append("</purchaseToken>\n");
        builder.append("\t\t<billingResponseCode>").append(billingResponseCode).append("</billingResponseCode>\n");
        builder.append("\t\t<purchaseSku>").append(purchaseSku).append("</purchaseSku>\n");

        // The closing tag uses the same order of path checks as the opening tag; the two chains
        // must change together or the XML will not match.
        if ( GlobalConstants.APP_URL_PATH.contains("sicbo")) {
            builder.append("</com.galnerex.casino.pojo.SicboPurchaseHistory>");
        } else if ( GlobalConstants.APP_URL_PATH.contains("baccarat")) {
            builder.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
        } else if( GlobalConstants.APP_URL_PATH.contains("predictor/dragon")) {
            builder.append("</com.galnerex.casino.pojo.DragonPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("dragon")) {
            builder.append("</com.galnerex.casino.pojo.DragonTigerPurchaseHistory>");
        } else if( GlobalConstants.APP_URL_PATH.contains("predictor")) {
            builder.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
        } else if( GlobalConstants.APP_URL_PATH.contains("roulette")) {
            builder.append("</com.galnerex.casino.pojo.RoulettePurchaseHistory>");
        }

        String xmlMessage = AES256Cipher.encrypt(builder.toString(), StaticClass.AES256_KEY);

        // The two form parameters go into a TreeMap, so they are kept sorted by key.
        Map<String, String> params = new TreeMap<>();
        params.put("xmlMessage", xmlMessage);
        params.put("email", email);

        HttpRequestVolley httpRequestVolley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
        httpRequestVolley.setHttpCallBack(new HttpRequestVolley.HttpCallback() {
            // Network errors show nothing to the user.
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(JSONObject json) {

                String message = null;

                try {
                    int resultCode = json.getInt("resultCode");

                    // A positive result code shows success, 0 returns silently, -100 shows the
                    // billing_fake_message string, and any other code shows an empty alert. A
                    // reply that cannot be parsed shows both a toast and an alert with the error
                    // text.
                    if ( resultCode > 0) {
                        message = BaseApplication.ApplicationObject.getString(R.string.billing_purchase_success);
                    } else if (resultCode == 0){
                        return;
                    } else if (resultCode == -100){
                        message = BaseApplication.ApplicationObject.getString(R.string.billing_fake_message);
                    } else {
                        message = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = BaseApplication.ApplicationObject.getString(R.string.message_unexpteced_error);
                    Toast.makeText(BaseApplication.ApplicationObject, message, Toast.LENGTH_SHORT).show();
                }
                showAlert(message);
            }
        });

        String url = GlobalConstants.APP_URL_PATH + "/purchase/inapp";
        httpRequestVolley.connectWithPost(url, params);
    }

    /**
     * The subscription version of sendPurchaseInappToServer: the same XML shape and reply
     * handling, but the date goes into subValidDate and the post goes to /purchase/sub.
     */
    private void sendPurchaseSubscriptionsToServer(String purchaseOrderId, int purchaseState, long purchaseOrderDate, String purchaseToken,
                                                   String purchaseSku, int billingResponseCode) {
        String email = SettingDBPreference.getString("email", "");
        String subValidDate = DateUtils.getStringFormat(purchaseOrderDate, "yyyyMMddHHmmss");

        StringBuilder builder = new StringBuilder("<com.galnerex.casino.pojo.");

        // Uses the same ordered path checks as the in-app record, so a path containing
        // "predictor/dragon" still gets the Dragon root.
        if ( GlobalConstants.APP_URL_PATH.contains("sicbo")) {
            builder.append("SicboPurchaseHistory>\n");
        } else if ( GlobalConstants.APP_URL_PATH.contains("baccarat")) {
            builder.append("BaccaratPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("predictor/dragon")) {
            builder.append("DragonPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("dragon")) {
            builder.append("DragonTigerPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("predictor")) {
            builder.append("BaccaratPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("roulette")) {
            builder.append("RoulettePurchaseHistory>\n");
        }

        builder.append("\t<email>").append(email).append("</email>\n");
        builder.append("\t<subValidDate>").append(subValidDate).append("</subValidDate>\n");

        builder.append("\t\t<purchaseOrderId>").append(purchaseOrderId).append("</purchaseOrderId>\n");
        builder.append("\t\t<purchaseState>").append(purchaseState).append("</purchaseState>\n");
        builder.append("\t\t<purchaseOrderDate>").append(subValidDate).append("</purchaseOrderDate>\n");
        builder.append("\t\t<purchaseToken>").append(purchaseToken).append("</purchaseToken>\n");
        builder.append("\t\t<billingResponseCode>").append(billingResponseCode).append("</billingResponseCode>\n");
        builder.append("\t\t<purchaseSku>").append(purchaseSku).append("</purchaseSku>\n");

        // This closing-tag chain must follow the same order as the opening chain above.
        if ( GlobalConstants.APP_URL_PATH.contains("sicbo")) {
            builder.append("</com.galnerex.casino.pojo.SicboPurchaseHistory>");
        } else if ( GlobalConstants.APP_URL_PATH.contains("baccarat")) {
            builder.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
        } else if( GlobalConstants.APP_URL_PATH.contains("predictor/dragon")) {
            builder.append("</com.galnerex.casino.pojo.DragonPurchaseHistory>\n");
        } else if( GlobalConstants.APP_URL_PATH.contains("dragon")) {
            builder.append("</com.galnerex.casino.pojo.DragonTigerPurchaseHistory>");
        } else if( GlobalConstants.APP_URL_PATH.contains("predictor")) {
            builder.append("</com.galnerex.casino.pojo.BaccaratPurchaseHistory>");
        } else if( GlobalConstants.APP_URL_PATH.contains("roulette")) {
            builder.append("</com.galnerex.casino.pojo.RoulettePurchaseHistory>");
        }

        String xmlMessage = AES256Cipher.encrypt(builder.toString(), StaticClass.AES256_KEY);

        Map<String, String> params = new TreeMap<>();
        params.put("xmlMessage", xmlMessage);
        params.put("email", email);

        HttpRequestVolley httpRequestVolley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
        httpRequestVolley.setHttpCallBack(new HttpRequestVolley.HttpCallback() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(JSONObject json) {

                String message = null;

                try {
                    int resultCode = json.getInt("resultCode");

                    // Result codes map to alerts exactly as in the in-app upload.
                    if ( resultCode > 0) {
                        message = BaseApplication.ApplicationObject.getString(R.string.billing_purchase_success);
                    } else if (resultCode == 0){
                        return;
                    } else if (resultCode == -100){
                        message = BaseApplication.ApplicationObject.getString(R.string.billing_fake_message);
                    } else {
                        message = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = BaseApplication.ApplicationObject.getString(R.string.message_unexpteced_error);
                    Toast.makeText(BaseApplication.ApplicationObject, message, Toast.LENGTH_SHORT).show();
                }
                showAlert(message);
            }
        });

        String url = GlobalConstants.APP_URL_PATH + "/purchase/sub";
        httpRequestVolley.connectWithPost(url, params);
    }

    /**
     * Checks the typed account number and sends it only when it differs from the stored one. Blank
     * input and input that is not numeric each get their own alert.
     */
    public void onClickSave1xBetAccountNo(View view) {

        String accountNo = editTextAccountNo.getText().toString();

        if ( accountNo != null && accountNo.trim().length() != 0) {
            try {
                // Any text that Double.parseDouble accepts passes, so values such as "1e3" or
                // "12.5" are allowed as well as plain digits.
                Double.parseDouble(accountNo);
            } catch (NumberFormatException e) {
                String message = getString(R.string.message_valid_number);
                showAlert(message);
                return;
            }

            String before1xBet = SettingDBPreference.getString("account_no_1xbet", "");

            // The comparison uses the untrimmed text while only trimmed values are sent and
            // stored. Example: stored "123" with typed " 123" does not match, so a request is sent
            // anyway.
            if ( before1xBet.equals(accountNo)) {
                String message = BaseApplication.ApplicationObject.getString(R.string.message_1xbet_accoutno_success);
                showAlert(message);
            } else {
                // The button stays disabled until the server replies or the request fails, which
                // blocks a second submission while one is pending.
                buttonSave1xBetAccountNo.setEnabled(false);
                send1xBetAccountNoToServer(accountNo.trim());
            }
        } else {
            String message = getString(R.string.message_empty_value);
            showAlert(message);

            return;
        }
    }

    /**
     * Sends the account number inside a Member XML record, together with the device's ANDROID_ID,
     * default time zone id, default locale and app version code, all encrypted with AES256Cipher.
     * The number is saved locally only after the server accepts it.
     */
    private void send1xBetAccountNoToServer(String accountNo) {
        String email = SettingDBPreference.getString("email", "");
        String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String timeZone = TimeZone.getDefault().getID();
        String language = Locale.getDefault().toString();

        StringBuilder builder = new StringBuilder("<com.galnerex.casino.pojo.Member>");
        builder.append("\t<email>").append(email).append("</email>\n");
        // The account number goes in the name element, and the version code goes in resultCode,
        // below.
        builder.append("\t<name>").append(accountNo).append("</name>\n");
        builder.append("\t<androidId>").append(androidId).append("</androidId>\n");
        builder.append("\t<timeZone>").append(timeZone).append("</timeZone>\n");
        builder.append("\t<language>").append(language).append("</language>\n");
        builder.append("\t<resultCode>").append(GlobalConstants.VERSION_CODE).append("</resultCode>\n");

        builder.append("</com.galnerex.casino.pojo.Member>");

        String xmlMessage = AES256Cipher.encrypt(builder.toString(), StaticClass.AES256_KEY);

        Map<String, String> params = new TreeMap<>();
        params.put("xmlMessage", xmlMessage);
        params.put("email", email);

        HttpRequestVolley httpRequestVolley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();
        httpRequestVolley.setHttpCallBack(new HttpRequestVolley.HttpCallback() {
            @Override
            public void onError(VolleyError error) {
                buttonSave1xBetAccountNo.setEnabled(true);
            }

            @Override
            public void onResponse(JSONObject json) {

                // The button is re-enabled before the reply is parsed, so it comes back whatever
                // the outcome.
                buttonSave1xBetAccountNo.setEnabled(true);

                String message = null;

                try {
                    int resultCode = json.getInt("resultCode");

                    // -1000 shows the server's own resultMessage. A positive code saves the number
                    // and shows success, and any other code passes a null message to showAlert.
                    if ( resultCode == -1000 ) {
                        message = json.getString("resultMessage");
                    } else if ( resultCode > 0) {
                        SettingDBPreference.putString("account_no_1xbet", accountNo);
                        message = BaseApplication.ApplicationObject.getString(R.string.message_1xbet_accoutno_success);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = BaseApplication.ApplicationObject.getString(R.string.message_unexpteced_error);
                }
                showAlert(message);
            }
        });

        String url = GlobalConstants.APP_URL_PATH + "/save1xbet";
        httpRequestVolley.connectWithPost(url, params);
    }

}
