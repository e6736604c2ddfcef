package vet.inpulse.inmonitor;

import android.view.View;

import com.airbnb.epoxy.i0_2;
import com.airbnb.epoxy.k0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.s_2;

/**
 * A builder interface to ease the construction of EpoxyModels using chained calls.
 */
public interface PatientItemViewBindingModelBuilder {
  /**
   * Chained setters for PatientItemViewBindingModel_, which implements each one by returning
   * itself. Both clickListener overloads write the same field, so the later call wins. In that
   * class a null k0_2 clears the listener.
   */
  PatientItemViewBindingModelBuilder patientName(CharSequence patientName);

  PatientItemViewBindingModelBuilder breedName(CharSequence breedName);

  PatientItemViewBindingModelBuilder speciesName(CharSequence speciesName);

  PatientItemViewBindingModelBuilder ownerName(CharSequence ownerName);

  PatientItemViewBindingModelBuilder clickListener(View.OnClickListener clickListener);

  PatientItemViewBindingModelBuilder clickListener(
      k0_2 clickListener);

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
      i0_2 listener);

  PatientItemViewBindingModelBuilder onUnbind(
      l0_2 listener);

  PatientItemViewBindingModelBuilder onVisibilityStateChanged(
      n0_2 listener);

  PatientItemViewBindingModelBuilder onVisibilityChanged(
      m0_2 listener);

  PatientItemViewBindingModelBuilder spanSizeOverride(
      s_2.c_2 spanSizeOverride);
}
