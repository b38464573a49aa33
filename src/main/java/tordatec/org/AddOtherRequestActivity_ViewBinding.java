/*
 * Binds the views and resources of an AddOtherRequestActivity layout into that activity's fields,
 * and clears the view fields again on unbind. The one-argument constructor takes the window's
 * decor view as the root and passes it to the two-argument constructor. That constructor looks up
 * each view by id with a type check, then loads one string array and one string from resources.
 * unbind can succeed only once, because it nulls the stored target before clearing anything.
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

public class AddOtherRequestActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private AddOtherRequestActivity target;

  public AddOtherRequestActivity_ViewBinding(AddOtherRequestActivity target) {
    // The decor view is the root of the whole window, so any id inflated into the activity's
    // content can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public AddOtherRequestActivity_ViewBinding(AddOtherRequestActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is of a different class; the
    // quoted text names the field in that failure message.
    target.etFoodRequestDate = Utils.findRequiredViewAsType(source, R.id.etFoodRequestDate, "field 'etFoodRequestDate'", EditText.class);
    target.spNoOfPeople = Utils.findRequiredViewAsType(source, R.id.spNoOfPeople, "field 'spNoOfPeople'", Spinner.class);
    target.btnLunch = Utils.findRequiredViewAsType(source, R.id.btnLunch, "field 'btnLunch'", Button.class);
    target.btnDinner = Utils.findRequiredViewAsType(source, R.id.btnDinner, "field 'btnDinner'", Button.class);
    target.mvFoodLocation = Utils.findRequiredViewAsType(source, R.id.mvFoodLocation, "field 'mvFoodLocation'", MapView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.spCities = Utils.findRequiredViewAsType(source, R.id.spCities, "field 'spCities'", Spinner.class);
    target.spStates = Utils.findRequiredViewAsType(source, R.id.spStates, "field 'spStates'", Spinner.class);
    target.spCityAreas = Utils.findRequiredViewAsType(source, R.id.spCityAreas, "field 'spCityAreas'", Spinner.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);

    // Resources are read through the source view's context, so they resolve against that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.no_of_peopleArr = res.getStringArray(R.array.no_of_people);
    target.noInternetMsg = res.getString(R.string.no_internet_available);
  }

  @Override
  public void unbind() {
    AddOtherRequestActivity target = this.target;
    // A second unbind call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are reset; no_of_peopleArr and noInternetMsg keep their loaded values after
    // unbind.
    target.etFoodRequestDate = null;
    target.spNoOfPeople = null;
    target.btnLunch = null;
    target.btnDinner = null;
    target.mvFoodLocation = null;
    target.btnSubmit = null;
    target.etNote = null;
    target.spCities = null;
    target.spStates = null;
    target.spCityAreas = null;
    target.etFullName = null;
    target.etMobile = null;
    target.etAddress = null;
  }
}
