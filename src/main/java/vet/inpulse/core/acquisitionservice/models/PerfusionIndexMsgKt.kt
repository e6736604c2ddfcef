/*
 * Builds and copies PerfusionIndexMsg values through a Kotlin block. Both entry points wrap a
 * protobuf builder in Dsl, run the caller's block against it and then call build(). The top-level
 * function starts from newBuilder() and the copy extension from the receiver's toBuilder(). Dsl
 * reads and writes the single value field straight through to that builder.
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * Returns a new message, and any field the block leaves alone keeps its protobuf default.
 */
@kotlin.jvm.JvmName("-initializeperfusionIndexMsg")
public inline fun perfusionIndexMsg(block: vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg =
  vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg.newBuilder()).apply { block() }._build()
/**
 * ```
 *A perfusion index message
 * ```
 *
 * Protobuf type `vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg`
 */
public object PerfusionIndexMsgKt {
  // The marker keeps a nested builder block from setting fields on this outer Dsl by accident.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg = _builder.build()

    /**
     * ```
     * perfusion index in percent (0-15%)
     * ```
     *
     * `float value = 1;`
     */
    public var value: kotlin.Float
      /**
       * This field has no has method, so setting value = 0f and calling clearValue() produce the
       * same built message, and nothing here checks the 0–15 range.
       */
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        _builder.setValue(value)
      }
    /**
     * ```
     * perfusion index in percent (0-15%)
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
 * The receiver stays as it was, and the edits land only in the returned copy.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg.copy(block: vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg =
  vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
