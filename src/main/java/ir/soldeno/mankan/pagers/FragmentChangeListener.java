/*
 * Callback through which a fragment asks its host to swap in another fragment.
 */
package ir.soldeno.mankan.pagers;

import androidx.fragment.app.Fragment;

public interface FragmentChangeListener {
    public void replaceFragment(Fragment new_state_panel);
}
