/*
 * DSL wrapper over a NibpStateMsg builder with one Int field, statusByte; its getter, setter and
 * clear function all act directly on the wrapped builder.
 */
package vet.inpulse.core.acquisitionservice.models

public object NibpStateMsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.NibpStateMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.NibpStateMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.NibpStateMsg = _builder.build()

    /**
     * Held as an Int; the setter passes the value to the builder as given, and this code does no
     * range check.
     */
    public var statusByte: kotlin.Int
     @kotlin.jvm.JvmName("getStatusByte")
     get() = _builder.getStatusByte()
     @kotlin.jvm.JvmName("setStatusByte")
     set(value) {
      _builder.setStatusByte(value)
    }
    public fun clearStatusByte() {
      _builder.clearStatusByte()
    }
  }
}
