/*
 * Gives AlertStateMsg a Kotlin builder DSL. Dsl wraps one mutable AlertStateMsg.Builder and
 * exposes each alert as a Boolean property plus a clear function. Dsl stores nothing itself, so
 * every accessor shares the state held in _builder. A Dsl can be obtained only through _create;
 * the caller's block then sets flags, and _build turns the builder into the finished message. The
 * top-level alertStateMsg and copy functions run exactly that sequence.
 */
package vet.inpulse.core.acquisitionservice.models

public object AlertStateMsgKt {
  /**
   * OptIn satisfies the protobuf library's opt-in marker for this class. ProtoDslMarker is a
   * Kotlin DslMarker, so inside a nested DSL block the properties of an outer Dsl receiver cannot
   * be reached implicitly.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.AlertStateMsg.Builder
  ) {
    public companion object {
      /**
       * The constructor is private, so this is the only way to get a Dsl. PublishedApi lets the
       * public inline alertStateMsg and copy functions call this internal member, which Kotlin
       * otherwise rejects from a public inline body.
       */
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AlertStateMsg.Builder): Dsl = Dsl(builder)
    }

    /**
     * Each call builds a message from the builder's current state, and protobuf messages are
     * immutable, so later setter calls do not alter a message already returned.
     */
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.AlertStateMsg = _builder.build()

    /**
     * The getter and setter go straight to _builder, so a later read in the same block returns
     * what was set earlier, and an alert never set reads as false.
     */
    public var ppgPulseTooHigh: kotlin.Boolean
      /**
       * JvmName pins the JVM accessor names to getPpgPulseTooHigh and setPpgPulseTooHigh, the same
       * names the builder uses.
       */
      @JvmName("getPpgPulseTooHigh")
      get() = _builder.getPpgPulseTooHigh()
      @JvmName("setPpgPulseTooHigh")
      set(value) {
        _builder.setPpgPulseTooHigh(value)
      }
    /**
     * Resets the flag to false. These flags have no has function, so through this DSL a cleared
     * flag and one set to false look the same.
     */
    public fun clearPpgPulseTooHigh() {
      _builder.clearPpgPulseTooHigh()
    }

    public var ppgPulseTooLow: kotlin.Boolean
      @JvmName("getPpgPulseTooLow")
      get() = _builder.getPpgPulseTooLow()
      @JvmName("setPpgPulseTooLow")
      set(value) {
        _builder.setPpgPulseTooLow(value)
      }
    public fun clearPpgPulseTooLow() {
      _builder.clearPpgPulseTooLow()
    }

    /**
     * This flag is independent of ppgPulseTooHigh and ppgPulseTooLow; nothing here stops a caller
     * from setting it together with either of them.
     */
    public var ppgPulseNotFound: kotlin.Boolean
      @JvmName("getPpgPulseNotFound")
      get() = _builder.getPpgPulseNotFound()
      @JvmName("setPpgPulseNotFound")
      set(value) {
        _builder.setPpgPulseNotFound(value)
      }
    public fun clearPpgPulseNotFound() {
      _builder.clearPpgPulseNotFound()
    }

    public var ecgFrequencyTooHigh: kotlin.Boolean
      @JvmName("getEcgFrequencyTooHigh")
      get() = _builder.getEcgFrequencyTooHigh()
      @JvmName("setEcgFrequencyTooHigh")
      set(value) {
        _builder.setEcgFrequencyTooHigh(value)
      }
    public fun clearEcgFrequencyTooHigh() {
      _builder.clearEcgFrequencyTooHigh()
    }

    public var ecgFrequencyTooLow: kotlin.Boolean
      @JvmName("getEcgFrequencyTooLow")
      get() = _builder.getEcgFrequencyTooLow()
      @JvmName("setEcgFrequencyTooLow")
      set(value) {
        _builder.setEcgFrequencyTooLow(value)
      }
    public fun clearEcgFrequencyTooLow() {
      _builder.clearEcgFrequencyTooLow()
    }

    public var ecgPeakNotFound: kotlin.Boolean
      @JvmName("getEcgPeakNotFound")
      get() = _builder.getEcgPeakNotFound()
      @JvmName("setEcgPeakNotFound")
      set(value) {
        _builder.setEcgPeakNotFound(value)
      }
    public fun clearEcgPeakNotFound() {
      _builder.clearEcgPeakNotFound()
    }

    /**
     * The temperature1 and temperature2 flags are separate fields with no coupling here; for
     * example, setting temperature1Disconnected does not clear temperature1TooLow or
     * temperature1TooHigh.
     */
    public var temperature1Disconnected: kotlin.Boolean
      @JvmName("getTemperature1Disconnected")
      get() = _builder.getTemperature1Disconnected()
      @JvmName("setTemperature1Disconnected")
      set(value) {
        _builder.setTemperature1Disconnected(value)
      }
    public fun clearTemperature1Disconnected() {
      _builder.clearTemperature1Disconnected()
    }

    public var temperature1TooLow: kotlin.Boolean
      @JvmName("getTemperature1TooLow")
      get() = _builder.getTemperature1TooLow()
      @JvmName("setTemperature1TooLow")
      set(value) {
        _builder.setTemperature1TooLow(value)
      }
    public fun clearTemperature1TooLow() {
      _builder.clearTemperature1TooLow()
    }

    public var temperature1TooHigh: kotlin.Boolean
      @JvmName("getTemperature1TooHigh")
      get() = _builder.getTemperature1TooHigh()
      @JvmName("setTemperature1TooHigh")
      set(value) {
        _builder.setTemperature1TooHigh(value)
      }
    public fun clearTemperature1TooHigh() {
      _builder.clearTemperature1TooHigh()
    }

    public var temperature2Disconnected: kotlin.Boolean
      @JvmName("getTemperature2Disconnected")
      get() = _builder.getTemperature2Disconnected()
      @JvmName("setTemperature2Disconnected")
      set(value) {
        _builder.setTemperature2Disconnected(value)
      }
    public fun clearTemperature2Disconnected() {
      _builder.clearTemperature2Disconnected()
    }

    public var temperature2TooLow: kotlin.Boolean
      @JvmName("getTemperature2TooLow")
      get() = _builder.getTemperature2TooLow()
      @JvmName("setTemperature2TooLow")
      set(value) {
        _builder.setTemperature2TooLow(value)
      }
    public fun clearTemperature2TooLow() {
      _builder.clearTemperature2TooLow()
    }

    public var temperature2TooHigh: kotlin.Boolean
      @JvmName("getTemperature2TooHigh")
      get() = _builder.getTemperature2TooHigh()
      @JvmName("setTemperature2TooHigh")
      set(value) {
        _builder.setTemperature2TooHigh(value)
      }
    public fun clearTemperature2TooHigh() {
      _builder.clearTemperature2TooHigh()
    }

    /**
     * Nothing here derives this flag from the temperature1 or temperature2 fields, so it must be
     * set on its own.
     */
    public var temperatureDeltaTooHigh: kotlin.Boolean
      @JvmName("getTemperatureDeltaTooHigh")
      get() = _builder.getTemperatureDeltaTooHigh()
      @JvmName("setTemperatureDeltaTooHigh")
      set(value) {
        _builder.setTemperatureDeltaTooHigh(value)
      }
    public fun clearTemperatureDeltaTooHigh() {
      _builder.clearTemperatureDeltaTooHigh()
    }

    /**
     * The systolic and diastolic TooHigh and TooLow flags are independent booleans; the DSL does
     * not stop TooHigh and TooLow from both being true.
     */
    public var nibpSystolicTooHigh: kotlin.Boolean
      @JvmName("getNibpSystolicTooHigh")
      get() = _builder.getNibpSystolicTooHigh()
      @JvmName("setNibpSystolicTooHigh")
      set(value) {
        _builder.setNibpSystolicTooHigh(value)
      }
    public fun clearNibpSystolicTooHigh() {
      _builder.clearNibpSystolicTooHigh()
    }

    public var nibpSystolicTooLow: kotlin.Boolean
      @JvmName("getNibpSystolicTooLow")
      get() = _builder.getNibpSystolicTooLow()
      @JvmName("setNibpSystolicTooLow")
      set(value) {
        _builder.setNibpSystolicTooLow(value)
      }
    public fun clearNibpSystolicTooLow() {
      _builder.clearNibpSystolicTooLow()
    }

    public var nibpDiastolicTooHigh: kotlin.Boolean
      @JvmName("getNibpDiastolicTooHigh")
      get() = _builder.getNibpDiastolicTooHigh()
      @JvmName("setNibpDiastolicTooHigh")
      set(value) {
        _builder.setNibpDiastolicTooHigh(value)
      }
    public fun clearNibpDiastolicTooHigh() {
      _builder.clearNibpDiastolicTooHigh()
    }

    public var nibpDiastolicTooLow: kotlin.Boolean
      @JvmName("getNibpDiastolicTooLow")
      get() = _builder.getNibpDiastolicTooLow()
      @JvmName("setNibpDiastolicTooLow")
      set(value) {
        _builder.setNibpDiastolicTooLow(value)
      }
    public fun clearNibpDiastolicTooLow() {
      _builder.clearNibpDiastolicTooLow()
    }

    /**
     * Like the NIBP pairs, spo2TooHigh and spo2TooLow can both be true at once.
     */
    public var spo2TooHigh: kotlin.Boolean
      @JvmName("getSpo2TooHigh")
      get() = _builder.getSpo2TooHigh()
      @JvmName("setSpo2TooHigh")
      set(value) {
        _builder.setSpo2TooHigh(value)
      }
    public fun clearSpo2TooHigh() {
      _builder.clearSpo2TooHigh()
    }

    public var spo2TooLow: kotlin.Boolean
      @JvmName("getSpo2TooLow")
      get() = _builder.getSpo2TooLow()
      @JvmName("setSpo2TooLow")
      set(value) {
        _builder.setSpo2TooLow(value)
      }
    public fun clearSpo2TooLow() {
      _builder.clearSpo2TooLow()
    }
  }
}
