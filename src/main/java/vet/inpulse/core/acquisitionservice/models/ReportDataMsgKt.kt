/*
 * Builds and copies ReportDataMsg values, whose only field is a byte string holding data that is
 * already protobuf-encoded. Both entry points wrap a protobuf builder in Dsl, run the caller's
 * block and then build. Dsl forwards the field's reads and writes to that builder.
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * The field keeps its default unless the block sets encodedProtobufBytes.
 */
@kotlin.jvm.JvmName("-initializereportDataMsg")
public inline fun reportDataMsg(block: vet.inpulse.core.acquisitionservice.models.ReportDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.ReportDataMsg =
  vet.inpulse.core.acquisitionservice.models.ReportDataMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.ReportDataMsg.newBuilder()).apply { block() }._build()
/**
 * ```
 *this represents the protobuf encoded bytes that should be signed and encrypted
 * ```
 *
 * Protobuf type `vet.inpulse.core.acquisitionservice.models.ReportDataMsg`
 */
public object ReportDataMsgKt {
  // The private constructor and the DSL marker limit field access to the Dsl passed into the
  // current block.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.ReportDataMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.ReportDataMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.ReportDataMsg = _builder.build()

    /**
     * `bytes encoded_protobuf_bytes = 1;`
     */
    public var encodedProtobufBytes: com.google.protobuf.ByteString
      @JvmName("getEncodedProtobufBytes")
      get() = _builder.getEncodedProtobufBytes()
      /**
       * The Kotlin type is non-null, so a null cannot reach the builder. Because ByteString is
       * immutable, the stored bytes cannot change after assignment.
       */
      @JvmName("setEncodedProtobufBytes")
      set(value) {
        _builder.setEncodedProtobufBytes(value)
      }
    /**
     * `bytes encoded_protobuf_bytes = 1;`
     */
    public fun clearEncodedProtobufBytes() {
      _builder.clearEncodedProtobufBytes()
    }
  }
}
/**
 * The receiver's bytes carry over to the copy unless the block replaces or clears them.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.ReportDataMsg.copy(block: vet.inpulse.core.acquisitionservice.models.ReportDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.ReportDataMsg =
  vet.inpulse.core.acquisitionservice.models.ReportDataMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
