package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.text.TextUtils;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.util.HashMap;

/**
 * Reads and writes today's "waist" log field:
 * water-step-tea-limo-katan-sir-zireh-serkeh-step_dis-step_cal followed by seven "b" fields.
 * Without a row for today the defaults a new row gets are used, and the first write adds the row.
 */
public class WaistCalculator {

    private static final String[] KEYS = {"water", "step", "tea", "limo", "katan", "sir", "zireh", "serkeh", "step_dis", "step_cal"};
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private DatabaseHandler_User db;
    private DBController db_logs;
    private int id_temp;
    private String[] waist;

    public WaistCalculator() {
    }

    private void load() {
        Context context = GClass.getAppContext();
        db = new DatabaseHandler_User(context);
        db_logs = new DBController(context);
        String ShamsiDate = PersianDate.getCurrentShamsidate();
        HashMap<String, String> logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        id_temp = logs_date.isEmpty() ? 0 : Integer.parseInt(logs_date.get("id"));
        waist = (logs_date.isEmpty() ? "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b" : logs_date.get("waist")).split("-");
    }

    // With no row for today (id_temp 0) UpdateLogs adds one, copied from the last row.
    private void save() {
        Uplogs.UpdateLogs(db, db_logs, "waist", TextUtils.join("-", waist), id_temp != 0, id_temp, false);
    }

    public HashMap<String, String> GetWaistData() {
        load();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < KEYS.length; i++)
            map.put(KEYS[i], waist[i]);
        return map;
    }

    /**
     * Adds half a glass, the step the water buttons use.
     */
    public void add_water() {
        load();
        waist[0] = String.valueOf(Float.parseFloat(waist[0]) + 0.5f);
        save();
    }

    /**
     * Stores the day's step count; distance and calories are stored only when given (not "0"/0).
     */
    public void AddStep(int step, String step_dis, int step_cal) {
        load();
        waist[1] = String.valueOf(step);
        if (!step_dis.equals("0"))
            waist[8] = step_dis;
        if (step_cal != 0)
            waist[9] = String.valueOf(step_cal);
        save();
    }
}
