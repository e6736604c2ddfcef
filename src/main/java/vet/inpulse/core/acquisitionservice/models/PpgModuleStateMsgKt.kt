/*
 * Builds and copies PpgModuleStateMsg values that hold a float sampling rate and an int32 status
 * field. The top-level function and the copy extension both hand a protobuf builder to Dsl, run
 * the caller's block on it and build the result. Dsl's properties forward each read and write to
 * that builder. Neither field has a has method, so a field set to its default looks the same as a
 * cleared one.
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * Fields the block does not assign come out as 0f and 0.
 */
@kotlin.jvm.JvmName("-initializeppgModuleStateMsg")
public inline fun ppgModuleStateMsg(block: vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg =
  vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg.newBuilder()).apply { block() }._build()
/**
 * ```
 *A ppg module state message
 * ```
 *
 * Protobuf type `vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg`
 */
public object PpgModuleStateMsgKt {
  // Instances exist only through _create, and the marker keeps nested blocks from writing to this
  // outer Dsl implicitly.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg = _builder.build()

    /**
     * ```
     * the sampling rate in Hz
     * ```
     *
     * `float sampling_rate = 1;`
     */
    public var samplingRate: kotlin.Float
      /**
       * The rate is stored as given, and nothing here rejects zero or negative values.
       */
      @JvmName("getSamplingRate")
      get() = _builder.getSamplingRate()
      @JvmName("setSamplingRate")
      set(value) {
        _builder.setSamplingRate(value)
      }
    /**
     * ```
     * the sampling rate in Hz
     * ```
     *
     * `float sampling_rate = 1;`
     */
    public fun clearSamplingRate() {
      _builder.clearSamplingRate()
    }

    /**
     * ```
     * 5-tuple packet representing the PPG status of the ppg module
     * ```
     *
     * `int32 status_byte = 2;`
     */
    public var statusByte: kotlin.Int
      /**
       * The whole status is stored as one Int, and the setter does no packing or range checking.
       */
      @JvmName("getStatusByte")
      get() = _builder.getStatusByte()
      @JvmName("setStatusByte")
      set(value) {
        _builder.setStatusByte(value)
      }
    /**
     * ```
     * 5-tuple packet representing the PPG status of the ppg module
     * ```
     *
     * `int32 status_byte = 2;`
     */
    public fun clearStatusByte() {
      _builder.clearStatusByte()
    }
  }
}
/**
 * Edits go to a builder made from the receiver, and the receiver stays unchanged.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg.copy(block: vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg =
  vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
