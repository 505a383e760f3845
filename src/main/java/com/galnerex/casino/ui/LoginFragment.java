/*
 * Shows a login and registration screen, sends login, registration and password-reset requests to
 * the server, and saves the returned profile data in preferences. The login and register handlers
 * check the fields, build an XML member message with device details, encrypt it with a fresh
 * 32-character key, and post the ciphertext and that key as form parameters. The key is also
 * stored in StaticClass.AES256_KEY. The matching callback turns the result code into a message or,
 * on success, saves the data and pops the navigation back stack. Password reset takes two
 * requests: one fetches a key, and its callback encrypts and posts the reset message.
 */
package com.galnerex.casino.ui;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.util.TimeZone;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.volley.VolleyError;
import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.OnClickFragments;
import com.galnerex.casino.R;
import com.galnerex.casino.util.HttpRequestVolley;
import com.galnerex.casino.util.HttpRequestVolleyFactory;
import com.valtario.android.PreferenceUtils;
import com.valtario.android.SettingDBPreference;
import com.valtario.component.AES256Cipher;
import com.valtario.component.StaticClass;
import com.valtario.util.DateUtils;
import com.valtario.util.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

public class LoginFragment extends CasinoBaseFragment {


    private Button buttonLogin, buttonRegister;

    private NavController navController;


    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds; 0 means no
     * press has happened yet.
     */
    private long time = 0;

    private EditText editTextEmail, editTextPassword, editTextPassword2, editTextNickname;

    private TextView textViewPrivacy;

    /**
     * Request code that pairs the account-chooser launch with its result in onActivityResult.
     */
    private static final int EMAIL_CHOOSE = 101;

    /**
     * Number of login clicks since the counter was last reset; it also counts clicks that later
     * fail validation.
     */
    private int loginCount = 0;

    /**
     * Time of the latest login click, or of the latest click that was refused, in epoch
     * milliseconds; the five-minute throttle window in onClickLogin is measured from it.
     */
    private long loginTime =  0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the reset-password and privacy menu would not appear.
        setHasOptionsMenu(true);

        // Passing the fragment as the lifecycle owner keeps the callback active only while the
        // fragment is started and removes it when the fragment is destroyed. The field initializer
        // has already built the callback by the time onCreate runs.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);


    }


    /**
     * Two back presses within two seconds close the activity. For example, with time at 0, a press
     * at 10000 ms gives an interval of 10000, so the toast shows and time becomes 10000. A press
     * at 11500 gives 1500, which is not over 2000, so the activity finishes.
     */
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {

        @Override
        public void handleOnBackPressed() {

            long tempTime = System.currentTimeMillis();
            long intervalTime = tempTime - time;

            if( intervalTime > 2000){

                time = tempTime;

                Toast.makeText(getActivity(),getString(R.string.exit_title),Toast.LENGTH_SHORT).show();

            }else{

                // Finishes the whole activity rather than popping the fragment, so back on this
                // screen never returns to an earlier destination.
                requireActivity().finish();

            }

        }



    };





    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater,container,savedInstanceState);

        // The layout is inflated without attaching it, because the fragment framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        OnClickFragments.registerTagFragment(view,this);

        editTextEmail = view.findViewById(R.id.editTextEmail);
        editTextPassword = view.findViewById(R.id.editTextPassword);
        editTextPassword2 = view.findViewById(R.id.editTextPassword2);

        editTextNickname = view.findViewById(R.id.editTextNickname);

        textViewPrivacy = view.findViewById(R.id.textViewPrivacy);


        buttonLogin = view.findViewById(R.id.buttonLogin);
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLogin(view);
            }
        });


        buttonRegister = view.findViewById(R.id.buttonRegister);

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickRegister(view);


            }
        });



        return view;


    }

    @Override
    public void onViewCreated(@NonNull View view,
                              Bundle savedInstanceState) {


        super.onViewCreated(view,savedInstanceState);

        // FROM_HTML_MODE_COMPACT requires API 24, so the string resource is read as HTML and its
        // markup is rendered in the privacy notice.
        textViewPrivacy.setText(Html.fromHtml(getString(R.string.message_privacy_service_term), Html.FROM_HTML_MODE_COMPACT));


        GlobalConstants.checkNetworkAvailble(getContext());


        // The NavController is looked up from the created view; the response callbacks later use
        // it to pop back after a successful login or registration.
        navController = Navigation.findNavController(view);


        // The register button is only switched on here, never off. Its disabled state otherwise
        // comes from the layout or from the buttons being toggled during requests. The flag
        // defaults to true and is cleared by the registration callback.
        boolean canRegister = SettingDBPreference.getBoolean("can_register", true);

        if (canRegister) {

            buttonRegister.setEnabled(true);


        }


        // Tapping the email field reopens the chooser, limited to accounts of type com.google. The
        // picked name arrives in onActivityResult.
        editTextEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = AccountManager.newChooseAccountIntent(
                        null, null, new String[]{"com.google"}, null, null, null, null);
                startActivityForResult(intent, EMAIL_CHOOSE);

            }
        });


        // The chooser also opens once each time the view is created, so the email can be filled in
        // without typing.
        Intent intent = AccountManager.newChooseAccountIntent(
                null, null, new String[]{"com.google"}, null, null, null, null);

        startActivityForResult(intent, EMAIL_CHOOSE);

    }

    @Override
    public void onResume() {
        super.onResume();




    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.login_main, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Both handled items return true to consume the selection; any other item falls
            // through to the superclass.
            case R.id.menu_reset_password:

                showResetPassword();

                return true;


            case R.id.menu_privay_service:

                showPrivacy();
                return true;


            default:
                return super.onOptionsItemSelected(item);

        }

    }






    public void onClickLogin(View view) {

        // The counter is raised before any check, so throttling applies even when the input is
        // invalid.
        loginCount++;

        // From the fourth click on, the click is refused if it falls within 300000 ms (five
        // minutes) of the last recorded time. Refusing it also moves loginTime forward, so
        // repeated clicks keep extending the wait.
        if(loginCount > 3) {

            long currentTime = System.currentTimeMillis();


            if(currentTime - this.loginTime < 300000){

                this.loginTime = System.currentTimeMillis();

                this.showAlert(this.getString(R.string.message_login_time_over));


                return;

            }else{

                // After a quiet period of at least five minutes, the counter restarts at 0 and
                // this click goes on. The throttle check is reached again only when the count next
                // passes 3.
                loginCount = 0;


            }


        }


        this.loginTime = System.currentTimeMillis();


        // Both buttons stay disabled until a validation failure or one of the HTTP callbacks turns
        // them back on, which prevents overlapping requests.
        buttonLogin.setEnabled(false);
            buttonRegister.setEnabled(false);


            // UUID text is 36 characters in an 8-4-4-4-12 layout. The first 32 characters cover
            // the first four groups and eight characters of the last, so they include four
            // hyphens.
            String key = UUID.randomUUID().toString().substring(0,32);

            // The new key replaces the shared static key before validation runs, so a failed
            // validation still leaves the new key in place.
            StaticClass.AES256_KEY = key;


            String email = editTextEmail.getText().toString();


            // getText().toString() does not return null, so in practice only the empty, blank and
            // format checks decide this branch.
            if(email == null || email.trim().length() == 0 ||
                    !StringUtils.isEmailValid(email)){

                showAlert(this.getString(R.string.message_email_wrong));
                buttonLogin.setEnabled(true);
                buttonRegister.setEnabled(true);

                return;
            }

            String password = editTextPassword.getText().toString();

            // A password is accepted when it has at least three characters after trimming. The
            // untrimmed value is what gets sent.
            if(password == null || password.trim().length() < 3){
                showAlert(this.getString(R.string.message_password_wrong));
                buttonLogin.setEnabled(true);
                buttonRegister.setEnabled(true);


                return;
            }

            // The emulator check runs after the field checks, so on an emulator the input errors
            // are still reported first.
            if (isEmulator()) {

                this.showAlert(this.getString(R.string.message_not_real_device));

                buttonLogin.setEnabled(true);
                buttonRegister.setEnabled(true);

                return;

            }


            // ANDROID_ID, the time zone and the locale describe the device to the server. The
            // server's -3 response in the login callback refers to a device change.
            String deviceId = Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID);

            String timeZone = TimeZone.getDefault().getID();

            String localeString = Locale.getDefault().toString();


            // Email and password are XML-escaped because they are user input. The other values
            // come from the system or preferences and are appended as they are.
            StringBuilder xmlString = new StringBuilder("<com.galnerex.casino.pojo.Member> \n");


        xmlString.append("\t<email>")
                .append(escapeXml(email)).append("</email>\n");

        xmlString.append("\t\t<password>")
                .append(escapeXml(password)).append("</password>\n");

            xmlString.append("\t\t<androidId>")
                    .append(deviceId).append("</androidId>\n");

        xmlString.append("\t\t<timeZone>")
                .append(timeZone).append("</timeZone>\n");

        xmlString.append("\t\t<language>")
                    .append(localeString).append("</language>\n");

            // The app's VERSION_CODE is sent inside the element named resultCode.
            xmlString.append("\t\t<resultCode>")
                    .append(GlobalConstants.VERSION_CODE).append("</resultCode>\n");

            // Login falls back to an empty push token, whereas registration refuses to go on
            // without one.
            xmlString.append("\t\t<pushKey>")
                    .append(PreferenceUtils.getString("push_token", "")).append("</pushKey>\n");


            xmlString.append("\t\t<androidUpdateDate>")
                    .append(DateUtils.getCurrentTime()).append("</androidUpdateDate>\n");


            xmlString.append("</com.galnerex.casino.pojo.Member>");


        // The message is encrypted with the same key that is then sent as the secureKey parameter
        // next to it.
        String encryptedValue = AES256Cipher.encrypt(xmlString.toString(), key);


        // A TreeMap keeps the parameters ordered by key name, so xmlMessage always comes before
        // secureKey.
        Map<String,String> params = new TreeMap<>();
        params.put("xmlMessage", encryptedValue);
        params.put("secureKey", key);


            // Each request gets its own HttpRequestVolley from the factory, with the callback set
            // before the post so the response reaches httpCallbackLogin.
            HttpRequestVolley volley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();

            volley.setHttpCallBack(httpCallbackLogin);

            volley.connectWithPost(GlobalConstants.APP_URL_PATH + "/login", params);


    }

    /**
     * Follows the same steps as login, without the click throttle, and adds checks for a matching
     * confirmation password, a nickname and a stored push token. The key is generated only after
     * every check has passed.
     */
    public void onClickRegister(View view) {


        buttonRegister.setEnabled(false);
        buttonLogin.setEnabled(false);


        String email = editTextEmail.getText().toString();


        if(email == null || email.trim().length() == 0 ||
                !StringUtils.isEmailValid(email)){

            showAlert(this.getString(R.string.message_email_wrong));

            buttonRegister.setEnabled(true);
            buttonLogin.setEnabled(true);



            return;

        }


        String password = editTextPassword.getText().toString();

        String password2 = editTextPassword2.getText().toString();


        // Both password fields need at least three characters after trimming before they are
        // compared.
        if(password == null || password.trim().length() < 3 ||
                password2 == null || password2.trim().length() < 3 ){


            showAlert(this.getString(R.string.message_password_wrong));

            buttonRegister.setEnabled(true);
            buttonLogin.setEnabled(true);

            return;

        }


        // The comparison ignores surrounding spaces, so "abc " and "abc" match. The untrimmed
        // first password is what gets sent.
        if(!password.trim().equals(password2.trim())){

            showAlert(getString(R.string.message_password_not_equal));

            buttonRegister.setEnabled(true);
            buttonLogin.setEnabled(true);

            return;


        }




        String nickname = editTextNickname.getText().toString();

        if(nickname == null || nickname.trim().length() ==0){

            showAlert(this.getString(R.string.message_nickname_wrong));

            buttonRegister.setEnabled(true);
            buttonLogin.setEnabled(true);


            return;

        }




        if (isEmulator()) {

            this.showAlert(this.getString(R.string.message_not_real_device));

            buttonRegister.setEnabled(true);
            buttonLogin.setEnabled(true);

            return;

        }




        // The push token is read with a null default here, so a missing token and a blank one both
        // stop registration with the failure message.
        String push_key = PreferenceUtils.getString("push_token", null);



        if(push_key == null || push_key.trim().length() == 0){

            showAlert(this.getString(R.string.member_register_failure));

            buttonRegister.setEnabled(true);
            buttonLogin.setEnabled(true);

            return;

        }




        String deviceId = Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID);

        String timeZone = TimeZone.getDefault().getID();

        // The locale is built from language and country, so it differs from login's
        // Locale.toString when the country is empty: "en_" here and "en" there.
        String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();


        StringBuilder xmlString = new StringBuilder("<com.galnerex.casino.pojo.Member> \n");


        xmlString.append("\t<email>")
                .append(escapeXml(email)).append("</email>\n");

        xmlString.append("\t\t<password>")
                .append(escapeXml(password)).append("</password>\n");

        xmlString.append("\t\t<nickname>")
                .append(escapeXml(nickname)).append("</nickname>\n");

        xmlString.append("\t\t<timeZone>")
                .append(timeZone).append("</timeZone>\n");


        xmlString.append("\t\t<language>")
                .append(locale).append("</language>\n");


        xmlString.append("\t\t<androidId>")
                .append(deviceId).append("</androidId>\n");

        xmlString.append("\t\t<resultCode>")
                .append(GlobalConstants.VERSION_CODE).append("</resultCode>\n");


        xmlString.append("\t\t<pushKey>")
                .append(push_key).append("</pushKey>\n");

        xmlString.append("\t\t<androidUpdateDate>")
                .append(DateUtils.getCurrentTime()).append("</androidUpdateDate>\n");




        xmlString
                .append("</com.galnerex.casino.pojo.Member>")
                ;



        // Unlike login, the key is created only once validation has passed, so a refused
        // registration leaves the previous shared key alone.
        String key = UUID.randomUUID().toString().substring(0,32);

        StaticClass.AES256_KEY = key;

        String encryptedValue = AES256Cipher.encrypt(xmlString.toString(), key);


        Map<String,String> params = new TreeMap<>();

        params.put("xmlMessage", encryptedValue);
        params.put("secureKey", key);

        HttpRequestVolley volley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();

        volley.setHttpCallBack(httpCallbackRegister);


        volley.connectWithPost( GlobalConstants.APP_URL_PATH + "/register", params);


    }


    /**
     * Reads the login response. Result codes of 0 or below are failures and are shown in a dialog;
     * anything above 0 is success.
     */
    HttpRequestVolley.HttpCallback httpCallbackLogin = new HttpRequestVolley.HttpCallback() {
        @Override
        public void onResponse(JSONObject jsonObject) {

            // The buttons are turned back on before the attachment check, so they are restored
            // even if the fragment has been detached.
            buttonLogin.setEnabled(true);
            buttonRegister.setEnabled(true);


            // After detachment, getString, dialogs and navigation would fail or be useless, so the
            // response is ignored apart from the buttons.
            if(getActivity() == null || !isAdded()){

                return;

            }



            try {


                int resultCode = jsonObject.getInt("resultCode");


                // Codes 0, -1 and -2 map to fixed strings. Code -3 formats a count taken from
                // resultMessage, and -1000 shows the server's own text. Any other code of 0 or
                // below leaves the message empty.
                if(resultCode <= 0){

                    String resultMessage = "";

                    if(resultCode == 0){

                        resultMessage = getString(R.string.message_login_not_exist);

                    }else if(resultCode == -1){

                        resultMessage = getString(R.string.message_login_error);

                    }else if(resultCode == -2) {

                        resultMessage = getString(R.string.message_login_password_wrong);

                    }else if(resultCode == -3){

                        // An empty or blank resultMessage gives a count of 0. A non-numeric one
                        // makes Long.parseLong throw, which the outer catch turns into the generic
                        // error toast.
                        String countString = jsonObject.getString("resultMessage");

                        long count = 0;

                        if(countString != null && countString.trim().length() != 0){

                            count = Long.parseLong(countString);

                        }



                        resultMessage = getString(R.string.message_android_changed, count);



                    }else if(resultCode == -1000){

                        resultMessage = jsonObject.getString("resultMessage");
                    }







                    showAlert(LoginFragment.this.getString(R.string.title_login), resultMessage);


                    return;

                }



                // The email saved is whatever the field holds now, while the nickname comes from
                // the server response.
                String email = editTextEmail.getText().toString();

                String nickname = jsonObject.getString("nickname");


                SettingDBPreference.putString("email", email);
                SettingDBPreference.putString("nickname", nickname);


                PreferenceUtils.putString("nickname", nickname);


                // Optional fields each have their own try block, because org.json getString throws
                // when a key is missing. A missing field is skipped without stopping the login.
                try{

                    String htmlSource = jsonObject.getString("html_source");

                    if(htmlSource != null && htmlSource.trim().length() > 0){

                        // The version code is only stored together with a non-blank html_source.
                        // If that key is missing, the exception is thrown before html_source is
                        // saved.
                        SettingDBPreference.putString("html_source_version_code", jsonObject.getString("html_source_version_code"));
                        SettingDBPreference.putString("html_source", htmlSource);


                    }




                }catch(Exception e){

                    Log.d("GalneRex", "HTML SOURCE error");


                }



                try {

                    SettingDBPreference.putString("member_type", jsonObject.getString("member_type"));


                }catch(Exception e){



                }


                try {

                SettingDBPreference.putString("account_no_1xbet", jsonObject.getString("account_no_1xbet"));


                }catch(Exception e){



                }



                // Returns to the previous destination after the preferences are written, so the
                // next screen can read them.
                navController.popBackStack();



            }catch(Exception jsonException){

                // Any JSONException, a missing resultCode or nickname, or a parse error lands
                // here, and no navigation happens.
                jsonException.printStackTrace();

                Toast.makeText(LoginFragment.this.getActivity(), LoginFragment.this.getString(R.string.message_unexpteced_error), Toast.LENGTH_SHORT).show();

            }


        }

        // On a network or server failure the buttons are restored first, and the dialog is only
        // shown while the fragment is still attached.
        @Override
        public void onError(VolleyError volleyError) {


            buttonLogin.setEnabled(true);
            buttonRegister.setEnabled(true);


            if(getActivity() == null || !isAdded()){

                return;

            }

            showAlert(LoginFragment.this.getString(R.string.message_connect_error));

        }
    };

    /**
     * Handles the registration response. can_register is cleared first and set back to true on
     * failure paths, so after a success or a -3 response the register button stays disabled when
     * the view is next created.
     */
    HttpRequestVolley.HttpCallback httpCallbackRegister = new HttpRequestVolley.HttpCallback() {
        @Override
        public void onResponse(JSONObject jsonObject) {


            SettingDBPreference.putBoolean("can_register",false);

            // A response that arrives after detachment is treated as not registered, so
            // registration stays possible.
            if(getActivity() == null || !isAdded()){


                SettingDBPreference.putBoolean("can_register",true);

                buttonRegister.setEnabled(true);
                buttonLogin.setEnabled(true);


                return;

            }





            try {




                int resultCode = jsonObject.getInt("resultCode");

                // Code -1000 shows the server's text; -2 means the email is already registered.
                // Both paths allow registering again.
                if(resultCode == -1000){

                    SettingDBPreference.putBoolean("can_register",true);

                    buttonRegister.setEnabled(true);
                    buttonLogin.setEnabled(true);

                    String resultMessage = jsonObject.getString("resultMessage");

                    showAlert(resultMessage);

                    return;



                }else if(resultCode == -2){

                    SettingDBPreference.putBoolean("can_register",true);

                    buttonRegister.setEnabled(true);
                    buttonLogin.setEnabled(true);

                    String resultMessage = getString(R.string.member_email_server_duplicate);



                    showAlert(resultMessage);

                    return;

                }else if(resultCode == -3){

                    // This device has an account already: it may log in, but not register again.
                    buttonLogin.setEnabled(true);

                    String resultMessage = getString(R.string.message_deviceid_duplicate);



                    showAlert(resultMessage);

                    return;

                }else if(resultCode <= 0){



                    SettingDBPreference.putBoolean("can_register",true);


                    buttonRegister.setEnabled(true);
                    buttonLogin.setEnabled(true);


                    String resultMessage = jsonObject.getString("resultMessage");

                    if(resultMessage == null || resultMessage.trim().length() == 0){

                        resultMessage = getString(R.string.member_register_failure);

                    }


                    showAlert(resultMessage);

                    return;

                }


                // The success dialog is shown before the pop below, so it appears over whichever
                // screen comes next.
                String resultMessage = getString(R.string.member_register_success);

                showAlert(getString(R.string.title_register), resultMessage);

                // Email and nickname are taken from the form fields, not from the response, unlike
                // the login path.
                String email = editTextEmail.getText().toString();


                String nickname = editTextNickname.getText().toString();


                PreferenceUtils.putString("nickname", nickname);


                SettingDBPreference.putString("email", email);
                SettingDBPreference.putString("nickname", nickname);





                try{

                    String htmlSource = jsonObject.getString("html_source");

                    if(htmlSource != null && htmlSource.trim().length() > 0){

                        SettingDBPreference.putString("html_source_version_code", jsonObject.getString("html_source_version_code"));
                        SettingDBPreference.putString("html_source", htmlSource);


                    }




                }catch(Exception e){

                    Log.d("GalneRex", "HTML SOURCE error");


                }


                navController.popBackStack();



            } catch (Exception jsonException) {


                // A parse failure also allows registering again and re-enables both buttons before
                // the toast.
                SettingDBPreference.putBoolean("can_register",true);

                buttonRegister.setEnabled(true);
                buttonLogin.setEnabled(true);


                jsonException.printStackTrace();

                Toast.makeText( LoginFragment.this.getContext(), LoginFragment.this.getString(R.string.message_unexpteced_error),Toast.LENGTH_SHORT).show();

            }




        }



        @Override
        public void onError(VolleyError volleyError) {


            buttonRegister.setEnabled(true);
            buttonLogin.setEnabled(true);


            if(getActivity() == null || !isAdded()){

                return;

            }

            showAlert( LoginFragment.this.getString(R.string.message_connect_error));

        }
    };


    /**
     * Holds the address between the two reset requests: onClickReset sets it, and the key callback
     * reads it and then clears it.
     */
    String resetEmail = null;


    /**
     * First reset step. The server's resultMessage becomes the shared AES key, and the reset
     * message for resetEmail is encrypted with it and posted to /reset/password.
     */
    HttpRequestVolley.HttpCallback httpCallbackResetKey = new HttpRequestVolley.HttpCallback() {
        @Override
        public void onResponse(JSONObject jsonObject) {


            try {

                // This overwrites the key that login or registration may have set earlier.
                StaticClass.AES256_KEY =  jsonObject.getString("resultMessage");


                String androidId = android.provider.Settings.Secure.getString(
                        getContext().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID
                );


                String timeZone = TimeZone.getDefault().getID();

                String language = Locale.getDefault().toString();


                StringBuilder xmlString = new StringBuilder("<com.galnerex.casino.pojo.Member> \n");


                xmlString.append("\t<email>")
                        .append(escapeXml(resetEmail))
                        .append("</email>\n");


                xmlString.append("\t\t<androidId>")
                        .append(androidId)
                        .append("</androidId>\n");


                xmlString.append("\t\t<timeZone>")
                        .append(timeZone)
                        .append("</timeZone>\n");

                xmlString.append("\t\t<language>")
                        .append(language)
                        .append("</language>\n");

                xmlString.append("\t\t<resultCode>")
                        .append(GlobalConstants.VERSION_CODE)
                        .append("</resultCode>\n");




                xmlString
                        .append("</com.galnerex.casino.pojo.Member>")
                ;


                // Unlike login, only the ciphertext and the email are sent; the key is not
                // included in the parameters.
                String xmlMessage = AES256Cipher.encrypt(xmlString.toString(), StaticClass.AES256_KEY);


                Map<String,String> params = new TreeMap<>();
                params.put("xmlMessage", xmlMessage);
                params.put("email", resetEmail);


                HttpRequestVolley volley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();

                volley.setHttpCallBack(httpCallbackReset);



                volley.connectWithPost(GlobalConstants.APP_URL_PATH + "/reset/password" , params);


            }catch(Exception e){

                e.printStackTrace();

                if(isAdded()){

                    Toast.makeText(LoginFragment.this.getActivity(), LoginFragment.this.getString(R.string.message_unexpteced_error), Toast.LENGTH_SHORT).show();

                }

            }


            // resetEmail is cleared whether or not the second request was sent. The params map
            // already holds its value, so the pending request is not affected.
            resetEmail = null;

        }

        // A failure here leaves resetEmail set, so it is replaced on the next reset attempt.
        @Override
        public void onError(VolleyError volleyError) {


            if(getActivity() == null || !isAdded()){

                return;

            }

            showAlert(LoginFragment.this.getString(R.string.message_connect_error));


        }
    };


    /**
     * Final reset step: -1000 shows the server's text, -2 an Android ID mismatch, 0 an unknown
     * email, and any other negative code a generic failure.
     */
    HttpRequestVolley.HttpCallback httpCallbackReset = new HttpRequestVolley.HttpCallback() {
        @Override
        public void onResponse(JSONObject jsonObject) {


            if(LoginFragment.this.getActivity() == null || !LoginFragment.this.isAdded()){

                return;

            }

            try {


                int resultCode = jsonObject.getInt("resultCode");

                if(resultCode == -1000){

                    String resultMessage = jsonObject.getString("resultMessage");

                    LoginFragment.this.showAlert(resultMessage);

                    return;



                }else if(resultCode == -2){

                    String resultMessage = getString(R.string.message_android_id_not_equal);

                    LoginFragment.this.showAlert(resultMessage);

                    return;

                }else if(resultCode == 0){

                    String resultMessage = getString(R.string.message_email_not_exist);



                    LoginFragment.this.showAlert(resultMessage);

                    return;

                }else if(resultCode < 0){

                    String resultMessage = getString(R.string.message_reset_password_failure);



                    LoginFragment.this.showAlert(resultMessage);

                    return;

                }else if(resultCode > 0){

                    // A positive code puts the returned resultMessage straight into the password
                    // field and shows no dialog.
                    String resultMessage = jsonObject.getString("resultMessage");

                    editTextPassword.setText(resultMessage);


                    return;

                }



            }catch(Exception jsonException){

                jsonException.printStackTrace();

                Toast.makeText( LoginFragment.this.getActivity(), LoginFragment.this.getString(R.string.message_unexpteced_error),Toast.LENGTH_SHORT).show();

            }








        }

        @Override
        public void onError(VolleyError volleyError) {


            if(getActivity() == null || !isAdded()){

                return;

            }

            LoginFragment.this.showAlert(LoginFragment.this.getString(R.string.message_connect_error));

        }
    };




    /**
     * Builds a one-button dialog that shows the privacy policy and the two parts of the terms of
     * service joined into one text.
     */
    private void showPrivacy(){

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());


        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View dialogView = inflater.inflate(R.layout.dialog_privacy, null);


        TextView textViewPrivacy = dialogView.findViewById(R.id.textViewPrivacy);
        TextView textViewService = dialogView.findViewById(R.id.textViewService);

        textViewPrivacy.setText(R.string.privacy_policy);

        textViewService.setText(getString(R.string.terms_of_service1) + getString(R.string.terms_of_service2));


        alert.setView(dialogView);

        alert.setPositiveButton(android.R.string.ok, null);

        alert.create().show();


    }

    /**
     * Asks for an email in a reused input dialog layout. Only a non-blank, well-formed address
     * goes on to onClickReset; otherwise a toast is shown and the dialog closes.
     */
    private void showResetPassword(){

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(R.string.title_menu_reset_password);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View dialogView = inflater.inflate(R.layout.dialog_add, null);

        TextView textViewLocation = dialogView.findViewById(R.id.textViewLocation);
        TextView textViewDialogName = dialogView.findViewById(R.id.textViewDialogName);

        textViewLocation.setText(R.string.title_email);
        textViewDialogName.setText(R.string.title_email);

        alert.setView(dialogView);

        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The view is looked up inside the click handler because the dialog view is final
                // and only its current text matters.
                EditText editTextCasinoName = dialogView.findViewById(R.id.editTextCasinoName);
                String newEmail = editTextCasinoName.getText().toString();


                if(newEmail == null || newEmail.trim().length() == 0 ||
                        !StringUtils.isEmailValid(newEmail)){

                    Toast.makeText(getActivity(), R.string.message_email_wrong,Toast.LENGTH_SHORT).show();
                    return;


                }


                onClickReset(newEmail);



            }
        });

        alert.setNegativeButton(android.R.string.cancel, null);

        alert.create().show();


    }




    /**
     * Starts the reset chain by asking /key for a key; httpCallbackResetKey carries on once it
     * arrives.
     */
    public void onClickReset(String newEmail) {


        this.resetEmail = newEmail;


        Map<String,String> params = new TreeMap<>();
        params.put("email", newEmail);


        HttpRequestVolley volley = HttpRequestVolleyFactory.getInstance().createHttpRequestVolley();

        volley.setHttpCallBack(httpCallbackResetKey);

        volley.connectWithPost(GlobalConstants.APP_URL_PATH + "/key", params);


    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser returns null data, so the email field is left unchanged.
        if(data == null){

            return;

        }


        switch(requestCode){

            case EMAIL_CHOOSE:


                Bundle account = data.getExtras();

                // authAccount is the AccountManager key for the chosen account name, here the
                // email address.
                String email = account.getString("authAccount");

                editTextEmail.setText(email);

                break;


        }

    }


    // Escapes XML special characters so user input cannot alter the request message structure
    private static String escapeXml(String value) {
        // Null passes through, and StringBuilder.append then writes the text "null" into the
        // message.
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so the entities added afterwards are not escaped again.
        // For example, "a<b&c" becomes "a&lt;b&amp;c".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }


    /**
     * Returns true when any Build property matches a known emulator marker. Because && binds
     * tighter than ||, the brand and device must both start with "generic" to count as one test.
     */
    private boolean isEmulator() {
        return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk_google")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator");
    }




}
