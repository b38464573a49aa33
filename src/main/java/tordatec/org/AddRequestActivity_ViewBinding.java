/*
 * Binds the views and resources of an AddRequestActivity layout into the activity's fields and
 * clears the view fields on unbind. The one-argument constructor uses the window's decor view as
 * the root. The two-argument constructor looks up each view by id with a type check, then loads a
 * string array and a string. unbind works once: it nulls the stored target first and throws on any
 * later call.
 */
package tordatec.org;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

public class AddRequestActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AddRequestActivity target;

  public AddRequestActivity_ViewBinding(AddRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRequestActivity_ViewBinding(AddRequestActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes binding fail here; the quoted text names the
    // field in that failure message.
    target.etFoodRequestDate = Utils.findRequiredViewAsType(source, R.id.etFoodRequestDate, "field 'etFoodRequestDate'", EditText.class);
    target.spNoOfPeople = Utils.findRequiredViewAsType(source, R.id.spNoOfPeople, "field 'spNoOfPeople'", Spinner.class);
    target.btnLunch = Utils.findRequiredViewAsType(source, R.id.btnLunch, "field 'btnLunch'", Button.class);
    target.btnDinner = Utils.findRequiredViewAsType(source, R.id.btnDinner, "field 'btnDinner'", Button.class);
    target.mvFoodLocation = Utils.findRequiredViewAsType(source, R.id.mvFoodLocation, "field 'mvFoodLocation'", MapView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);

    // The number-of-people array and the message are read from the source view's context
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.no_of_peopleArr = res.getStringArray(R.array.no_of_people);
    target.noInternetMsg = res.getString(R.string.no_internet_available);
  }

  @Override
  public void unbind() {
    AddRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The resource fields are left as they are; only view references are dropped.
    target.etFoodRequestDate = null;
    target.spNoOfPeople = null;
    target.btnLunch = null;
    target.btnDinner = null;
    target.mvFoodLocation = null;
    target.btnSubmit = null;
    target.etNote = null;
  }
}
