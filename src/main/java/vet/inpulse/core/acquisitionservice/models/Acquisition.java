/*
 * Builds, once at class load, the runtime schema for the acquisition service's messages. A static
 * initializer parses a serialized file descriptor held in string constants into a protobuf
 * FileDescriptor. It then looks up each message type, top-level by position and nested by position
 * within its parent, and stores the result in a package-private static field. It also pairs each
 * of these descriptors with a FieldAccessorTable built from its field and oneof names. Other code
 * reads the file descriptor through getDescriptor and the per-message fields directly, and every
 * one of them is ready once class initialization finishes.
 */
package vet.inpulse.core.acquisitionservice.models;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Holds only static state and static methods. The final modifier and the private constructor
 * together stop both subclassing and instantiation, so every value lives in the static fields
 * filled by the initializer at the bottom of the class.
 */
public final class Acquisition {
  /**
   * Private and empty so that nothing outside can create an instance. The class is used only
   * through its static members.
   */
  private Acquisition() {}
  /**
   * Adds nothing to the registry because the body is empty. Passing a registry to it has no
   * effect, and neither does passing null, since the parameter is never read.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Overload for the full ExtensionRegistry. It forwards to the lite overload so that both entry
   * points behave the same way, which here means doing nothing.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The explicit cast to ExtensionRegistryLite makes Java pick the other overload at compile
    // time. Without it, the call would resolve to this same method and recurse until the stack
    // overflows.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Each message type gets a pair of fields: its Descriptor, then its FieldAccessorTable. Both are
   * static final and package-private, and the static block assigns each exactly once. Code
   * elsewhere in the package can therefore read them without locking after class initialization,
   * but reading them during that initialization, before the block reaches them, would see null.
   */
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_EmptyMsg_descriptor;
  /**
   * Lets protobuf reflection read and write this message's fields by name. It is built from the
   * descriptor above it and a list of camel-case names, so it cannot be created until that
   * descriptor is assigned.
   */
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_EmptyMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_ReportDataMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_ReportDataMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpHistoryMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpHistoryMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpSummaryMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpSummaryMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_fieldAccessorTable;
  /**
   * Descriptors for types nested inside another message, like this one, come from the parent's
   * descriptor rather than from the file descriptor. The static block must therefore assign the
   * parent's field before it reaches these.
   */
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Failed_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Failed_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Calculating_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Calculating_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Success_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Success_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_CapnoCO2Msg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_CapnoCO2Msg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_TimedIntMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_TimedIntMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_Spo2Msg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_Spo2Msg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_PerfusionIndexMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_PerfusionIndexMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpStateMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpStateMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpOnlineDataMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpOnlineDataMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_TempDataMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_TempDataMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_EcgModuleStateMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_EcgModuleStateMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_PpgModuleStateMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_PpgModuleStateMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_EcgLeadDataMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_EcgLeadDataMsg_fieldAccessorTable;
  /**
   * The parent descriptor of eight nested types, whose pairs follow. Their tables are all built
   * from this field's value, so it is assigned first in the static block.
   */
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ecg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ecg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ppg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ppg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Hrv_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Hrv_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Battery_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Battery_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Nibp_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Nibp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Temperature_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Temperature_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Alert_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Alert_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Capno_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Capno_fieldAccessorTable;
  /**
   * The parent of the two nested connection-state types declared just below. Its descriptor is
   * looked up at top-level position 20 before the nested ones are read from it.
   */
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Disconnected_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Disconnected_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Connected_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Connected_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_fieldAccessorTable;

  /**
   * Returns the parsed file descriptor. The static block fills it before any outside caller can
   * reach this method, so callers never see null. The static block itself also calls this method,
   * right after the parse assigns the field.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, because the static block assigns it after the parse and not at its declaration.
   * Nothing else writes it, so it keeps the first parsed value for the life of the class.
   */
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes stored as Java string literals, split into pieces and joined
    // with plus so that no single constant grows too long. The content must stay byte-for-byte
    // intact. The positions used below with get(n) and getNestedTypes().get(n) depend on the order
    // of types inside it, so editing it means updating every index that follows.
    java.lang.String[] descriptorData = {
      "\n\021acquisition.proto\022*vet.inpulse.core.ac" +
      "quisitionservice.models\"(\n\010EmptyMsg\022\022\n\005v" +
      "alue\030\001 \001(\010H\000\210\001\001B\010\n\006_value\"-\n\rReportData" +
      "Msg\022\034\n\024encodedProtobufBytes\030\001 \001(\014\"]\n\016Nib" +
      "pHistoryMsg\022K\n\007history\030\001 \003(\0132:.vet.inp" +
      "ulse.core.acquisitionservice.models.Nibp" +
      "SummaryMsg\"\244\001\n\016NibpSummaryMsg\022\027\n\017measure" +
      "mentTime\030\001 \001(\004\022\030\n\020systolicPressure\030\002 \001(\r" +
      "\022\024\n\014meanPressure\030\003 \001(\r\022\031\n\021diastolicPress" +
      "ure\030\004 \001(\r\022\033\n\016pulsePerMinute\030\005 \001(\rH\000\210\001\001B\021\n" +
      "\017_pulsePerMinute\"\345\006\n\027NibpCalculatorOutpu" +
      "tMsg\022\027\n\017measurementTime\030\001 \001(\004\022\\\n\006failed\030" +
      "\002 \001(\0132J.vet.inpulse.core.acquisitionserv" +
      "ice.models.NibpCalculatorOutputMsg.Faile" +
      "dH\000\022f\n\013calculating\030\003 \001(\0132O.vet.inpulse.c" +
      "ore.acquisitionservice.models.NibpCalcul" +
      "atorOutputMsg.CalculatingH\000\022^\n\007success\030\004" +
      " \001(\0132K.vet.inpulse.core.acquisitionservic" +
      "e.models.NibpCalculatorOutputMsg.Success" +
      "H\000\032\031\n\006Failed\022\017\n\007message\030\001 \001(\t\032\r\n\013Calcula" +
      "ting\032\326\003\n\007Success\022\030\n\020rawBloodPressure\030\001 \003" +
      "(\002\022\033\n\023startDeflationIndex\030\002 \001(\r\022\021\n\tdeflat" +
      "ion\030\003 \003(\002\022\024\n\foscillometry\030\004 \003(\002\022\020\n\benvelo" +
      "pe\030\005 \003(\002\022.\n&calculatedBloodPressureIndexe" +
      "sSystolic\030\006 \001(\r\022*\n\"calculatedBloodPressur" +
      "eIndexesMean\030\007 \001(\r\022/\n\'calculatedBloodPres" +
      "sureIndexesDiastolic\030\010 \001(\r\022$\n\034bloodPress" +
      "ureIndexesSystolic\030\t \001(\r\022 \n\030bloodPressure" +
      "IndexesMean\030\n \001(\r\022%\n\035bloodPressureIndexes" +
      "Diastolic\030\013 \001(\r\022\025\n\rleftTrimIndex\030\014 \001(\r\022\026\n" +
      "\016rightTrimIndex\030\r \001(\r\022\033\n\016pulsePerMinute\030" +
      "\016 \001(\rH\000\210\001\001B\021\n\017_pulsePerMinuteB\010\n\006output\"" +
      "\240\004\n\rAlertStateMsg\022\027\n\017ecgPeakNotFound\030\001 \001" +
      "(\010\022\032\n\022ecgFrequencyTooLow\030\002 \001(\010\022\033\n\023ecgFre" +
      "quencyTooHigh\030\003 \001(\010\022\030\n\020ppgPulseNotFound\030" +
      "\004 \001(\010\022\026\n\016ppgPulseTooLow\030\005 \001(\010\022\027\n\017ppgPulse" +
      "TooHigh\030\006 \001(\010\022\022\n\nspo2TooLow\030\007 \001(\010\022\023\n\013spo2" +
      "TooHigh\030\010 \001(\010\022\032\n\022nibpSystolicTooLow\030\t \001(\010" +
      "\022\033\n\023nibpSystolicTooHigh\030\n \001(\010\022\033\n\023nibpDias" +
      "tolicTooLow\030\013 \001(\010\022\034\n\024nibpDiastolicTooHigh" +
      "\030\014 \001(\010\022 \n\030temperature1Disconnected\030\r \001(\010" +
      "\022\032\n\022temperature1TooLow\030\016 \001(\010\022\033\n\023temperat" +
      "ure1TooHigh\030\017 \001(\010\022 \n\030temperature2Disconne" +
      "cted\030\020 \001(\010\022\032\n\022temperature2TooLow\030\021 \001(\010\022\033\n" +
      "\023temperature2TooHigh\030\022 \001(\010\022\037\n\027temperature" +
      "DeltaTooHigh\030\023 \001(\010\"\232\001\n\rCapnoStateMsg\022\021\n\ts" +
      "tateByte\030\001 \001(\r\022\030\n\020controlStateByte\030\002 \001(\r\022" +
      "\022\n\005etco2\030\003 \001(\rH\000\210\001\001\022\021\n\004ico2\030\004 \001(\rH\001\210\001\001\022\025\n" +
      "\010respRate\030\005 \001(\rH\002\210\001\001B\010\n\006_etco2B\007\n\005_ico2B\013" +
      "\n\t_respRate\"\032\n\013CapnoCO2Msg\022\013\n\003co2\030\001 \001(\002\"" +
      "\304\001\n\016BatteryDataMsg\022\036\n\021durationInMinutes\030\001" +
      " \001(\rH\000\210\001\001\022\023\n\006charge\030\002 \001(\rH\001\210\001\001\022\036\n\021tempKel" +
      "vinTimes10\030\003 \001(\rH\002\210\001\001\022\027\n\nisCharging\030\004 \001(" +
      "\010H\003\210\001\001B\024\n\022_durationInMinutesB\t\n\007_chargeB\024" +
      "\n\022_tempKelvinTimes10B\r\n\013_isCharging\"/\n\013Ti" +
      "medIntMsg\022\021\n\ttimestamp\030\001 \001(\004\022\r\n\005value\030\002 " +
      "\001(\r\"\030\n\007Spo2Msg\022\r\n\005value\030\001 \001(\002\"\"\n\021Perfusi" +
      "onIndexMsg\022\r\n\005value\030\001 \001(\002\"\"\n\014NibpStateMs" +
      "g\022\022\n\nstatusByte\030\003 \001(\r\"@\n\021NibpOnlineDataMs" +
      "g\022\024\n\foscillometry\030\001 \001(\002\022\025\n\rbloodPressure" +
      "\030\002 \001(\002\"\314\001\n\013TempDataMsg\022\021\n\ttimestamp\030\001 \001(" +
      "\004\022\022\n\005temp1\030\002 \001(\002H\000\210\001\001\022\022\n\005temp2\030\003 \001(\002H\001\210\001\001" +
      "\022\037\n\022voltageThermistor1\030\004 \001(\005H\002\210\001\001\022\037\n\022volt" +
      "ageThermistor2\030\005 \001(\005H\003\210\001\001B\010\n\006_temp1B\010\n\006_t" +
      "emp2B\025\n\023_voltageThermistor1B\025\n\023_voltageTh" +
      "ermistor2\">\n\021EcgModuleStateMsg\022\024\n\014sampli" +
      "ngRate\030\001 \001(\002\022\023\n\013leadOffBits\030\002 \001(\005\"=\n\021Ppg" +
      "ModuleStateMsg\022\024\n\014samplingRate\030\001 \001(\002\022\022\n\n" +
      "statusByte\030\002 \001(\005\"\265\001\n\nPpgDataMsg\022\n\n\002ir\030\001 \001" +
      "(\002\022\013\n\003red\030\002 \001(\002\022\023\n\006redRaw\030\003 \001(\005H\000\210\001\001\022\030\n\013r" +
      "edLightRaw\030\004 \001(\005H\001\210\001\001\022\022\n\005irRaw\030\005 \001(\005H\002\210\001" +
      "\001\022\027\n\nirLightRaw\030\006 \001(\005H\003\210\001\001B\t\n\007_redRawB\016\n" +
      "\014_redLightRawB\010\n\006_irRawB\r\n\013_irLightRaw\"\037\n" +
      "\016EcgLeadDataMsg\022\r\n\005array\030\001 \003(\002\"\235\007\n\024Acquis" +
      "itionModuleMsg\022S\n\003ecg\030\001 \001(\0132D.vet.inpulse" +
      ".core.acquisitionservice.models.Acquisiti" +
      "onModuleMsg.EcgH\000\022S\n\003ppg\030\002 \001(\0132D.vet.inpu" +
      "lse.core.acquisitionservice.models.Acquis" +
      "itionModuleMsg.PpgH\000\022S\n\003hrv\030\003 \001(\0132D.vet.i" +
      "npulse.core.acquisitionservice.models.Acq" +
      "uisitionModuleMsg.HrvH\000\022U\n\004nibp\030\004 \001(\0132E.v" +
      "et.inpulse.core.acquisitionservice.models" +
      ".AcquisitionModuleMsg.NibpH\000\022c\n\013temperatu" +
      "re\030\005 \001(\0132L.vet.inpulse.core.acquisitionse" +
      "rvice.models.AcquisitionModuleMsg.Tempera" +
      "tureH\000\022W\n\005alert\030\006 \001(\0132F.vet.inpulse.core." +
      "acquisitionservice.models.AcquisitionModu" +
      "leMsg.AlertH\000\022[\n\007battery\030\007 \001(\0132H.vet.inpu" +
      "lse.core.acquisitionservice.models.Acquis" +
      "itionModuleMsg.BatteryH\000\022W\n\005capno\030\010 \001(\0132F" +
      ".vet.inpulse.core.acquisitionservice.mode" +
      "ls.AcquisitionModuleMsg.CapnoH\000\032V\n\003Ecg\022O\n" +
      "\013ecgDataType\030\001 \001(\0162:.vet.inpulse.core.acq" +
      "uisitionservice.models.EcgDataTypeMsg\032\005\n" +
      "\003Ppg\032\005\n\003Hrv\032\t\n\007Battery\032\037\n\004Nibp\022\027\n\017sampleF" +
      "requency\030\001 \001(\005\032\r\n\013Temperature\032\007\n\005Alert\032\007\n" +
      "\005CapnoB\010\n\006module\"\263\003\n\030DeviceConnectionStat" +
      "eMsg\022i\n\014disconnected\030\001 \001(\0132Q.vet.inpulse." +
      "core.acquisitionservice.models.DeviceConn" +
      "ectionStateMsg.DisconnectedH\000\022c\n\tconnect" +
      "ed\030\002 \001(\0132N.vet.inpulse.core.acquisitionse" +
      "rvice.models.DeviceConnectionStateMsg.Con" +
      "nectedH\000\032\016\n\014Disconnected\032\255\001\n\tConnected\022M" +
      "\n\ndeviceInfo\030\001 \001(\01329.vet.inpulse.core.acq" +
      "uisitionservice.models.DeviceInfoMsg\022Q\n\007" +
      "modules\030\002 \003(\0132@.vet.inpulse.core.acquisit" +
      "ionservice.models.AcquisitionModuleMsgB\007\n" +
      "\005state\"\355\001\n\rDeviceInfoMsg\022\022\n\nmacAddress\030\001 " +
      "\001(\t\022\027\n\017firmwareVersion\030\002 \001(\005\022\027\n\017protocol" +
      "Version\030\003 \001(\005\022\022\n\ndeviceType\030\004 \001(\t\022\031\n\014ser" +
      "ialNumber\030\005 \001(\tH\000\210\001\001\022\031\n\014friendlyName\030\006 \001(" +
      "\tH\001\210\001\001\022\031\n\014batteryLevel\030\007 \001(\005H\002\210\001\001B\017\n\r_se" +
      "rialNumberB\017\n\r_friendlyNameB\017\n\r_batteryLe" +
      "vel*\261\001\n\016EcgDataTypeMsg\022\032\n\026EcgDataTypeMsg_" +
      "UNKNOWN\020\000\022.\n*EcgDataTypeMsg_BIPOLARS_WITH" +
      "_6_PRECORDIALS\020\001\022-\n)EcgDataTypeMsg_BIPOLA" +
      "RS_WITH_1_PRECORDIAL\020\002\022$\n EcgDataTypeMsg" +
      "_BIPOLARS_WITH_PAD\020\0032\337\025\n\022AcquisitionServi" +
      "ce\022\227\001\n\025deviceConnectionState\0224.vet.inpulse" +
      ".core.acquisitionservice.models.EmptyMsg\032" +
      "D.vet.inpulse.core.acquisitionservice.mod" +
      "els.DeviceConnectionStateMsg\"\0000\001\022\205\001\n\recg" +
      "DataStream\0224.vet.inpulse.core.acquisitio" +
      "nservice.models.EmptyMsg\032:.vet.inpulse.co" +
      "re.acquisitionservice.models.EcgLeadDataM" +
      "sg\"\0000\001\022\203\001\n\010ecgState\0224.vet.inpulse.core.a" +
      "cquisitionservice.models.EmptyMsg\032=.vet.i" +
      "npulse.core.acquisitionservice.models.Ecg" +
      "ModuleStateMsg\"\0000\001\022\201\001\n\rppgDataStream\0224.v" +
      "et.inpulse.core.acquisitionservice.models" +
      ".EmptyMsg\0326.vet.inpulse.core.acquisitions" +
      "ervice.models.PpgDataMsg\"\0000\001\022~\n\rppgSpo2St" +
      "ream\0224.vet.inpulse.core.acquisitionservic" +
      "e.models.EmptyMsg\0323.vet.inpulse.core.acqu" +
      "isitionservice.models.Spo2Msg\"\0000\001\022\222\001\n\027ppg" +
      "PerfusionIndexStream\0224.vet.inpulse.core.a" +
      "cquisitionservice.models.EmptyMsg\032=.vet.i" +
      "npulse.core.acquisitionservice.models.Per" +
      "fusionIndexMsg\"\0000\001\022\203\001\n\010ppgState\0224.vet.inp" +
      "ulse.core.acquisitionservice.models.Empty" +
      "Msg\032=.vet.inpulse.core.acquisitionservice" +
      ".models.PpgModuleStateMsg\"\0000\001\022\221\001\n\034hrvEcgC" +
      "ardiacFrequencyStream\0224.vet.inpulse.core." +
      "acquisitionservice.models.EmptyMsg\0327.vet." +
      "inpulse.core.acquisitionservice.models.Ti" +
      "medIntMsg\"\0000\001\022\206\001\n\021hrvPpgPulseStream\0224.vet" +
      ".inpulse.core.acquisitionservice.models.E" +
      "mptyMsg\0327.vet.inpulse.core.acquisitionser" +
      "vice.models.TimedIntMsg\"\0000\001\022\217\001\n\024nibpOnl" +
      "ineDataStream\0224.vet.inpulse.core.acquisit" +
      "ionservice.models.EmptyMsg\032=.vet.inpulse." +
      "core.acquisitionservice.models.NibpOnline" +
      "DataMsg\"\0000\001\022\177\n\tnibpState\0224.vet.inpulse.cor" +
      "e.acquisitionservice.models.EmptyMsg\0328.ve" +
      "t.inpulse.core.acquisitionservice.models." +
      "NibpStateMsg\"\0000\001\022\214\001\n\013nibpResults\0224.vet.i" +
      "npulse.core.acquisitionservice.models.Emp" +
      "tyMsg\032C.vet.inpulse.core.acquisitionservi" +
      "ce.models.NibpCalculatorOutputMsg\"\0000\001\022\212\001\n" +
      "\025temperatureDataStream\0224.vet.inpulse.core" +
      ".acquisitionservice.models.EmptyMsg\0327.vet" +
      ".inpulse.core.acquisitionservice.models.T" +
      "empDataMsg\"\0000\001\022\205\001\n\rbatteryStream\0224.vet.in" +
      "pulse.core.acquisitionservice.models.Empt" +
      "yMsg\032:.vet.inpulse.core.acquisitionservic" +
      "e.models.BatteryDataMsg\"\0000\001\022\213\001\n\026capnoCO2" +
      "WaveformStream\0224.vet.inpulse.core.acquisi" +
      "tionservice.models.EmptyMsg\0327.vet.inpulse" +
      ".core.acquisitionservice.models.CapnoCO2M" +
      "sg\"\0000\001\022\201\001\n\ncapnoState\0224.vet.inpulse.core." +
      "acquisitionservice.models.EmptyMsg\0329.vet." +
      "inpulse.core.acquisitionservice.models.Ca" +
      "pnoStateMsg\"\0000\001\022\207\001\n\020alertStateStream\0224.v" +
      "et.inpulse.core.acquisitionservice.models" +
      ".EmptyMsg\0329.vet.inpulse.core.acquisition" +
      "service.models.AlertStateMsg\"\0000\001\022\203\001\n\013nib" +
      "pHistory\0224.vet.inpulse.core.acquisitionse" +
      "rvice.models.EmptyMsg\032:.vet.inpulse.core." +
      "acquisitionservice.models.NibpHistoryMsg\"" +
      "\0000\001\022\206\001\n\021requestReportData\0224.vet.inpulse." +
      "core.acquisitionservice.models.EmptyMsg\032" +
      "9.vet.inpulse.core.acquisitionservice.mod" +
      "els.ReportDataMsg\"\000\022\202\001\n\020gracefulShutdown" +
      "\0224.vet.inpulse.core.acquisitionservice.mo" +
      "dels.EmptyMsg\0324.vet.inpulse.core.acquisit" +
      "ionservice.models.EmptyMsg\"\0000\001B\002P\001b\006proto" +
      "3"
    };
    // Parses the joined string chunks into a FileDescriptor. The empty array passed as the second
    // argument means no other file descriptors are supplied as dependencies. This must run before
    // any get(n) lookup below, because each of those calls getDescriptor and would otherwise
    // dereference null. Any exception thrown here aborts class initialization, and Java then
    // treats the whole class as unusable.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 selects the first top-level message type in the parsed file. Each index from here on
    // has to match that type's position in the serialized data, or a field would hold the wrong
    // type's descriptor.
    internal_static_vet_inpulse_core_acquisitionservice_models_EmptyMsg_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are camel-case field names first, followed by oneof names, which is how
    // FieldAccessorTable matches them to the descriptor. "Value" appears twice because the first
    // entry names the field and the second names the oneof that wraps that optional field.
    internal_static_vet_inpulse_core_acquisitionservice_models_EmptyMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_EmptyMsg_descriptor,
        new java.lang.String[] { "Value", "Value", });
    // Position 1 in the file's top-level type list. This table lists a single field, so it takes
    // one name.
    internal_static_vet_inpulse_core_acquisitionservice_models_ReportDataMsg_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_vet_inpulse_core_acquisitionservice_models_ReportDataMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_ReportDataMsg_descriptor,
        new java.lang.String[] { "EncodedProtobufBytes", });
    // Position 2. This table also lists one field name, History, whose element type is the summary
    // message looked up at position 3.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpHistoryMsg_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpHistoryMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_NibpHistoryMsg_descriptor,
        new java.lang.String[] { "History", });
    // Position 3. It is read after position 2, but that order is only the order of the statements.
    // Lookups by index do not depend on one another.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpSummaryMsg_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Six names: five fields, then the oneof around the optional PulsePerMinute, which is why that
    // name is repeated.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpSummaryMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_NibpSummaryMsg_descriptor,
        new java.lang.String[] { "MeasurementTime", "SystolicPressure", "MeanPressure", "DiastolicPressure", "PulsePerMinute", "PulsePerMinute", });
    // Position 4. Three nested types under this message are read from this descriptor below, so it
    // has to be assigned first.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Four field names, then Output, the oneof that holds Failed, Calculating and Success. Listing
    // Output is what lets reflection find out which of the three is set.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_descriptor,
        new java.lang.String[] { "MeasurementTime", "Failed", "Calculating", "Success", "Output", });
    // getNestedTypes().get(0) counts only inside this parent, starting again at zero. Failed is
    // the first nested type, Calculating the second and Success the third.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Failed_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_descriptor.getNestedTypes().get(0);
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Failed_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Failed_descriptor,
        new java.lang.String[] { "Message", });
    // Nested index 1. The empty name array means this table has no fields to map, so the type
    // carries no data of its own.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Calculating_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_descriptor.getNestedTypes().get(1);
    // An empty array is valid input here. The table then simply has no field accessors, and
    // reflection over an instance finds nothing to read.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Calculating_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Calculating_descriptor,
        new java.lang.String[] { });
    // Nested index 2 under the calculator output. It reads from the same parent field as the two
    // lookups above, so the parent's assignment has to stay before all three.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Success_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_descriptor.getNestedTypes().get(2);
    // Fifteen names: fourteen fields, then a repeated PulsePerMinute that names the oneof wrapping
    // that optional field. Removing the duplicate would make the name list one entry shorter than
    // this type's fields plus oneofs.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Success_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_NibpCalculatorOutputMsg_Success_descriptor,
        new java.lang.String[] { "RawBloodPressure", "StartDeflationIndex", "Deflation", "Oscillometry", "Envelope", "CalculatedBloodPressureIndexesSystolic", "CalculatedBloodPressureIndexesMean", "CalculatedBloodPressureIndexesDiastolic", "BloodPressureIndexesSystolic", "BloodPressureIndexesMean", "BloodPressureIndexesDiastolic", "LeftTrimIndex", "RightTrimIndex", "PulsePerMinute", "PulsePerMinute", });
    // Position 5, back in the top-level list after the nested types of position 4. The top-level
    // index continues from where it left off rather than counting the nested types.
    internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // Nineteen field names and no oneof entries. None of the names is repeated, so none of these
    // fields is wrapped in a oneof.
    internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_descriptor,
        new java.lang.String[] { "EcgPeakNotFound", "EcgFrequencyTooLow", "EcgFrequencyTooHigh", "PpgPulseNotFound", "PpgPulseTooLow", "PpgPulseTooHigh", "Spo2TooLow", "Spo2TooHigh", "NibpSystolicTooLow", "NibpSystolicTooHigh", "NibpDiastolicTooLow", "NibpDiastolicTooHigh", "Temperature1Disconnected", "Temperature1TooLow", "Temperature1TooHigh", "Temperature2Disconnected", "Temperature2TooLow", "Temperature2TooHigh", "TemperatureDeltaTooHigh", });
    // Position 6 in the top-level list.
    internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // Eight names: five fields, then three oneof names that repeat Etco2, Ico2 and RespRate.
    // StateByte and ControlStateByte appear once because they have no wrapping oneof.
    internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_descriptor,
        new java.lang.String[] { "StateByte", "ControlStateByte", "Etco2", "Ico2", "RespRate", "Etco2", "Ico2", "RespRate", });
    // Position 7. The table has one field name, Co2.
    internal_static_vet_inpulse_core_acquisitionservice_models_CapnoCO2Msg_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_vet_inpulse_core_acquisitionservice_models_CapnoCO2Msg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_CapnoCO2Msg_descriptor,
        new java.lang.String[] { "Co2", });
    // Position 8 in the top-level list.
    internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_descriptor =
      getDescriptor().getMessageTypes().get(8);
    // Eight names split four and four. All four fields are optional, so each one is followed in
    // the second half by its own oneof name, in the same order.
    internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_descriptor,
        new java.lang.String[] { "DurationInMinutes", "Charge", "TempKelvinTimes10", "IsCharging", "DurationInMinutes", "Charge", "TempKelvinTimes10", "IsCharging", });
    // Position 9. The table lists two plain fields, Timestamp and Value, with no oneofs.
    internal_static_vet_inpulse_core_acquisitionservice_models_TimedIntMsg_descriptor =
      getDescriptor().getMessageTypes().get(9);
    internal_static_vet_inpulse_core_acquisitionservice_models_TimedIntMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_TimedIntMsg_descriptor,
        new java.lang.String[] { "Timestamp", "Value", });
    // Position 10. The table lists a single field named Value.
    internal_static_vet_inpulse_core_acquisitionservice_models_Spo2Msg_descriptor =
      getDescriptor().getMessageTypes().get(10);
    internal_static_vet_inpulse_core_acquisitionservice_models_Spo2Msg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_Spo2Msg_descriptor,
        new java.lang.String[] { "Value", });
    // Position 11. It has the same shape as position 10, with one Value field, but it is a
    // separate type with its own descriptor and table.
    internal_static_vet_inpulse_core_acquisitionservice_models_PerfusionIndexMsg_descriptor =
      getDescriptor().getMessageTypes().get(11);
    internal_static_vet_inpulse_core_acquisitionservice_models_PerfusionIndexMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_PerfusionIndexMsg_descriptor,
        new java.lang.String[] { "Value", });
    // Position 12. The table maps one field, StatusByte.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpStateMsg_descriptor =
      getDescriptor().getMessageTypes().get(12);
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpStateMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_NibpStateMsg_descriptor,
        new java.lang.String[] { "StatusByte", });
    // Position 13. The table maps two fields with no oneofs.
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpOnlineDataMsg_descriptor =
      getDescriptor().getMessageTypes().get(13);
    internal_static_vet_inpulse_core_acquisitionservice_models_NibpOnlineDataMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_NibpOnlineDataMsg_descriptor,
        new java.lang.String[] { "Oscillometry", "BloodPressure", });
    // Position 14 in the top-level list.
    internal_static_vet_inpulse_core_acquisitionservice_models_TempDataMsg_descriptor =
      getDescriptor().getMessageTypes().get(14);
    // Nine names: Timestamp plus four optional fields, then the four oneof names in the same
    // order. Timestamp is not repeated because it has no wrapping oneof.
    internal_static_vet_inpulse_core_acquisitionservice_models_TempDataMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_TempDataMsg_descriptor,
        new java.lang.String[] { "Timestamp", "Temp1", "Temp2", "VoltageThermistor1", "VoltageThermistor2", "Temp1", "Temp2", "VoltageThermistor1", "VoltageThermistor2", });
    // Position 15. The table lists two fields, SamplingRate and LeadOffBits.
    internal_static_vet_inpulse_core_acquisitionservice_models_EcgModuleStateMsg_descriptor =
      getDescriptor().getMessageTypes().get(15);
    internal_static_vet_inpulse_core_acquisitionservice_models_EcgModuleStateMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_EcgModuleStateMsg_descriptor,
        new java.lang.String[] { "SamplingRate", "LeadOffBits", });
    // Position 16. The table lists SamplingRate and StatusByte. These names are resolved against
    // this type's own descriptor, so sharing a name with position 15 does not clash.
    internal_static_vet_inpulse_core_acquisitionservice_models_PpgModuleStateMsg_descriptor =
      getDescriptor().getMessageTypes().get(16);
    internal_static_vet_inpulse_core_acquisitionservice_models_PpgModuleStateMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_PpgModuleStateMsg_descriptor,
        new java.lang.String[] { "SamplingRate", "StatusByte", });
    // Position 17 in the top-level list.
    internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_descriptor =
      getDescriptor().getMessageTypes().get(17);
    // Ten names. Ir and Red are plain fields, the next four are optional, and the last four repeat
    // those four as their oneof names.
    internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_descriptor,
        new java.lang.String[] { "Ir", "Red", "RedRaw", "RedLightRaw", "IrRaw", "IrLightRaw", "RedRaw", "RedLightRaw", "IrRaw", "IrLightRaw", });
    // Position 18. The table lists one field, Array.
    internal_static_vet_inpulse_core_acquisitionservice_models_EcgLeadDataMsg_descriptor =
      getDescriptor().getMessageTypes().get(18);
    internal_static_vet_inpulse_core_acquisitionservice_models_EcgLeadDataMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_EcgLeadDataMsg_descriptor,
        new java.lang.String[] { "Array", });
    // Position 19. It is the parent of the eight nested types looked up after it, so this
    // assignment has to come before them.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor =
      getDescriptor().getMessageTypes().get(19);
    // Eight field names, then Module, the oneof that holds them. Module is what lets reflection
    // report which of the eight variants is set.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor,
        new java.lang.String[] { "Ecg", "Ppg", "Hrv", "Nibp", "Temperature", "Alert", "Battery", "Capno", "Module", });
    // Nested index 0 inside the module message. Its one field, EcgDataType, is the only field
    // among the module variants apart from Nibp's SampleFrequency.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ecg_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor.getNestedTypes().get(0);
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ecg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ecg_descriptor,
        new java.lang.String[] { "EcgDataType", });
    // Nested index 1. This variant, like Hrv, Battery, Temperature, Alert and Capno below, gets an
    // empty name list because it has no fields.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ppg_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor.getNestedTypes().get(1);
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ppg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Ppg_descriptor,
        new java.lang.String[] { });
    // Nested index 2. It is an empty variant whose presence alone is its meaning in the Module
    // oneof.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Hrv_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor.getNestedTypes().get(2);
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Hrv_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Hrv_descriptor,
        new java.lang.String[] { });
    // Nested index 3. Battery comes before Nibp here even though the order differs in the parent's
    // field names. Nested indices follow the order of nested type declarations, not the order of
    // fields.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Battery_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor.getNestedTypes().get(3);
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Battery_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Battery_descriptor,
        new java.lang.String[] { });
    // Nested index 4. Its single field is SampleFrequency.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Nibp_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor.getNestedTypes().get(4);
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Nibp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Nibp_descriptor,
        new java.lang.String[] { "SampleFrequency", });
    // Nested index 5, an empty variant.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Temperature_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor.getNestedTypes().get(5);
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Temperature_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Temperature_descriptor,
        new java.lang.String[] { });
    // Nested index 6, an empty variant.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Alert_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor.getNestedTypes().get(6);
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Alert_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Alert_descriptor,
        new java.lang.String[] { });
    // Nested index 7, the last nested type read from the module descriptor.
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Capno_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_descriptor.getNestedTypes().get(7);
    internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Capno_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_AcquisitionModuleMsg_Capno_descriptor,
        new java.lang.String[] { });
    // Position 20. It must be assigned before the two nested lookups that follow, which read from
    // it.
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_descriptor =
      getDescriptor().getMessageTypes().get(20);
    // Two field names, then State, the oneof that holds exactly one of Disconnected or Connected.
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_descriptor,
        new java.lang.String[] { "Disconnected", "Connected", "State", });
    // Nested index 0. Disconnected has no fields, so its table takes an empty array.
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Disconnected_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_descriptor.getNestedTypes().get(0);
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Disconnected_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Disconnected_descriptor,
        new java.lang.String[] { });
    // Nested index 1. This is Connected, which holds the device information and a list of modules.
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Connected_descriptor =
      internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_descriptor.getNestedTypes().get(1);
    // DeviceInfo refers to the type at top-level position 21, and Modules refers to position 19.
    // Those references are resolved within the parsed file descriptor, not through the fields of
    // this class.
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Connected_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_DeviceConnectionStateMsg_Connected_descriptor,
        new java.lang.String[] { "DeviceInfo", "Modules", });
    // Position 21, the highest index used here, and the last top-level lookup. The static block
    // ends once its table is built.
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_descriptor =
      getDescriptor().getMessageTypes().get(21);
    // Ten names: four plain fields, three optional ones, and then the three repeated names for the
    // oneofs that wrap SerialNumber, FriendlyName and BatteryLevel.
    internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_descriptor,
        new java.lang.String[] { "MacAddress", "FirmwareVersion", "ProtocolVersion", "DeviceType", "SerialNumber", "FriendlyName", "BatteryLevel", "SerialNumber", "FriendlyName", "BatteryLevel", });
  }
}
