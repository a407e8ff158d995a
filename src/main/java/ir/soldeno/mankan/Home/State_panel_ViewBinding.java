/*
 * Butter Knife binding that finds the TxtPedometerNum TextView in the source view, stores it in
 * State_panel's mStepCountTv, and clears that field again on unbind.
 */
package ir.soldeno.mankan.Home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.soldeno.mankan.R;

public class State_panel_ViewBinding implements Unbinder {
  private State_panel target;

  public State_panel_ViewBinding(State_panel target, View source) {
    this.target = target;

    target.mStepCountTv = Utils.findRequiredViewAsType(source, R.id.TxtPedometerNum, "field 'mStepCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    State_panel target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepCountTv = null;
  }
}
