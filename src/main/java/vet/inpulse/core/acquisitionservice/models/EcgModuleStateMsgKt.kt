/*
 * Builds EcgModuleStateMsg values holding a float samplingRate and an integer leadOffBits by
 * running a receiver block on a wrapped builder and then building it. ecgModuleStateMsg starts
 * from defaults, and copy starts from an existing message.
 */
package vet.inpulse.core.acquisitionservice.models

@kotlin.jvm.JvmName("-initializeecgModuleStateMsg")
public inline fun ecgModuleStateMsg(block: vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg =
  vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg.newBuilder()).apply { block() }._build()
public object EcgModuleStateMsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg = _builder.build()

    /**
     * Neither field in this message has a has function, so a value of 0 cannot be told apart from
     * one never set, and clearSamplingRate simply returns it to 0.
     */
    public var samplingRate: kotlin.Float
      @JvmName("getSamplingRate")
      get() = _builder.getSamplingRate()
      @JvmName("setSamplingRate")
      set(value) {
        _builder.setSamplingRate(value)
      }
    public fun clearSamplingRate() {
      _builder.clearSamplingRate()
    }

    /**
     * leadOffBits is stored as a plain Int, and the Dsl neither checks nor interprets its bits.
     */
    public var leadOffBits: kotlin.Int
      @JvmName("getLeadOffBits")
      get() = _builder.getLeadOffBits()
      @JvmName("setLeadOffBits")
      set(value) {
        _builder.setLeadOffBits(value)
      }
    public fun clearLeadOffBits() {
      _builder.clearLeadOffBits()
    }
  }
}
/**
 * Fields the block does not touch keep the receiver's values, so state.copy { leadOffBits = 0 }
 * keeps the same samplingRate.
 */
@kotlin.jvm.JvmSynthetic
public inline fun vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg.copy(block: `vet`.inpulse.core.acquisitionservice.models.EcgModuleStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg =
  `vet`.inpulse.core.acquisitionservice.models.EcgModuleStateMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
