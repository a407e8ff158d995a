package ir.soldeno.mankan.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * The dashboard's account tab ("one"): the account screen is the welcome.AcountManagment
 * Activity, which this tab opens each time it is shown.
 */
public class AcountManagment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startActivity(new Intent(getActivity(), ir.soldeno.mankan.welcome.AcountManagment.class));
        return new View(getActivity());
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ir.soldeno.mankan.welcome.AcountManagment.setListViewHeightBasedOnChildren(listView);
    }
}
