package vet.inpulse.inmonitor;

import android.view.View;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyModel;

/**
 * A builder interface to ease the construction of EpoxyModels using chained calls.
 */
public interface PatientItemViewBindingModelBuilder {
  /**
   * Chained setters for PatientItemViewBindingModel_, which implements each one by returning
   * itself. Both clickListener overloads write the same field, so the later call wins. In that
   * class a null OnModelClickListener clears the listener.
   */
  PatientItemViewBindingModelBuilder patientName(CharSequence patientName);

  PatientItemViewBindingModelBuilder breedName(CharSequence breedName);

  PatientItemViewBindingModelBuilder speciesName(CharSequence speciesName);

  PatientItemViewBindingModelBuilder ownerName(CharSequence ownerName);

  PatientItemViewBindingModelBuilder clickListener(View.OnClickListener clickListener);

  PatientItemViewBindingModelBuilder clickListener(
      OnModelClickListener clickListener);

  /**
   * Every id overload hands the key to the base class and returns the same builder.
   */
  PatientItemViewBindingModelBuilder id(long id);

  PatientItemViewBindingModelBuilder id(long id1, long id2);

  PatientItemViewBindingModelBuilder id(CharSequence key);

  PatientItemViewBindingModelBuilder id(CharSequence key1, long id1);

  PatientItemViewBindingModelBuilder id(CharSequence key, CharSequence... otherKeys);

  PatientItemViewBindingModelBuilder id(Number... ids);

  PatientItemViewBindingModelBuilder layout(int layoutRes);

  PatientItemViewBindingModelBuilder onBind(
      OnModelBoundListener listener);

  PatientItemViewBindingModelBuilder onUnbind(
      OnModelUnboundListener listener);

  PatientItemViewBindingModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener listener);

  PatientItemViewBindingModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener listener);

  PatientItemViewBindingModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
