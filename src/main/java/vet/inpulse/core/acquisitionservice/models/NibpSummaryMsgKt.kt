/*
 * DSL wrapper over a NibpSummaryMsg builder that holds one measurement: systolic, diastolic and
 * mean pressure, measurementTime and pulsePerMinute. Every property reads and writes the wrapped
 * builder directly, and each has a clear function that resets it. Only pulsePerMinute has a
 * presence check, so it is the one field that can tell an unset value from one equal to its
 * default.
 */
package vet.inpulse.core.acquisitionservice.models

public object NibpSummaryMsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg = _builder.build()

    /**
     * The three pressure fields are independent Ints; this code neither works out meanPressure
     * from the others nor checks their order.
     */
    public var systolicPressure: kotlin.Int
     @kotlin.jvm.JvmName("getSystolicPressure")
     get() = _builder.getSystolicPressure()
     @kotlin.jvm.JvmName("setSystolicPressure")
     set(value) {
      _builder.setSystolicPressure(value)
    }
    public fun clearSystolicPressure() {
      _builder.clearSystolicPressure()
    }

    public var diastolicPressure: kotlin.Int
     @kotlin.jvm.JvmName("getDiastolicPressure")
     get() = _builder.getDiastolicPressure()
     @kotlin.jvm.JvmName("setDiastolicPressure")
     set(value) {
      _builder.setDiastolicPressure(value)
    }
    public fun clearDiastolicPressure() {
      _builder.clearDiastolicPressure()
    }

    public var meanPressure: kotlin.Int
     @kotlin.jvm.JvmName("getMeanPressure")
     get() = _builder.getMeanPressure()
     @kotlin.jvm.JvmName("setMeanPressure")
     set(value) {
      _builder.setMeanPressure(value)
    }
    public fun clearMeanPressure() {
      _builder.clearMeanPressure()
    }

    /**
     * A Long, unlike the Int fields; this code gives it no unit or epoch.
     */
    public var measurementTime: kotlin.Long
     @kotlin.jvm.JvmName("getMeasurementTime")
     get() = _builder.getMeasurementTime()
     @kotlin.jvm.JvmName("setMeasurementTime")
     set(value) {
      _builder.setMeasurementTime(value)
    }
    public fun clearMeasurementTime() {
      _builder.clearMeasurementTime()
    }

    /**
     * Unlike the other fields here, this one tracks presence; see hasPulsePerMinute.
     */
    public var pulsePerMinute: kotlin.Int
     @kotlin.jvm.JvmName("getPulsePerMinute")
     get() = _builder.getPulsePerMinute()
     @kotlin.jvm.JvmName("setPulsePerMinute")
     set(value) {
      _builder.setPulsePerMinute(value)
    }
    public fun clearPulsePerMinute() {
      _builder.clearPulsePerMinute()
    }
    /**
     * @return Whether the pulsePerMinute field is set.
     */
    public fun hasPulsePerMinute(): kotlin.Boolean {
      // An unset field reads as its default through the getter, so this is the only way to tell
      // the two cases apart; clearPulsePerMinute makes it return false.
      return _builder.hasPulsePerMinute()
    }
  }
}
