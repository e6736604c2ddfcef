/*
 * Builds immutable DeviceInfoMsg values through a Kotlin receiver block. deviceInfoMsg starts from
 * an empty builder, and copy starts from an existing message's toBuilder. Both wrap that builder
 * in Dsl, run the caller's block, then call _build. Every Dsl property, clear function and has
 * function reads or writes that one wrapped builder, so a read inside the block returns what an
 * earlier line set, or else the field default.
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * The block runs on a fresh builder, so any field it leaves alone comes out at its default, such
 * as 0 for firmwareVersion.
 */
@kotlin.jvm.JvmName("-initializedeviceInfoMsg")
public inline fun deviceInfoMsg(block: vet.inpulse.core.acquisitionservice.models.DeviceInfoMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg =
  vet.inpulse.core.acquisitionservice.models.DeviceInfoMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg.newBuilder()).apply { block() }._build()
public object DeviceInfoMsgKt {
  // ProtoDslMarker stops nested receiver blocks from silently reaching these properties through an
  // outer receiver, and the private constructor means instances come only from _create.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg = _builder.build()

    public var friendlyName: kotlin.String
      @JvmName("getFriendlyName")
      get() = _builder.getFriendlyName()
      @JvmName("setFriendlyName")
      set(value) {
        _builder.setFriendlyName(value)
      }
    public fun clearFriendlyName() {
      _builder.clearFriendlyName()
    }
    /**
     * @return Whether the friendlyName field is set.
     */
    public fun hasFriendlyName(): kotlin.Boolean {
      return _builder.hasFriendlyName()
    }

    /**
     * Unlike friendlyName, this field has no has function, so an empty value cannot be told apart
     * from one that was never set.
     */
    public var deviceType: kotlin.String
      @JvmName("getDeviceType")
      get() = _builder.getDeviceType()
      @JvmName("setDeviceType")
      set(value) {
        _builder.setDeviceType(value)
      }
    public fun clearDeviceType() {
      _builder.clearDeviceType()
    }

    public var firmwareVersion: kotlin.Int
      @JvmName("getFirmwareVersion")
      get() = _builder.getFirmwareVersion()
      @JvmName("setFirmwareVersion")
      set(value) {
        _builder.setFirmwareVersion(value)
      }
    public fun clearFirmwareVersion() {
      _builder.clearFirmwareVersion()
    }

    public var macAddress: kotlin.String
      @JvmName("getMacAddress")
      get() = _builder.getMacAddress()
      @JvmName("setMacAddress")
      set(value) {
        _builder.setMacAddress(value)
      }
    public fun clearMacAddress() {
      _builder.clearMacAddress()
    }

    public var serialNumber: kotlin.String
      @JvmName("getSerialNumber")
      get() = _builder.getSerialNumber()
      @JvmName("setSerialNumber")
      set(value) {
        _builder.setSerialNumber(value)
      }
    public fun clearSerialNumber() {
      _builder.clearSerialNumber()
    }
    /**
     * @return Whether the serialNumber field is set.
     */
    public fun hasSerialNumber(): kotlin.Boolean {
      return _builder.hasSerialNumber()
    }

    public var protocolVersion: kotlin.Int
      @JvmName("getProtocolVersion")
      get() = _builder.getProtocolVersion()
      @JvmName("setProtocolVersion")
      set(value) {
        _builder.setProtocolVersion(value)
      }
    public fun clearProtocolVersion() {
      _builder.clearProtocolVersion()
    }

    /**
     * batteryLevel tracks presence, so setting it to 0 still makes hasBatteryLevel return true,
     * while clearBatteryLevel makes it false again.
     */
    public var batteryLevel: kotlin.Int
      @JvmName("getBatteryLevel")
      get() = _builder.getBatteryLevel()
      @JvmName("setBatteryLevel")
      set(value) {
        _builder.setBatteryLevel(value)
      }
    public fun clearBatteryLevel() {
      _builder.clearBatteryLevel()
    }
    /**
     * @return Whether the batteryLevel field is set.
     */
    public fun hasBatteryLevel(): kotlin.Boolean {
      return _builder.hasBatteryLevel()
    }
  }
}
/**
 * Starts from this message's toBuilder, so every field keeps its current value unless the block
 * changes it, and a new message is returned while the receiver stays as it was. For example,
 * original.copy { batteryLevel = 80 } gives a message equal to original except for batteryLevel.
 */
@kotlin.jvm.JvmSynthetic
public inline fun vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg.copy(block: `vet`.inpulse.core.acquisitionservice.models.DeviceInfoMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg =
  `vet`.inpulse.core.acquisitionservice.models.DeviceInfoMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
