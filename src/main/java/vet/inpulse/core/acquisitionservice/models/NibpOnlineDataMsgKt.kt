/*
 * DSL wrapper over a NibpOnlineDataMsg builder with two Float fields, bloodPressure and
 * oscillometry. Each getter and setter reads or writes the wrapped builder at once, and _build
 * makes the message after the block finishes.
 */
package vet.inpulse.core.acquisitionservice.models

public object NibpOnlineDataMsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg = _builder.build()

    /**
     * Reads and writes go straight to the builder, so a later read in the same block sees a value
     * set earlier.
     */
    public var bloodPressure: kotlin.Float
     @kotlin.jvm.JvmName("getBloodPressure")
     get() = _builder.getBloodPressure()
     @kotlin.jvm.JvmName("setBloodPressure")
     set(value) {
       _builder.setBloodPressure(value)
     }
    /**
     * Returns bloodPressure to its default; oscillometry has the matching clearOscillometry.
     */
    public fun clearBloodPressure() {
      _builder.clearBloodPressure()
    }

    public var oscillometry: kotlin.Float
     @kotlin.jvm.JvmName("getOscillometry")
     get() = _builder.getOscillometry()
     @kotlin.jvm.JvmName("setOscillometry")
     set(value) {
       _builder.setOscillometry(value)
     }
    public fun clearOscillometry() {
      _builder.clearOscillometry()
    }

  }
}
