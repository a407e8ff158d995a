/*
 * Each onResume posts to the challenges endpoint and rebuilds both the challenges list and the
 * adapter from the reply, so a row's position always indexes its entry in challenges. The HTTP
 * callbacks run on the main thread and are dropped once the fragment is no longer added.
 */
package ir.soldeno.mankan.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.challenge.mChallenge;

import java.util.ArrayList;

/**
 * The dashboard's "together" tab (four, app link "togather"): the online challenges users take
 * together. It lists the server's shown challenges that are open or that the user has joined; a
 * tap opens a joined challenge (mChallenge) or the page to join it (CtaActivity), both with the
 * challenge's fields as "ch_list" in Splash_activity's order.
 */
public class Together_Panel extends Fragment {

    /**
     * The fields copied, in this order, into each ch_list. Index 1 (Uid) is what check_challenge
     * takes and index 2 (name_fa) is the row label. The list is handed on as is, so reordering
     * changes what each index holds for the screen it opens.
     */
    private static final String[] KEYS = {"id", "Uid", "name_fa", "name_en", "img_icon", "img_header", "img_medal",
            "ch_color", "day_num", "ch_type", "ch_period", "ch_coin", "ch_gift", "gift_type", "ch_goal_num",
            "goal_type", "date_type", "ch_open", "ch_desc", "ch_goal_desc"};

    private ListView challengeListView;
    private TextView emptyText;
    /**
     * One entry per shown row, in the same order as the adapter's names.
     */
    private final ArrayList<ArrayList<String>> challenges = new ArrayList<>();
    private ChallengeCalculator chCalc = new ChallengeCalculator();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.together_panel, container, false);
        challengeListView = rootView.findViewById(R.id.together_list);
        emptyText = rootView.findViewById(R.id.together_empty);
        // check_challenge on the Uid picks the screen: true opens mChallenge, false opens
        // CtaActivity.
        challengeListView.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> ch_list = challenges.get(position);
            Intent intent = new Intent(getActivity(), chCalc.check_challenge(ch_list.get(1)) ? mChallenge.class : CtaActivity.class);
            intent.putStringArrayListExtra("ch_list", ch_list);
            startActivity(intent);
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so the open/joined filter is evaluated again each time the
        // tab comes back.
        syncChallenges();
    }

    private void syncChallenges() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends an empty POST body; showChallenges expects the reply to be a JSON array of
        // challenge objects.
        client.post("https://app-server.example/LogUsers/challenge/getChallenges.php", new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Without isAdded, a reply arriving after the fragment detaches would build an
                // adapter with a null activity.
                if (isAdded()) showChallenges(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (!isAdded()) return;
                // Shows the connection message and leaves the previous list in place.
                emptyText.setText("اتصال به اینترنت برقرار نیست");
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showChallenges(String response) {
        // Cleared before parsing, so if parsing fails partway only the rows read before the
        // failure remain, and names and challenges still match.
        challenges.clear();
        ArrayList<String> names = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                // Rows whose ch_show is not "show", in any letter case, are skipped entirely.
                if (!obj.getString("ch_show").equalsIgnoreCase("show")) continue;
                // A challenge that is not "open" is kept only when check_challenge returns true
                // for its Uid.
                if (!obj.getString("ch_open").equalsIgnoreCase("open") && !chCalc.check_challenge(obj.getString("Uid"))) continue;
                ArrayList<String> ch_list = new ArrayList<>();
                // obj.get throws JSONException for a missing key, which stops parsing for the rest
                // of the array.
                for (String key : KEYS) ch_list.add(obj.get(key).toString());
                challenges.add(ch_list);
                names.add(ch_list.get(2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebuilt on every sync, even after a parse failure, so the list always matches
        // challenges.
        challengeListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // Shown only when no row passed the filters.
        emptyText.setText("چالشی برای نمایش نیست");
        emptyText.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
