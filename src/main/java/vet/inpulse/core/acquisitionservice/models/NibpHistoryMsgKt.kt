/*
 * Mutable DSL view over a NibpHistoryMsg builder whose one field here is the repeated history list
 * of NibpSummaryMsg entries. Dsl keeps the builder private: _create wraps a builder and _build
 * turns it into a message. Every list operation writes through to the builder rather than to a
 * local copy. HistoryProxy tags the DslList type, so these add, set and clear extensions apply
 * only to this field.
 */
package vet.inpulse.core.acquisitionservice.models

public object NibpHistoryMsgKt {
  /**
   * Wraps one builder for the span of a single DSL block; because the constructor is private,
   * instances come only from _create.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg.Builder): Dsl = Dsl(builder)
    }

    /**
     * Calls build() on the wrapped builder; later edits to the builder do not change the message
     * already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class HistoryProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

     /**
      * A read view made on each access from getHistoryList(); changes go through the extension
      * functions below, which call the builder directly.
      */
     public val history: com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg, HistoryProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getHistoryList()
      )
    /**
     * @param value The history to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addHistory")
    public fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg, HistoryProxy>.add(value: vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg) {
      _builder.addHistory(value)
    }
    /**
     * @param value The history to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignHistory")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg, HistoryProxy>.plusAssign(value: vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg) {
      // Lets callers write history += summary, which forwards to add.
      add(value)
    }
    /**
     * @param values The history to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllHistory")
    public fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg, HistoryProxy>.addAll(values: kotlin.collections.Iterable<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg>) {
      // Appends every element of values to the end of the list, in iteration order.
      _builder.addAllHistory(values)
    }
    /**
     * @param values The history to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllHistory")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg, HistoryProxy>.plusAssign(values: kotlin.collections.Iterable<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The history to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setHistory")
    public operator fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg, HistoryProxy>.set(index: kotlin.Int, value: vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg) {
      // Replaces the entry at index; the index must already exist in the list, so this cannot
      // append.
      _builder.setHistory(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearHistory")
    public fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg, HistoryProxy>.clear() {
      // Empties the history list on the builder, so a copy block can start a fresh list.
      _builder.clearHistory()
    }

  }
}
