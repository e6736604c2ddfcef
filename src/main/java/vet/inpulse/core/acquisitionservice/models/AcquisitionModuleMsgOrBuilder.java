package vet.inpulse.core.acquisitionservice.models;

/**
 * Read interface shared by the message and its builder. Getters never return null: an unset field
 * reads as its default instance, so check hasX to tell absence apart.
 */
public interface AcquisitionModuleMsgOrBuilder extends
    // @@protoc_insertion_point(interface_extends:vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg)
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return Whether the temperature field is set.
   */
  boolean hasTemperature();
  /**
   * @return The temperature.
   */
  AcquisitionModuleMsg.Temperature getTemperature();
  /**
   * On a builder this may return the live nested builder, so later edits can show through.
   */
  AcquisitionModuleMsg.TemperatureOrBuilder getTemperatureOrBuilder();

  /**
   * @return Whether the battery field is set.
   */
  boolean hasBattery();
  /**
   * @return The battery.
   */
  AcquisitionModuleMsg.Battery getBattery();
  AcquisitionModuleMsg.BatteryOrBuilder getBatteryOrBuilder();

  /**
   * @return Whether the ppg field is set.
   */
  boolean hasPpg();
  /**
   * @return The ppg.
   */
  AcquisitionModuleMsg.Ppg getPpg();
  AcquisitionModuleMsg.PpgOrBuilder getPpgOrBuilder();

  /**
   * @return Whether the ecg field is set.
   */
  boolean hasEcg();
  /**
   * @return The ecg.
   */
  AcquisitionModuleMsg.Ecg getEcg();
  AcquisitionModuleMsg.EcgOrBuilder getEcgOrBuilder();

  /**
   * @return Whether the hrv field is set.
   */
  boolean hasHrv();
  /**
   * @return The hrv.
   */
  AcquisitionModuleMsg.Hrv getHrv();
  AcquisitionModuleMsg.HrvOrBuilder getHrvOrBuilder();

  /**
   * @return Whether the nibp field is set.
   */
  boolean hasNibp();
  /**
   * @return The nibp.
   */
  AcquisitionModuleMsg.Nibp getNibp();
  AcquisitionModuleMsg.NibpOrBuilder getNibpOrBuilder();

  /**
   * @return Whether the capno field is set.
   */
  boolean hasCapno();
  /**
   * @return The capno.
   */
  AcquisitionModuleMsg.Capno getCapno();
  AcquisitionModuleMsg.CapnoOrBuilder getCapnoOrBuilder();

  /**
   * @return Whether the alert field is set.
   */
  boolean hasAlert();
  /**
   * @return The alert.
   */
  AcquisitionModuleMsg.Alert getAlert();
  AcquisitionModuleMsg.AlertOrBuilder getAlertOrBuilder();

  /**
   * Tells which single field of the module oneof is set. Setting one clears the others, and
   * MODULE_NOT_SET means none.
   */
  public AcquisitionModuleMsg.ModuleCase getModuleCase();
}
