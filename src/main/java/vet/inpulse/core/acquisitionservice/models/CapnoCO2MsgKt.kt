/*
 * Builder DSL for CapnoCO2Msg with one Float field, co2, read and written straight through the
 * wrapped builder and turned into a message by _build.
 */
package vet.inpulse.core.acquisitionservice.models

public object CapnoCO2MsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg.Builder
  ) {
    public companion object {
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg = _builder.build()

    /**
     * There is no has function for co2, so an unset value and an explicit 0.0 both read as 0.0;
     * clearCo2 returns it to that default.
     */
    public var co2: kotlin.Float
      @JvmName("getCo2")
      get() = _builder.getCo2()
      @JvmName("setCo2")
      set(value) {
        _builder.setCo2(value)
      }
    public fun clearCo2() {
      _builder.clearCo2()
    }
  }
}
