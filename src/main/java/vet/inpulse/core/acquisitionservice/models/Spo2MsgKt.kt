/*
 * Builds and copies Spo2Msg values that have a single float field. Both entry points wrap a
 * protobuf builder in Dsl, run the caller's block on it and build the result, and the copy
 * extension starts from the receiver's toBuilder().
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * If the block does not set value, it comes out as 0f.
 */
@kotlin.jvm.JvmName("-initializespo2Msg")
public inline fun spo2Msg(block: vet.inpulse.core.acquisitionservice.models.Spo2MsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.Spo2Msg =
  vet.inpulse.core.acquisitionservice.models.Spo2MsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.Spo2Msg.newBuilder()).apply { block() }._build()
/**
 * ```
 *An spo2 message
 * ```
 *
 * Protobuf type `vet.inpulse.core.acquisitionservice.models.Spo2Msg`
 */
public object Spo2MsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.Spo2Msg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.Spo2Msg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.Spo2Msg = _builder.build()

    /**
     * ```
     * the spo2 value in percent (0-100%)
     * ```
     *
     * `float value = 1;`
     */
    public var value: kotlin.Float
      /**
       * The value is stored as given, and nothing here keeps it within 0–100. This field has no
       * has method, so a value of 0f reads the same as a cleared one.
       */
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        _builder.setValue(value)
      }
    /**
     * ```
     * the spo2 value in percent (0-100%)
     * ```
     *
     * `float value = 1;`
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
/**
 * The receiver is not changed, and only the returned message carries the block's edits.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.Spo2Msg.copy(block: vet.inpulse.core.acquisitionservice.models.Spo2MsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.Spo2Msg =
  vet.inpulse.core.acquisitionservice.models.Spo2MsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
