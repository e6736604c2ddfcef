package vet.inpulse.core.acquisitionservice.models

/**
 * The original message is left unchanged. Fields the block does not set keep their current values,
 * because the builder starts from toBuilder.
 */
inline fun AcquisitionModuleMsg.copy(block: AcquisitionModuleMsgKt.Dsl.() -> Unit): AcquisitionModuleMsg =
    AcquisitionModuleMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * The plain getter returns a default instance when the field is unset, so hasAlert is checked
 * first to tell "absent" from "present but empty". The same rule holds for each OrNull property
 * below.
 */
val AcquisitionModuleMsgOrBuilder.alertOrNull: AcquisitionModuleMsg.Alert? get() = if (hasAlert()) getAlert() else null

val AcquisitionModuleMsgOrBuilder.batteryOrNull: AcquisitionModuleMsg.Battery? get() = if (hasBattery()) getBattery() else null

val AcquisitionModuleMsgOrBuilder.capnoOrNull: AcquisitionModuleMsg.Capno? get() = if (hasCapno()) getCapno() else null

val AcquisitionModuleMsgOrBuilder.ecgOrNull: AcquisitionModuleMsg.Ecg? get() = if (hasEcg()) getEcg() else null

val AcquisitionModuleMsgOrBuilder.hrvOrNull: AcquisitionModuleMsg.Hrv? get() = if (hasHrv()) getHrv() else null

val AcquisitionModuleMsgOrBuilder.nibpOrNull: AcquisitionModuleMsg.Nibp? get() = if (hasNibp()) getNibp() else null

val AcquisitionModuleMsgOrBuilder.ppgOrNull: AcquisitionModuleMsg.Ppg? get() = if (hasPpg()) getPpg() else null

val AcquisitionModuleMsgOrBuilder.temperatureOrNull: AcquisitionModuleMsg.Temperature? get() = if (hasTemperature()) getTemperature() else null

/**
 * Each nested copy builds a new instance of only that submessage, so the result must be set back
 * into a parent copy to take effect.
 */
inline fun AcquisitionModuleMsg.Alert.copy(block: AcquisitionModuleMsgKt.AlertKt.Dsl.() -> Unit): AcquisitionModuleMsg.Alert =
    AcquisitionModuleMsgKt.AlertKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Battery.copy(block: AcquisitionModuleMsgKt.BatteryKt.Dsl.() -> Unit): AcquisitionModuleMsg.Battery =
    AcquisitionModuleMsgKt.BatteryKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Capno.copy(block: AcquisitionModuleMsgKt.CapnoKt.Dsl.() -> Unit): AcquisitionModuleMsg.Capno =
    AcquisitionModuleMsgKt.CapnoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Ecg.copy(block: AcquisitionModuleMsgKt.EcgKt.Dsl.() -> Unit): AcquisitionModuleMsg.Ecg =
    AcquisitionModuleMsgKt.EcgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Hrv.copy(block: AcquisitionModuleMsgKt.HrvKt.Dsl.() -> Unit): AcquisitionModuleMsg.Hrv =
    AcquisitionModuleMsgKt.HrvKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Nibp.copy(block: AcquisitionModuleMsgKt.NibpKt.Dsl.() -> Unit): AcquisitionModuleMsg.Nibp =
    AcquisitionModuleMsgKt.NibpKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Ppg.copy(block: AcquisitionModuleMsgKt.PpgKt.Dsl.() -> Unit): AcquisitionModuleMsg.Ppg =
    AcquisitionModuleMsgKt.PpgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun AcquisitionModuleMsg.Temperature.copy(block: AcquisitionModuleMsgKt.TemperatureKt.Dsl.() -> Unit): AcquisitionModuleMsg.Temperature =
    AcquisitionModuleMsgKt.TemperatureKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * The leading hyphen in the JVM name is not a valid Java identifier, so Java sources cannot call
 * this builder; Kotlin callers use acquisitionModuleMsg as written.
 */
@kotlin.jvm.JvmName("-initializeacquisitionModuleMsg")
inline fun acquisitionModuleMsg(block: AcquisitionModuleMsgKt.Dsl.() -> Unit): AcquisitionModuleMsg =
    AcquisitionModuleMsgKt.Dsl._create(AcquisitionModuleMsg.newBuilder()).apply { block() }._build()
