/*
 * Wires the views of the monitor acquisition screen into fields of a MonitorAcquisitionActivity
 * and later releases them. Construction finds each id in a source view and writes the result
 * straight into the activity's fields, then resolves one color resource. unbind sets the same
 * fields to null and detaches this binder. Binding must happen after the layout has been inflated
 * into the source view. unbind may run only once per binding, and after it the activity's view
 * fields must not be used.
 */
package vet.inpulse.inmonitor.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import butterknife.internal.Utils;

import vet.inpulse.android.customviews.EcgLeadOffView;
import vet.inpulse.android.customviews.NibpHistoryChart;
import vet.inpulse.android.customviews.OnlineOscillometryView;
import vet.inpulse.inmonitor.R;

/**
 * Keeps the activity only between construction and unbind; a null target marks a binding that has
 * already been released.
 */
public final class MonitorAcquisitionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, so it also acts as the guard against
   * unbinding twice.
   */
  private MonitorAcquisitionActivity target;

  /**
   * Searches the window's decor view, so call it only after setContentView. Otherwise the required
   * lookups below cannot find their ids and throw.
   */
  public MonitorAcquisitionActivity_ViewBinding(MonitorAcquisitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id, or a view that is not an instance of the
   * requested class, throws IllegalStateException whose message names the field from the
   * description string. Layout ids and field types must therefore match exactly.
   */
  public MonitorAcquisitionActivity_ViewBinding(MonitorAcquisitionActivity target, View source) {
    this.target = target;

    // Looked up as a plain View with no type check, so any kind of view with this id is accepted.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // Full-size reading text views. Each id must exist in the source tree and resolve to a
    // TextView or subclass.
    target.bpm = Utils.findRequiredViewAsType(source, R.id.bpm, "field 'bpm'", TextView.class);
    target.lastNibp = Utils.findRequiredViewAsType(source, R.id.last_nibp, "field 'lastNibp'", TextView.class);
    target.nibpCardiacFrequency = Utils.findRequiredViewAsType(source, R.id.nibp_cardiac_frequency, "field 'nibpCardiacFrequency'", TextView.class);
    target.nextLastNibp = Utils.findRequiredViewAsType(source, R.id.next_last_nibp, "field 'nextLastNibp'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    target.spo2 = Utils.findRequiredViewAsType(source, R.id.spo2, "field 'spo2'", TextView.class);
    target.ppgPulse = Utils.findRequiredViewAsType(source, R.id.fc_ppg, "field 'ppgPulse'", TextView.class);
    target.temp1 = Utils.findRequiredViewAsType(source, R.id.temp1, "field 'temp1'", TextView.class);
    target.temp2 = Utils.findRequiredViewAsType(source, R.id.temp2, "field 'temp2'", TextView.class);
    target.tempDelta = Utils.findRequiredViewAsType(source, R.id.temp_delta, "field 'tempDelta'", TextView.class);
    target.capnoLayout = Utils.findRequiredViewAsType(source, R.id.capno_layout, "field 'capnoLayout'", LinearLayout.class);
    target.capnoRespiratoryFrequency = Utils.findRequiredViewAsType(source, R.id.capno_respiratory_frequency, "field 'capnoRespiratoryFrequency'", TextView.class);
    target.capnoEtCo2 = Utils.findRequiredViewAsType(source, R.id.capno_etco2, "field 'capnoEtCo2'", TextView.class);
    target.capnoICo2 = Utils.findRequiredViewAsType(source, R.id.capno_ico2, "field 'capnoICo2'", TextView.class);
    // The custom views must be exactly these classes or subclasses of them. A plain View placed
    // under one of these ids fails the type check at bind time.
    target.ecgLeadOff = Utils.findRequiredViewAsType(source, R.id.ecg_lead_off, "field 'ecgLeadOff'", EcgLeadOffView.class);
    target.ecgBackground = Utils.findRequiredViewAsType(source, R.id.ecg_layout, "field 'ecgBackground'", LinearLayout.class);
    target.ppgBackground = Utils.findRequiredViewAsType(source, R.id.ppg_layout, "field 'ppgBackground'", LinearLayout.class);
    target.ppgCalibratingProgress = Utils.findRequiredViewAsType(source, R.id.ppg_calibrating_progress, "field 'ppgCalibratingProgress'", ProgressBar.class);
    target.ppgStatusIcon = Utils.findRequiredViewAsType(source, R.id.ppg_status_icon, "field 'ppgStatusIcon'", ImageView.class);
    target.ppgStatus = Utils.findRequiredViewAsType(source, R.id.ppg_status, "field 'ppgStatus'", TextView.class);
    target.tempBackground = Utils.findRequiredViewAsType(source, R.id.temp_layout, "field 'tempBackground'", LinearLayout.class);
    target.nibpBackground = Utils.findRequiredViewAsType(source, R.id.nibp_layout, "field 'nibpBackground'", LinearLayout.class);
    // The field expects the androidx appcompat Toolbar, so a platform toolbar under this id would
    // fail the cast check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nibpNextMeasurement = Utils.findRequiredViewAsType(source, R.id.nibp_next_measurement, "field 'nibpNextMeasurement'", TextView.class);
    target.nibpStatusIcon = Utils.findRequiredViewAsType(source, R.id.nibp_status_icon, "field 'nibpStatusIcon'", ImageView.class);
    target.nibpManualIcon = Utils.findRequiredViewAsType(source, R.id.nibp_manual_icon, "field 'nibpManualIcon'", ImageView.class);
    target.nibpCurrentPressure = Utils.findRequiredViewAsType(source, R.id.current_pressure, "field 'nibpCurrentPressure'", TextView.class);
    target.onlineOscillometryView = Utils.findRequiredViewAsType(source, R.id.online_oscillometry_view, "field 'onlineOscillometryView'", OnlineOscillometryView.class);
    target.nibpHistoryChart = Utils.findRequiredViewAsType(source, R.id.nibp_history, "field 'nibpHistoryChart'", NibpHistoryChart.class);
    target.capnoControlStatusText = Utils.findRequiredViewAsType(source, R.id.capno_control_status_text, "field 'capnoControlStatusText'", TextView.class);
    target.capnoControlStatusImage = Utils.findRequiredViewAsType(source, R.id.capno_control_status_image, "field 'capnoControlStatusImage'", ImageView.class);
    target.capnoZeroButton = Utils.findRequiredViewAsType(source, R.id.capno_zero_button, "field 'capnoZeroButton'", Button.class);
    target.ppgRequestCalibrationButton = Utils.findRequiredViewAsType(source, R.id.ppg_request_calibration, "field 'ppgRequestCalibrationButton'", Button.class);
    // Typed as MaterialButton, unlike the plain Button fields above. The layout must use
    // MaterialButton or a subclass for this id.
    target.nibpRequestMeasurementButton = Utils.findRequiredViewAsType(source, R.id.nibp_request_measurement, "field 'nibpRequestMeasurementButton'", MaterialButton.class);
    target.connectionStatistics = Utils.findRequiredViewAsType(source, R.id.connection_statistics, "field 'connectionStatistics'", TextView.class);
    // Typed only as ViewGroup, so any container class works here. The code can swap or toggle
    // children without depending on a specific layout class.
    target.compactSensorLayout = Utils.findRequiredViewAsType(source, R.id.comp_sensor_layout, "field 'compactSensorLayout'", ViewGroup.class);
    target.fullSensorLayout = Utils.findRequiredViewAsType(source, R.id.sensor_readings_layout, "field 'fullSensorLayout'", ViewGroup.class);
    target.sensorReadingsGroup = Utils.findRequiredViewAsType(source, R.id.sensor_readings_root, "field 'sensorReadingsGroup'", ViewGroup.class);
    // Compact counterparts of the full readings above, with their own ids. Because every lookup is
    // required, the layout must contain both the compact and the full set of views.
    target.compBpm = Utils.findRequiredViewAsType(source, R.id.comp_bpm, "field 'compBpm'", TextView.class);
    target.compSpo2 = Utils.findRequiredViewAsType(source, R.id.comp_spo2, "field 'compSpo2'", TextView.class);
    target.compfcPpg = Utils.findRequiredViewAsType(source, R.id.comp_fc_ppg, "field 'compfcPpg'", TextView.class);
    target.compTemp1 = Utils.findRequiredViewAsType(source, R.id.comp_temp1, "field 'compTemp1'", TextView.class);
    target.compTemp2 = Utils.findRequiredViewAsType(source, R.id.comp_temp2, "field 'compTemp2'", TextView.class);
    target.compTempDelta = Utils.findRequiredViewAsType(source, R.id.comp_temp_delta, "field 'compTempDelta'", TextView.class);
    target.compCapnoIco2 = Utils.findRequiredViewAsType(source, R.id.comp_capno_ico2, "field 'compCapnoIco2'", TextView.class);
    target.compCapnoEtco2 = Utils.findRequiredViewAsType(source, R.id.comp_capno_etco2, "field 'compCapnoEtco2'", TextView.class);
    target.compCapnoRespiratoryFrequency = Utils.findRequiredViewAsType(source, R.id.comp_capno_respiratory_frequency, "field 'compCapnoRespiratoryFrequency'", TextView.class);
    target.complastNibp = Utils.findRequiredViewAsType(source, R.id.comp_last_nibp, "field 'complastNibp'", TextView.class);
    target.compNextLastNibp = Utils.findRequiredViewAsType(source, R.id.comp_next_last_nibp, "field 'compNextLastNibp'", TextView.class);

    // Takes the context from the source view, so the color below is resolved against that view's
    // theme and configuration.
    Context context = source.getContext();
    // Resolved once at bind time and stored as an int. unbind does not reset it, because it holds
    // no view reference.
    target.nibpBackgroundActiveColor = ContextCompat.getColor(context, R.color.nibpBackgroundActive);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the fields below can still be
    // reset through it.
    MonitorAcquisitionActivity target = this.target;
    // Calling unbind a second time lands here, because the first call already set the target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before resetting the fields, so a repeated call fails at the check above
    // instead of touching the activity again.
    this.target = null;

    // Setting the fields to null drops the activity's references to the view hierarchy. Any code
    // that reads these fields after unbind gets null.
    target.root = null;
    target.bpm = null;
    target.lastNibp = null;
    target.nibpCardiacFrequency = null;
    target.nextLastNibp = null;
    target.appVersion = null;
    target.spo2 = null;
    target.ppgPulse = null;
    target.temp1 = null;
    target.temp2 = null;
    target.tempDelta = null;
    target.capnoLayout = null;
    target.capnoRespiratoryFrequency = null;
    target.capnoEtCo2 = null;
    target.capnoICo2 = null;
    target.ecgLeadOff = null;
    target.ecgBackground = null;
    target.ppgBackground = null;
    target.ppgCalibratingProgress = null;
    target.ppgStatusIcon = null;
    target.ppgStatus = null;
    target.tempBackground = null;
    target.nibpBackground = null;
    target.toolbar = null;
    target.nibpNextMeasurement = null;
    target.nibpStatusIcon = null;
    target.nibpManualIcon = null;
    target.nibpCurrentPressure = null;
    target.onlineOscillometryView = null;
    target.nibpHistoryChart = null;
    target.capnoControlStatusText = null;
    target.capnoControlStatusImage = null;
    target.capnoZeroButton = null;
    target.ppgRequestCalibrationButton = null;
    target.nibpRequestMeasurementButton = null;
    target.connectionStatistics = null;
    target.compactSensorLayout = null;
    target.fullSensorLayout = null;
    target.sensorReadingsGroup = null;
    target.compBpm = null;
    target.compSpo2 = null;
    target.compfcPpg = null;
    target.compTemp1 = null;
    target.compTemp2 = null;
    target.compTempDelta = null;
    target.compCapnoIco2 = null;
    target.compCapnoEtco2 = null;
    target.compCapnoRespiratoryFrequency = null;
    target.complastNibp = null;
    target.compNextLastNibp = null;
  }
}
