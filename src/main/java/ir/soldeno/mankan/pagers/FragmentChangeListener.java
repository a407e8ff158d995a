package ir.soldeno.mankan.pagers;

import ir.soldeno.mankan.Home.State_panel;

/**
 * Swaps the displayed fragment to match the given panel state.
 */
public interface FragmentChangeListener {
    public void replaceFragment(State_panel new_state_panel);
}
