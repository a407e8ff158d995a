/*
 * Shows an HTML page bundled in the app's assets in a WebView with JavaScript enabled.
 * onCreateView inflates R.layout.other, finds its WebView and loads whatever url holds at that
 * moment, so a caller that changes url must do it before the view is created.
 */
package ir.soldeno.mankan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class CaloriActivityListFragment extends Fragment {
    
	WebView webView;
	public String url = "file:///android_asset/files/activitylist.html";
	public Fragment companionFragment;

	public CaloriActivityListFragment() {
		url = "file:///android_asset/files/activitylist.html";
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.other, container, false);
		webView = (WebView) rootView.findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(this.url);
		return rootView;
	}


}
