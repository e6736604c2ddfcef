/*
 * Holds nineteen independent boolean alert flags, numbered 1 to 19, and converts them to and from
 * the protocol buffers binary format. A message is never changed after it is built, so its encoded
 * size and hash code are computed once and cached. The nested Builder collects flag values
 * together with a bitmask of which flags were assigned, and buildPartial copies only the marked
 * ones into a new message. Parsing always runs through PARSER, which feeds the input to
 * Builder.mergeFrom(CodedInputStream) and then calls buildPartial. newBuilder starts from
 * DEFAULT_INSTANCE, the message with every flag false, and serialization writes only the flags
 * that are true.
 */
package vet.inpulse.core.acquisitionservice.models;

public final class AlertStateMsg extends com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:vet.inpulse.core.acquisitionservice.models.AlertStateMsg)
    AlertStateMsgOrBuilder {

	/**
	 * Fixed at zero; Java serialization of this message is routed through the protobuf base class
	 * rather than through default field-by-field serialization.
	 */
	private static final long serialVersionUID = 0L;

	// Use AlertStateMsg.newBuilder() to construct.
	private AlertStateMsg(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
		// The base constructor takes only the builder's unknown fields; the flag values are
		// assigned afterwards by Builder.buildPartial0, so a message read before that step would
		// show every flag as false.
		super(builder);
	}

	/**
	 * Leaves every flag at its false initializer; DEFAULT_INSTANCE and newInstance both come from
	 * here.
	 */
	private AlertStateMsg() {
	}

	@Override
	@SuppressWarnings({ "unused" })
	protected Object newInstance(UnusedPrivateParameter unused) {
		// Returns a fresh all-false message when the base class needs a new empty instance of this
		// type.
		return new AlertStateMsg();
	}

	public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
		// The descriptor lives in the Acquisition class and is shared by this message, its Builder
		// and the reflective accessors; the field numbers below must match it.
		return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_descriptor;
	}

	@Override
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		// Binds the reflective getters and setters for this class and its Builder on first use, so
		// reflection-based calls such as setField and getField can reach the flags by descriptor.
		return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(
				AlertStateMsg.class, Builder.class);
	}

	/**
	 * Field number 1 is encoded on the wire with tag 8, which is 1 shifted left by 3 with varint
	 * wire type 0; the parser's case 8 and the builder bit 0x00000001 both belong to this field.
	 */
	public static final int ECGPEAKNOTFOUND_FIELD_NUMBER = 1;
	/**
	 * Only Builder.buildPartial0 assigns this after construction, so an unassigned flag keeps the
	 * false default.
	 */
	private boolean ecgPeakNotFound_ = false;

	/**
	 * @return The ecgPeakNotFound.
	 */
	@Override
	public boolean getEcgPeakNotFound() {
		return ecgPeakNotFound_;
	}

	/**
	 * Every flag below follows the same scheme: field number n has wire tag 8 times n and builder
	 * bit 1 shifted left by n minus 1, so field 2 uses tag 16 and bit 0x00000002.
	 */
	public static final int ECGFREQUENCYTOOLOW_FIELD_NUMBER = 2;
	private boolean ecgFrequencyTooLow_ = false;

	/**
	 * @return The ecgFrequencyTooLow.
	 */
	@Override
	public boolean getEcgFrequencyTooLow() {
		return ecgFrequencyTooLow_;
	}

	public static final int ECGFREQUENCYTOOHIGH_FIELD_NUMBER = 3;
	private boolean ecgFrequencyTooHigh_ = false;

	/**
	 * @return The ecgFrequencyTooHigh.
	 */
	@Override
	public boolean getEcgFrequencyTooHigh() {
		return ecgFrequencyTooHigh_;
	}

	public static final int PPGPULSENOTFOUND_FIELD_NUMBER = 4;
	private boolean ppgPulseNotFound_ = false;

	/**
	 * @return The ppgPulseNotFound.
	 */
	@Override
	public boolean getPpgPulseNotFound() {
		return ppgPulseNotFound_;
	}

	public static final int PPGPULSETOOLOW_FIELD_NUMBER = 5;
	private boolean ppgPulseTooLow_ = false;

	/**
	 * @return The ppgPulseTooLow.
	 */
	@Override
	public boolean getPpgPulseTooLow() {
		return ppgPulseTooLow_;
	}

	public static final int PPGPULSETOOHIGH_FIELD_NUMBER = 6;
	private boolean ppgPulseTooHigh_ = false;

	/**
	 * @return The ppgPulseTooHigh.
	 */
	@Override
	public boolean getPpgPulseTooHigh() {
		return ppgPulseTooHigh_;
	}

	public static final int SPO2TOOLOW_FIELD_NUMBER = 7;
	private boolean spo2TooLow_ = false;

	/**
	 * @return The spo2TooLow.
	 */
	@Override
	public boolean getSpo2TooLow() {
		return spo2TooLow_;
	}

	public static final int SPO2TOOHIGH_FIELD_NUMBER = 8;
	private boolean spo2TooHigh_ = false;

	/**
	 * @return The spo2TooHigh.
	 */
	@Override
	public boolean getSpo2TooHigh() {
		return spo2TooHigh_;
	}

	public static final int NIBPSYSTOLICTOOLOW_FIELD_NUMBER = 9;
	private boolean nibpSystolicTooLow_ = false;

	/**
	 * @return The nibpSystolicTooLow.
	 */
	@Override
	public boolean getNibpSystolicTooLow() {
		return nibpSystolicTooLow_;
	}

	public static final int NIBPSYSTOLICTOOHIGH_FIELD_NUMBER = 10;
	private boolean nibpSystolicTooHigh_ = false;

	/**
	 * @return The nibpSystolicTooHigh.
	 */
	@Override
	public boolean getNibpSystolicTooHigh() {
		return nibpSystolicTooHigh_;
	}

	public static final int NIBPDIASTOLICTOOLOW_FIELD_NUMBER = 11;
	private boolean nibpDiastolicTooLow_ = false;

	/**
	 * @return The nibpDiastolicTooLow.
	 */
	@Override
	public boolean getNibpDiastolicTooLow() {
		return nibpDiastolicTooLow_;
	}

	public static final int NIBPDIASTOLICTOOHIGH_FIELD_NUMBER = 12;
	private boolean nibpDiastolicTooHigh_ = false;

	/**
	 * @return The nibpDiastolicTooHigh.
	 */
	@Override
	public boolean getNibpDiastolicTooHigh() {
		return nibpDiastolicTooHigh_;
	}

	public static final int TEMPERATURE1DISCONNECTED_FIELD_NUMBER = 13;
	private boolean temperature1Disconnected_ = false;

	/**
	 * @return The temperature1Disconnected.
	 */
	@Override
	public boolean getTemperature1Disconnected() {
		return temperature1Disconnected_;
	}

	public static final int TEMPERATURE1TOOLOW_FIELD_NUMBER = 14;
	private boolean temperature1TooLow_ = false;

	/**
	 * @return The temperature1TooLow.
	 */
	@Override
	public boolean getTemperature1TooLow() {
		return temperature1TooLow_;
	}

	public static final int TEMPERATURE1TOOHIGH_FIELD_NUMBER = 15;
	private boolean temperature1TooHigh_ = false;

	/**
	 * @return The temperature1TooHigh.
	 */
	@Override
	public boolean getTemperature1TooHigh() {
		return temperature1TooHigh_;
	}

	/**
	 * Field 16 is the first flag whose tag, 128, no longer fits in a single varint byte, so a true
	 * value here costs three bytes on the wire instead of two.
	 */
	public static final int TEMPERATURE2DISCONNECTED_FIELD_NUMBER = 16;
	private boolean temperature2Disconnected_ = false;

	/**
	 * @return The temperature2Disconnected.
	 */
	@Override
	public boolean getTemperature2Disconnected() {
		return temperature2Disconnected_;
	}

	public static final int TEMPERATURE2TOOLOW_FIELD_NUMBER = 17;
	private boolean temperature2TooLow_ = false;

	/**
	 * @return The temperature2TooLow.
	 */
	@Override
	public boolean getTemperature2TooLow() {
		return temperature2TooLow_;
	}

	public static final int TEMPERATURE2TOOHIGH_FIELD_NUMBER = 18;
	private boolean temperature2TooHigh_ = false;

	/**
	 * @return The temperature2TooHigh.
	 */
	@Override
	public boolean getTemperature2TooHigh() {
		return temperature2TooHigh_;
	}

	/**
	 * Field 19 is the highest number in use, with tag 152 and builder bit 0x00040000, which is 1
	 * shifted left by 18.
	 */
	public static final int TEMPERATUREDELTATOOHIGH_FIELD_NUMBER = 19;
	private boolean temperatureDeltaTooHigh_ = false;

	/**
	 * @return The temperatureDeltaTooHigh.
	 */
	@Override
	public boolean getTemperatureDeltaTooHigh() {
		return temperatureDeltaTooHigh_;
	}

	/**
	 * Cache for isInitialized: -1 means not yet checked and 1 means initialized; nothing in this
	 * class stores 0.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		// Reads the cache into a local once so the checks below see a single value.
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;

		// This message has no required fields, so the first check records 1 and every later call
		// returns true from the cache.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
		// A false flag is skipped entirely, which is the proto3 default rule; a message with all
		// flags false and no unknown fields therefore writes zero bytes. Fields are written in
		// ascending number order, matching getSerializedSize.
		if (ecgPeakNotFound_ != false) {
			output.writeBool(1, ecgPeakNotFound_);
		}
		if (ecgFrequencyTooLow_ != false) {
			output.writeBool(2, ecgFrequencyTooLow_);
		}
		if (ecgFrequencyTooHigh_ != false) {
			output.writeBool(3, ecgFrequencyTooHigh_);
		}
		if (ppgPulseNotFound_ != false) {
			output.writeBool(4, ppgPulseNotFound_);
		}
		if (ppgPulseTooLow_ != false) {
			output.writeBool(5, ppgPulseTooLow_);
		}
		if (ppgPulseTooHigh_ != false) {
			output.writeBool(6, ppgPulseTooHigh_);
		}
		if (spo2TooLow_ != false) {
			output.writeBool(7, spo2TooLow_);
		}
		if (spo2TooHigh_ != false) {
			output.writeBool(8, spo2TooHigh_);
		}
		if (nibpSystolicTooLow_ != false) {
			output.writeBool(9, nibpSystolicTooLow_);
		}
		if (nibpSystolicTooHigh_ != false) {
			output.writeBool(10, nibpSystolicTooHigh_);
		}
		if (nibpDiastolicTooLow_ != false) {
			output.writeBool(11, nibpDiastolicTooLow_);
		}
		if (nibpDiastolicTooHigh_ != false) {
			output.writeBool(12, nibpDiastolicTooHigh_);
		}
		if (temperature1Disconnected_ != false) {
			output.writeBool(13, temperature1Disconnected_);
		}
		if (temperature1TooLow_ != false) {
			output.writeBool(14, temperature1TooLow_);
		}
		if (temperature1TooHigh_ != false) {
			output.writeBool(15, temperature1TooHigh_);
		}
		if (temperature2Disconnected_ != false) {
			output.writeBool(16, temperature2Disconnected_);
		}
		if (temperature2TooLow_ != false) {
			output.writeBool(17, temperature2TooLow_);
		}
		if (temperature2TooHigh_ != false) {
			output.writeBool(18, temperature2TooHigh_);
		}
		if (temperatureDeltaTooHigh_ != false) {
			output.writeBool(19, temperatureDeltaTooHigh_);
		}
		// Unknown fields kept from parsing are written after the known ones, so bytes from fields
		// this class does not know survive a parse-and-write round trip.
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// memoizedSize is -1 until the first call; the cached value stays valid because the flags
		// never change after build.
		int size = memoizedSize;
		if (size != -1)
			return size;

		size = 0;
		// Each true flag adds tag bytes plus one value byte; for field 1, computeBoolSize(1, true)
		// is 1 tag byte plus 1 value byte, so 2.
		if (ecgPeakNotFound_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(1, ecgPeakNotFound_);
		}
		if (ecgFrequencyTooLow_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(2, ecgFrequencyTooLow_);
		}
		if (ecgFrequencyTooHigh_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, ecgFrequencyTooHigh_);
		}
		if (ppgPulseNotFound_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(4, ppgPulseNotFound_);
		}
		if (ppgPulseTooLow_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(5, ppgPulseTooLow_);
		}
		if (ppgPulseTooHigh_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(6, ppgPulseTooHigh_);
		}
		if (spo2TooLow_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(7, spo2TooLow_);
		}
		if (spo2TooHigh_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(8, spo2TooHigh_);
		}
		if (nibpSystolicTooLow_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(9, nibpSystolicTooLow_);
		}
		if (nibpSystolicTooHigh_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(10, nibpSystolicTooHigh_);
		}
		if (nibpDiastolicTooLow_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(11, nibpDiastolicTooLow_);
		}
		if (nibpDiastolicTooHigh_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(12, nibpDiastolicTooHigh_);
		}
		if (temperature1Disconnected_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(13, temperature1Disconnected_);
		}
		if (temperature1TooLow_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(14, temperature1TooLow_);
		}
		if (temperature1TooHigh_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(15, temperature1TooHigh_);
		}
		// From field 16 on the tag takes two bytes, so each true flag here adds 3; a message with
		// flags 1 and 16 true and no unknown fields totals 2 plus 3, which is 5 bytes.
		if (temperature2Disconnected_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(16, temperature2Disconnected_);
		}
		if (temperature2TooLow_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(17, temperature2TooLow_);
		}
		if (temperature2TooHigh_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(18, temperature2TooHigh_);
		}
		if (temperatureDeltaTooHigh_ != false) {
			size += com.google.protobuf.CodedOutputStream.computeBoolSize(19, temperatureDeltaTooHigh_);
		}
		// Unknown field bytes are counted too, so the total matches exactly what writeTo emits.
		size += getUnknownFields().getSerializedSize();
		// Caching here is what lets the builder and the length-delimited writers ask for the size
		// repeatedly without walking the flags again.
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(final Object obj) {
		// Identity short-circuit: a message always equals itself without comparing flags.
		if (obj == this) {
			return true;
		}
		// Any object that is not an AlertStateMsg is handed to the base class comparison, which
		// works from descriptors and field values rather than from these getters.
		if (!(obj instanceof AlertStateMsg)) {
			return super.equals(obj);
		}
		AlertStateMsg other = (AlertStateMsg) obj;

		// The flags are compared one by one in field-number order, returning false at the first
		// mismatch.
		if (getEcgPeakNotFound() != other.getEcgPeakNotFound())
			return false;
		if (getEcgFrequencyTooLow() != other.getEcgFrequencyTooLow())
			return false;
		if (getEcgFrequencyTooHigh() != other.getEcgFrequencyTooHigh())
			return false;
		if (getPpgPulseNotFound() != other.getPpgPulseNotFound())
			return false;
		if (getPpgPulseTooLow() != other.getPpgPulseTooLow())
			return false;
		if (getPpgPulseTooHigh() != other.getPpgPulseTooHigh())
			return false;
		if (getSpo2TooLow() != other.getSpo2TooLow())
			return false;
		if (getSpo2TooHigh() != other.getSpo2TooHigh())
			return false;
		if (getNibpSystolicTooLow() != other.getNibpSystolicTooLow())
			return false;
		if (getNibpSystolicTooHigh() != other.getNibpSystolicTooHigh())
			return false;
		if (getNibpDiastolicTooLow() != other.getNibpDiastolicTooLow())
			return false;
		if (getNibpDiastolicTooHigh() != other.getNibpDiastolicTooHigh())
			return false;
		if (getTemperature1Disconnected() != other.getTemperature1Disconnected())
			return false;
		if (getTemperature1TooLow() != other.getTemperature1TooLow())
			return false;
		if (getTemperature1TooHigh() != other.getTemperature1TooHigh())
			return false;
		if (getTemperature2Disconnected() != other.getTemperature2Disconnected())
			return false;
		if (getTemperature2TooLow() != other.getTemperature2TooLow())
			return false;
		if (getTemperature2TooHigh() != other.getTemperature2TooHigh())
			return false;
		if (getTemperatureDeltaTooHigh() != other.getTemperatureDeltaTooHigh())
			return false;
		// Two messages with equal flags but different unknown fields are not equal, which keeps
		// equals consistent with hashCode and with the bytes writeTo produces.
		if (!getUnknownFields().equals(other.getUnknownFields()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// memoizedHashCode is 0 until computed; a hash that happens to work out to 0 is simply
		// recomputed on each call and gives the same value.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		// Starts from 41 and mixes in the descriptor's hash so that messages of different types
		// with the same flag values tend to hash differently.
		int hash = 41;
		// Each flag contributes its field number times 37, then its value times 53, so the same
		// value in a different field changes the hash.
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (37 * hash) + ECGPEAKNOTFOUND_FIELD_NUMBER;
		// hashBoolean gives 1231 for true and 1237 for false, the same values as Boolean.hashCode.
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getEcgPeakNotFound());
		hash = (37 * hash) + ECGFREQUENCYTOOLOW_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getEcgFrequencyTooLow());
		hash = (37 * hash) + ECGFREQUENCYTOOHIGH_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getEcgFrequencyTooHigh());
		hash = (37 * hash) + PPGPULSENOTFOUND_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getPpgPulseNotFound());
		hash = (37 * hash) + PPGPULSETOOLOW_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getPpgPulseTooLow());
		hash = (37 * hash) + PPGPULSETOOHIGH_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getPpgPulseTooHigh());
		hash = (37 * hash) + SPO2TOOLOW_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getSpo2TooLow());
		hash = (37 * hash) + SPO2TOOHIGH_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getSpo2TooHigh());
		hash = (37 * hash) + NIBPSYSTOLICTOOLOW_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getNibpSystolicTooLow());
		hash = (37 * hash) + NIBPSYSTOLICTOOHIGH_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getNibpSystolicTooHigh());
		hash = (37 * hash) + NIBPDIASTOLICTOOLOW_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getNibpDiastolicTooLow());
		hash = (37 * hash) + NIBPDIASTOLICTOOHIGH_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getNibpDiastolicTooHigh());
		hash = (37 * hash) + TEMPERATURE1DISCONNECTED_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getTemperature1Disconnected());
		hash = (37 * hash) + TEMPERATURE1TOOLOW_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getTemperature1TooLow());
		hash = (37 * hash) + TEMPERATURE1TOOHIGH_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getTemperature1TooHigh());
		hash = (37 * hash) + TEMPERATURE2DISCONNECTED_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getTemperature2Disconnected());
		hash = (37 * hash) + TEMPERATURE2TOOLOW_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getTemperature2TooLow());
		hash = (37 * hash) + TEMPERATURE2TOOHIGH_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getTemperature2TooHigh());
		hash = (37 * hash) + TEMPERATUREDELTATOOHIGH_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
				getTemperatureDeltaTooHigh());
		// Unknown fields are mixed in last, matching the final check in equals.
		hash = (29 * hash) + getUnknownFields().hashCode();
		// Storing the hash is only sound because the flags are never reassigned once the message
		// is built.
		memoizedHashCode = hash;
		return hash;
	}

	public static AlertStateMsg parseFrom(
			java.nio.ByteBuffer data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		// Every parseFrom overload delegates to PARSER, so all of them share the same
		// Builder.mergeFrom loop and the same partial-message handling on failure.
		return PARSER.parseFrom(data);
	}

	public static AlertStateMsg parseFrom(
			java.nio.ByteBuffer data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static AlertStateMsg parseFrom(
			com.google.protobuf.ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static AlertStateMsg parseFrom(
			com.google.protobuf.ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static AlertStateMsg parseFrom(byte[] data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static AlertStateMsg parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static AlertStateMsg parseFrom(java.io.InputStream input)
			throws java.io.IOException {
		// For streams the library helper rethrows the parser's exception as an IOException, so a
		// read failure reaches the caller as the original I/O error rather than as a protobuf
		// parse error.
		return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static AlertStateMsg parseFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	public static AlertStateMsg parseDelimitedFrom(java.io.InputStream input)
			throws java.io.IOException {
		// Reads a varint length prefix first and parses only that many bytes, so several messages
		// can follow one another on one stream; at end of stream the library returns null instead
		// of a message.
		return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
	}

	public static AlertStateMsg parseDelimitedFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static AlertStateMsg parseFrom(
			com.google.protobuf.CodedInputStream input)
			throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static AlertStateMsg parseFrom(
			com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	@Override
	public Builder newBuilderForType() {
		// Returns an empty builder, not a copy of this message; use toBuilder to start from the
		// current flag values.
		return newBuilder();
	}

	public static Builder newBuilder() {
		// toBuilder on DEFAULT_INSTANCE skips the merge, so this is a plain empty Builder with
		// every bit in bitField0_ clear.
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(AlertStateMsg prototype) {
		// The prototype's true flags are copied into a fresh builder; its false flags stay unset,
		// which builds to the same values because false is the default.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	@Override
	public Builder toBuilder() {
		// The default instance has nothing to copy, so its merge is skipped; any other message is
		// merged in, which copies its true flags and unknown fields.
		return this == DEFAULT_INSTANCE
				? new Builder()
				: new Builder().mergeFrom(this);
	}

	@Override
	protected Builder newBuilderForType(BuilderParent parent) {
		// A builder given a parent notifies that parent through onChanged when its flags change,
		// so an enclosing builder can track edits to this one.
		Builder builder = new Builder(parent);
		return builder;
	}

	/**
	 * Protobuf type {@code vet.inpulse.core.acquisitionservice.models.AlertStateMsg}
	 */
	public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
			// @@protoc_insertion_point(builder_implements:vet.inpulse.core.acquisitionservice.models.AlertStateMsg)
			AlertStateMsgOrBuilder {

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			// Same accessor table as the message uses, so reflective access on a builder and on a
			// message resolve the same fields.
			return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(
					AlertStateMsg.class, Builder.class);
		}

		// Construct using vet.inpulse.core.acquisitionservice.models.AlertStateMsg.newBuilder()
		private Builder() {

		}

		private Builder(BuilderParent parent) {
			// The parent is kept by the base Builder and receives onChanged notifications.
			super(parent);

		}

		@Override
		public Builder clear() {
			super.clear();
			// Clearing bitField0_ as well as the values means a following buildPartial copies
			// nothing and the built message is all false.
			bitField0_ = 0;
			ecgPeakNotFound_ = false;
			ecgFrequencyTooLow_ = false;
			ecgFrequencyTooHigh_ = false;
			ppgPulseNotFound_ = false;
			ppgPulseTooLow_ = false;
			ppgPulseTooHigh_ = false;
			spo2TooLow_ = false;
			spo2TooHigh_ = false;
			nibpSystolicTooLow_ = false;
			nibpSystolicTooHigh_ = false;
			nibpDiastolicTooLow_ = false;
			nibpDiastolicTooHigh_ = false;
			temperature1Disconnected_ = false;
			temperature1TooLow_ = false;
			temperature1TooHigh_ = false;
			temperature2Disconnected_ = false;
			temperature2TooLow_ = false;
			temperature2TooHigh_ = false;
			temperatureDeltaTooHigh_ = false;
			return this;
		}

		@Override
		public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
			return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_AlertStateMsg_descriptor;
		}

		@Override
		public AlertStateMsg getDefaultInstanceForType() {
			return AlertStateMsg.getDefaultInstance();
		}

		@Override
		public AlertStateMsg build() {
			// build adds only an initialization check to buildPartial; since isInitialized always
			// returns true here, this never throws.
			AlertStateMsg result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public AlertStateMsg buildPartial() {
			// The message is created first and receives its flags from buildPartial0 afterwards,
			// which is why the message fields are not final.
			AlertStateMsg result = new AlertStateMsg(this);
			// When no bit is set, every flag stays false, so copying is skipped; for example, a
			// builder fresh from newBuilder yields an all-false message.
			if (bitField0_ != 0) {
				buildPartial0(result);
			}
			// Lets the base Builder record that a message was built, which affects how later
			// changes are reported to a parent builder.
			onBuilt();
			return result;
		}

		private void buildPartial0(AlertStateMsg result) {
			// Reads the mask once into a local; each set bit copies one flag, for example a mask
			// of 0x00000041 copies fields 1 and 7 only.
			int from_bitField0_ = bitField0_;
			if (((from_bitField0_ & 0x00000001) != 0)) {
				// A flag whose bit is clear keeps the message's false initializer, even if the
				// builder's own field holds another value.
				result.ecgPeakNotFound_ = ecgPeakNotFound_;
			}
			if (((from_bitField0_ & 0x00000002) != 0)) {
				result.ecgFrequencyTooLow_ = ecgFrequencyTooLow_;
			}
			if (((from_bitField0_ & 0x00000004) != 0)) {
				result.ecgFrequencyTooHigh_ = ecgFrequencyTooHigh_;
			}
			if (((from_bitField0_ & 0x00000008) != 0)) {
				result.ppgPulseNotFound_ = ppgPulseNotFound_;
			}
			if (((from_bitField0_ & 0x00000010) != 0)) {
				result.ppgPulseTooLow_ = ppgPulseTooLow_;
			}
			if (((from_bitField0_ & 0x00000020) != 0)) {
				result.ppgPulseTooHigh_ = ppgPulseTooHigh_;
			}
			if (((from_bitField0_ & 0x00000040) != 0)) {
				result.spo2TooLow_ = spo2TooLow_;
			}
			if (((from_bitField0_ & 0x00000080) != 0)) {
				result.spo2TooHigh_ = spo2TooHigh_;
			}
			if (((from_bitField0_ & 0x00000100) != 0)) {
				result.nibpSystolicTooLow_ = nibpSystolicTooLow_;
			}
			if (((from_bitField0_ & 0x00000200) != 0)) {
				result.nibpSystolicTooHigh_ = nibpSystolicTooHigh_;
			}
			if (((from_bitField0_ & 0x00000400) != 0)) {
				result.nibpDiastolicTooLow_ = nibpDiastolicTooLow_;
			}
			if (((from_bitField0_ & 0x00000800) != 0)) {
				result.nibpDiastolicTooHigh_ = nibpDiastolicTooHigh_;
			}
			if (((from_bitField0_ & 0x00001000) != 0)) {
				result.temperature1Disconnected_ = temperature1Disconnected_;
			}
			if (((from_bitField0_ & 0x00002000) != 0)) {
				result.temperature1TooLow_ = temperature1TooLow_;
			}
			if (((from_bitField0_ & 0x00004000) != 0)) {
				result.temperature1TooHigh_ = temperature1TooHigh_;
			}
			if (((from_bitField0_ & 0x00008000) != 0)) {
				result.temperature2Disconnected_ = temperature2Disconnected_;
			}
			if (((from_bitField0_ & 0x00010000) != 0)) {
				result.temperature2TooLow_ = temperature2TooLow_;
			}
			if (((from_bitField0_ & 0x00020000) != 0)) {
				result.temperature2TooHigh_ = temperature2TooHigh_;
			}
			if (((from_bitField0_ & 0x00040000) != 0)) {
				result.temperatureDeltaTooHigh_ = temperatureDeltaTooHigh_;
			}
		}

		@Override
		public Builder clone() {
			// The base clone copies the builder's state, including bitField0_, so the copy builds
			// the same message as the original.
			return super.clone();
		}

		@Override
		public Builder setField(
				com.google.protobuf.Descriptors.FieldDescriptor field,
				Object value) {
			// The reflective setters and clearers go through the field accessor table, which calls
			// the typed setters below and so keeps bitField0_ in step.
			return super.setField(field, value);
		}

		@Override
		public Builder clearField(
				com.google.protobuf.Descriptors.FieldDescriptor field) {
			return super.clearField(field);
		}

		@Override
		public Builder clearOneof(
				com.google.protobuf.Descriptors.OneofDescriptor oneof) {
			return super.clearOneof(oneof);
		}

		@Override
		public Builder setRepeatedField(
				com.google.protobuf.Descriptors.FieldDescriptor field,
				int index, Object value) {
			return super.setRepeatedField(field, index, value);
		}

		@Override
		public Builder addRepeatedField(
				com.google.protobuf.Descriptors.FieldDescriptor field,
				Object value) {
			return super.addRepeatedField(field, value);
		}

		@Override
		public Builder mergeFrom(com.google.protobuf.Message other) {
			// A message of this exact class takes the typed merge below; any other Message is
			// merged field by field through reflection by the base class.
			if (other instanceof AlertStateMsg) {
				return mergeFrom((AlertStateMsg) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(AlertStateMsg other) {
			// Merging the default instance changes nothing, so it returns without touching the
			// bits or calling onChanged.
			if (other == AlertStateMsg.getDefaultInstance())
				return this;
			// Only true flags are copied, so a merge can set a flag but never clear one; for
			// example, a builder with spo2TooLow true keeps it after merging a message where it is
			// false.
			if (other.getEcgPeakNotFound() != false) {
				setEcgPeakNotFound(other.getEcgPeakNotFound());
			}
			if (other.getEcgFrequencyTooLow() != false) {
				setEcgFrequencyTooLow(other.getEcgFrequencyTooLow());
			}
			if (other.getEcgFrequencyTooHigh() != false) {
				setEcgFrequencyTooHigh(other.getEcgFrequencyTooHigh());
			}
			if (other.getPpgPulseNotFound() != false) {
				setPpgPulseNotFound(other.getPpgPulseNotFound());
			}
			if (other.getPpgPulseTooLow() != false) {
				setPpgPulseTooLow(other.getPpgPulseTooLow());
			}
			if (other.getPpgPulseTooHigh() != false) {
				setPpgPulseTooHigh(other.getPpgPulseTooHigh());
			}
			if (other.getSpo2TooLow() != false) {
				setSpo2TooLow(other.getSpo2TooLow());
			}
			if (other.getSpo2TooHigh() != false) {
				setSpo2TooHigh(other.getSpo2TooHigh());
			}
			if (other.getNibpSystolicTooLow() != false) {
				setNibpSystolicTooLow(other.getNibpSystolicTooLow());
			}
			if (other.getNibpSystolicTooHigh() != false) {
				setNibpSystolicTooHigh(other.getNibpSystolicTooHigh());
			}
			if (other.getNibpDiastolicTooLow() != false) {
				setNibpDiastolicTooLow(other.getNibpDiastolicTooLow());
			}
			if (other.getNibpDiastolicTooHigh() != false) {
				setNibpDiastolicTooHigh(other.getNibpDiastolicTooHigh());
			}
			if (other.getTemperature1Disconnected() != false) {
				setTemperature1Disconnected(other.getTemperature1Disconnected());
			}
			if (other.getTemperature1TooLow() != false) {
				setTemperature1TooLow(other.getTemperature1TooLow());
			}
			if (other.getTemperature1TooHigh() != false) {
				setTemperature1TooHigh(other.getTemperature1TooHigh());
			}
			if (other.getTemperature2Disconnected() != false) {
				setTemperature2Disconnected(other.getTemperature2Disconnected());
			}
			if (other.getTemperature2TooLow() != false) {
				setTemperature2TooLow(other.getTemperature2TooLow());
			}
			if (other.getTemperature2TooHigh() != false) {
				setTemperature2TooHigh(other.getTemperature2TooHigh());
			}
			if (other.getTemperatureDeltaTooHigh() != false) {
				setTemperatureDeltaTooHigh(other.getTemperatureDeltaTooHigh());
			}
			// Unknown fields from the other message are added to this builder's own, so bytes from
			// both sources are written out later.
			this.mergeUnknownFields(other.getUnknownFields());
			// Reports the change once for the whole merge instead of relying on each setter's own
			// notification.
			onChanged();
			return this;
		}

		@Override
		public final boolean isInitialized() {
			// The builder has no required fields to wait for, so build can always proceed.
			return true;
		}

		@Override
		public Builder mergeFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			// The registry is required even though no case in the loop uses it, because it is
			// passed on to parseUnknownField.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				while (!done) {
					// readTag returns 0 at the end of the input, which ends the loop; a nonzero
					// tag selects one flag by its wire tag.
					int tag = input.readTag();
					switch (tag) {
						// Reaching the end of input is the normal way out; fields may arrive in
						// any order and any flag may be absent.
						case 0:
							done = true;
							break;
						case 8: {
							// A repeated tag overwrites the earlier value, so the last occurrence
							// of a field on the wire wins.
							ecgPeakNotFound_ = input.readBool();
							// The bit is set even when the wire value is false, so buildPartial
							// copies it; this gives the same result as leaving it unset.
							bitField0_ |= 0x00000001;
							break;
						} // case 8
						case 16: {
							ecgFrequencyTooLow_ = input.readBool();
							bitField0_ |= 0x00000002;
							break;
						} // case 16
						case 24: {
							ecgFrequencyTooHigh_ = input.readBool();
							bitField0_ |= 0x00000004;
							break;
						} // case 24
						case 32: {
							ppgPulseNotFound_ = input.readBool();
							bitField0_ |= 0x00000008;
							break;
						} // case 32
						case 40: {
							ppgPulseTooLow_ = input.readBool();
							bitField0_ |= 0x00000010;
							break;
						} // case 40
						case 48: {
							ppgPulseTooHigh_ = input.readBool();
							bitField0_ |= 0x00000020;
							break;
						} // case 48
						case 56: {
							spo2TooLow_ = input.readBool();
							bitField0_ |= 0x00000040;
							break;
						} // case 56
						case 64: {
							spo2TooHigh_ = input.readBool();
							bitField0_ |= 0x00000080;
							break;
						} // case 64
						case 72: {
							nibpSystolicTooLow_ = input.readBool();
							bitField0_ |= 0x00000100;
							break;
						} // case 72
						case 80: {
							nibpSystolicTooHigh_ = input.readBool();
							bitField0_ |= 0x00000200;
							break;
						} // case 80
						case 88: {
							nibpDiastolicTooLow_ = input.readBool();
							bitField0_ |= 0x00000400;
							break;
						} // case 88
						case 96: {
							nibpDiastolicTooHigh_ = input.readBool();
							bitField0_ |= 0x00000800;
							break;
						} // case 96
						case 104: {
							temperature1Disconnected_ = input.readBool();
							bitField0_ |= 0x00001000;
							break;
						} // case 104
						case 112: {
							temperature1TooLow_ = input.readBool();
							bitField0_ |= 0x00002000;
							break;
						} // case 112
						case 120: {
							temperature1TooHigh_ = input.readBool();
							bitField0_ |= 0x00004000;
							break;
						} // case 120
						case 128: {
							temperature2Disconnected_ = input.readBool();
							bitField0_ |= 0x00008000;
							break;
						} // case 128
						case 136: {
							temperature2TooLow_ = input.readBool();
							bitField0_ |= 0x00010000;
							break;
						} // case 136
						case 144: {
							temperature2TooHigh_ = input.readBool();
							bitField0_ |= 0x00020000;
							break;
						} // case 144
						case 152: {
							temperatureDeltaTooHigh_ = input.readBool();
							bitField0_ |= 0x00040000;
							break;
						} // case 152
						default: {
							// Tags with no case, including known field numbers sent with another
							// wire type, are kept as unknown fields; parseUnknownField returns
							// false only on an end-group tag, which also stops the loop.
							if (!super.parseUnknownField(input, extensionRegistry, tag)) {
								done = true; // was an endgroup tag
							}
							break;
						} // default:
					} // switch (tag)
				} // while (!done)
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// When the parse error wraps an underlying I/O failure, that IOException is
				// rethrown instead so callers see the real cause.
				throw e.unwrapIOException();
			} finally {
				// Runs on failure as well, so flags read before an error remain in the builder and
				// PARSER can attach them to the exception as a partial message.
				onChanged();
			} // finally
			return this;
		}

		/**
		 * One bit per flag, bit n minus 1 for field n, recording which flags were assigned since
		 * the last clear; buildPartial0 copies only those.
		 */
		private int bitField0_;

		/**
		 * Builder-side copy of the flag, read by the getter and copied into the message only when
		 * bit 0x00000001 is set.
		 */
		private boolean ecgPeakNotFound_;

		/**
		 * @return The ecgPeakNotFound.
		 */
		@Override
		public boolean getEcgPeakNotFound() {
			return ecgPeakNotFound_;
		}

		/**
		 * @param value The ecgPeakNotFound to set.
		 * @return This builder for chaining.
		 */
		public Builder setEcgPeakNotFound(boolean value) {

			// Assigning false still marks the flag as set; building then copies false, the same as
			// the default.
			ecgPeakNotFound_ = value;
			bitField0_ |= 0x00000001;
			// Keeps a parent builder informed, and is called after the bit is set so the parent
			// sees the new state.
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearEcgPeakNotFound() {
			// Clears the bit as well as the value, so buildPartial0 leaves the message's false
			// default in place for this flag.
			bitField0_ = (bitField0_ & ~0x00000001);
			ecgPeakNotFound_ = false;
			onChanged();
			return this;
		}

		private boolean ecgFrequencyTooLow_;

		/**
		 * @return The ecgFrequencyTooLow.
		 */
		@Override
		public boolean getEcgFrequencyTooLow() {
			return ecgFrequencyTooLow_;
		}

		/**
		 * @param value The ecgFrequencyTooLow to set.
		 * @return This builder for chaining.
		 */
		public Builder setEcgFrequencyTooLow(boolean value) {

			ecgFrequencyTooLow_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearEcgFrequencyTooLow() {
			bitField0_ = (bitField0_ & ~0x00000002);
			ecgFrequencyTooLow_ = false;
			onChanged();
			return this;
		}

		private boolean ecgFrequencyTooHigh_;

		/**
		 * @return The ecgFrequencyTooHigh.
		 */
		@Override
		public boolean getEcgFrequencyTooHigh() {
			return ecgFrequencyTooHigh_;
		}

		/**
		 * @param value The ecgFrequencyTooHigh to set.
		 * @return This builder for chaining.
		 */
		public Builder setEcgFrequencyTooHigh(boolean value) {

			ecgFrequencyTooHigh_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearEcgFrequencyTooHigh() {
			bitField0_ = (bitField0_ & ~0x00000004);
			ecgFrequencyTooHigh_ = false;
			onChanged();
			return this;
		}

		private boolean ppgPulseNotFound_;

		/**
		 * @return The ppgPulseNotFound.
		 */
		@Override
		public boolean getPpgPulseNotFound() {
			return ppgPulseNotFound_;
		}

		/**
		 * @param value The ppgPulseNotFound to set.
		 * @return This builder for chaining.
		 */
		public Builder setPpgPulseNotFound(boolean value) {

			ppgPulseNotFound_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearPpgPulseNotFound() {
			bitField0_ = (bitField0_ & ~0x00000008);
			ppgPulseNotFound_ = false;
			onChanged();
			return this;
		}

		private boolean ppgPulseTooLow_;

		/**
		 * @return The ppgPulseTooLow.
		 */
		@Override
		public boolean getPpgPulseTooLow() {
			return ppgPulseTooLow_;
		}

		/**
		 * @param value The ppgPulseTooLow to set.
		 * @return This builder for chaining.
		 */
		public Builder setPpgPulseTooLow(boolean value) {

			ppgPulseTooLow_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearPpgPulseTooLow() {
			bitField0_ = (bitField0_ & ~0x00000010);
			ppgPulseTooLow_ = false;
			onChanged();
			return this;
		}

		private boolean ppgPulseTooHigh_;

		/**
		 * @return The ppgPulseTooHigh.
		 */
		@Override
		public boolean getPpgPulseTooHigh() {
			return ppgPulseTooHigh_;
		}

		/**
		 * @param value The ppgPulseTooHigh to set.
		 * @return This builder for chaining.
		 */
		public Builder setPpgPulseTooHigh(boolean value) {

			ppgPulseTooHigh_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearPpgPulseTooHigh() {
			bitField0_ = (bitField0_ & ~0x00000020);
			ppgPulseTooHigh_ = false;
			onChanged();
			return this;
		}

		private boolean spo2TooLow_;

		/**
		 * @return The spo2TooLow.
		 */
		@Override
		public boolean getSpo2TooLow() {
			return spo2TooLow_;
		}

		/**
		 * @param value The spo2TooLow to set.
		 * @return This builder for chaining.
		 */
		public Builder setSpo2TooLow(boolean value) {

			spo2TooLow_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearSpo2TooLow() {
			bitField0_ = (bitField0_ & ~0x00000040);
			spo2TooLow_ = false;
			onChanged();
			return this;
		}

		private boolean spo2TooHigh_;

		/**
		 * @return The spo2TooHigh.
		 */
		@Override
		public boolean getSpo2TooHigh() {
			return spo2TooHigh_;
		}

		/**
		 * @param value The spo2TooHigh to set.
		 * @return This builder for chaining.
		 */
		public Builder setSpo2TooHigh(boolean value) {

			spo2TooHigh_ = value;
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearSpo2TooHigh() {
			bitField0_ = (bitField0_ & ~0x00000080);
			spo2TooHigh_ = false;
			onChanged();
			return this;
		}

		private boolean nibpSystolicTooLow_;

		/**
		 * @return The nibpSystolicTooLow.
		 */
		@Override
		public boolean getNibpSystolicTooLow() {
			return nibpSystolicTooLow_;
		}

		/**
		 * @param value The nibpSystolicTooLow to set.
		 * @return This builder for chaining.
		 */
		public Builder setNibpSystolicTooLow(boolean value) {

			nibpSystolicTooLow_ = value;
			bitField0_ |= 0x00000100;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearNibpSystolicTooLow() {
			bitField0_ = (bitField0_ & ~0x00000100);
			nibpSystolicTooLow_ = false;
			onChanged();
			return this;
		}

		private boolean nibpSystolicTooHigh_;

		/**
		 * @return The nibpSystolicTooHigh.
		 */
		@Override
		public boolean getNibpSystolicTooHigh() {
			return nibpSystolicTooHigh_;
		}

		/**
		 * @param value The nibpSystolicTooHigh to set.
		 * @return This builder for chaining.
		 */
		public Builder setNibpSystolicTooHigh(boolean value) {

			nibpSystolicTooHigh_ = value;
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearNibpSystolicTooHigh() {
			bitField0_ = (bitField0_ & ~0x00000200);
			nibpSystolicTooHigh_ = false;
			onChanged();
			return this;
		}

		private boolean nibpDiastolicTooLow_;

		/**
		 * @return The nibpDiastolicTooLow.
		 */
		@Override
		public boolean getNibpDiastolicTooLow() {
			return nibpDiastolicTooLow_;
		}

		/**
		 * @param value The nibpDiastolicTooLow to set.
		 * @return This builder for chaining.
		 */
		public Builder setNibpDiastolicTooLow(boolean value) {

			nibpDiastolicTooLow_ = value;
			bitField0_ |= 0x00000400;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearNibpDiastolicTooLow() {
			bitField0_ = (bitField0_ & ~0x00000400);
			nibpDiastolicTooLow_ = false;
			onChanged();
			return this;
		}

		private boolean nibpDiastolicTooHigh_;

		/**
		 * @return The nibpDiastolicTooHigh.
		 */
		@Override
		public boolean getNibpDiastolicTooHigh() {
			return nibpDiastolicTooHigh_;
		}

		/**
		 * @param value The nibpDiastolicTooHigh to set.
		 * @return This builder for chaining.
		 */
		public Builder setNibpDiastolicTooHigh(boolean value) {

			nibpDiastolicTooHigh_ = value;
			bitField0_ |= 0x00000800;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearNibpDiastolicTooHigh() {
			bitField0_ = (bitField0_ & ~0x00000800);
			nibpDiastolicTooHigh_ = false;
			onChanged();
			return this;
		}

		private boolean temperature1Disconnected_;

		/**
		 * @return The temperature1Disconnected.
		 */
		@Override
		public boolean getTemperature1Disconnected() {
			return temperature1Disconnected_;
		}

		/**
		 * @param value The temperature1Disconnected to set.
		 * @return This builder for chaining.
		 */
		public Builder setTemperature1Disconnected(boolean value) {

			temperature1Disconnected_ = value;
			bitField0_ |= 0x00001000;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearTemperature1Disconnected() {
			bitField0_ = (bitField0_ & ~0x00001000);
			temperature1Disconnected_ = false;
			onChanged();
			return this;
		}

		private boolean temperature1TooLow_;

		/**
		 * @return The temperature1TooLow.
		 */
		@Override
		public boolean getTemperature1TooLow() {
			return temperature1TooLow_;
		}

		/**
		 * @param value The temperature1TooLow to set.
		 * @return This builder for chaining.
		 */
		public Builder setTemperature1TooLow(boolean value) {

			temperature1TooLow_ = value;
			bitField0_ |= 0x00002000;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearTemperature1TooLow() {
			bitField0_ = (bitField0_ & ~0x00002000);
			temperature1TooLow_ = false;
			onChanged();
			return this;
		}

		private boolean temperature1TooHigh_;

		/**
		 * @return The temperature1TooHigh.
		 */
		@Override
		public boolean getTemperature1TooHigh() {
			return temperature1TooHigh_;
		}

		/**
		 * @param value The temperature1TooHigh to set.
		 * @return This builder for chaining.
		 */
		public Builder setTemperature1TooHigh(boolean value) {

			temperature1TooHigh_ = value;
			bitField0_ |= 0x00004000;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearTemperature1TooHigh() {
			bitField0_ = (bitField0_ & ~0x00004000);
			temperature1TooHigh_ = false;
			onChanged();
			return this;
		}

		private boolean temperature2Disconnected_;

		/**
		 * @return The temperature2Disconnected.
		 */
		@Override
		public boolean getTemperature2Disconnected() {
			return temperature2Disconnected_;
		}

		/**
		 * @param value The temperature2Disconnected to set.
		 * @return This builder for chaining.
		 */
		public Builder setTemperature2Disconnected(boolean value) {

			temperature2Disconnected_ = value;
			bitField0_ |= 0x00008000;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearTemperature2Disconnected() {
			bitField0_ = (bitField0_ & ~0x00008000);
			temperature2Disconnected_ = false;
			onChanged();
			return this;
		}

		private boolean temperature2TooLow_;

		/**
		 * @return The temperature2TooLow.
		 */
		@Override
		public boolean getTemperature2TooLow() {
			return temperature2TooLow_;
		}

		/**
		 * @param value The temperature2TooLow to set.
		 * @return This builder for chaining.
		 */
		public Builder setTemperature2TooLow(boolean value) {

			temperature2TooLow_ = value;
			bitField0_ |= 0x00010000;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearTemperature2TooLow() {
			bitField0_ = (bitField0_ & ~0x00010000);
			temperature2TooLow_ = false;
			onChanged();
			return this;
		}

		private boolean temperature2TooHigh_;

		/**
		 * @return The temperature2TooHigh.
		 */
		@Override
		public boolean getTemperature2TooHigh() {
			return temperature2TooHigh_;
		}

		/**
		 * @param value The temperature2TooHigh to set.
		 * @return This builder for chaining.
		 */
		public Builder setTemperature2TooHigh(boolean value) {

			temperature2TooHigh_ = value;
			bitField0_ |= 0x00020000;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearTemperature2TooHigh() {
			bitField0_ = (bitField0_ & ~0x00020000);
			temperature2TooHigh_ = false;
			onChanged();
			return this;
		}

		private boolean temperatureDeltaTooHigh_;

		/**
		 * @return The temperatureDeltaTooHigh.
		 */
		@Override
		public boolean getTemperatureDeltaTooHigh() {
			return temperatureDeltaTooHigh_;
		}

		/**
		 * @param value The temperatureDeltaTooHigh to set.
		 * @return This builder for chaining.
		 */
		public Builder setTemperatureDeltaTooHigh(boolean value) {

			// Same pattern as the other setters, using the highest bit, 0x00040000, which matches
			// case 152 in the parse loop.
			temperatureDeltaTooHigh_ = value;
			bitField0_ |= 0x00040000;
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearTemperatureDeltaTooHigh() {
			// Resets only this flag and its bit; all other assigned flags keep their values and
			// bits.
			bitField0_ = (bitField0_ & ~0x00040000);
			temperatureDeltaTooHigh_ = false;
			onChanged();
			return this;
		}

		// @@protoc_insertion_point(builder_scope:vet.inpulse.core.acquisitionservice.models.AlertStateMsg)
	}

	// @@protoc_insertion_point(class_scope:vet.inpulse.core.acquisitionservice.models.AlertStateMsg)
	private static final AlertStateMsg DEFAULT_INSTANCE;
	static {
		// Built once when the class loads; every flag is false, and newBuilder, toBuilder and
		// mergeFrom all compare against this exact instance by identity.
		DEFAULT_INSTANCE = new AlertStateMsg();
	}

	public static AlertStateMsg getDefaultInstance() {
		// Returns the shared all-false message rather than a new one, which the identity checks in
		// toBuilder and mergeFrom rely on.
		return DEFAULT_INSTANCE;
	}

	/**
	 * The single parser shared by every parseFrom overload, by parser() and by getParserForType.
	 */
	private static final com.google.protobuf.Parser<AlertStateMsg> PARSER = new com.google.protobuf.AbstractParser<AlertStateMsg>() {
		@Override
		public AlertStateMsg parsePartialFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			// Each parse starts from a new empty builder, so no state carries over between calls.
			Builder builder = newBuilder();
			try {
				builder.mergeFrom(input, extensionRegistry);
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// On malformed input the exception carries whatever flags were read before the
				// error, built without the initialization check.
				throw e.setUnfinishedMessage(builder.buildPartial());
			} catch (com.google.protobuf.UninitializedMessageException e) {
				// An uninitialized-message error is turned into a parse error; it cannot come from
				// this message's own fields, since isInitialized always returns true.
				throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
			} catch (java.io.IOException e) {
				// Other I/O failures are wrapped in a parse error that also carries the partially
				// read message.
				throw new com.google.protobuf.InvalidProtocolBufferException(e)
						.setUnfinishedMessage(builder.buildPartial());
			}
			// buildPartial is enough here because the message has no required fields to check.
			return builder.buildPartial();
		}
	};

	public static com.google.protobuf.Parser<AlertStateMsg> parser() {
		// Exposes the same parser instance for callers that need a Parser object, for example for
		// generic decoding code.
		return PARSER;
	}

	@Override
	public com.google.protobuf.Parser<AlertStateMsg> getParserForType() {
		// The base class uses this for its own generic parsing of this type.
		return PARSER;
	}

	@Override
	public AlertStateMsg getDefaultInstanceForType() {
		// The instance form of getDefaultInstance, used by generic code that holds a message
		// rather than the class.
		return DEFAULT_INSTANCE;
	}

}
