package ir.soldeno.mankan.calculator;

import android.content.Context;

import ir.soldeno.mankan.sync.DBController;

import java.util.HashMap;

/**
 * Reads the joined challenges of the newest log row ("challenge": entries joined by ":", each
 * "name,field,..." joined by ",").
 */
public class challenge_calculator {

    /**
     * Maps each challenge name to the String[] of its comma fields.
     */
    public HashMap<String, Object> load_challenge(Context context) {
        HashMap<String, Object> challenges = new HashMap<>();
        String challenge = new DBController(context).getLogsDetails_last().get("challenge");
        for (String entry : challenge.split(":")) {
            if (!entry.isEmpty()) {
                String[] fields = entry.split(",");
                challenges.put(fields[0], fields);
            }
        }
        return challenges;
    }
}
