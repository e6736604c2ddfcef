/*
 * Immutable protocol buffer message for a device's MAC address, firmware and protocol version
 * numbers and device type, with an optional serial number, friendly name and battery level, plus a
 * mutable Builder that assembles it. Incoming bytes go through PARSER, which runs a fresh
 * Builder's tag-reading mergeFrom loop and then calls buildPartial to copy the set fields into a
 * new instance. writeTo and getSerializedSize walk the same fields in field-number order on the
 * way out. The Builder has a presence bit for each of its seven fields, while the message has bits
 * only for the three optional ones, so buildPartial0 remaps bits when copying. String fields hold
 * either a String or a UTF-8 ByteString and are converted lazily, caching whichever form was last
 * requested.
 */
package vet.inpulse.core.acquisitionservice.models;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Fields 1 to 4 have no presence tracking, so a zero or empty value cannot be told apart from
 * unset and is left off the wire. Fields 5 to 7 have presence bits in bitField0_ and are written
 * whenever set, even when they hold a default value.
 */
public final class DeviceInfoMsg extends GeneratedMessageV3 implements DeviceInfoMsgOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int MACADDRESS_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. The getters swap in the converted form, and volatile
     * makes the swapped reference visible to other threads, which read the same text from either
     * form.
     */
    private volatile Object macAddress_ = "";
    public static final int FIRMWAREVERSION_FIELD_NUMBER = 2;
    private int firmwareVersion_ = 0;
    public static final int PROTOCOLVERSION_FIELD_NUMBER = 3;
    private int protocolVersion_ = 0;
    public static final int DEVICETYPE_FIELD_NUMBER = 4;
    private volatile Object deviceType_ = "";
    public static final int SERIALNUMBER_FIELD_NUMBER = 5;
    private volatile Object serialNumber_ = "";
    public static final int FRIENDLYNAME_FIELD_NUMBER = 6;
    private volatile Object friendlyName_ = "";
    public static final int BATTERYLEVEL_FIELD_NUMBER = 7;
    private int batteryLevel_ = 0;
    
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means initialized and 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized = (byte) -1;
    
    /**
     * Used by Builder.buildPartial. The superclass constructor takes the builder's unknown fields,
     * and buildPartial0 then copies the field values the builder marked as set.
     */
    private DeviceInfoMsg(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    
    /**
     * Builds the all-default instance used for DEFAULT_INSTANCE and newInstance. The string fields
     * get empty strings, matching their initializers.
     */
    private DeviceInfoMsg() {
        this.macAddress_ = "";
        this.deviceType_ = "";
        this.serialNumber_ = "";
        this.friendlyName_ = "";
    }
    
    /**
     * Gives the protobuf runtime a fresh all-default message when it needs to construct one
     * reflectively.
     */
    @Override
    @SuppressWarnings({ "unused" })
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new DeviceInfoMsg();
    }
    
    /**
     * Descriptor for this message type, shared with the Builder. Reflective access such as
     * getField is resolved through it.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_descriptor;
    }
    
    /**
     * Binds the reflection accessor table to this class and its Builder on first use, so
     * reflective field access maps onto the getters and setters here.
     */
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(
                DeviceInfoMsg.class, Builder.class);
    }
    
    /**
     * In a parsed message the field may hold a ByteString. The first call decodes it as UTF-8 and
     * caches the String, so later calls skip decoding. Both parsing and the Builder's bytes
     * setters check UTF-8 before storing text.
     */
    @Override
    public String getMacAddress() {
        Object ref = macAddress_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            macAddress_ = s;
            return s;
        }
    }
    
    /**
     * Mirror of getMacAddress: it encodes a String once and caches the ByteString, so later
     * byte-level reads reuse the encoded form.
     */
    @Override
    public ByteString getMacAddressBytes() {
        Object ref = macAddress_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            macAddress_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    
    @Override
    public int getFirmwareVersion() {
        return firmwareVersion_;
    }
    
    @Override
    public int getProtocolVersion() {
        return protocolVersion_;
    }
    
    /**
     * Uses the same lazy String/ByteString caching as getMacAddress.
     */
    @Override
    public String getDeviceType() {
        Object ref = deviceType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            deviceType_ = s;
            return s;
        }
    }
    
    /**
     * Encodes once and caches the ByteString, like getMacAddressBytes.
     */
    @Override
    public ByteString getDeviceTypeBytes() {
        Object ref = deviceType_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            deviceType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    
    /**
     * Presence bits for the optional fields only: 0x1 serialNumber, 0x2 friendlyName, 0x4
     * batteryLevel. Builder.buildPartial0 sets them when building. The implicit fields 1 to 4 have
     * no bit here.
     */
    private int bitField0_;
    
    /**
     * True when field 5 was set on the builder or read from the wire, even if its value is the
     * empty string.
     */
    @Override
    public boolean hasSerialNumber() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    
    /**
     * Returns the empty string when the field is absent, so a caller that must tell absent from
     * empty has to check hasSerialNumber first.
     */
    @Override
    public String getSerialNumber() {
        Object ref = serialNumber_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            serialNumber_ = s;
            return s;
        }
    }
    
    @Override
    public ByteString getSerialNumberBytes() {
        Object ref = serialNumber_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            serialNumber_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    
    @Override
    public boolean hasFriendlyName() {
        // Bit 0x2 of the message's presence bits, filled from builder bit 0x20.
        return ((bitField0_ & 0x00000002) != 0);
    }
    
    /**
     * As with serialNumber, an absent value reads as the empty string, so presence needs
     * hasFriendlyName.
     */
    @Override
    public String getFriendlyName() {
        Object ref = friendlyName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            friendlyName_ = s;
            return s;
        }
    }
    
    @Override
    public ByteString getFriendlyNameBytes() {
        Object ref = friendlyName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            friendlyName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    
    @Override
    public boolean hasBatteryLevel() {
        // Bit 0x4 of the message's presence bits, filled from builder bit 0x40.
        return ((bitField0_ & 0x00000004) != 0);
    }
    
    /**
     * Returns 0 when absent, so a reported level of 0 and a missing reading differ only in
     * hasBatteryLevel.
     */
    @Override
    public int getBatteryLevel() {
        return batteryLevel_;
    }
    
    /**
     * The message declares no required fields, so the check can only succeed. The first call
     * stores 1, and later calls return from that cache.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        
        memoizedIsInitialized = 1;
        return true;
    }
    
    /**
     * Writes fields in ascending field number, then any unknown fields kept from parsing, so a
     * message round-trips fields this code does not recognize. Implicit fields are skipped at
     * their default. For example, firmwareVersion 0 produces no bytes, while batteryLevel
     * explicitly set to 0 still produces tag 56 and one zero byte.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // isStringEmpty handles both the String and the ByteString form, so the check needs no
        // decoding.
        if (!GeneratedMessageV3.isStringEmpty(macAddress_)) {
            GeneratedMessageV3.writeString(output, 1, macAddress_);
        }
        if (firmwareVersion_ != 0) {
            output.writeInt32(2, firmwareVersion_);
        }
        if (protocolVersion_ != 0) {
            output.writeInt32(3, protocolVersion_);
        }
        if (!GeneratedMessageV3.isStringEmpty(deviceType_)) {
            GeneratedMessageV3.writeString(output, 4, deviceType_);
        }
        // The presence bit decides, not the value. An explicitly set empty serialNumber is written
        // as tag 42 followed by length 0.
        if ((bitField0_ & 0x00000001) != 0) {
            GeneratedMessageV3.writeString(output, 5, serialNumber_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            GeneratedMessageV3.writeString(output, 6, friendlyName_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(7, batteryLevel_);
        }
        getUnknownFields().writeTo(output);
    }
    
    /**
     * Must count exactly the bytes writeTo emits, so any condition added to one method needs the
     * same condition in the other. The total is cached in memoizedSize, where -1 means not yet
     * computed. The cache stays valid because a built message does not change.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1)
            return size;
            
        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(macAddress_)) {
            size += GeneratedMessageV3.computeStringSize(1, macAddress_);
        }
        if (firmwareVersion_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, firmwareVersion_);
        }
        if (protocolVersion_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, protocolVersion_);
        }
        if (!GeneratedMessageV3.isStringEmpty(deviceType_)) {
            size += GeneratedMessageV3.computeStringSize(4, deviceType_);
        }
        if ((bitField0_ & 0x00000001) != 0) {
            size += GeneratedMessageV3.computeStringSize(5, serialNumber_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += GeneratedMessageV3.computeStringSize(6, friendlyName_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            // computeInt32Size counts a negative int32 as a ten-byte varint. So batteryLevel -1
            // takes 11 bytes with its tag, while 50 takes 2.
            size += CodedOutputStream.computeInt32Size(7, batteryLevel_);
        }
        // Counts unknown fields as well, because writeTo appends them.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }
    
    /**
     * Compares values field by field. For the optional fields, presence must match first, so an
     * unset serialNumber differs from one set to the empty string even though both getters return
     * the empty string.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeviceInfoMsg)) {
            // Objects of other classes go to the superclass's comparison.
            return super.equals(obj);
        }
        DeviceInfoMsg other = (DeviceInfoMsg) obj;
        
        if (!getMacAddress().equals(other.getMacAddress()))
            return false;
        if (getFirmwareVersion() != other.getFirmwareVersion())
            return false;
        if (getProtocolVersion() != other.getProtocolVersion())
            return false;
        if (!getDeviceType().equals(other.getDeviceType()))
            return false;
        // Presence is compared before the value, because getters on absent fields return defaults
        // that could match by chance.
        if (hasSerialNumber() != other.hasSerialNumber())
            return false;
        if (hasSerialNumber()) {
            if (!getSerialNumber().equals(other.getSerialNumber()))
                return false;
        }
        if (hasFriendlyName() != other.hasFriendlyName())
            return false;
        if (hasFriendlyName()) {
            if (!getFriendlyName().equals(other.getFriendlyName()))
                return false;
        }
        if (hasBatteryLevel() != other.hasBatteryLevel())
            return false;
        if (hasBatteryLevel()) {
            if (getBatteryLevel() != other.getBatteryLevel())
                return false;
        }
        // Unknown fields count too: two messages with equal known fields but different
        // unrecognized extras are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }
    
    /**
     * Mixes in the descriptor, then each field number and value using fixed multipliers. Optional
     * fields contribute only when present, which matches equals. The result is stored in
     * memoizedHashCode, but a hash that comes out as 0 looks like not yet computed and is
     * recalculated on each call.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + MACADDRESS_FIELD_NUMBER;
        hash = (53 * hash) + getMacAddress().hashCode();
        hash = (37 * hash) + FIRMWAREVERSION_FIELD_NUMBER;
        hash = (53 * hash) + getFirmwareVersion();
        hash = (37 * hash) + PROTOCOLVERSION_FIELD_NUMBER;
        hash = (53 * hash) + getProtocolVersion();
        hash = (37 * hash) + DEVICETYPE_FIELD_NUMBER;
        hash = (53 * hash) + getDeviceType().hashCode();
        if (hasSerialNumber()) {
            hash = (37 * hash) + SERIALNUMBER_FIELD_NUMBER;
            hash = (53 * hash) + getSerialNumber().hashCode();
        }
        if (hasFriendlyName()) {
            hash = (37 * hash) + FRIENDLYNAME_FIELD_NUMBER;
            hash = (53 * hash) + getFriendlyName().hashCode();
        }
        if (hasBatteryLevel()) {
            hash = (37 * hash) + BATTERYLEVEL_FIELD_NUMBER;
            hash = (53 * hash) + getBatteryLevel();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }
    
    /**
     * Every parseFrom overload hands its input to PARSER. The ByteBuffer, ByteString and
     * byte-array forms report malformed input as InvalidProtocolBufferException.
     */
    public static DeviceInfoMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static DeviceInfoMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static DeviceInfoMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static DeviceInfoMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static DeviceInfoMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static DeviceInfoMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    /**
     * The stream variants go through parseWithIOException, which reports stream read failures as
     * IOException instead of a parse exception.
     */
    public static DeviceInfoMsg parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    
    public static DeviceInfoMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. Returns null if the stream is already at its end.
     */
    public static DeviceInfoMsg parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    
    public static DeviceInfoMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    
    /**
     * Parses from an already open CodedInputStream, reading until its end or an end-group tag.
     */
    public static DeviceInfoMsg parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    
    public static DeviceInfoMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    
    /**
     * Returns an empty Builder, the same as the static newBuilder.
     */
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    
    /**
     * Every new builder starts from the default instance, and toBuilder on that instance gives an
     * empty Builder without a merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    
    /**
     * Copies the prototype's set fields and unknown fields into a fresh Builder through
     * mergeFrom(DeviceInfoMsg).
     */
    public static Builder newBuilder(DeviceInfoMsg prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    
    /**
     * Skips the merge for DEFAULT_INSTANCE, which has nothing set. For any other message the
     * Builder starts empty and mergeFrom copies the fields across.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }
    
    /**
     * Creates a Builder attached to a parent builder, so changes here reach the parent through
     * onChanged.
     */
    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    
    /**
     * Protobuf type {@code vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements
            DeviceInfoMsgOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_descriptor;
        }
        
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DeviceInfoMsg.class, Builder.class);
        }
        
        // Construct using vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg.newBuilder()
        private Builder() { }
        
        private Builder(BuilderParent parent) {
            super(parent);
        }
        /**
         * Builder presence bits, one per field in field-number order: 0x01 macAddress, 0x02
         * firmwareVersion, 0x04 protocolVersion, 0x08 deviceType, 0x10 serialNumber, 0x20
         * friendlyName, 0x40 batteryLevel. Unlike the message, the builder has bits for the
         * implicit fields too, so buildPartial0 can skip fields that were never touched.
         */
        private int bitField0_;
        
        /**
         * Restores each field to its default and drops all presence bits. super.clear also
         * discards any accumulated unknown fields.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            macAddress_ = "";
            firmwareVersion_ = 0;
            protocolVersion_ = 0;
            deviceType_ = "";
            serialNumber_ = "";
            friendlyName_ = "";
            batteryLevel_ = 0;
            return this;
        }
        
        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_DeviceInfoMsg_descriptor;
        }
        
        @Override
        public DeviceInfoMsg getDefaultInstanceForType() {
            return DeviceInfoMsg.getDefaultInstance();
        }
        
        /**
         * isInitialized is always true for this type, so the exception branch is not taken and
         * build returns the same message as buildPartial.
         */
        @Override
        public DeviceInfoMsg build() {
            DeviceInfoMsg result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
        
        /**
         * Creates the message, which takes this builder's unknown fields, and copies field values
         * only when at least one bit is set. With bitField0_ at 0 the result keeps every default.
         */
        @Override
        public DeviceInfoMsg buildPartial() {
            DeviceInfoMsg result = new DeviceInfoMsg(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }
        
        /**
         * Copies each field whose builder bit is set and remaps the three optional bits into the
         * message's layout. For example, a builder with serialNumber and batteryLevel set has
         * bitField0_ 0x50 (0x10 | 0x40), so to_bitField0_ becomes 0x05 (0x01 | 0x04).
         * hasSerialNumber and hasBatteryLevel then return true, and hasFriendlyName returns false.
         */
        private void buildPartial0(DeviceInfoMsg result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 0x00000001) != 0) {
                // Copies the stored reference as it is, String or ByteString, so building does no
                // UTF-8 work.
                result.macAddress_ = macAddress_;
            }
            if ((from_bitField0_ & 0x00000002) != 0) {
                result.firmwareVersion_ = firmwareVersion_;
            }
            if ((from_bitField0_ & 0x00000004) != 0) {
                result.protocolVersion_ = protocolVersion_;
            }
            if ((from_bitField0_ & 0x00000008) != 0) {
                result.deviceType_ = deviceType_;
            }
            if ((from_bitField0_ & 0x00000010) != 0) {
                result.serialNumber_ = serialNumber_;
                to_bitField0_ |= 0x00000001;
            }
            if ((from_bitField0_ & 0x00000020) != 0) {
                result.friendlyName_ = friendlyName_;
                to_bitField0_ |= 0x00000002;
            }
            if ((from_bitField0_ & 0x00000040) != 0) {
                result.batteryLevel_ = batteryLevel_;
                to_bitField0_ |= 0x00000004;
            }
            // A new message's bits start at 0, so ORing here gives the same result as assigning.
            result.bitField0_ |= to_bitField0_;
        }
        
        @Override
        public Builder clone() {
            return super.clone();
        }
        
        /**
         * This and the overrides around it only narrow the return type to Builder for chaining.
         * The behaviour comes from the superclass.
         */
        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }
        
        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        
        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        
        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field,
                                        int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        
        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field,
                                        Object value) {
            return super.addRepeatedField(field, value);
        }
        
        /**
         * Same-type messages take the direct field copy below. Any other Message goes through the
         * superclass, which merges by descriptor.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof DeviceInfoMsg) {
                return mergeFrom((DeviceInfoMsg) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }
        
        /**
         * The merge rules depend on the field kind. Implicit fields 1 to 4 are copied only when
         * non-empty or non-zero, so a zero in other never overwrites a value here. Optional fields
         * 5 to 7 are copied whenever present in other, even if empty or zero. The default instance
         * is checked by identity and returns early, since it would change nothing.
         */
        public Builder mergeFrom(DeviceInfoMsg other) {
            if (other == DeviceInfoMsg.getDefaultInstance())
                return this;
            if (!other.getMacAddress().isEmpty()) {
                // Takes the stored reference as it is, String or ByteString, so the merge does no
                // UTF-8 conversion.
                macAddress_ = other.macAddress_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.getFirmwareVersion() != 0) {
                setFirmwareVersion(other.getFirmwareVersion());
            }
            if (other.getProtocolVersion() != 0) {
                setProtocolVersion(other.getProtocolVersion());
            }
            if (!other.getDeviceType().isEmpty()) {
                deviceType_ = other.deviceType_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            // Checks presence, not the value, so a present but empty serialNumber in other
            // replaces a non-empty one here.
            if (other.hasSerialNumber()) {
                serialNumber_ = other.serialNumber_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (other.hasFriendlyName()) {
                friendlyName_ = other.friendlyName_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (other.hasBatteryLevel()) {
                setBatteryLevel(other.getBatteryLevel());
            }
            // Unknown fields are added to any this builder already holds rather than replacing
            // them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }
        
        /**
         * No required fields exist, so a partly filled builder still counts as initialized.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }
        
        /**
         * Reads tags until the input ends (tag 0) or an end-group tag appears. Each tag is the
         * field number shifted left three bits plus the wire type. For example, 42 is field 5 (5
         * << 3 = 40) with wire type 2 for length-delimited data, and 56 is field 7 (56) with wire
         * type 0 for a varint. If a field appears more than once, the last value wins.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Fails fast on a null registry before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Stores a decoded String, so getters need no later conversion.
                            // Invalid UTF-8 throws InvalidProtocolBufferException.
                            macAddress_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        case 16:
                            // readInt32 takes a varint, so a sign-extended negative number sent in
                            // ten bytes decodes to its 32-bit value.
                            firmwareVersion_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        case 24:
                            protocolVersion_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        case 34:
                            deviceType_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        case 42:
                            serialNumber_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        case 50:
                            friendlyName_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        case 56:
                            batteryLevel_ = input.readInt32();
                            bitField0_ |= 0x00000040;
                            break;
                        // Unrecognized tags, including a known field number with an unexpected
                        // wire type, are kept as unknown fields so writeTo can emit them again.
                        // parseUnknownField returns false on an end-group tag, which ends the
                        // loop.
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse failure came from the stream, the underlying IOException is
                // rethrown; otherwise the parse exception itself is thrown.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder learns about fields merged before the
                // error.
                onChanged();
            } return this;
        }
        
        /**
         * Same two-form String/ByteString storage as the message field, but not volatile.
         */
        private Object macAddress_ = "";
        
        /**
         * <code>string macAddress = 1;</code>
         * @return The macAddress.
         */
        public String getMacAddress() {
            Object ref = macAddress_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                macAddress_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        
        /**
         * <code>string macAddress = 1;</code>
         * @return The bytes for macAddress.
         */
        public ByteString getMacAddressBytes() {
            Object ref = macAddress_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                macAddress_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        /**
         * <code>string macAddress = 1;</code>
         * @param value The macAddress to set.
         * @return This builder for chaining.
         */
        public Builder setMacAddress(
                String value) {
            // Null is rejected. To reset the field, call clearMacAddress, which also drops its
            // bit.
            if (value == null) { throw new NullPointerException(); }
            macAddress_ = value;
            // Sets bit 0x01 even for the empty string. buildPartial0 then copies it, but writeTo
            // still leaves an empty macAddress off the wire.
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        
        /**
         * <code>string macAddress = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearMacAddress() {
            // Restores the empty string from the default instance and drops the bit, so
            // buildPartial0 leaves the message's default in place.
            macAddress_ = getDefaultInstance().getMacAddress();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }
        
        /**
         * <code>string macAddress = 1;</code>
         * @param value The bytes for macAddress to set.
         * @return This builder for chaining.
         */
        public Builder setMacAddressBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects bytes that are not valid UTF-8 before storing them, which keeps the
            // guarantee the string getters rely on.
            checkByteStringIsUtf8(value);
            macAddress_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        
        private int firmwareVersion_ ;
        
        /**
         * <code>int32 firmwareVersion = 2;</code>
         * @return The firmwareVersion.
         */
        public int getFirmwareVersion() {
            return firmwareVersion_;
        }
        
        /**
         * <code>int32 firmwareVersion = 2;</code>
         * @param value The firmwareVersion to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareVersion(int value) {
            
            // Setting 0 still sets bit 0x02, but the built message leaves field 2 off the wire
            // because 0 is its default.
            firmwareVersion_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        
        /**
         * <code>int32 firmwareVersion = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareVersion() {
            // Drops the bit and zeroes the value, so the built message reads 0 for this field.
            bitField0_ = (bitField0_ & ~0x00000002);
            firmwareVersion_ = 0;
            onChanged();
            return this;
        }
        
        private int protocolVersion_ ;
        
        /**
         * <code>int32 protocolVersion = 3;</code>
         * @return The protocolVersion.
         */
        public int getProtocolVersion() {
            return protocolVersion_;
        }
        
        /**
         * <code>int32 protocolVersion = 3;</code>
         * @param value The protocolVersion to set.
         * @return This builder for chaining.
         */
        public Builder setProtocolVersion(int value) {
            
            // As with firmwareVersion, 0 is stored and marked set, but serialization omits it.
            protocolVersion_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        
        /**
         * <code>int32 protocolVersion = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearProtocolVersion() {
            bitField0_ = (bitField0_ & ~0x00000004);
            protocolVersion_ = 0;
            onChanged();
            return this;
        }
        
        private Object deviceType_ = "";
        
        /**
         * <code>string deviceType = 4;</code>
         * @return The deviceType.
         */
        public String getDeviceType() {
            Object ref = deviceType_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                deviceType_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        
        /**
         * <code>string deviceType = 4;</code>
         * @return The bytes for deviceType.
         */
        public ByteString getDeviceTypeBytes() {
            Object ref = deviceType_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        /**
         * <code>string deviceType = 4;</code>
         * @param value The deviceType to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceType(
                String value) {
            // Null is rejected. An empty string is stored and marked set, but writeTo omits it
            // because field 4 has no presence.
            if (value == null) { throw new NullPointerException(); }
            deviceType_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        
        /**
         * <code>string deviceType = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearDeviceType() {
            // Restores the default instance's empty string and drops bit 0x08.
            deviceType_ = getDefaultInstance().getDeviceType();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        
        /**
         * <code>string deviceType = 4;</code>
         * @param value The bytes for deviceType to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceTypeBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes must be valid UTF-8, as with setMacAddressBytes.
            checkByteStringIsUtf8(value);
            deviceType_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        
        private Object serialNumber_ = "";
        
        /**
         * <code>optional string serialNumber = 5;</code>
         * @return Whether the serialNumber field is set.
         */
        public boolean hasSerialNumber() {
            // Builder bit 0x10, which buildPartial0 turns into message bit 0x01.
            return ((bitField0_ & 0x00000010) != 0);
        }
        
        /**
         * <code>optional string serialNumber = 5;</code>
         * @return The serialNumber.
         */
        public String getSerialNumber() {
            Object ref = serialNumber_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                serialNumber_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        
        /**
         * <code>optional string serialNumber = 5;</code>
         * @return The bytes for serialNumber.
         */
        public ByteString getSerialNumberBytes() {
            Object ref = serialNumber_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                serialNumber_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        /**
         * <code>optional string serialNumber = 5;</code>
         * @param value The serialNumber to set.
         * @return This builder for chaining.
         */
        public Builder setSerialNumber(
                String value) {
            // Unlike macAddress, an empty serialNumber set here stays present in the built message
            // and is serialized as tag 42 with length 0.
            if (value == null) { throw new NullPointerException(); }
            serialNumber_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        
        /**
         * <code>optional string serialNumber = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearSerialNumber() {
            // Dropping bit 0x10 makes the built message report hasSerialNumber false and leave
            // field 5 off the wire.
            serialNumber_ = getDefaultInstance().getSerialNumber();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }
        
        /**
         * <code>optional string serialNumber = 5;</code>
         * @param value The bytes for serialNumber to set.
         * @return This builder for chaining.
         */
        public Builder setSerialNumberBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes must be valid UTF-8 before they are stored.
            checkByteStringIsUtf8(value);
            serialNumber_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        
        private Object friendlyName_ = "";
        
        /**
         * <code>optional string friendlyName = 6;</code>
         * @return Whether the friendlyName field is set.
         */
        public boolean hasFriendlyName() {
            // Builder bit 0x20, which buildPartial0 turns into message bit 0x02.
            return ((bitField0_ & 0x00000020) != 0);
        }
        
        /**
         * <code>optional string friendlyName = 6;</code>
         * @return The friendlyName.
         */
        public String getFriendlyName() {
            Object ref = friendlyName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                friendlyName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        
        /**
         * <code>optional string friendlyName = 6;</code>
         * @return The bytes for friendlyName.
         */
        public ByteString getFriendlyNameBytes() {
            Object ref = friendlyName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                friendlyName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        /**
         * <code>optional string friendlyName = 6;</code>
         * @param value The friendlyName to set.
         * @return This builder for chaining.
         */
        public Builder setFriendlyName(
                String value) {
            // Any non-null string, including the empty one, marks field 6 present in the built
            // message.
            if (value == null) { throw new NullPointerException(); }
            friendlyName_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        
        /**
         * <code>optional string friendlyName = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearFriendlyName() {
            // Dropping bit 0x20 leaves friendlyName absent in the built message.
            friendlyName_ = getDefaultInstance().getFriendlyName();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }
        
        /**
         * <code>optional string friendlyName = 6;</code>
         * @param value The bytes for friendlyName to set.
         * @return This builder for chaining.
         */
        public Builder setFriendlyNameBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes must be valid UTF-8 before they are stored.
            checkByteStringIsUtf8(value);
            friendlyName_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        
        private int batteryLevel_ ;
        
        /**
         * <code>optional int32 batteryLevel = 7;</code>
         * @return Whether the batteryLevel field is set.
         */
        public boolean hasBatteryLevel() {
            // Builder bit 0x40, which buildPartial0 turns into message bit 0x04.
            return ((bitField0_ & 0x00000040) != 0);
        }
        
        /**
         * <code>optional int32 batteryLevel = 7;</code>
         * @return The batteryLevel.
         */
        public int getBatteryLevel() {
            return batteryLevel_;
        }
        
        /**
         * <code>optional int32 batteryLevel = 7;</code>
         * @param value The batteryLevel to set.
         * @return This builder for chaining.
         */
        public Builder setBatteryLevel(int value) {
            
            // Any int is accepted without a range check. A negative value serializes as a ten-byte
            // varint after its tag.
            batteryLevel_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        
        /**
         * <code>optional int32 batteryLevel = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearBatteryLevel() {
            // Clears the bit and zeroes the value, so the built message reports hasBatteryLevel
            // false.
            bitField0_ = (bitField0_ & ~0x00000040);
            batteryLevel_ = 0;
            onChanged();
            return this;
        }
        
        /**
         * This and the next override only narrow the return type to Builder.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }
        
        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
    
    /**
     * Shared all-default instance. Builders start from it, and mergeFrom(DeviceInfoMsg) returns
     * early when it receives this exact object.
     */
    private static final DeviceInfoMsg DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new DeviceInfoMsg();
    }
    
    public static DeviceInfoMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Parses by merging into a fresh Builder and building without an initialization check. On any
     * failure the thrown exception carries the part parsed so far through setUnfinishedMessage,
     * and a plain IOException is wrapped as InvalidProtocolBufferException.
     */
    private static final Parser<DeviceInfoMsg> PARSER = new AbstractParser<DeviceInfoMsg>() {
        @Override
        public DeviceInfoMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is enough here because the type has no required fields to check.
            return builder.buildPartial();
        }
    };
    
    /**
     * Exposes the same parser instance used by every parseFrom overload.
     */
    public static Parser<DeviceInfoMsg> parser() {
        return PARSER;
    }
    
    @Override
    public Parser<DeviceInfoMsg> getParserForType() {
        return PARSER;
    }
    
    /**
     * Returns the shared all-default instance, the same object as getDefaultInstance.
     */
    @Override
    public DeviceInfoMsg getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
    
}
