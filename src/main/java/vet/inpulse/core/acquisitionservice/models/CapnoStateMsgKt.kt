/*
 * Provides a Kotlin builder scope for CapnoStateMsg. Each Dsl property reads or writes straight
 * through to one wrapped CapnoStateMsg.Builder. The copy extension at the end hands that scope a
 * builder taken from an existing message, runs the caller's block, then builds a new message, so
 * the source message is never edited. Values are plain Int, and this layer applies no range check.
 */
package vet.inpulse.core.acquisitionservice.models

public object CapnoStateMsgKt {
  /**
   * The private constructor means a Dsl only comes from _create, so each instance owns one
   * builder, and every accessor below changes that same builder until _build runs.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.CapnoStateMsg.Builder
  ) {
    public companion object {
      /**
       * _create and _build are PublishedApi internal so that the public inline copy and
       * capnoStateMsg functions can call them from caller code, while JvmSynthetic hides them from
       * Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.CapnoStateMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.CapnoStateMsg = _builder.build()

    /**
     * etco2, ico2 and respRate each have a has method, so an explicit 0 can be told apart from an
     * unset field; after clearEtco2, hasEtco2 returns false.
     */
    public var etco2: kotlin.Int
      @JvmName("getEtco2")
      get() = _builder.getEtco2()
      @JvmName("setEtco2")
      set(value) {
        _builder.setEtco2(value)
      }
    public fun clearEtco2() {
      _builder.clearEtco2()
    }
    /**
     * @return Whether the etco2 field is set.
     */
    public fun hasEtco2(): kotlin.Boolean {
      return _builder.hasEtco2()
    }

    public var ico2: kotlin.Int
      @JvmName("getIco2")
      get() = _builder.getIco2()
      @JvmName("setIco2")
      set(value) {
        _builder.setIco2(value)
      }
    public fun clearIco2() {
      _builder.clearIco2()
    }
    /**
     * @return Whether the ico2 field is set.
     */
    public fun hasIco2(): kotlin.Boolean {
      return _builder.hasIco2()
    }

    public var respRate: kotlin.Int
      @JvmName("getRespRate")
      get() = _builder.getRespRate()
      @JvmName("setRespRate")
      set(value) {
        _builder.setRespRate(value)
      }
    public fun clearRespRate() {
      _builder.clearRespRate()
    }
    /**
     * @return Whether the respRate field is set.
     */
    public fun hasRespRate(): kotlin.Boolean {
      return _builder.hasRespRate()
    }

    /**
     * stateByte and controlStateByte have no has method; clearing either returns its getter to the
     * default, so a read cannot tell an explicit default from no value.
     */
    public var stateByte: kotlin.Int
      @JvmName("getStateByte")
      get() = _builder.getStateByte()
      @JvmName("setStateByte")
      set(value) {
        _builder.setStateByte(value)
      }
    public fun clearStateByte() {
      _builder.clearStateByte()
    }

    public var controlStateByte: kotlin.Int
      @JvmName("getControlStateByte")
      get() = _builder.getControlStateByte()
      @JvmName("setControlStateByte")
      set(value) {
        _builder.setControlStateByte(value)
      }
    public fun clearControlStateByte() {
      _builder.clearControlStateByte()
    }
  }
}
/**
 * Example: msg.copy { respRate = 12 } returns a new message with respRate 12 and every other field
 * equal to msg's, while msg keeps its old respRate.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.CapnoStateMsg.copy(block: vet.inpulse.core.acquisitionservice.models.CapnoStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.CapnoStateMsg =
  vet.inpulse.core.acquisitionservice.models.CapnoStateMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
