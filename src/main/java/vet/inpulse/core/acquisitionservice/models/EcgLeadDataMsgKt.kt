/*
 * Builds EcgLeadDataMsg values, whose only field is a repeated list of floats, through a receiver
 * block. ecgLeadDataMsg begins with an empty list, and copy begins with the receiver's existing
 * elements. Each wraps the builder in Dsl, runs the block, then calls _build. The array property
 * exposes the builder's list for reading, while add, addAll, set, clear and the += operators are
 * extension functions on that list type that write straight into the builder.
 */
package vet.inpulse.core.acquisitionservice.models

@kotlin.jvm.JvmName("-initializeecgLeadDataMsg")
public inline fun ecgLeadDataMsg(block: vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg =
  vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg.newBuilder()).apply { block() }._build()
public object EcgLeadDataMsgKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline ecgLeadDataMsg and copy call this internal factory
       * from callers' code, and JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class ArrayProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Reads wrap the builder's current list, so changes go through the extension functions below
      * rather than through the DslList itself.
      */
     public val array: com.google.protobuf.kotlin.DslList<kotlin.Float, ArrayProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getArrayList()
      )
    /**
     * @param value The array to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addArray")
    public fun com.google.protobuf.kotlin.DslList<kotlin.Float, ArrayProxy>.add(value: kotlin.Float) {
      // The list receiver only picks this overload, and the element is appended to the builder, so
      // array += 1f followed by array += 2f yields [1.0, 2.0].
      _builder.addArray(value)
    }
    /**
     * @param value The array to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignArray")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, ArrayProxy>.plusAssign(value: kotlin.Float) {
      add(value)
    }
    /**
     * @param values The array to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllArray")
    public fun com.google.protobuf.kotlin.DslList<kotlin.Float, ArrayProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Float>) {
      _builder.addAllArray(values)
    }
    /**
     * @param values The array to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllArray")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, ArrayProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Float>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The array to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setArray")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, ArrayProxy>.set(index: kotlin.Int, value: kotlin.Float) {
      // Replaces the element at an existing index without growing the list: after array +=
      // listOf(1f, 2f), array[0] = 5f gives [5.0, 2.0].
      _builder.setArray(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearArray")
    public fun com.google.protobuf.kotlin.DslList<kotlin.Float, ArrayProxy>.clear() {
      // Empties the whole list, so copy { array.clear(); array += newValues } replaces the
      // elements instead of appending to them.
      _builder.clearArray()
    }

  }
}
/**
 * Because toBuilder keeps the existing elements, array += inside this block appends to them rather
 * than replacing them.
 */
@kotlin.jvm.JvmSynthetic
public inline fun vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg.copy(block: `vet`.inpulse.core.acquisitionservice.models.EcgLeadDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg =
  `vet`.inpulse.core.acquisitionservice.models.EcgLeadDataMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
