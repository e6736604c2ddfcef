package vet.inpulse.core.acquisitionservice.models

/**
 * The builder starts empty. Temperatures and voltages stay unset (has-methods return false) and
 * the timestamp reads 0 unless the block sets them.
 */
@kotlin.jvm.JvmName("-initializetempDataMsg")
public inline fun tempDataMsg(block: vet.inpulse.core.acquisitionservice.models.TempDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.TempDataMsg =
  vet.inpulse.core.acquisitionservice.models.TempDataMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.TempDataMsg.newBuilder()).apply { block() }._build()
/**
 * ```
 *A temp data message
 * ```
 *
 * Protobuf type `vet.inpulse.core.acquisitionservice.models.TempDataMsg`
 */
public object TempDataMsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.TempDataMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.TempDataMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.TempDataMsg = _builder.build()

    /**
     * ```
     * the temperature reading in degree celsius
     * ```
     *
     * `float temp1 = 1;`
     */
    public var temp1: kotlin.Float
      @JvmName("getTemp1")
      get() = _builder.getTemp1()
      @JvmName("setTemp1")
      set(value) {
        // temp1 tracks presence, so hasTemp1() tells a real reading of 0.0 degrees apart from a
        // missing one.
        _builder.setTemp1(value)
      }
    /**
     * ```
     * the temperature reading in degree celsius
     * ```
     *
     * `float temp1 = 1;`
     */
    public fun clearTemp1() {
      // After clearing, temp1 reads 0.0 and hasTemp1() returns false.
      _builder.clearTemp1()
    }
    /**
     * ```
     * the temperature reading in degree celsius
     * ```
     *
     * `float temp1 = 1;`
     * @return Whether the temp1 field is set.
     */
    public fun hasTemp1(): kotlin.Boolean {
      return _builder.hasTemp1()
    }

    /**
     * ```
     * the temperature reading in degree celsius
     * ```
     *
     * `float temp2 = 2;`
     */
    public var temp2: kotlin.Float
      @JvmName("getTemp2")
      get() = _builder.getTemp2()
      @JvmName("setTemp2")
      set(value) {
        _builder.setTemp2(value)
      }
    /**
     * ```
     * the temperature reading in degree celsius
     * ```
     *
     * `float temp2 = 2;`
     */
    public fun clearTemp2() {
      _builder.clearTemp2()
    }
    /**
     * ```
     * the temperature reading in degree celsius
     * ```
     *
     * `float temp2 = 2;`
     * @return Whether the temp2 field is set.
     */
    public fun hasTemp2(): kotlin.Boolean {
      return _builder.hasTemp2()
    }

    /**
     * ```
     * the voltage read at the thermistor in mV
     * ```
     *
     * `int32 voltage_thermistor1 = 3;`
     */
    public var voltageThermistor1: kotlin.Int
      @JvmName("getVoltageThermistor1")
      get() = _builder.getVoltageThermistor1()
      @JvmName("setVoltageThermistor1")
      set(value) {
        // The voltage is a whole number of millivolts, so 1.2 V is stored as 1200.
        _builder.setVoltageThermistor1(value)
      }
    /**
     * ```
     * the voltage read at the thermistor in mV
     * ```
     *
     * `int32 voltage_thermistor1 = 3;`
     */
    public fun clearVoltageThermistor1() {
      _builder.clearVoltageThermistor1()
    }
    /**
     * ```
     * the voltage read at the thermistor in mV
     * ```
     *
     * `int32 voltage_thermistor1 = 3;`
     * @return Whether the voltageThermistor1 field is set.
     */
    public fun hasVoltageThermistor1(): kotlin.Boolean {
      return _builder.hasVoltageThermistor1()
    }

    /**
     * ```
     * the voltage read at the thermistor in mV
     * ```
     *
     * `int32 voltage_thermistor2 = 4;`
     */
    public var voltageThermistor2: kotlin.Int
      @JvmName("getVoltageThermistor2")
      get() = _builder.getVoltageThermistor2()
      @JvmName("setVoltageThermistor2")
      set(value) {
        // This channel tracks presence separately from voltageThermistor1, so either can be set
        // without the other.
        _builder.setVoltageThermistor2(value)
      }
    /**
     * ```
     * the voltage read at the thermistor in mV
     * ```
     *
     * `int32 voltage_thermistor2 = 4;`
     */
    public fun clearVoltageThermistor2() {
      _builder.clearVoltageThermistor2()
    }
    /**
     * ```
     * the voltage read at the thermistor in mV
     * ```
     *
     * `int32 voltage_thermistor2 = 4;`
     * @return Whether the voltageThermistor2 field is set.
     */
    public fun hasVoltageThermistor2(): kotlin.Boolean {
      return _builder.hasVoltageThermistor2()
    }

    /**
     * ```
     * the timestamp of this message in microseconds since 1970 UTC
     * ```
     *
     * `uint64 timestamp = 5;`
     */
    public var timestamp: kotlin.Long
      @JvmName("getTimestamp")
      get() = _builder.getTimestamp()
      @JvmName("setTimestamp")
      set(value) {
        // This uint64 is held in a signed Long, so values at or above 2^63 read back as negative
        // numbers. The unit is microseconds, so 1.5 s after the 1970 epoch is 1_500_000.
        _builder.setTimestamp(value)
      }
    /**
     * ```
     * the timestamp of this message in microseconds since 1970 UTC
     * ```
     *
     * `uint64 timestamp = 5;`
     */
    public fun clearTimestamp() {
      // Clearing sets the timestamp to 0. With no has-method, that reads the same as the epoch
      // itself.
      _builder.clearTimestamp()
    }
  }
}
/**
 * This starts from toBuilder(), so the original is unchanged. Presence of the temperature and
 * voltage fields carries over unless the block clears them.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.TempDataMsg.copy(block: vet.inpulse.core.acquisitionservice.models.TempDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.TempDataMsg =
  vet.inpulse.core.acquisitionservice.models.TempDataMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
