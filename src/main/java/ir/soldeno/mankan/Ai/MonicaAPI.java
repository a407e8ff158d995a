/*
 * Sends one message, with a user id, a specialty and extra information, as a JSON POST to a fixed
 * server address and reports the outcome through a ResponseCallback. A request-building error
 * calls onError at once on the caller's thread. Otherwise the call is queued on a shared
 * OkHttpClient, sendMessage returns at once, and the callback runs later on an OkHttp worker
 * thread. Network failures, unreadable bodies and non-2xx codes reach onError as text, and a 2xx
 * body reaches onSuccess unchanged.
 */
package ir.soldeno.mankan.Ai;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MonicaAPI {
  private static final String TAG = "MonicaAPI";
  private static final String SERVER_URL = "https://server.example/AiControl/api.php";

  /**
   * One client serves every call, so connections and threads are reused. A reply slower than the
   * 120-second read timeout ends in onFailure.
   */
  private static final OkHttpClient client =
      new OkHttpClient.Builder()
          .connectTimeout(15, TimeUnit.SECONDS)
          .writeTimeout(60, TimeUnit.SECONDS)
          .readTimeout(120, TimeUnit.SECONDS)
          .build();

  public static void sendMessage(
      String message,
      String userUID,
      String specialty,
      String information,
      ResponseCallback callback) {
    Log.d(TAG, "=== شروع ارسال درخواست ===");
    Log.d(TAG, "URL: " + SERVER_URL);
    Log.d(TAG, "Message: " + message);

    try {
      // A failure while building the JSON or the request is caught below and reported through
      // onError before anything is sent.
      JSONObject requestJson = new JSONObject();
      requestJson.put("message", message);
      requestJson.put("uid", userUID);
      requestJson.put("specialty", specialty);
      requestJson.put("information", information);

      String jsonString = requestJson.toString();
      Log.d(TAG, "JSON: " + jsonString);

      RequestBody body =
          RequestBody.create(jsonString, MediaType.parse("application/json; charset=utf-8"));

      Request request =
          new Request.Builder()
              .url(SERVER_URL)
              .addHeader("Content-Type", "application/json")
              .post(body)
              .build();

      Log.d(TAG, "درخواست ساخته شد، در حال ارسال...");

      client
          .newCall(request)
          .enqueue(
              new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                  Log.e(TAG, "❌ خطا در ارسال: " + e.getMessage());
                  e.printStackTrace();
                  callback.onError("خطای شبکه: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                  int code = response.code();
                  String responseBody;
                  try {
                    // string() reads the whole body and closes it. A read error is reported as a
                    // network error and returns here, so no second callback follows.
                    responseBody = response.body().string();
                  } catch (IOException e) {
                    Log.e(TAG, "❌ خطا در دریافت: " + e.getMessage());
                    callback.onError("خطای شبکه: " + e.getMessage());
                    return;
                  }

                  Log.d(TAG, "✅ پاسخ دریافت شد");
                  Log.d(TAG, "کد وضعیت: " + code);
                  Log.d(TAG, "پاسخ: " + responseBody);

                  // isSuccessful covers codes 200 to 299. Any other code, such as 500, sends
                  // onError with the code, and the body goes only to the log.
                  if (response.isSuccessful()) {
                    callback.onSuccess(responseBody);
                  } else {
                    Log.d(TAG, "خطای سرور (" + code + "): " + responseBody);
                    callback.onError("خطای سرور (" + code);
                  }
                }
              });

    } catch (Exception e) {
      Log.e(TAG, "❌ خطا در ساخت درخواست: " + e.getMessage());
      e.printStackTrace();
      callback.onError("خطا: " + e.getMessage());
    }
  }

  public interface ResponseCallback {
    void onSuccess(String response);

    void onError(String error);
  }
}
