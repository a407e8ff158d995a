/*
 * Reads the nutrient totals stored in the "neck" column of a daily log row and returns them as a
 * map of 18 named doubles. load_neck fetches either the latest row or the row for a given date,
 * splits the column on "-" and fills one field per nutrient in a fixed order. GetNeckData and
 * GetNeckDataMyDate then copy those fields into a fresh map. A missing, empty or malformed column
 * sets every field to zero.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.util.Log;

import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;

import java.util.HashMap;

public class NeckCalculator {
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private DateCalculator dateCalc = new DateCalculator();
    private String neck, TAG = "NeckCalculator";
    private Context context = GClass.getAppContext();
    private DBController db_logs;
    private HashMap<String, String> logs;
    /**
     * Filled by load_neck and read by the Get methods; the fields hold the last loaded row until
     * the next load.
     */
    private double salt, sugar, sfat, unsfat, chol, pot, vit_a, vit_c, calc, iron, vit_d, vit_b6, vit_b9, vit_b12, unsfat_acid, zinc, magnes, phospho;

    public NeckCalculator() {
        // Loads the latest row at construction; the returned map is discarded and only the fields
        // are filled.
        GetNeckData();
    }

    /**
     * The "-" argument makes load_neck read the most recent log row instead of a dated one.
     */
    public HashMap<String, Object> GetNeckData() {
        load_neck("-");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sugar", sugar);
        map.put("salt", salt);
        map.put("sfat", sfat);
        map.put("unsfat", unsfat);
        map.put("chol", chol);
        map.put("pot", pot);
        map.put("vit_a", vit_a);
        map.put("vit_c", vit_c);
        map.put("calc", calc);
        map.put("iron", iron);
        map.put("vit_d", vit_d);
        map.put("vit_b6", vit_b6);
        map.put("vit_b9", vit_b9);
        map.put("vit_b12", vit_b12);
        map.put("unsfat_acid", unsfat_acid);
        map.put("zinc", zinc);
        map.put("magnes", magnes);
        map.put("phospho", phospho);
        return map;
    }


    /**
     * Passes the same date as both ends of the range, so only the row for that date is read; a
     * date of "-" behaves like GetNeckData.
     */
    public HashMap<String, Object> GetNeckDataMyDate(String myDate) {
        load_neck(myDate);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sugar", sugar);
        map.put("salt", salt);
        map.put("sfat", sfat);
        map.put("unsfat", unsfat);
        map.put("chol", chol);
        map.put("pot", pot);
        map.put("vit_a", vit_a);
        map.put("vit_c", vit_c);
        map.put("calc", calc);
        map.put("iron", iron);
        map.put("vit_d", vit_d);
        map.put("vit_b6", vit_b6);
        map.put("vit_b9", vit_b9);
        map.put("vit_b12", vit_b12);
        map.put("unsfat_acid", unsfat_acid);
        map.put("zinc", zinc);
        map.put("magnes", magnes);
        map.put("phospho", phospho);
        return map;
    }

    private void load_neck(String myDate) {
        // A new DBController is created on every load.
        db_logs = new DBController(context);
        logs = new HashMap<String, String>();
        if (myDate.equalsIgnoreCase("-")) {
            logs = db_logs.getLogsDetails_last();
        } else {
            logs = db_logs.getLogsDetails(myDate, myDate);
        }

        neck = logs.get("neck");
        Log.e(TAG, "check_sugar: neck: " + neck);

        try {
            if (neck != null) {
                if (!neck.isEmpty()) {
                    // Position defines meaning: index 0 is salt, 1 is sugar, 2 is sfat, and so on
                    // up to 17 for phospho. For example, "1.5-20-..." gives salt 1.5 and sugar 20.
                    String[] arrn = neck.split("-");
                    salt = Double.parseDouble(arrn[0]);
                    sugar = Double.parseDouble(arrn[1]);
                    sfat = Double.parseDouble(arrn[2]);
                    unsfat = Double.parseDouble(arrn[3]);
                    chol = Double.parseDouble(arrn[4]);
                    pot = Double.parseDouble(arrn[5]);
                    vit_a = Double.parseDouble(arrn[6]);
                    vit_c = Double.parseDouble(arrn[7]);
                    calc = Double.parseDouble(arrn[8]);
                    iron = Double.parseDouble(arrn[9]);
                    vit_d = Double.parseDouble(arrn[10]);
                    vit_b6 = Double.parseDouble(arrn[11]);
                    vit_b9 = Double.parseDouble(arrn[12]);
                    vit_b12 = Double.parseDouble(arrn[13]);
                    unsfat_acid = Double.parseDouble(arrn[14]);
                    zinc = Double.parseDouble(arrn[15]);
                    magnes = Double.parseDouble(arrn[16]);
                    phospho = Double.parseDouble(arrn[17]);
                } else {
                    // An empty column zeroes every field but keeps neck as the empty string.
                    salt = sugar = sfat = unsfat = chol = pot = vit_a = vit_c = calc = iron = vit_d = vit_b6 = vit_b9 = vit_b12 = unsfat_acid = zinc = magnes = phospho = 0.0;
                }
            } else {
                salt = sugar = sfat = unsfat = chol = pot = vit_a = vit_c = calc = iron = vit_d = vit_b6 = vit_b9 = vit_b12 = unsfat_acid = zinc = magnes = phospho = 0.0;
                neck = "";
            }
        } catch (Exception e1) {
            // Fewer than 18 parts, or a non-numeric part, lands here. All fields are reset to 0,
            // including any already parsed, so no partly parsed row is returned.
            salt = sugar = sfat = unsfat = chol = pot = vit_a = vit_c = calc = iron = vit_d = vit_b6 = vit_b9 = vit_b12 = unsfat_acid = zinc = magnes = phospho = 0.0;
            neck = "";
        }
    }
}
