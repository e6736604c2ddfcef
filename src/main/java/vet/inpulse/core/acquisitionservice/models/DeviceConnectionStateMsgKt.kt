/*
 * Provides Kotlin builder scopes for DeviceConnectionStateMsg and its nested Connected and
 * Disconnected messages. Each Dsl wraps one builder and forwards every read and write to it. The
 * connected and disconnected factories start from empty builders, while the copy extensions at the
 * end start from an existing message's toBuilder, which leaves the source unchanged. Nested scopes
 * are separate objects, so a Connected built with connected { } only takes effect once it is
 * assigned to the outer connected property.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlin.jvm.JvmName

public object DeviceConnectionStateMsgKt {
  /**
   * The constructor is private, so instances come only from _create, and each wraps the one
   * builder it was given.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Builder): Dsl = Dsl(builder)
    }

    /**
     * Each inline entry point creates one Dsl, runs the block on it, calls _build once and then
     * drops the Dsl.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg = _builder.build()

    /**
     * stateCase is read from the builder on every access, so it reflects assignments made earlier
     * in the same block; clearState empties whatever case the group currently holds.
     */
    public val stateCase: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.StateCase
      @JvmName("getStateCase")
      get() = _builder.getStateCase()

    public fun clearState() {
      _builder.clearState()
    }

    /**
     * When nothing is set, the getter returns a default Connected instance rather than null, so
     * use hasConnected or getConnectedOrNull to tell set from unset.
     */
    public var connected: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected
      @JvmName("getConnected")
      get() = _builder.getConnected()
      @JvmName("setConnected")
      set(value) {
        _builder.setConnected(value)
      }
    public fun clearConnected() {
      _builder.clearConnected()
    }
    /**
     * @return Whether the connected field is set.
     */
    public fun hasConnected(): kotlin.Boolean {
      return _builder.hasConnected()
    }

    /**
     * Same rules as connected: an unset read yields a default Disconnected, and hasDisconnected
     * reports whether one was actually stored.
     */
    public var disconnected: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected
      @JvmName("getDisconnected")
      get() = _builder.getDisconnected()
      @JvmName("setDisconnected")
      set(value) {
        _builder.setDisconnected(value)
      }
    public fun clearDisconnected() {
      _builder.clearDisconnected()
    }
    /**
     * @return Whether the disconnected field is set.
     */
    public fun hasDisconnected(): kotlin.Boolean {
      return _builder.hasDisconnected()
    }
  }

  /**
   * Example: connected { deviceInfo = info; modules += m } starts from an empty Connected builder,
   * applies both writes, and returns a Connected with one module; that result still has to be
   * assigned to the outer connected property.
   */
  @kotlin.jvm.JvmName("-initializeconnected")
  public inline fun connected(block: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.ConnectedKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected =
    vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.ConnectedKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected.newBuilder()).apply { block() }._build()
  /**
   * Nesting the Connected scope in its own object keeps its Dsl name apart from the outer
   * DeviceConnectionStateMsgKt.Dsl.
   */
  public object ConnectedKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected = _builder.build()

      /**
       * An unset deviceInfo reads as a default DeviceInfoMsg, not null, so presence has to be
       * checked with hasDeviceInfo.
       */
      public var deviceInfo: vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg
        @JvmName("getDeviceInfo")
        get() = _builder.getDeviceInfo()
        @JvmName("setDeviceInfo")
        set(value) {
          _builder.setDeviceInfo(value)
        }
      public fun clearDeviceInfo() {
        _builder.clearDeviceInfo()
      }
      /**
       * @return Whether the deviceInfo field is set.
       */
      public fun hasDeviceInfo(): kotlin.Boolean {
        return _builder.hasDeviceInfo()
      }

      /**
       * Each read wraps the builder's current list in a new DslList. Changes go through the
       * extension functions below, which are typed on ModulesProxy so they apply only to this
       * field and edit the builder itself.
       */
      public val modules: com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg, ModulesProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getModulesList()
        )
      /**
       * @param value The modules to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addModules")
      public fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg, ModulesProxy>.add(value: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg) {
        _builder.addModules(value)
      }
      /**
       * @param value The modules to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignModules")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg, ModulesProxy>.plusAssign(value: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg) {
        // modules += m resolves to this function and forwards to add, so both spellings append one
        // element to the end of the builder's list.
        add(value)
      }
      /**
       * @param values The modules to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllModules")
      public fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg, ModulesProxy>.addAll(values: kotlin.collections.Iterable<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg>) {
        // Appends the elements in the iteration order of values; an empty iterable leaves the list
        // as it was.
        _builder.addAllModules(values)
      }
      /**
       * @param values The modules to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllModules")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg, ModulesProxy>.plusAssign(values: kotlin.collections.Iterable<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg>) {
        // modules += listOf(a, b) resolves here because of the Iterable parameter and appends both
        // elements through addAll.
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The modules to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setModules")
      public operator fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg, ModulesProxy>.set(index: kotlin.Int, value: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg) {
        // index must lie within the current list, from 0 up to size minus 1; this call replaces an
        // element and never grows the list.
        _builder.setModules(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearModules")
      public fun com.google.protobuf.kotlin.DslList<vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg, ModulesProxy>.clear() {
        // Removes every module from the builder, so the next read of modules sees an empty list.
        _builder.clearModules()
      }
      /**
       * ModulesProxy has a private constructor and no instances; it serves only as the type
       * parameter that ties the extension functions above to this list.
       */
      public class ModulesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }
  }

  /**
   * Disconnected's scope exposes no properties, so the block cannot set anything, and the result
   * is an empty Disconnected whose only meaning is its presence once assigned.
   */
  @kotlin.jvm.JvmName("-initializedisconnected")
  public inline fun disconnected(block: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.DisconnectedKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected =
    vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.DisconnectedKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected.newBuilder()).apply { block() }._build()
  public object DisconnectedKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected = _builder.build()
    }
  }
}
public inline fun vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.copy(block: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg =
  vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Connected.copy keeps the receiver's existing modules, so modules += m inside the block appends
 * after them rather than replacing the list.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected.copy(block: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.ConnectedKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected =
  vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.ConnectedKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * The Disconnected scope has no fields to change, so the returned message has the same content as
 * the receiver.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected.copy(block: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.DisconnectedKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected =
  vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.DisconnectedKt.Dsl._create(this.toBuilder()).apply { block() }._build()
