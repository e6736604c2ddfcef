/*
 * Builds and edits AcquisitionModuleMsg and its nested Alert, Battery, Capno, Ecg, Hrv, Nibp, Ppg
 * and Temperature messages through Kotlin builder blocks. The builder functions on
 * AcquisitionModuleMsgKt, the top-level acquisitionModuleMsg and the copy extensions all work the
 * same way: wrap a protobuf builder in a Dsl through _create, run the caller's block against that
 * Dsl, then call _build to get an immutable message. The Dsl classes keep no state of their own,
 * and every accessor forwards to the wrapped builder, so writes land in block order and a later
 * write to the same field wins. The OrNull extensions read in the other direction and report an
 * unset message field as null rather than as a default instance.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlin.jvm.JvmName

/**
 * Kotlin DSL builders for [AcquisitionModuleMsg] and its nested messages.
 */
public object AcquisitionModuleMsgKt {
  /**
   * Construct a [AcquisitionModuleMsg.Alert] using a DSL.
   */
  @kotlin.jvm.JvmName("-initializealert")
  public inline fun alert(
      block: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.AlertKt.Dsl.() -> kotlin.Unit,
  ): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Alert =
    vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.AlertKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Alert.newBuilder()).apply { block() }._build()
  /**
   * Construct a [AcquisitionModuleMsg.Battery] using a DSL.
   */
  @kotlin.jvm.JvmName("-initializebattery")
  public inline fun battery(
      block: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.BatteryKt.Dsl.() -> kotlin.Unit,
  ): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Battery =
    vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.BatteryKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Battery.newBuilder()).apply { block() }._build()
  /**
   * Construct a [AcquisitionModuleMsg.Capno] using a DSL.
   */
  @kotlin.jvm.JvmName("-initializecapno")
  public inline fun capno(
      block: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.CapnoKt.Dsl.() -> kotlin.Unit,
  ): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Capno =
    vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.CapnoKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Capno.newBuilder()).apply { block() }._build()
  /**
   * Construct a [AcquisitionModuleMsg.Ecg] using a DSL.
   */
  @kotlin.jvm.JvmName("-initializeecg")
  public inline fun ecg(
      block: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.EcgKt.Dsl.() -> kotlin.Unit,
  ): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ecg =
    vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.EcgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ecg.newBuilder()).apply { block() }._build()
  /**
   * Construct a [AcquisitionModuleMsg.Hrv] using a DSL.
   */
  @kotlin.jvm.JvmName("-initializehrv")
  public inline fun hrv(
      block: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.HrvKt.Dsl.() -> kotlin.Unit,
  ): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Hrv =
    vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.HrvKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Hrv.newBuilder()).apply { block() }._build()
  /**
   * Construct a [AcquisitionModuleMsg.Nibp] using a DSL.
   */
  @kotlin.jvm.JvmName("-initializenibp")
  public inline fun nibp(
      block: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.NibpKt.Dsl.() -> kotlin.Unit,
  ): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Nibp =
    vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.NibpKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Nibp.newBuilder()).apply { block() }._build()
  /**
   * Construct a [AcquisitionModuleMsg.Ppg] using a DSL.
   */
  @kotlin.jvm.JvmName("-initializeppg")
  public inline fun ppg(
      block: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.PpgKt.Dsl.() -> kotlin.Unit,
  ): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ppg =
    vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.PpgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ppg.newBuilder()).apply { block() }._build()
  /**
   * Construct a [AcquisitionModuleMsg.Temperature] using a DSL.
   */
  @kotlin.jvm.JvmName("-initializetemperature")
  public inline fun temperature(
      block: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.TemperatureKt.Dsl.() -> kotlin.Unit,
  ): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Temperature =
    vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt.TemperatureKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Temperature.newBuilder()).apply { block() }._build()

  /**
   * Wraps an AcquisitionModuleMsg.Builder as the receiver of acquisitionModuleMsg and copy blocks.
   * The private constructor means instances come only from _create, and the DSL marker stops a
   * nested block from silently reaching members of this outer receiver.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Builder
  ) {
    // _create keeps the builder it is handed instead of making a fresh one, which lets copy edit a
    // builder already filled from an existing message.
    public companion object {
      /**
       * PublishedApi lets the public inline functions call this internal function after they are
       * inlined into other modules, and JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Builder): Dsl = Dsl(builder)
    }

    // Runs after the caller's block has finished, so every assignment made in the block is part of
    // the returned message.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg = _builder.build()

    // Reading ecg when it is not set gives protobuf's default Ecg instance, not null, so use
    // hasEcg or ecgOrNull to tell an unset field from an empty one.
    public var ecg: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ecg
      @JvmName("getEcg")
      get() = _builder.getEcg()
      @JvmName("setEcg")
      set(value) {
        // Overwrites any ecg value already in the builder, including one copied in by copy.
        _builder.setEcg(value)
      }
    // After this call hasEcg returns false and the getter gives the default instance again.
    public fun clearEcg() {
      _builder.clearEcg()
    }
    /**
     * @return Whether the ecg field is set.
     */
    public fun hasEcg(): kotlin.Boolean {
      // Presence comes from the builder itself, so this also sees values that copy brought in
      // through toBuilder.
      return _builder.hasEcg()
    }

    // Follows the same pattern as ecg: the getter gives a default Hrv when the field is unset, the
    // setter overwrites, and clearHrv unsets.
    public var hrv: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Hrv
      @JvmName("getHrv")
      get() = _builder.getHrv()
      @JvmName("setHrv")
      set(value) {
        _builder.setHrv(value)
      }
    public fun clearHrv() {
      _builder.clearHrv()
    }
    /**
     * @return Whether the hrv field is set.
     */
    public fun hasHrv(): kotlin.Boolean {
      return _builder.hasHrv()
    }

    // Like ecg and hrv, an unset capno reads as a default Capno, so check hasCapno before treating
    // the value as real data.
    public var capno: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Capno
      @JvmName("getCapno")
      get() = _builder.getCapno()
      @JvmName("setCapno")
      set(value) {
        _builder.setCapno(value)
      }
    public fun clearCapno() {
      _builder.clearCapno()
    }
    /**
     * @return Whether the capno field is set.
     */
    public fun hasCapno(): kotlin.Boolean {
      return _builder.hasCapno()
    }

    // An unset battery reads as a default Battery rather than null.
    public var battery: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Battery
      @JvmName("getBattery")
      get() = _builder.getBattery()
      @JvmName("setBattery")
      set(value) {
        _builder.setBattery(value)
      }
    public fun clearBattery() {
      _builder.clearBattery()
    }
    /**
     * @return Whether the battery field is set.
     */
    public fun hasBattery(): kotlin.Boolean {
      return _builder.hasBattery()
    }

    // An unset alert reads as a default Alert, so use hasAlert to see whether an alert was
    // actually set.
    public var alert: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Alert
      @JvmName("getAlert")
      get() = _builder.getAlert()
      @JvmName("setAlert")
      set(value) {
        _builder.setAlert(value)
      }
    public fun clearAlert() {
      _builder.clearAlert()
    }
    /**
     * @return Whether the alert field is set.
     */
    public fun hasAlert(): kotlin.Boolean {
      return _builder.hasAlert()
    }

    // The getter gives a default Nibp when unset, and the setter replaces the whole nested
    // message, not single fields inside it.
    public var nibp: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Nibp
      @JvmName("getNibp")
      get() = _builder.getNibp()
      @JvmName("setNibp")
      set(value) {
        _builder.setNibp(value)
      }
    public fun clearNibp() {
      _builder.clearNibp()
    }
    /**
     * @return Whether the nibp field is set.
     */
    public fun hasNibp(): kotlin.Boolean {
      return _builder.hasNibp()
    }

    // Works the same as the other message fields: a default Ppg is returned when unset, and
    // clearPpg makes hasPpg false.
    public var ppg: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ppg
      @JvmName("getPpg")
      get() = _builder.getPpg()
      @JvmName("setPpg")
      set(value) {
        _builder.setPpg(value)
      }
    public fun clearPpg() {
      _builder.clearPpg()
    }
    /**
     * @return Whether the ppg field is set.
     */
    public fun hasPpg(): kotlin.Boolean {
      return _builder.hasPpg()
    }

    // An unset temperature reads as a default Temperature, so hasTemperature or temperatureOrNull
    // is the way to detect absence.
    public var temperature: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Temperature
      @JvmName("getTemperature")
      get() = _builder.getTemperature()
      @JvmName("setTemperature")
      set(value) {
        _builder.setTemperature(value)
      }
    public fun clearTemperature() {
      _builder.clearTemperature()
    }
    /**
     * @return Whether the temperature field is set.
     */
    public fun hasTemperature(): kotlin.Boolean {
      return _builder.hasTemperature()
    }

    // Under the protobuf convention for oneof case getters, this reports which field of the module
    // oneof the builder holds at the moment, or its not-set case. It is read-only because the case
    // changes only when a member is set or cleared.
    public val moduleCase: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.ModuleCase
      @JvmName("getModuleCase")
      get() = _builder.getModuleCase()

    // Clears whichever field of the module oneof is set, leaving moduleCase at its not-set case.
    public fun clearModule() {
      _builder.clearModule()
    }
  }

  /**
   * Holds the Dsl behind alert and Alert.copy. This Dsl has no field accessors, so alert { }
   * builds from a fresh builder, and Alert.copy { } gives back a message equal to its receiver.
   */
  public object AlertKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Alert.Builder
    ) {
      /**
       * Like the outer Dsl, this is only reachable through _create, which stores the builder as
       * given.
       */
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Alert.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds whatever the wrapped Alert builder holds when the block returns.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Alert = _builder.build()
    }
  }

  /**
   * Has the same shape as AlertKt but wraps a Battery builder, and its Dsl also has no field
   * accessors.
   */
  public object BatteryKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Battery.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Battery.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Battery = _builder.build()
    }
  }

  /**
   * Wraps a Capno builder in the same way and also has no field accessors.
   */
  public object CapnoKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Capno.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Capno.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Capno = _builder.build()
    }
  }

  /**
   * Holds the Dsl for Ecg, the only nested message here whose Dsl exposes an enum field.
   */
  public object EcgKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ecg.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ecg.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ecg = _builder.build()

      /**
       * Gives a typed view of the stored enum number. For a number that matches no known constant,
       * protobuf returns UNRECOGNIZED here.
       */
      public var ecgDataType: vet.inpulse.core.acquisitionservice.models.EcgDataTypeMsg
        @JvmName("getEcgDataType")
        get() = _builder.getEcgDataType()
        @JvmName("setEcgDataType")
        set(value) {
          _builder.setEcgDataType(value)
        }
      /**
       * Resets the field to enum number 0, so ecgDataTypeValue then reads 0 and ecgDataType reads
       * the constant numbered 0.
       */
      public fun clearEcgDataType() {
        _builder.clearEcgDataType()
      }
      /**
       * The raw enum value of [ecgDataType].
       */
      public var ecgDataTypeValue: kotlin.Int
        /**
         * Returns the stored number as it is, so it keeps numbers that ecgDataType can only report
         * as UNRECOGNIZED.
         */
        @JvmName("getEcgDataTypeValue")
        get() = _builder.getEcgDataTypeValue()
        /**
         * Accepts any Int without checking it against the enum. For example, writing 99 when no
         * constant has that number leaves ecgDataTypeValue at 99 while ecgDataType reads
         * UNRECOGNIZED.
         */
        @JvmName("setEcgDataTypeValue")
        set(value) {
          _builder.setEcgDataTypeValue(value)
        }
    }
  }

  /**
   * Wraps an Hrv builder with no field accessors, so hrv { } and Hrv.copy only build and rebuild.
   */
  public object HrvKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Hrv.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Hrv.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Hrv = _builder.build()
    }
  }

  /**
   * Holds the Dsl for Nibp, whose only exposed field is a plain integer.
   */
  public object NibpKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Nibp.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Nibp.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Nibp = _builder.build()

      /**
       * There is no hasSampleFrequency, so an unset value and an explicit 0 read the same.
       */
      public var sampleFrequency: kotlin.Int
        @JvmName("getSampleFrequency")
        get() = _builder.getSampleFrequency()
        @JvmName("setSampleFrequency")
        set(value) {
          _builder.setSampleFrequency(value)
        }
      /**
       * Resets sampleFrequency to 0, the protobuf default for integer fields.
       */
      public fun clearSampleFrequency() {
        _builder.clearSampleFrequency()
      }
    }
  }

  /**
   * Wraps a Ppg builder and has no field accessors.
   */
  public object PpgKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ppg.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ppg.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Ppg = _builder.build()
    }
  }

  /**
   * Wraps a Temperature builder and has no field accessors, like AlertKt.
   */
  public object TemperatureKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Temperature.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Temperature.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg.Temperature = _builder.build()
    }
  }
}

/**
 * Starts from toBuilder, a builder pre-filled with this message's fields, so the block only has to
 * change what differs, and the receiver itself stays as it was. For example, msg.copy {
 * clearModule() } returns a message with no module field set, while msg keeps its own.
 */
inline fun AcquisitionModuleMsg.copy(block: AcquisitionModuleMsgKt.Dsl.() -> Unit): AcquisitionModuleMsg =
    AcquisitionModuleMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns null when alert is unset, where getAlert alone would give a default instance. It works
 * on a built message or a live builder, since both implement AcquisitionModuleMsgOrBuilder.
 */
val AcquisitionModuleMsgOrBuilder.alertOrNull: AcquisitionModuleMsg.Alert? get() = if (hasAlert()) getAlert() else null

/**
 * Returns null instead of a default Battery when hasBattery is false.
 */
val AcquisitionModuleMsgOrBuilder.batteryOrNull: AcquisitionModuleMsg.Battery? get() = if (hasBattery()) getBattery() else null

/**
 * Returns null when no capno is present.
 */
val AcquisitionModuleMsgOrBuilder.capnoOrNull: AcquisitionModuleMsg.Capno? get() = if (hasCapno()) getCapno() else null

/**
 * Returns null when no ecg is present, so callers can use ?. instead of calling hasEcg themselves.
 */
val AcquisitionModuleMsgOrBuilder.ecgOrNull: AcquisitionModuleMsg.Ecg? get() = if (hasEcg()) getEcg() else null

/**
 * Returns null when hrv is unset.
 */
val AcquisitionModuleMsgOrBuilder.hrvOrNull: AcquisitionModuleMsg.Hrv? get() = if (hasHrv()) getHrv() else null

/**
 * Returns null when nibp is unset.
 */
val AcquisitionModuleMsgOrBuilder.nibpOrNull: AcquisitionModuleMsg.Nibp? get() = if (hasNibp()) getNibp() else null

/**
 * Returns null when ppg is unset.
 */
val AcquisitionModuleMsgOrBuilder.ppgOrNull: AcquisitionModuleMsg.Ppg? get() = if (hasPpg()) getPpg() else null

/**
 * Returns null when temperature is unset, so callers need not compare against a default
 * Temperature.
 */
val AcquisitionModuleMsgOrBuilder.temperatureOrNull: AcquisitionModuleMsg.Temperature? get() = if (hasTemperature()) getTemperature() else null

/**
 * Takes the same toBuilder path as AcquisitionModuleMsg.copy, but with no accessors on AlertKt.Dsl
 * the result equals this message.
 */
inline fun AcquisitionModuleMsg.Alert.copy(block: AcquisitionModuleMsgKt.AlertKt.Dsl.() -> Unit): AcquisitionModuleMsg.Alert =
    AcquisitionModuleMsgKt.AlertKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Battery.copy(block: AcquisitionModuleMsgKt.BatteryKt.Dsl.() -> Unit): AcquisitionModuleMsg.Battery =
    AcquisitionModuleMsgKt.BatteryKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Capno.copy(block: AcquisitionModuleMsgKt.CapnoKt.Dsl.() -> Unit): AcquisitionModuleMsg.Capno =
    AcquisitionModuleMsgKt.CapnoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * For example, ecg.copy { ecgDataTypeValue = 2 } returns a new Ecg that stores number 2, with all
 * other fields copied from ecg.
 */
inline fun AcquisitionModuleMsg.Ecg.copy(block: AcquisitionModuleMsgKt.EcgKt.Dsl.() -> Unit): AcquisitionModuleMsg.Ecg =
    AcquisitionModuleMsgKt.EcgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Hrv.copy(block: AcquisitionModuleMsgKt.HrvKt.Dsl.() -> Unit): AcquisitionModuleMsg.Hrv =
    AcquisitionModuleMsgKt.HrvKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Lets the block change sampleFrequency while the rest of the Nibp carries over from the receiver.
 */
inline fun AcquisitionModuleMsg.Nibp.copy(block: AcquisitionModuleMsgKt.NibpKt.Dsl.() -> Unit): AcquisitionModuleMsg.Nibp =
    AcquisitionModuleMsgKt.NibpKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Ppg.copy(block: AcquisitionModuleMsgKt.PpgKt.Dsl.() -> Unit): AcquisitionModuleMsg.Ppg =
    AcquisitionModuleMsgKt.PpgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Temperature.copy(block: AcquisitionModuleMsgKt.TemperatureKt.Dsl.() -> Unit): AcquisitionModuleMsg.Temperature =
    AcquisitionModuleMsgKt.TemperatureKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Starts from an empty builder, so any field the block does not set keeps its protobuf default.
 * The dash in the JVM name is not legal in a Java identifier, which keeps Java callers off this
 * form, while Kotlin code calls it as acquisitionModuleMsg.
 */
@kotlin.jvm.JvmName("-initializeacquisitionModuleMsg")
inline fun acquisitionModuleMsg(block: AcquisitionModuleMsgKt.Dsl.() -> Unit): AcquisitionModuleMsg =
    AcquisitionModuleMsgKt.Dsl._create(AcquisitionModuleMsg.newBuilder()).apply { block() }._build()
