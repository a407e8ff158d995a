/*
 * Checks the weight-loss coin reward from mana_class.WeightCheck. The test backdates the user's
 * sign-up and the existing log row by 60 days, adds today's row with a lower weight, then calls
 * WeightCheck twice. It asserts one grant, one notification, and no second grant.
 */
package ir.soldeno.mankan.mana;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.workout.WorkoutRun;

@RunWith(RobolectricTestRunner.class)
public class mana_classTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void losingTenKilosSinceSignUpGrantsAHundredCoinsOnce() throws Exception {
        WorkoutRun.user(context);
        // signed up 60 days ago at 80 kg; today's log row says 70 kg
        Calendar signUp = Calendar.getInstance();
        signUp.add(Calendar.DAY_OF_YEAR, -60);
        // The Persian date 60 days back. The login table wants it with dashes, while the logs
        // table keeps slashes.
        String day = PersianDate.getCurrentShamsidate_convert(signUp.getTime());
        new DatabaseHandler_User(context).getWritableDatabase().execSQL("UPDATE login SET created_persian = ?", new Object[]{day.replace('/', '-') + " 10:00:00"});
        DBController logs = new DBController(context);
        // Moving the existing row to the sign-up day makes it the starting weight of 80 kg.
        logs.getWritableDatabase().execSQL("UPDATE logs SET perdate = ?", new Object[]{day + " 10:00:00"});
        HashMap<String, String> today = logs.getLogsDetails_last();
        // A copy of that row, dated today with 70 kg and inserted as the newest row. That is a 10
        // kg loss since sign-up.
        today.put("perdate", PersianDate.getCurrentShamsidate() + " 10:00:00");
        today.put("weight", "70");
        logs.insertUser(today);

        // as SizeActivity calls it after each weight entry
        new mana_class().WeightCheck();
        // The coin balance after the single 100-coin grant.
        assertEquals("600", new DBController(context).getLogsDetails_last().get("coin"));
        List<Notification> told = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification, the grant's.
        assertEquals(1, told.size());
        assertEquals("100 سکه به شما تعلق گرفت", told.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The second call sees the same weights. The balance stays the same, so the reward is
        // given once.
        new mana_class().WeightCheck();
        assertEquals("600", new DBController(context).getLogsDetails_last().get("coin"));
    }
}
