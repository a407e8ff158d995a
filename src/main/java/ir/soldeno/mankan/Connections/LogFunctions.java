/*
 * Wraps the two log endpoints. Each call posts the user's unique_id through one shared
 * JSONParser_log and returns its parsed JSON reply, or null when the reply is not a JSON object.
 */
package ir.soldeno.mankan.Connections;

import java.util.HashMap;

import org.json.JSONObject;

public class LogFunctions {
    private static String Reset_userURL = "https://server.example/LogUsers/ResetUsers.php";
    private static String Delete_userURL = "https://server.example/LogUsers/delete_Users.php";

    private JSONParser_log JSONParser_log;

    public LogFunctions() {
        JSONParser_log = new JSONParser_log();
    }

    /**
     * Posts unique_id to the delete endpoint.
     */
    public JSONObject deleteLog(String unique_ID ) {
        HashMap<String, String> params= new HashMap<>();
        params.put("unique_id", unique_ID);
        return JSONParser_log.getJSONFromUrl(Delete_userURL,"POST", params);
    }

    /**
     * Posts unique_id to the reset endpoint.
     */
    public JSONObject resetLog(String unique_ID ) {
        HashMap<String, String> params= new HashMap<>();
        params.put("unique_id", unique_ID);
        return JSONParser_log.getJSONFromUrl(Reset_userURL,"POST", params);
    }



}
