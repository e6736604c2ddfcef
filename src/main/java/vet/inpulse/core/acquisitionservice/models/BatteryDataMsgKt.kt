/*
 * Builder DSL for BatteryDataMsg. Each of its fields gets a property, a clear function and a has
 * function, so an unset field can be told apart from one set to its default. All accessors read
 * and write the one shared _builder, which _build turns into the message.
 */
package vet.inpulse.core.acquisitionservice.models

public object BatteryDataMsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.BatteryDataMsg.Builder
  ) {
    public companion object {
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.BatteryDataMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.BatteryDataMsg = _builder.build()

    public var durationInMinutes: kotlin.Int
      @JvmName("getDurationInMinutes")
      get() = _builder.getDurationInMinutes()
      @JvmName("setDurationInMinutes")
      set(value) {
        _builder.setDurationInMinutes(value)
      }
    public fun clearDurationInMinutes() {
      _builder.clearDurationInMinutes()
    }
    /**
     * @return Whether the durationInMinutes field is set.
     */
    public fun hasDurationInMinutes(): kotlin.Boolean {
      // Returns true once the setter has run, even with 0, and false again after
      // clearDurationInMinutes; the getter alone reads 0 in both cases.
      return _builder.hasDurationInMinutes()
    }

    public var charge: kotlin.Int
      @JvmName("getCharge")
      get() = _builder.getCharge()
      @JvmName("setCharge")
      set(value) {
        _builder.setCharge(value)
      }
    public fun clearCharge() {
      _builder.clearCharge()
    }
    /**
     * @return Whether the charge field is set.
     */
    public fun hasCharge(): kotlin.Boolean {
      return _builder.hasCharge()
    }

    /**
     * This is a plain Int; the setter stores whatever it is given, with no range check here.
     */
    public var tempKelvinTimes10: kotlin.Int
      @JvmName("getTempKelvinTimes10")
      get() = _builder.getTempKelvinTimes10()
      @JvmName("setTempKelvinTimes10")
      set(value) {
        _builder.setTempKelvinTimes10(value)
      }
    public fun clearTempKelvinTimes10() {
      _builder.clearTempKelvinTimes10()
    }
    /**
     * @return Whether the tempKelvinTimes10 field is set.
     */
    public fun hasTempKelvinTimes10(): kotlin.Boolean {
      return _builder.hasTempKelvinTimes10()
    }

    public var isCharging: kotlin.Boolean
      /**
       * JvmName matters here: without it, Kotlin would name this Boolean property's accessors
       * isCharging and setCharging. These annotations pin them to getIsCharging and setIsCharging,
       * matching the builder.
       */
      @JvmName("getIsCharging")
      get() = _builder.getIsCharging()
      @JvmName("setIsCharging")
      set(value) {
        _builder.setIsCharging(value)
      }
    public fun clearIsCharging() {
      _builder.clearIsCharging()
    }
    /**
     * @return Whether the isCharging field is set.
     */
    public fun hasIsCharging(): kotlin.Boolean {
      return _builder.hasIsCharging()
    }
  }
}
