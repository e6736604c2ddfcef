/*
 * Builds and copies PpgDataMsg values, which carry red and ir readings both as floats and as raw
 * integers, plus two raw light submeasurements. Each entry point wraps a protobuf builder in Dsl,
 * runs the caller's block and then builds. Every Dsl property and method forwards to that one
 * builder, so the block's assignments apply in order and a later one overwrites an earlier one on
 * the same field. The raw integer fields track presence through their has methods, and the two
 * float fields do not.
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * Starts from an empty builder, so an unset float reads 0f and every has method returns false
 * until the block assigns that field.
 */
@kotlin.jvm.JvmName("-initializeppgDataMsg")
public inline fun ppgDataMsg(block: vet.inpulse.core.acquisitionservice.models.PpgDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.PpgDataMsg =
  vet.inpulse.core.acquisitionservice.models.PpgDataMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.PpgDataMsg.newBuilder()).apply { block() }._build()
/**
 * ```
 *Ppg data message containing red, ir and light submeasurements
 * ```
 *
 * Protobuf type `vet.inpulse.core.acquisitionservice.models.PpgDataMsg`
 */
public object PpgDataMsgKt {
  // The private constructor leaves _create as the only way in, and the DSL marker stops nested
  // blocks from reaching this Dsl's fields implicitly.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.PpgDataMsg.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline builder and copy functions call this internal factory,
       * and JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.PpgDataMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.PpgDataMsg = _builder.build()

    /**
     * `float red = 1;`
     */
    public var red: kotlin.Float
      /**
       * Without presence tracking, red = 0f cannot be told apart from a red that was never set.
       */
      @JvmName("getRed")
      get() = _builder.getRed()
      @JvmName("setRed")
      set(value) {
        _builder.setRed(value)
      }
    /**
     * `float red = 1;`
     */
    public fun clearRed() {
      _builder.clearRed()
    }

    /**
     * `int32 red_raw = 2;`
     */
    public var redRaw: kotlin.Int
      @JvmName("getRedRaw")
      get() = _builder.getRedRaw()
      @JvmName("setRedRaw")
      set(value) {
        _builder.setRedRaw(value)
      }
    /**
     * `int32 red_raw = 2;`
     */
    public fun clearRedRaw() {
      _builder.clearRedRaw()
    }
    /**
     * `int32 red_raw = 2;`
     * @return Whether the redRaw field is set.
     */
    public fun hasRedRaw(): kotlin.Boolean {
      // Reports presence, not value: after redRaw = 0 this returns true even though 0 equals the
      // default, and after clearRedRaw() it returns false.
      return _builder.hasRedRaw()
    }

    /**
     * `float ir = 3;`
     */
    public var ir: kotlin.Float
      @JvmName("getIr")
      get() = _builder.getIr()
      @JvmName("setIr")
      set(value) {
        _builder.setIr(value)
      }
    /**
     * `float ir = 3;`
     */
    public fun clearIr() {
      _builder.clearIr()
    }

    /**
     * `int32 ir_raw = 4;`
     */
    public var irRaw: kotlin.Int
      @JvmName("getIrRaw")
      get() = _builder.getIrRaw()
      @JvmName("setIrRaw")
      set(value) {
        _builder.setIrRaw(value)
      }
    /**
     * `int32 ir_raw = 4;`
     */
    public fun clearIrRaw() {
      _builder.clearIrRaw()
    }
    /**
     * `int32 ir_raw = 4;`
     * @return Whether the irRaw field is set.
     */
    public fun hasIrRaw(): kotlin.Boolean {
      return _builder.hasIrRaw()
    }

    /**
     * ```
     * internal light submeasurements
     * ```
     *
     * `int32 red_light_raw = 5;`
     */
    public var redLightRaw: kotlin.Int
      @JvmName("getRedLightRaw")
      get() = _builder.getRedLightRaw()
      @JvmName("setRedLightRaw")
      set(value) {
        _builder.setRedLightRaw(value)
      }
    /**
     * ```
     * internal light submeasurements
     * ```
     *
     * `int32 red_light_raw = 5;`
     */
    public fun clearRedLightRaw() {
      _builder.clearRedLightRaw()
    }
    /**
     * ```
     * internal light submeasurements
     * ```
     *
     * `int32 red_light_raw = 5;`
     * @return Whether the redLightRaw field is set.
     */
    public fun hasRedLightRaw(): kotlin.Boolean {
      // Each raw field has its own presence bit, so setting redLightRaw leaves hasIrLightRaw()
      // unchanged.
      return _builder.hasRedLightRaw()
    }

    /**
     * `int32 ir_light_raw = 6;`
     */
    public var irLightRaw: kotlin.Int
      @JvmName("getIrLightRaw")
      get() = _builder.getIrLightRaw()
      @JvmName("setIrLightRaw")
      set(value) {
        _builder.setIrLightRaw(value)
      }
    /**
     * `int32 ir_light_raw = 6;`
     */
    public fun clearIrLightRaw() {
      _builder.clearIrLightRaw()
    }
    /**
     * `int32 ir_light_raw = 6;`
     * @return Whether the irLightRaw field is set.
     */
    public fun hasIrLightRaw(): kotlin.Boolean {
      return _builder.hasIrLightRaw()
    }
  }
}
/**
 * Starts from the receiver's toBuilder(), so values and presence carry over and the receiver
 * itself is left unchanged.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.PpgDataMsg.copy(block: vet.inpulse.core.acquisitionservice.models.PpgDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.PpgDataMsg =
  vet.inpulse.core.acquisitionservice.models.PpgDataMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
