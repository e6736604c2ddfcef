/*
 * Looks up the edit form's views inside a given source view and stores them in fields of an
 * EstablishmentEditController, then sets those fields to null on unbind. The five text fields use
 * optional lookups, so a missing id leaves that field null. The logo lookup is required and throws
 * if its id is missing or the view is not an ImageView. A second unbind throws
 * IllegalStateException.
 */
package vet.inpulse.inmonitor.profiles;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import vet.inpulse.inmonitor.R;

public final class EstablishmentEditController_ViewBinding implements Unbinder {
  private EstablishmentEditController target;

  public EstablishmentEditController_ViewBinding(EstablishmentEditController target, View source) {
    this.target = target;

    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findOptionalViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.legalName = Utils.findOptionalViewAsType(source, R.id.legalname, "field 'legalName'", EditText.class);
    target.address = Utils.findOptionalViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.cnpj = Utils.findOptionalViewAsType(source, R.id.cnpj, "field 'cnpj'", EditText.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    EstablishmentEditController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.legalName = null;
    target.address = null;
    target.cnpj = null;
    target.logo = null;
  }
}
