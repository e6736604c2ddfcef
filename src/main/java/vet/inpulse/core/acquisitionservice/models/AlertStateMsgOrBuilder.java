package vet.inpulse.core.acquisitionservice.models;

/**
 * Read interface shared by the alert-state message and its builder. These bool flags have no has
 * accessors, so an unset flag reads as false and cannot be told apart from an explicit false. They
 * belong to no oneof, so any number may be true at once.
 */
public interface AlertStateMsgOrBuilder extends
    // @@protoc_insertion_point(interface_extends:vet.inpulse.core.acquisitionservice.models.AlertStateMsg)
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The temperature1TooHigh.
   */
  boolean getTemperature1TooHigh();

  /**
   * @return The temperature1TooLow.
   */
  boolean getTemperature1TooLow();

  /**
   * @return The temperature1Disconnected.
   */
  boolean getTemperature1Disconnected();

  /**
   * @return The temperature2TooHigh.
   */
  boolean getTemperature2TooHigh();

  /**
   * @return The temperature2TooLow.
   */
  boolean getTemperature2TooLow();

  /**
   * @return The temperature2Disconnected.
   */
  boolean getTemperature2Disconnected();

  /**
   * @return The temperatureDeltaTooHigh.
   */
  boolean getTemperatureDeltaTooHigh();

  /**
   * @return The ppgPulseTooHigh.
   */
  boolean getPpgPulseTooHigh();

  /**
   * @return The ppgPulseTooLow.
   */
  boolean getPpgPulseTooLow();

  /**
   * @return The ppgPulseNotFound.
   */
  boolean getPpgPulseNotFound();

  /**
   * @return The spo2TooHigh.
   */
  boolean getSpo2TooHigh();

  /**
   * @return The spo2TooLow.
   */
  boolean getSpo2TooLow();

  /**
   * @return The ecgFrequencyTooHigh.
   */
  boolean getEcgFrequencyTooHigh();

  /**
   * @return The ecgFrequencyTooLow.
   */
  boolean getEcgFrequencyTooLow();

  /**
   * @return The ecgPeakNotFound.
   */
  boolean getEcgPeakNotFound();

  /**
   * @return The nibpSystolicTooHigh.
   */
  boolean getNibpSystolicTooHigh();

  /**
   * @return The nibpSystolicTooLow.
   */
  boolean getNibpSystolicTooLow();

  /**
   * @return The nibpDiastolicTooHigh.
   */
  boolean getNibpDiastolicTooHigh();

  /**
   * @return The nibpDiastolicTooLow.
   */
  boolean getNibpDiastolicTooLow();
}
