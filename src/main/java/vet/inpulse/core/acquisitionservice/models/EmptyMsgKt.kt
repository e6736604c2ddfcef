/*
 * Builds EmptyMsg values, whose single Boolean field value tracks presence, by running a receiver
 * block against a wrapped builder. emptyMsg starts with the field unset, and copy starts from an
 * existing message.
 */
package vet.inpulse.core.acquisitionservice.models

@kotlin.jvm.JvmName("-initializeemptyMsg")
public inline fun emptyMsg(block: vet.inpulse.core.acquisitionservice.models.EmptyMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.EmptyMsg =
  vet.inpulse.core.acquisitionservice.models.EmptyMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.EmptyMsg.newBuilder()).apply { block() }._build()
public object EmptyMsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.EmptyMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.EmptyMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.EmptyMsg = _builder.build()

    /**
     * Because presence is tracked, setting value = false still makes hasValue return true, while a
     * message whose value was never set, or was cleared, reads false with hasValue false.
     */
    public var value: kotlin.Boolean
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        _builder.setValue(value)
      }
    public fun clearValue() {
      _builder.clearValue()
    }
    /**
     * @return Whether the value field is set.
     */
    public fun hasValue(): kotlin.Boolean {
      return _builder.hasValue()
    }
  }
}
/**
 * The result keeps the receiver's value and its presence unless the block changes them.
 */
@kotlin.jvm.JvmSynthetic
public inline fun vet.inpulse.core.acquisitionservice.models.EmptyMsg.copy(block: `vet`.inpulse.core.acquisitionservice.models.EmptyMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.EmptyMsg =
  `vet`.inpulse.core.acquisitionservice.models.EmptyMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
