/*
 * Drives the login screen against the test analysis server. member puts an account into
 * server.members, and the tests type into the email, password, second password and nickname
 * fields, then press login or register. Input checks answer at once with a dialog. Server answers
 * need idleUntil, which waits for the stored email or the expected dialog. The registration tests
 * first deliver a push token through onNewToken. Results are read back from SettingDBPreference,
 * PreferenceUtils and the server's member map.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galnerex.casino.stub.AnalysisServer;
import com.valtario.android.PreferenceUtils;
import com.valtario.android.SettingDBPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTest {

    static MainActivity openLogin() {
        return open(R.id.nav_login, null);
    }

    static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Puts an account on the server, keyed by email, and returns it so a test can compare against
     * its password later; the nickname and device id are fixed.
     */
    static AnalysisServer.Member member(String email, String password) {
        AnalysisServer.Member member = new AnalysisServer.Member();
        member.email = email;
        member.password = password;
        member.nickname = "Nick";
        member.androidId = "device-1";
        server.members.put(email, member);
        return member;
    }

    @Test
    public void loginStoresTheMember() throws Exception {
        member("a@b.com", "secret");
        MainActivity activity = openLogin();
        type(activity, R.id.editTextEmail, "a@b.com");
        type(activity, R.id.editTextPassword, "secret");
        activity.findViewById(R.id.buttonLogin).performClick();
        // The test waits for the email to be stored before reading the member settings, and the
        // idle that follows lets the move to home run.
        idleUntil(() -> SettingDBPreference.getString("email", null) != null);
        assertEquals("a@b.com", SettingDBPreference.getString("email", null));
        assertEquals("Nick", SettingDBPreference.getString("nickname", null));
        idle();
        assertEquals(R.id.nav_home, destination(activity));
    }

    @Test
    public void loginAnswersBadEmailShortPasswordAndWrongPassword() throws Exception {
        member("a@b.com", "secret");
        MainActivity activity = openLogin();
        // The checks come in order: a malformed email is refused before the password is looked at,
        // a two-character password is refused before the server is asked, and only a well-formed
        // wrong password waits for the server's reply.
        type(activity, R.id.editTextEmail, "not-an-email");
        activity.findViewById(R.id.buttonLogin).performClick();
        assertEquals(activity.getString(R.string.message_email_wrong), dialogMessage());
        type(activity, R.id.editTextEmail, "a@b.com");
        type(activity, R.id.editTextPassword, "ab");
        activity.findViewById(R.id.buttonLogin).performClick();
        assertEquals(activity.getString(R.string.message_password_wrong), dialogMessage());
        type(activity, R.id.editTextPassword, "wrong");
        activity.findViewById(R.id.buttonLogin).performClick();
        idleUntil(() -> activity.getString(R.string.message_login_password_wrong).equals(dialogMessage()));
    }

    @Test
    public void registerAfterAPushToken() throws Exception {
        // Delivers a token the way a new push token would arrive, before the login screen opens.
        push(java.util.Map.of()).onNewToken("token-1");
        MainActivity activity = openLogin();
        type(activity, R.id.editTextEmail, "new@b.com");
        type(activity, R.id.editTextPassword, "secret");
        type(activity, R.id.editTextPassword2, "other");
        // Mismatched passwords are caught first, and the missing nickname only once the passwords
        // match.
        activity.findViewById(R.id.buttonRegister).performClick();
        assertEquals(activity.getString(R.string.message_password_not_equal), dialogMessage());
        type(activity, R.id.editTextPassword2, "secret");
        activity.findViewById(R.id.buttonRegister).performClick();
        assertEquals(activity.getString(R.string.message_nickname_wrong), dialogMessage());
        type(activity, R.id.editTextNickname, "Newbie");
        activity.findViewById(R.id.buttonRegister).performClick();
        idleUntil(() -> SettingDBPreference.getString("email", null) != null);
        // The new account reaches the server with the typed password and nickname, and the
        // nickname is also kept in PreferenceUtils.
        assertEquals("Newbie", server.members.get("new@b.com").nickname);
        assertEquals("secret", server.members.get("new@b.com").password);
        assertEquals("Newbie", PreferenceUtils.getString("nickname", null));
    }

    @Test
    public void aTakenEmailLeavesRegisterAndLoginUsable() throws Exception {
        member("a@b.com", "secret");
        push(java.util.Map.of()).onNewToken("token-1");
        MainActivity activity = openLogin();
        type(activity, R.id.editTextEmail, "a@b.com");
        type(activity, R.id.editTextPassword, "other");
        type(activity, R.id.editTextPassword2, "other");
        type(activity, R.id.editTextNickname, "Again");
        // Registering with an email already on the server must end in the duplicate message with
        // both buttons enabled and can_register still true, so the user can try again or log in.
        activity.findViewById(R.id.buttonRegister).performClick();
        idleUntil(() -> activity.getString(R.string.member_email_server_duplicate).equals(dialogMessage()));
        assertTrue(activity.findViewById(R.id.buttonRegister).isEnabled());
        assertTrue(activity.findViewById(R.id.buttonLogin).isEnabled());
        assertTrue(SettingDBPreference.getBoolean("can_register", false));
    }

    @Test
    public void resetPasswordPutsTheNewPasswordIntoTheField() throws Exception {
        AnalysisServer.Member member = member("a@b.com", "secret");
        MainActivity activity = openLogin();
        shadowOf(activity).clickMenuItem(R.id.menu_reset_password);
        // The reset dialog's email field uses the id editTextCasinoName.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextCasinoName)).setText("a@b.com");
        TableTest.ok();
        EditText password = activity.findViewById(R.id.editTextPassword);
        // After confirming, the password the server holds for that email is written into the
        // password field, so the test waits until the field is no longer empty.
        idleUntil(() -> password.getText().length() > 0);
        assertEquals(member.password, password.getText().toString());
    }

    @Test
    public void privacyAndTermsDialog() {
        MainActivity activity = openLogin();
        shadowOf(activity).clickMenuItem(R.id.menu_privay_service);
        TextView privacy = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textViewPrivacy);
        // The privacy dialog shows the privacy_policy string in full.
        assertEquals(activity.getString(R.string.privacy_policy), privacy.getText().toString());
    }
}
