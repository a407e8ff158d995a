package ir.soldeno.mankan.welcome;

import android.content.Context;

import ir.soldeno.mankan.Connections.JSONParser_log;
import java.util.HashMap;

import org.json.JSONObject;

public class UserFunctions {
	private JSONParser_log jsonParser;
	
	private static String loginURL = "https://app-server.example/learn2crack_login_api/";
	private static String registerURL = "https://app-server.example/learn2crack_login_api/";
	private static String loginURL_2 = "https://app-server.example/LogUsers/getUsers.php";
	private static String chgpassURL = "https://app-server.example/learn2crack_login_api/";
	private static String forpassURL = "https://app-server.example/learn2crack_login_api/";
    private static String deluserURL = "https://app-server.example/learn2crack_login_api/";

	
	private static String login_tag = "login";
	private static String loginGoole_tag = "loginGoogle";
	private static String register_tag = "register";
	private static String chgpass_tag = "chgpass";
	private static String chgname_tag = "chgname";
	private static String chgphone_tag = "chgphone";
	private static String forpass_tag = "forpass";
	private static String forpassOTP_tag = "forpassOTP";
    private static String deluser_tag = "deluser";
	private static String getUserId_tag = "getUserId";
	
	// constructor
	public UserFunctions(){
		jsonParser = new JSONParser_log();
	}
	
	/**
	 * function make Login Request
	 * @param email
	 * @param password
	 * */
	public JSONObject loginUser(String email, String password){
		// Building Parameters
		HashMap<String, String> params = new HashMap<>();
		params.put("tag", login_tag);
		params.put("email", email);
		params.put("password", password);

		JSONObject json = jsonParser.getJSONFromUrl(loginURL, "POST", params);
		// return json
		return json;
	}

    /**
     * function make Google Login Request
     * @param email
     * */
    public JSONObject loginUserGoogle(String email){
        // Building Parameters
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", loginGoole_tag);
        params.put("email", email);

        JSONObject json = jsonParser.getJSONFromUrl(loginURL, "POST", params);
        // return json
        return json;
    }
    /**
     * function change password
     * @param newpas
     * @param email
     * */
    public JSONObject chgPass(String newpas, String email){
        // Building Parameters
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", chgpass_tag);
        params.put("newpas", newpas);
        params.put("email", email);

        JSONObject json = jsonParser.getJSONFromUrl(chgpassURL, "POST", params);
        // return json
        return json;
    }
    /**
     * function change Name
     * @param newname
     * @param email
     * */
    public JSONObject chgName(String newname, String email){
        // Building Parameters
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", chgname_tag);
        params.put("newname", newname);
        params.put("email", email);

        JSONObject json = jsonParser.getJSONFromUrl(chgpassURL, "POST", params);
        // return json
        return json;
    }
    /**
     * function change Phone
     * @param newphone
     * @param email
     * */
    public JSONObject chgPhone(String newphone, String email){
        // Building Parameters
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", chgphone_tag);
        params.put("newphone", newphone);
        params.put("email", email);

        JSONObject json = jsonParser.getJSONFromUrl(chgpassURL, "POST", params);
        // return json
        return json;
    }

    /**
     * function recover password
     * @param forgotpassword
     * */
    public JSONObject forPass(String forgotpassword){
        // Building Parameters
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", forpass_tag);
        params.put("forgotpassword", forgotpassword);

        JSONObject json = jsonParser.getJSONFromUrl(forpassURL, "POST", params);
        // return json
        return json;
    }
    /**
     * function recover password with SMS Verification Codes
     * @param forgotpassword
     * */
    public JSONObject forPassOTP(String forgotpassword,String Hash){
        // Building Parameters
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", forpassOTP_tag);
        params.put("forgotpassword", forgotpassword);
        params.put("app_hash", Hash);

        JSONObject json = jsonParser.getJSONFromUrl(forpassURL, "POST", params);
        // return json
        return json;
    }
    /**
     * function delete user
     * @param email
     * */
    public JSONObject deluser(String email){
        // Building Parameters
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", deluser_tag);
        params.put("email", email);

        JSONObject json = jsonParser.getJSONFromUrl(deluserURL, "POST", params);
        // return json
        return json;
    }

	/**
	 * function make Register Request
	 * @param username
	 * @param phone
	 * @param email
	 * @param password
	 * @param created_persian
	 * */
	public JSONObject registerUser(String username, String phone, String email, String password,String created_persian){
		// Building Parameters
		HashMap<String, String> params = new HashMap<>();
		params.put("tag", register_tag);
		params.put("username", username);
        params.put("phone", phone);
		params.put("email", email);
		params.put("password", password);
        params.put("created_persian", created_persian);

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(registerURL, "POST", params);
		// return json
		return json;
	}
	
	/**
	 * Function to logout user
	 * Reset Database
	 * */
	public boolean logoutUser(Context context){
		DatabaseHandler_User db = new DatabaseHandler_User(context);
		db.resetTables();
		return true;
	}
	/**
	 * function make Get user Request
	 * @param uid
	 * */
	public JSONObject getUserId(String uid){
		// Building Parameters
		HashMap<String, String> params = new HashMap<>();
		params.put("tag", getUserId_tag);
		params.put("uid", uid);
		
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, "POST", params);
		// return json
		return json;
	}




}
