/*
 * Tests account flows by driving real activities: sign-in with a one-time code on PasswordReset, a
 * reset by phone number, a login that switches from a phone to an email, the reset button when
 * offline, weight-dialog validation, and AcountManagment's name change, sex toggle, logout and
 * deletion. Activities are opened with AppRun.open, driven by view clicks and dialogs taken from
 * ShadowDialog.getLatestDialog, and followed with AppRun.next. Results are checked on two sides:
 * local state (DatabaseHandler_User, DBController and SessionManager) and the stub server's Store
 * tables. Tests that reach the server call AppRun.server or AppRun.signedIn first, and read
 * results only after AppRun.settle.
 */
package ir.soldeno.mankan.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.sync.DBController;
import stubserver.Store;

/** The account: sign-in by one-time code, and the account screen's edits, logout and deletion. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the signed-in user's email from the local user table; Store's users table is keyed by
     * this address.
     */
    private String email() {
        return new DatabaseHandler_User(app).getUserDetails().get("email");
    }

    @Test
    public void oneTimeCodeSignsAnExistingUserIn() throws Exception {
        AppRun.server();
        // System.nanoTime makes the address differ from any account already in Store.
        String email = "otp" + System.nanoTime() + "@mail.example";
        // Registers directly through UserFunctions with a password the test never types, so only
        // the code can sign the user in.
        new UserFunctions().registerUser("m_1234567", "", email, "forgotten1", PersianDate.getCurrentShamsidate() + " 10:00:00");
        // An installed app is signed; the SMS Retriever hash is made from its signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d0101")};
        // The reset screen is opened only after the signature is set, because the screen depends
        // on the signature being present.
        Activity reset = AppRun.open(PasswordReset.class, new Intent(app, PasswordReset.class));
        ((EditText) reset.findViewById(R.id.EditText_Email_PassReset)).setText(email);
        reset.findViewById(R.id.Button_PassReset).performClick();
        AppRun.settle(1500);
        // Store.lastSent gives the code the server sent to that address; null means no code was
        // sent.
        String code = Store.lastSent(email);
        assertNotNull(code);
        ((EditText) reset.findViewById(R.id.EditText_Pass_PassReset)).setText(code);
        // Only the code is typed and no button is pressed, so entering the code alone is expected
        // to complete the sign-in.
        AppRun.settle(3000);
        // A successful code sign-in moves on to PreLoad, stores this email locally and marks the
        // session as logged in.
        assertTrue(AppRun.next(reset) instanceof PreLoad);
        assertEquals(email, email());
        assertTrue(new SessionManager(app).isLoggedIn());
    }

    /** A reset by phone reaches the account the login screen made with that number. */
    @Test
    public void phoneResetReachesTheLoginScreensPhoneAccount() throws Exception {
        AppRun.server();
        // The remainder is below 10,000,000 and %07d zero-pads it to seven digits, so the number
        // is always eleven digits; for example, a remainder of 42 gives 09120000042.
        String phone = String.format("0912%07d", System.nanoTime() % 10_000_000);
        Activity login = AppRun.open(Login_Activity.class, new Intent(app, Login_Activity.class));
        ((EditText) login.findViewById(R.id.EditText_Telephone)).setText(phone);
        ((EditText) login.findViewById(R.id.EditText_Pass_login)).setText("secret123");
        // Logging in with an unknown number creates an account, and its details are captured next
        // as the reference for the reset.
        login.findViewById(R.id.Button_login_complete).performClick();
        AppRun.settle(2000);
        Map<String, String> made = new DatabaseHandler_User(app).getUserDetails();
        // Records the server's user count so the test can show that the reset adds no new account.
        int users = Store.table("users").size();
        // Logs out so that the reset runs signed out, as a user who forgot the password would.
        new UserFunctions().logoutUser(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d0101")};
        Activity reset = AppRun.open(PasswordReset.class, new Intent(app, PasswordReset.class));
        ((EditText) reset.findViewById(R.id.EditText_Email_PassReset)).setText(phone);
        reset.findViewById(R.id.Button_PassReset).performClick();
        AppRun.settle(1500);
        // The code is looked up under the email of the account made at login, not the phone number
        // typed into the reset screen.
        String code = Store.lastSent(made.get("email"));
        assertNotNull(code);
        ((EditText) reset.findViewById(R.id.EditText_Pass_PassReset)).setText(code);
        AppRun.settle(3000);
        assertTrue(AppRun.next(reset) instanceof PreLoad);
        // The reset signs back into the very same account: the user details match and the server
        // has no extra user.
        assertEquals(made, new DatabaseHandler_User(app).getUserDetails());
        assertEquals(users, Store.table("users").size());
    }

    /** A login tried with a phone number and then with an email address signs the email up. */
    @Test
    public void emailAfterPhoneAttemptSignsTheEmailUp() throws Exception {
        AppRun.server();
        String phone = String.format("0912%07d", System.nanoTime() % 10_000_000);
        // The phone account's password is secret123, so the login attempt below with mistyped1
        // fails.
        new UserFunctions().registerUser("m_1234567", phone, phone + "@users.example", "secret123", PersianDate.getCurrentShamsidate() + " 10:00:00");
        Activity login = AppRun.open(Login_Activity.class, new Intent(app, Login_Activity.class));
        ((EditText) login.findViewById(R.id.EditText_Telephone)).setText(phone);
        ((EditText) login.findViewById(R.id.EditText_Pass_login)).setText("mistyped1");
        login.findViewById(R.id.Button_login_complete).performClick();
        AppRun.settle(2000);
        String email = "fix" + System.nanoTime() + "@mail.example";
        ((EditText) login.findViewById(R.id.EditText_Telephone)).setText(email);
        // The same mistyped password is submitted, but now with a new email, which is expected to
        // create an account rather than fail.
        login.findViewById(R.id.Button_login_complete).performClick();
        AppRun.settle(2000);
        assertNotNull(Store.table("users").get(email));
        // A new sign-up goes on to AddInformation to fill in the first profile.
        assertTrue(AppRun.next(login) instanceof AddInformation);
    }

    @Test
    public void resetTappedOfflineCanBeTappedAgain() throws Exception {
        // Without an active network, the reset request cannot go out.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity reset = AppRun.open(PasswordReset.class, new Intent(app, PasswordReset.class));
        ((EditText) reset.findViewById(R.id.EditText_Email_PassReset)).setText("someone@mail.example");
        reset.findViewById(R.id.Button_PassReset).performClick();
        AppRun.settle(1000);
        // The button must be enabled again after the offline attempt, or the user could never
        // retry.
        assertTrue(reset.findViewById(R.id.Button_PassReset).isEnabled());
    }

    @Test
    public void emptiedWeightLeavesTheProfileOpen() throws Exception {
        AppRun.signedIn(app);
        Activity info = AppRun.open(AddInformation.class, new Intent(app, AddInformation.class));
        info.findViewById(R.id.Txt_Weight_Number_reg).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        ((EditText) weight.findViewById(R.id.Txt_weight_num_dialog)).setText("");
        weight.findViewById(R.id.Txt_accept_dialog).performClick();
        // Accepting an empty weight must keep the dialog open instead of closing it with no value.
        assertTrue(weight.isShowing());
    }

    @Test
    public void nameChangeReachesServerAndUserRow() throws Exception {
        AppRun.signedIn(app);
        Activity account = AppRun.open(AcountManagment.class, new Intent(app, AcountManagment.class));
        account.findViewById(R.id.TxtNameEdit).performClick();
        // Tapping the name opens ChangeName as the next activity.
        Activity change = AppRun.next(account);
        assertTrue(change instanceof ChangeName);
        ((EditText) change.findViewById(R.id.Edit_change_value)).setText("sara");
        change.findViewById(R.id.Txt_change_ok).performClick();
        AppRun.settle(1500);
        // After a successful save the ChangeName screen finishes, and both the server user and the
        // local user row show the new name.
        assertTrue(change.isFinishing());
        assertEquals("sara", Store.table("users").get(email()).get("username"));
        assertEquals("sara", new DatabaseHandler_User(app).getUserDetails().get("username"));
    }

    @Test
    public void sexSwitchIsStoredInTodaysLog() throws Exception {
        AppRun.signedIn(app);
        Activity account = AppRun.open(AcountManagment.class, new Intent(app, AcountManagment.class));
        account.findViewById(R.id.imageView_Sex_User).performClick();
        String today = PersianDate.getCurrentShamsidate();
        // The assertion runs straight after the tap with no settle, so the sex value "2" is
        // written synchronously into today's log row.
        assertEquals("2", new DBController(app).getLogsDetails(today, today).get("sex"));
    }

    @Test
    public void logoutClearsTheUserAndLeavesForTheDashboard() throws Exception {
        AppRun.signedIn(app);
        Activity account = AppRun.open(AcountManagment.class, new Intent(app, AcountManagment.class));
        // The save tap opens a menu dialog; TxtBtn_3 opens the logout confirmation, and
        // main_button2 confirms it.
        account.findViewById(R.id.Txt_save_acount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TxtBtn_3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_button2).performClick();
        assertFalse(new SessionManager(app).isLoggedIn());
        // Logout empties both the local user table and the log table, then starts the dashboard.
        assertTrue(new DatabaseHandler_User(app).getUserDetails().isEmpty());
        assertTrue(new DBController(app).getAllUsers().isEmpty());
        assertEquals(_Dashbord.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletionNeedsTheTickAndRemovesTheAccountFromTheServer() throws Exception {
        String uid = AppRun.signedIn(app);
        String email = email();
        // Seeds a server log row for this uid so the test can show that deletion also removes the
        // user's logs.
        Store.table("logs").put(uid + "-1", new HashMap<>(Map.of("id", uid + "-1", "unique_id", uid)));
        Activity account = AppRun.open(AcountManagment.class, new Intent(app, AcountManagment.class));
        account.findViewById(R.id.Txt_save_acount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TxtBtn_4).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm button stays disabled until the checkbox is ticked.
        assertFalse(ask.findViewById(R.id.main_button2).isEnabled());
        ((CheckBox) ask.findViewById(R.id.main_question_checked_box)).setChecked(true);
        ask.findViewById(R.id.main_button2).performClick();
        AppRun.settle(2000);
        assertNull(Store.table("users").get(email));
        // Deletion removes the server user and every log row whose unique_id matches, ends the
        // session and returns to the dashboard.
        assertTrue(Store.select("logs", "unique_id", uid).isEmpty());
        assertFalse(new SessionManager(app).isLoggedIn());
        assertEquals(_Dashbord.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
