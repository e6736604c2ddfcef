/*
 * Maps this app's Android layout resource ids to their data-binding classes, and maps tag strings
 * and bindable-property ids back to ids and names. A static table turns each layout resource id
 * into a local constant from 1 to 17. getDataBinder switches on that constant, checks the root
 * view's tag against the one expected string "layout/<name>_0", and constructs the matching
 * binding. getLayoutId goes from tag string to resource id, convertBrIdToString turns a numeric
 * property id into its name, and collectDependencies supplies the two library mappers. All lookup
 * tables are filled in static initializers and are only read by the methods shown.
 */
package vet.inpulse.inmonitor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vet.inpulse.inmonitor.databinding.AcquisitionControllerTestBindingImpl;
import vet.inpulse.inmonitor.databinding.AcquisitionLaunchActivityBindingImpl;
import vet.inpulse.inmonitor.databinding.ActivityNibpHistoryTestBindingImpl;
import vet.inpulse.inmonitor.databinding.ActivitySyncErrorOutputBindingImpl;
import vet.inpulse.inmonitor.databinding.AnestheticRegisterItemBindingImpl;
import vet.inpulse.inmonitor.databinding.BatteryTestBindingImpl;
import vet.inpulse.inmonitor.databinding.BreedPickerDialogBindingImpl;
import vet.inpulse.inmonitor.databinding.DrugInfusionDialogBindingImpl;
import vet.inpulse.inmonitor.databinding.DrugInfusionPopupBindingImpl;
import vet.inpulse.inmonitor.databinding.EstablishmentItemBindingImpl;
import vet.inpulse.inmonitor.databinding.EventDialogBindingImpl;
import vet.inpulse.inmonitor.databinding.EventDialogContentBindingImpl;
import vet.inpulse.inmonitor.databinding.OnlineOscillometryTestBindingImpl;
import vet.inpulse.inmonitor.databinding.PatientItemViewBindingImpl;
import vet.inpulse.inmonitor.databinding.SimpleRecyclerTextBindingImpl;
import vet.inpulse.inmonitor.databinding.VetItemViewBindingImpl;
import vet.inpulse.inmonitor.databinding.WhatsnewRootBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * A 0 result therefore means "layout not handled here", which is what the > 0 checks in both
   * getDataBinder overloads rely on.
   */
  private static final int LAYOUT_ACQUISITIONCONTROLLERTEST = 1;

  private static final int LAYOUT_ACQUISITIONLAUNCHACTIVITY = 2;

  private static final int LAYOUT_ACTIVITYNIBPHISTORYTEST = 3;

  private static final int LAYOUT_ACTIVITYSYNCERROROUTPUT = 4;

  private static final int LAYOUT_ANESTHETICREGISTERITEM = 5;

  private static final int LAYOUT_BATTERYTEST = 6;

  private static final int LAYOUT_BREEDPICKERDIALOG = 7;

  private static final int LAYOUT_DRUGINFUSIONDIALOG = 8;

  private static final int LAYOUT_DRUGINFUSIONPOPUP = 9;

  private static final int LAYOUT_ESTABLISHMENTITEM = 10;

  private static final int LAYOUT_EVENTDIALOG = 11;

  private static final int LAYOUT_EVENTDIALOGCONTENT = 12;

  private static final int LAYOUT_ONLINEOSCILLOMETRYTEST = 13;

  private static final int LAYOUT_PATIENTITEMVIEW = 14;

  private static final int LAYOUT_SIMPLERECYCLERTEXT = 15;

  private static final int LAYOUT_VETITEMVIEW = 16;

  private static final int LAYOUT_WHATSNEWROOT = 17;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the capacity of 17
   * matches the number of layouts. Adding a layout means updating four places together: a new
   * constant, a put here, a switch case in getDataBinder, and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // For example, the resource id of acquisition_controller_test maps to 1, so getDataBinder
    // takes the LAYOUT_ACQUISITIONCONTROLLERTEST case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.acquisition_controller_test, LAYOUT_ACQUISITIONCONTROLLERTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.acquisition_launch_activity, LAYOUT_ACQUISITIONLAUNCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.activity_nibp_history_test, LAYOUT_ACTIVITYNIBPHISTORYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.activity_sync_error_output, LAYOUT_ACTIVITYSYNCERROROUTPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.anesthetic_register_item, LAYOUT_ANESTHETICREGISTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.battery_test, LAYOUT_BATTERYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.breed_picker_dialog, LAYOUT_BREEDPICKERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.drug_infusion_dialog, LAYOUT_DRUGINFUSIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.drug_infusion_popup, LAYOUT_DRUGINFUSIONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.establishment_item, LAYOUT_ESTABLISHMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.event_dialog, LAYOUT_EVENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.event_dialog_content, LAYOUT_EVENTDIALOGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.online_oscillometry_test, LAYOUT_ONLINEOSCILLOMETRYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.patient_item_view, LAYOUT_PATIENTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.simple_recycler_text, LAYOUT_SIMPLERECYCLERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.vet_item_view, LAYOUT_VETITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vet.inpulse.inmonitor.R.layout.whatsnew_root, LAYOUT_WHATSNEWROOT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, skips the whole block and reaches the final return null. The
    // view's tag is not read at all in that case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required only for layouts this mapper knows. A null tag throws RuntimeException
      // before any case is tried, so a known layout with a missing tag never returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag; any other value throws IllegalArgumentException naming
      // the layout and the received tag. For example, battery_test's resource id gives 6, the tag
      // must equal "layout/battery_test_0", and a BatteryTestBindingImpl is built over the view.
      switch(localizedLayoutId) {
        case  LAYOUT_ACQUISITIONCONTROLLERTEST: {
          // equals is called on the string literal, so a tag that is not a String fails the
          // comparison and reaches the throw below instead of causing a ClassCastException.
          if ("layout/acquisition_controller_test_0".equals(tag)) {
            return new AcquisitionControllerTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acquisition_controller_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACQUISITIONLAUNCHACTIVITY: {
          if ("layout/acquisition_launch_activity_0".equals(tag)) {
            return new AcquisitionLaunchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acquisition_launch_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNIBPHISTORYTEST: {
          if ("layout/activity_nibp_history_test_0".equals(tag)) {
            return new ActivityNibpHistoryTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nibp_history_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNCERROROUTPUT: {
          if ("layout/activity_sync_error_output_0".equals(tag)) {
            return new ActivitySyncErrorOutputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sync_error_output is invalid. Received: " + tag);
        }
        case  LAYOUT_ANESTHETICREGISTERITEM: {
          if ("layout/anesthetic_register_item_0".equals(tag)) {
            return new AnestheticRegisterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anesthetic_register_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BATTERYTEST: {
          if ("layout/battery_test_0".equals(tag)) {
            return new BatteryTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for battery_test is invalid. Received: " + tag);
        }
        case  LAYOUT_BREEDPICKERDIALOG: {
          if ("layout/breed_picker_dialog_0".equals(tag)) {
            return new BreedPickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for breed_picker_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUGINFUSIONDIALOG: {
          if ("layout/drug_infusion_dialog_0".equals(tag)) {
            return new DrugInfusionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drug_infusion_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUGINFUSIONPOPUP: {
          if ("layout/drug_infusion_popup_0".equals(tag)) {
            return new DrugInfusionPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drug_infusion_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTABLISHMENTITEM: {
          if ("layout/establishment_item_0".equals(tag)) {
            return new EstablishmentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for establishment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTDIALOG: {
          if ("layout/event_dialog_0".equals(tag)) {
            return new EventDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTDIALOGCONTENT: {
          if ("layout/event_dialog_content_0".equals(tag)) {
            return new EventDialogContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_dialog_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINEOSCILLOMETRYTEST: {
          if ("layout/online_oscillometry_test_0".equals(tag)) {
            return new OnlineOscillometryTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for online_oscillometry_test is invalid. Received: " + tag);
        }
        case  LAYOUT_PATIENTITEMVIEW: {
          if ("layout/patient_item_view_0".equals(tag)) {
            return new PatientItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for patient_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLERECYCLERTEXT: {
          if ("layout/simple_recycler_text_0".equals(tag)) {
            return new SimpleRecyclerTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_recycler_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VETITEMVIEW: {
          if ("layout/vet_item_view_0".equals(tag)) {
            return new VetItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vet_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WHATSNEWROOT: {
          if ("layout/whatsnew_root_0".equals(tag)) {
            return new WhatsnewRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for whatsnew_root is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case either
    // returns or throws.
    return null;
  }

  /**
   * Multi-root overload: a null or empty array returns null. For a known layout, views[0] must
   * have a tag or a RuntimeException is thrown. No layout has a case here, so every path that does
   * not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 is also the result for an unrecognised tag,
    // so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys triggers InnerLayoutIdLookup's static initializer on first use. The null check
    // avoids unboxing a missing entry. For example, "layout/vet_item_view_0" returns
    // R.layout.vet_item_view, while "layout/vet_item_view_1" returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 14 gives null.
    // For example, 5 gives "establishmentName" and 0 gives "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new two-element list on every call, holding fresh instances of the base-adapters
    // mapper and the Epoxy mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Property-id table: 0 is "_all", and 1 to 14 are the bindable property names in alphabetical
   * order. This nested holder is initialised only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "breedName");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "dateStarted");
      sKeys.put(4, "email");
      sKeys.put(5, "establishmentName");
      sKeys.put(6, "ownerName");
      sKeys.put(7, "patientName");
      sKeys.put(8, "phone");
      sKeys.put(9, "refCode");
      sKeys.put(10, "speciesName");
      sKeys.put(11, "statusDrawable");
      sKeys.put(12, "statusDrawableVisible");
      sKeys.put(13, "text");
      sKeys.put(14, "vetName");
    }
  }

  /**
   * Tag-to-resource-id table holding the same 17 "layout/<name>_0" strings that getDataBinder
   * checks. It must stay in step with INTERNAL_LAYOUT_ID_LOOKUP, or getLayoutId and getDataBinder
   * will disagree about which layouts exist.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/acquisition_controller_test_0", vet.inpulse.inmonitor.R.layout.acquisition_controller_test);
      sKeys.put("layout/acquisition_launch_activity_0", vet.inpulse.inmonitor.R.layout.acquisition_launch_activity);
      sKeys.put("layout/activity_nibp_history_test_0", vet.inpulse.inmonitor.R.layout.activity_nibp_history_test);
      sKeys.put("layout/activity_sync_error_output_0", vet.inpulse.inmonitor.R.layout.activity_sync_error_output);
      sKeys.put("layout/anesthetic_register_item_0", vet.inpulse.inmonitor.R.layout.anesthetic_register_item);
      sKeys.put("layout/battery_test_0", vet.inpulse.inmonitor.R.layout.battery_test);
      sKeys.put("layout/breed_picker_dialog_0", vet.inpulse.inmonitor.R.layout.breed_picker_dialog);
      sKeys.put("layout/drug_infusion_dialog_0", vet.inpulse.inmonitor.R.layout.drug_infusion_dialog);
      sKeys.put("layout/drug_infusion_popup_0", vet.inpulse.inmonitor.R.layout.drug_infusion_popup);
      sKeys.put("layout/establishment_item_0", vet.inpulse.inmonitor.R.layout.establishment_item);
      sKeys.put("layout/event_dialog_0", vet.inpulse.inmonitor.R.layout.event_dialog);
      sKeys.put("layout/event_dialog_content_0", vet.inpulse.inmonitor.R.layout.event_dialog_content);
      sKeys.put("layout/online_oscillometry_test_0", vet.inpulse.inmonitor.R.layout.online_oscillometry_test);
      sKeys.put("layout/patient_item_view_0", vet.inpulse.inmonitor.R.layout.patient_item_view);
      sKeys.put("layout/simple_recycler_text_0", vet.inpulse.inmonitor.R.layout.simple_recycler_text);
      sKeys.put("layout/vet_item_view_0", vet.inpulse.inmonitor.R.layout.vet_item_view);
      sKeys.put("layout/whatsnew_root_0", vet.inpulse.inmonitor.R.layout.whatsnew_root);
    }
  }
}
