/*
 * Converts between the acquisition service's protobuf messages and the domain models, using paired
 * toProto and toModel extension functions. Most pairs copy fields one to one. An optional field is
 * written only when the model value is non-null, and it is read back through a has check so that
 * absence becomes null again. The NIBP calculator output is a oneof whose case follows the model's
 * subtype. The anesthetic report travels as nested kotlinx ProtoBuf bytes, and the single shared
 * state is the encoder instance below.
 */
package vet.inpulse.acquisitionservice.commons

import kotlinx.serialization.protobuf.ProtoBuf
import com.google.protobuf.ByteString
import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.BatteryAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.BeatsPerMinute
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpOnlineOscilometrySample
import vet.inpulse.core.acquisition.modules.NibpState
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionData
import vet.inpulse.core.acquisition.modules.PulseBeepAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertState
import vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsg
import vet.inpulse.core.acquisitionservice.models.AcquisitionModuleMsgKt
import vet.inpulse.core.acquisitionservice.models.AlertStateMsg
import vet.inpulse.core.acquisitionservice.models.BatteryDataMsg
import vet.inpulse.core.acquisitionservice.models.EcgDataTypeMsg
import vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg
import vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg
import vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt
import vet.inpulse.core.acquisitionservice.models.NibpSummaryMsg
import vet.inpulse.core.acquisitionservice.models.PpgDataMsg
import vet.inpulse.core.acquisitionservice.models.ReportDataMsg
import vet.inpulse.core.acquisitionservice.models.TempDataMsg
import vet.inpulse.core.acquisitionservice.models.acquisitionModuleMsg
import vet.inpulse.core.acquisitionservice.models.alertStateMsg
import vet.inpulse.core.acquisitionservice.models.batteryDataMsg
import vet.inpulse.core.acquisitionservice.models.deviceInfoMsg
import vet.inpulse.core.acquisitionservice.models.ecgLeadDataMsg
import vet.inpulse.core.acquisitionservice.models.nibpCalculatorOutputMsg
import vet.inpulse.core.acquisitionservice.models.nibpOnlineDataMsg
import vet.inpulse.core.acquisitionservice.models.nibpStateMsg
import vet.inpulse.core.acquisitionservice.models.nibpSummaryMsg
import vet.inpulse.core.acquisitionservice.models.ppgDataMsg
import vet.inpulse.core.acquisitionservice.models.reportDataMsg
import vet.inpulse.core.acquisitionservice.models.tempDataMsg
import vet.inpulse.core.acquisitionservice.models.timedIntMsg
import vet.inpulse.core.models.model.BatteryInfoModel
import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressureIndex
import vet.inpulse.core.models.model.BloodPressureIndexes
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpMeasurementSummary
import vet.inpulse.core.models.model.PulsePerMinute
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.TemperatureData
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.shared.all.models.EcgLeadData

/**
 * The report data pair encodes and decodes with this one default instance, so both directions use
 * the same configuration.
 */
private val protoBuf = ProtoBuf.Default

/**
 * asList wraps the float array as a list so that addAll can copy each sample into the repeated
 * field in order.
 */
fun EcgLeadData.toProto(): EcgLeadDataMsg = ecgLeadDataMsg {
    array.addAll(data.asList())
}

/**
 * An empty repeated field gives an empty FloatArray, not null.
 */
fun EcgLeadDataMsg.toModel() = EcgLeadData(
    arrayList.toFloatArray()
)

/**
 * Each of the three model values maps to its own constant, and no model value maps to UNKNOWN.
 */
fun EcgDataType.toProto() = when (this) {
    EcgDataType.BIPOLARS_WITH_6_PRECORDIALS -> EcgDataTypeMsg.EcgDataTypeMsg_BIPOLARS_WITH_6_PRECORDIALS
    EcgDataType.BIPOLARS_WITH_1_PRECORDIAL -> EcgDataTypeMsg.EcgDataTypeMsg_BIPOLARS_WITH_1_PRECORDIAL
    EcgDataType.BIPOLARS_WITH_PAD -> EcgDataTypeMsg.EcgDataTypeMsg_BIPOLARS_WITH_PAD
}

fun EcgDataTypeMsg.toModel() = when (this) {
    EcgDataTypeMsg.EcgDataTypeMsg_BIPOLARS_WITH_6_PRECORDIALS -> EcgDataType.BIPOLARS_WITH_6_PRECORDIALS
    EcgDataTypeMsg.EcgDataTypeMsg_BIPOLARS_WITH_1_PRECORDIAL -> EcgDataType.BIPOLARS_WITH_1_PRECORDIAL
    EcgDataTypeMsg.EcgDataTypeMsg_BIPOLARS_WITH_PAD -> EcgDataType.BIPOLARS_WITH_PAD
    // UNKNOWN is the enum's default and UNRECOGNIZED stands for a number this schema does not
    // define, so both give null and the result type is nullable.
    EcgDataTypeMsg.EcgDataTypeMsg_UNKNOWN, EcgDataTypeMsg.UNRECOGNIZED -> null
}

/**
 * red and ir are always written, but the four raw fields are written only when non-null, so the
 * message's presence flags show which raw fields exist.
 */
fun PpgAcquisitionData.toProto() = ppgDataMsg {
    red = this@toProto.red
    ir = this@toProto.ir
    // Inside let, this is the message builder and this@toProto is the model. Setting the field
    // marks it present, which is what hasRedRaw checks on the way back.
    this@toProto.redRaw?.let { this.redRaw = it }
    this@toProto.redLightRaw?.let { this.redLightRaw = it }
    this@toProto.irRaw?.let { this.irRaw = it }
    this@toProto.irLightRaw?.let { this.irLightRaw = it }
}

/**
 * The has checks turn absent raw fields back into null. Without them an absent field would read as
 * its zero default and look like a real reading.
 */
fun PpgDataMsg.toModel() = PpgAcquisitionData(
    red = red,
    ir = ir,
    redRaw = if (hasRedRaw()) redRaw else null,
    redLightRaw = if (hasRedLightRaw()) redLightRaw else null,
    irRaw = if (hasIrRaw()) irRaw else null,
    irLightRaw = if (hasIrLightRaw()) irLightRaw else null
)


/**
 * Copies all 19 alert flags. A flag added to the model has to be added here and in
 * AlertStateMsg.toModel, or it will not cross the message boundary.
 */
fun AcquisitionAlertState.toProto() = alertStateMsg {
    ecgPeakNotFound = this@toProto.ecgPeakNotFound
    ecgFrequencyTooLow = this@toProto.ecgFrequencyTooLow
    ecgFrequencyTooHigh = this@toProto.ecgFrequencyTooHigh
    ppgPulseNotFound = this@toProto.ppgPulseNotFound
    ppgPulseTooLow = this@toProto.ppgPulseTooLow
    ppgPulseTooHigh = this@toProto.ppgPulseTooHigh
    spo2TooLow = this@toProto.spo2TooLow
    spo2TooHigh = this@toProto.spo2TooHigh
    nibpSystolicTooLow = this@toProto.nibpSystolicTooLow
    nibpSystolicTooHigh = this@toProto.nibpSystolicTooHigh
    nibpDiastolicTooLow = this@toProto.nibpDiastolicTooLow
    nibpDiastolicTooHigh = this@toProto.nibpDiastolicTooHigh
    temperature1Disconnected = this@toProto.temperature1Disconnected
    temperature1TooLow = this@toProto.temperature1TooLow
    temperature1TooHigh = this@toProto.temperature1TooHigh
    temperature2Disconnected = this@toProto.temperature2Disconnected
    temperature2TooLow = this@toProto.temperature2TooLow
    temperature2TooHigh = this@toProto.temperature2TooHigh
    temperatureDeltaTooHigh = this@toProto.temperatureDeltaTooHigh
}

/**
 * Protobuf bools default to false, so a flag the sender never set reads as not raised.
 */
fun AlertStateMsg.toModel() = AcquisitionAlertState(
    ecgPeakNotFound = ecgPeakNotFound,
    ecgFrequencyTooLow = ecgFrequencyTooLow,
    ecgFrequencyTooHigh = ecgFrequencyTooHigh,
    ppgPulseNotFound = ppgPulseNotFound,
    ppgPulseTooLow = ppgPulseTooLow,
    ppgPulseTooHigh = ppgPulseTooHigh,
    spo2TooLow = spo2TooLow,
    spo2TooHigh = spo2TooHigh,
    nibpSystolicTooLow = nibpSystolicTooLow,
    nibpSystolicTooHigh = nibpSystolicTooHigh,
    nibpDiastolicTooLow = nibpDiastolicTooLow,
    nibpDiastolicTooHigh = nibpDiastolicTooHigh,
    temperature1Disconnected = temperature1Disconnected,
    temperature1TooLow = temperature1TooLow,
    temperature1TooHigh = temperature1TooHigh,
    temperature2Disconnected = temperature2Disconnected,
    temperature2TooLow = temperature2TooLow,
    temperature2TooHigh = temperature2TooHigh,
    temperatureDeltaTooHigh = temperatureDeltaTooHigh
)


/**
 * Carries one live sample's oscillometry and pressure values, with no optional fields.
 */
fun NibpOnlineOscilometrySample.toProto() = nibpOnlineDataMsg {
    oscillometry = this@toProto.oscillometry
    bloodPressure = this@toProto.bloodPressure
}

/**
 * The three flat pressure fields are rebuilt positionally into BloodPressures in the order
 * systolic, mean, diastolic, each wrapped in its own type.
 */
fun NibpSummaryMsg.toModel() = NibpMeasurementSummary(
    measurementTime = measurementTime,
    bloodPressures = BloodPressures(
        BloodPressure.Systolic(systolicPressure),
        BloodPressure.Mean(meanPressure),
        BloodPressure.Diastolic(diastolicPressure)
    ),
    pulsePerMinute = if (hasPulsePerMinute()) {
        // The pulse is wrapped only when the sender set it.
        PulsePerMinute(pulsePerMinute)
    } else {
        // A missing pulse stays null rather than becoming a zero pulse.
        null
    }
)

/**
 * Flattens the three pressures into separate fields, always written, and leaves pulse absent when
 * the model has none.
 */
fun NibpMeasurementSummary.toProto() = nibpSummaryMsg {
    measurementTime = this@toProto.measurementTime
    systolicPressure = this@toProto.bloodPressures.systolic.value
    meanPressure = this@toProto.bloodPressures.mean.value
    diastolicPressure = this@toProto.bloodPressures.diastolic.value
    // Inside run, this is the PulsePerMinute, so the builder is reached through the
    // this@nibpSummaryMsg label.
    this@toProto.pulsePerMinute?.run {
        this@nibpSummaryMsg.pulsePerMinute = this.value
    }
}

fun NibpState.toProto() = nibpStateMsg {
    // The state's value is widened with toInt to fill the int message field.
    statusByte = this@toProto.value.toInt()
}

/**
 * Writes temp1 and temp2 only when non-null. The thermistor voltages are always written, widened
 * from Short to Int.
 */
fun TemperatureData.toProto() = tempDataMsg {
    timestamp = this@toProto.timestamp
    t1?.also { temp1 = it }
    t2?.also { temp2 = it }
    voltageThermistor1 = this@toProto.voltageThermistor1.toInt()
    voltageThermistor2 = this@toProto.voltageThermistor2.toInt()
}

/**
 * An absent voltage becomes Short.MAX_VALUE because the model field cannot be null. toShort keeps
 * only the low 16 bits, so for example 40000 arrives as -25536.
 */
fun TempDataMsg.toModel() = TemperatureData(
    timestamp = timestamp,
    t1 = if (hasTemp1()) temp1 else null,
    t2 = if (hasTemp2()) temp2 else null,
    voltageThermistor1 = if (hasVoltageThermistor1()) voltageThermistor1.toShort() else Short.MAX_VALUE,
    voltageThermistor2 = if (hasVoltageThermistor2()) voltageThermistor2.toShort() else Short.MAX_VALUE
)

/**
 * Returns null unless both duration and charge are positive. For example, charge 0 or duration 0
 * gives null, so the empty message made from a null model reads back as null.
 */
fun BatteryDataMsg.toModel() = if (durationInMinutes > 0 && charge > 0) {
    BatteryInfoModel(
        durationInMinutes = durationInMinutes,
        charge = charge,
        tempKelvinTimes10 = if (hasTempKelvinTimes10()) tempKelvinTimes10 else null,
        isCharging = isCharging
    )
} else null

/**
 * A null receiver produces an empty message whose fields stay at zero, which
 * BatteryDataMsg.toModel turns back into null.
 */
fun BatteryInfoModel?.toProto() = batteryDataMsg {
    this@toProto?.also { batteryInfo ->
        durationInMinutes = batteryInfo.durationInMinutes
        charge = batteryInfo.charge
        // The temperature is set only when known, so hasTempKelvinTimes10 can tell it apart from
        // zero.
        batteryInfo.tempKelvinTimes10?.also {
            this@batteryDataMsg.tempKelvinTimes10 = it
        }
        isCharging = batteryInfo.isCharging
    }
}

/**
 * deviceType is sent as its name string, while serial number, friendly name and battery level are
 * written only when non-null.
 */
fun DeviceInfo.toProto() = deviceInfoMsg {
    macAddress = this@toProto.macAddress
    firmwareVersion = this@toProto.firmwareVersion
    protocolVersion = this@toProto.protocolVersion
    deviceType = this@toProto.deviceType.name
    this@toProto.serialNumber?.also { serialNumber = it }
    this@toProto.friendlyName?.also { friendlyName = it }
    this@toProto.batteryLevel?.also { batteryLevel = it }
}

/**
 * Dispatches on the oneof case and returns a value for every case. A failure is rebuilt as an
 * IllegalStateException from the message text alone, so the sender's exception type and stack are
 * not carried across.
 */
fun NibpCalculatorOutputMsg.toModel() = when (outputCase) {
    NibpCalculatorOutputMsg.OutputCase.FAILED -> NibpCalculatorOutput.Failed(
        measurementTime,
        IllegalStateException(failed.message)
    )

    NibpCalculatorOutputMsg.OutputCase.CALCULATING -> NibpCalculatorOutput.Calculating(measurementTime)

    // Inside with, unqualified names resolve against the success payload, so measurementTime is
    // taken from the outer message through this@toModel.
    NibpCalculatorOutputMsg.OutputCase.SUCCESS -> with(success) {
        NibpCalculatorOutput.Success(
            measurementTime = this@toModel.measurementTime,
            rawBloodPressure = rawBloodPressureList,
            startDeflationIndex = startDeflationIndex,
            deflation = deflationList,
            oscillometry = oscillometryList,
            envelope = envelopeList,
            calculatedBloodPressureIndexes = BloodPressureIndexes(
                systolic = BloodPressureIndex.Systolic(calculatedBloodPressureIndexesSystolic),
                mean = BloodPressureIndex.Mean(calculatedBloodPressureIndexesMean),
                diastolic = BloodPressureIndex.Diastolic(calculatedBloodPressureIndexesDiastolic)
            ),
            bloodPressureIndexes = BloodPressureIndexes(
                systolic = BloodPressureIndex.Systolic(bloodPressureIndexesSystolic),
                mean = BloodPressureIndex.Mean(bloodPressureIndexesMean),
                diastolic = BloodPressureIndex.Diastolic(bloodPressureIndexesDiastolic)
            ),
            leftTrimIndex = leftTrimIndex,
            rightTrimIndex = rightTrimIndex,
            pulsePerMinute = if (hasPulsePerMinute()) {
                // The pulse is wrapped only when it is present in the payload.
                PulsePerMinute(pulsePerMinute)
            } else {
                null
            }
        )
    }

    // A message with no oneof case set becomes Failed with a fixed message instead of throwing.
    NibpCalculatorOutputMsg.OutputCase.OUTPUT_NOT_SET -> NibpCalculatorOutput.Failed(
        measurementTime,
        IllegalStateException("field OUTPUT not set on nibp result stream")
    )

    // This branch covers a null outputCase from the Java getter and also gives Failed, so callers
    // always receive an output.
    null -> NibpCalculatorOutput.Failed(
        measurementTime,
        IllegalStateException("field OUTPUT was null on nibp result stream")
    )
}

/**
 * measurementTime is written for every subtype. The when then fills exactly one oneof member,
 * chosen by the model's subtype.
 */
fun NibpCalculatorOutput.toProto() = nibpCalculatorOutputMsg {
    measurementTime = this@toProto.measurementTime
    when (val data = this@toProto) {
        is NibpCalculatorOutput.Calculating -> calculating =
            NibpCalculatorOutputMsgKt.calculating {}

        is NibpCalculatorOutput.Failed -> failed = NibpCalculatorOutputMsgKt.failed {
            // An exception without a message is sent as "Unknown error", so the receiving side
            // always gets some text.
            message = data.error.message ?: "Unknown error"
        }

        is NibpCalculatorOutput.Success -> success = NibpCalculatorOutputMsgKt.success {
            // The four series are appended in list order. The indexes are then flattened into six
            // separate fields that mirror the Success branch of toModel.
            rawBloodPressure.addAll(data.rawBloodPressure)
            startDeflationIndex = data.startDeflationIndex
            deflation.addAll(data.deflation)
            oscillometry.addAll(data.oscillometry)
            envelope.addAll(data.envelope)
            calculatedBloodPressureIndexesSystolic = data.calculatedBloodPressureIndexes.systolic.value
            calculatedBloodPressureIndexesMean = data.calculatedBloodPressureIndexes.mean.value
            calculatedBloodPressureIndexesDiastolic = data.calculatedBloodPressureIndexes.diastolic.value
            bloodPressureIndexesSystolic = data.bloodPressureIndexes.systolic.value
            bloodPressureIndexesMean = data.bloodPressureIndexes.mean.value
            bloodPressureIndexesDiastolic = data.bloodPressureIndexes.diastolic.value
            leftTrimIndex = data.leftTrimIndex
            rightTrimIndex = data.rightTrimIndex
            // The pulse is set only when present, so hasPulsePerMinute on the receiving side shows
            // whether it was known.
            data.pulsePerMinute?.run {
                pulsePerMinute = this.value
            }
        }
    }
}

/**
 * Decodes the nested bytes with the shared instance, and malformed bytes make the decode throw a
 * serialization exception.
 */
fun ReportDataMsg.toModel() = protoBuf.decodeFromByteArray(
    AnestheticReportDataV1.serializer(),
    encodedProtobufBytes.toByteArray()
)

/**
 * Carries the whole report as one opaque byte field, so the message schema does not have to mirror
 * the report's fields.
 */
fun AnestheticReportDataV1.toProto() = reportDataMsg {
    // copyFrom copies the encoded array into the ByteString. ProtoBuf can't encode null times, so
    // a record with no data sends them absent, which reads back as 0L.
    encodedProtobufBytes = ByteString.copyFrom(
        protoBuf.encodeToByteArray(
            AnestheticReportDataV1.serializer(),
            copy(firstDataTime = firstDataTime ?: 0L, lastDataTime = lastDataTime ?: 0L)
        )
    )
}

/**
 * The beat's epoch time goes into the generic timed int message together with its value.
 */
fun BeatsPerMinute.toProto() = timedIntMsg {
    timestamp = beatEpochTime
    value = this@toProto.value
}

/**
 * Builds one oneof case per module subtype. Only ECG and NIBP carry settings, while every other
 * listed module gets an empty marker, and a PulseBeep module has no message and yields null.
 */
fun AcquisitionControllerModule.toProto() = when (this) {
    is EcgAcquisitionControllerModule -> acquisitionModuleMsg {
        ecg = AcquisitionModuleMsgKt.ecg {
            // Uses EcgDataType.toProto above, so any of the three model values maps to a defined
            // constant.
            ecgDataType = this@toProto.ecgDataType.toProto()
        }
    }
    is PpgAcquisitionControllerModule -> acquisitionModuleMsg {
        ppg = AcquisitionModuleMsgKt.ppg {}
    }
    is HrvAcquisitionControllerModule -> acquisitionModuleMsg {
        hrv = AcquisitionModuleMsgKt.hrv {}
    }
    is BatteryAcquisitionControllerModule -> acquisitionModuleMsg {
        battery = AcquisitionModuleMsgKt.battery {}
    }
    is NibpAcquisitionControllerModule -> acquisitionModuleMsg {
        nibp = AcquisitionModuleMsgKt.nibp {
            // The NIBP sample frequency is the only setting carried for that module.
            sampleFrequency = this@toProto.sampleFrequency
        }
    }
    is TemperatureAcquisitionControllerModule -> acquisitionModuleMsg {
        temperature = AcquisitionModuleMsgKt.temperature {}
    }
    is AlertAcquisitionControllerModule -> acquisitionModuleMsg {
        alert = AcquisitionModuleMsgKt.alert {}
    }
    is CapnoAcquisitionControllerModule -> acquisitionModuleMsg {
        capno = AcquisitionModuleMsgKt.capno {}
    }
    is PulseBeepAcquisitionControllerModule -> null
}

/**
 * mapNotNull drops the modules that have no message. For example, a list of Ecg, PulseBeep and
 * Nibp yields two messages in the same order.
 */
fun List<AcquisitionControllerModule>.toProto(): Iterable<AcquisitionModuleMsg> = mapNotNull { it.toProto() }
