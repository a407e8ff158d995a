/*
 * Signs in, opens the dashboard and taps the account tab. The next activity is expected to be
 * welcome.AcountManagment, showing the username stored in the local login table.
 */
package ir.soldeno.mankan.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

/** The dashboard's account tab (Home.AcountManagment), which opens the account screen. */
@RunWith(RobolectricTestRunner.class)
public class AcountManagmentTest {

    @Test
    public void accountTabOpensTheAccountScreen() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = Dashboard.open();
        dash.findViewById(R.id.Me_Tap).performClick();
        AppRun.settle(500);
        Activity account = AppRun.next(dash);
        // The class is written fully qualified because this package shares its simple name.
        assertEquals(ir.soldeno.mankan.welcome.AcountManagment.class, account.getClass());
        // The screen fills after it starts, so it waits 1000 ms before its text is read.
        AppRun.settle(1000);
        String name = new DatabaseHandler_User(Dashboard.context()).getUserDetails().get("username");
        assertTrue(AppRun.screen(account).contains(name));
    }
}
