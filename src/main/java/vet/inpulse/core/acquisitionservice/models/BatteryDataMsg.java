/*
 * Carries four optional scalar values (durationInMinutes, charge, tempKelvinTimes10, isCharging)
 * as an immutable protocol buffer message, with a mutable nested Builder that assembles it. Each
 * field is optional: a bit in bitField0_ records whether it was set, and serialization, equality,
 * hashing and merging all consult that bit rather than the stored value. Builders collect values
 * through setters, mergeFrom calls or wire parsing, and buildPartial copies only the flagged
 * fields into a new message. The static PARSER parses by filling a Builder from a
 * CodedInputStream, and DEFAULT_INSTANCE, with nothing flagged, is where newBuilder starts.
 */
package vet.inpulse.core.acquisitionservice.models;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BatteryDataMsg
extends GeneratedMessageV3
implements BatteryDataMsgOrBuilder {
    private static final BatteryDataMsg DEFAULT_INSTANCE;
    public static final int DURATIONINMINUTES_FIELD_NUMBER = 1;
    private static final Parser<BatteryDataMsg> PARSER;
    public static final int CHARGE_FIELD_NUMBER = 2;
    public static final int TEMPKELVINTIMES10_FIELD_NUMBER = 3;
    public static final int ISCHARGING_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0L;
    /**
     * Presence flags: bit 1 is durationInMinutes, 2 is charge, 4 is tempKelvinTimes10 and 8 is
     * isCharging; a field counts as set only when its bit is on, even if its value is zero.
     */
    private int bitField0_;
    private int durationInMinutes_;
    private int charge_;
    private int tempKelvinTimes10_;
    private boolean isCharging_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;

    /**
     * Used by Builder.buildPartial; the fields start at their defaults and bitField0_ at zero, and
     * buildPartial0 then copies over whatever the builder flagged.
     */
    private BatteryDataMsg(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.durationInMinutes_ = 0;
        this.charge_ = 0;
        this.tempKelvinTimes10_ = 0;
        this.isCharging_ = false;
        this.memoizedIsInitialized = (byte)-1;
    }

    /**
     * Creates an instance with no field flagged; used for DEFAULT_INSTANCE and by newInstance.
     */
    private BatteryDataMsg() {
        this.durationInMinutes_ = 0;
        this.charge_ = 0;
        this.tempKelvinTimes10_ = 0;
        this.isCharging_ = false;
        this.memoizedIsInitialized = (byte)-1;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new BatteryDataMsg();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_descriptor;
    }

    /**
     * Tests the presence bit, so a field explicitly set to 0 reports true here, while
     * getDurationInMinutes alone returns 0 in both cases.
     */
    public boolean hasDurationInMinutes() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getDurationInMinutes() {
        return this.durationInMinutes_;
    }

    public boolean hasCharge() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getCharge() {
        return this.charge_;
    }

    public boolean hasTempKelvinTimes10() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getTempKelvinTimes10() {
        return this.tempKelvinTimes10_;
    }

    public boolean hasIsCharging() {
        return (this.bitField0_ & 8) != 0;
    }

    public boolean getIsCharging() {
        return this.isCharging_;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(BatteryDataMsg.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the check ends true and the byte only saves
        // repeating it on later calls.
        byte memoized = this.memoizedIsInitialized;
        if (memoized == 1) {
            return true;
        }
        if (memoized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte)1;
        return true;
    }

    /**
     * Writes only flagged fields, in field-number order, then any unknown fields kept from
     * parsing, so unrecognised data survives a parse-and-write round trip.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            // writeUInt32 treats the int's bits as unsigned, so a negative value such as -1 goes
            // out as 4294967295 in a five-byte varint.
            output.writeUInt32(1, this.durationInMinutes_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeUInt32(2, this.charge_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeUInt32(3, this.tempKelvinTimes10_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeBool(4, this.isCharging_);
        }
        this.getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the superclass; once computed it is reused, which relies on
        // the fields not changing after buildPartial fills them.
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField0_ & 1) != 0) {
            // Each entry counts tag plus varint: durationInMinutes 90 takes 1 tag byte and 1 value
            // byte, 2 bytes in all, while 300 needs 3.
            size += CodedOutputStream.computeUInt32Size(1, this.durationInMinutes_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeUInt32Size(2, this.charge_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeUInt32Size(3, this.tempKelvinTimes10_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputStream.computeBoolSize(4, this.isCharging_);
        }
        // Unknown fields add their own encoded length, matching what writeTo emits.
        this.memoizedSize = size + this.getUnknownFields().getSerializedSize();
        return this.memoizedSize;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Objects of other types fall back to the superclass comparison instead of returning false
        // directly.
        if (!(object instanceof BatteryDataMsg)) {
            return super.equals(object);
        }
        BatteryDataMsg batteryDataMsg = (BatteryDataMsg)object;
        // Presence must match first; values are compared only for fields both sides have set.
        if (this.hasDurationInMinutes() != batteryDataMsg.hasDurationInMinutes()) {
            return false;
        }
        if (this.hasDurationInMinutes() && this.getDurationInMinutes() != batteryDataMsg.getDurationInMinutes()) {
            return false;
        }
        if (this.hasCharge() != batteryDataMsg.hasCharge()) {
            return false;
        }
        if (this.hasCharge() && this.getCharge() != batteryDataMsg.getCharge()) {
            return false;
        }
        if (this.hasTempKelvinTimes10() != batteryDataMsg.hasTempKelvinTimes10()) {
            return false;
        }
        if (this.hasTempKelvinTimes10() && this.getTempKelvinTimes10() != batteryDataMsg.getTempKelvinTimes10()) {
            return false;
        }
        if (this.hasIsCharging() != batteryDataMsg.hasIsCharging()) {
            return false;
        }
        if (this.hasIsCharging() && this.getIsCharging() != batteryDataMsg.getIsCharging()) {
            return false;
        }
        // Unknown fields take part, so two messages with equal known fields but different unknown
        // data are unequal.
        return this.getUnknownFields().equals(batteryDataMsg.getUnknownFields());
    }

    @Override
    public int hashCode() {
        // Zero marks an uncomputed hash; a hash that happened to be zero would simply be
        // recomputed on each call.
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        // Mixes in the descriptor so the result depends on the message type, then folds in each
        // set field with its number: for durationInMinutes 90 the step is hash = 53 * (37 * hash +
        // 1) + 90.
        int hash = 779 + getDescriptor().hashCode();
        if (this.hasDurationInMinutes()) {
            hash = 53 * (37 * hash + 1) + this.getDurationInMinutes();
        }
        if (this.hasCharge()) {
            hash = 53 * (37 * hash + 2) + this.getCharge();
        }
        if (this.hasTempKelvinTimes10()) {
            hash = 53 * (37 * hash + 3) + this.getTempKelvinTimes10();
        }
        if (this.hasIsCharging()) {
            // The boolean is turned into an int by Internal.hashBoolean before mixing.
            hash = 53 * (37 * hash + 4) + Internal.hashBoolean(this.getIsCharging());
        }
        // The assignment both stores the memo and yields the value returned.
        this.memoizedHashCode = hash = 29 * hash + this.getUnknownFields().hashCode();
        return hash;
    }

    /**
     * The ByteBuffer, ByteString and byte array overloads hand straight to PARSER, which throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static BatteryDataMsg parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static BatteryDataMsg parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static BatteryDataMsg parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static BatteryDataMsg parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static BatteryDataMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BatteryDataMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    /**
     * Stream overloads go through parseWithIOException so a failing stream surfaces as
     * IOException.
     */
    public static BatteryDataMsg parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static BatteryDataMsg parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Delimited parsing first reads a varint length prefix, so several messages can be read one
     * after another from a single stream.
     */
    public static BatteryDataMsg parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static BatteryDataMsg parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static BatteryDataMsg parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static BatteryDataMsg parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return BatteryDataMsg.newBuilder();
    }

    /**
     * Starts from the default instance, whose toBuilder yields an empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a Builder preloaded with the given message's set fields and unknown fields.
     */
    public static Builder newBuilder(BatteryDataMsg batteryDataMsg) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(batteryDataMsg);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips mergeFrom.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Used when this message is built as a field of an enclosing builder; the parent is handed
        // to the superclass.
        Builder builder = new Builder(parent);
        return builder;
    }

    public static BatteryDataMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BatteryDataMsg> parser() {
        return PARSER;
    }

    @Override
    public Parser<BatteryDataMsg> getParserForType() {
        return PARSER;
    }

    @Override
    public BatteryDataMsg getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Fills a new Builder and calls buildPartial, so parsing performs no initialization check.
        PARSER = new AbstractParser<BatteryDataMsg>(){

            @Override
            public BatteryDataMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = BatteryDataMsg.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    // Each failure path attaches what was read so far through
                    // setUnfinishedMessage, so callers can inspect the partial message from the
                    // exception.
                    throw invalidProtocolBufferException.setUnfinishedMessage(builder.buildPartial());
                }
                catch (UninitializedMessageException uninitializedMessageException) {
                    throw uninitializedMessageException.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                }
                catch (IOException iOException) {
                    // Plain IOExceptions are wrapped, so parsePartialFrom throws only
                    // InvalidProtocolBufferException.
                    throw new InvalidProtocolBufferException(iOException).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
        // Created after PARSER; it has no fields flagged and is the shared empty message returned
        // by getDefaultInstance.
        DEFAULT_INSTANCE = new BatteryDataMsg();
    }

    public static final class Builder
    extends GeneratedMessageV3.Builder<Builder>
    implements BatteryDataMsgOrBuilder {
        /**
         * The Builder keeps its own copy of the values and presence bits, using the same bit
         * assignments as the message.
         */
        private int bitField0_;
        private int durationInMinutes_;
        private int charge_;
        private int tempKelvinTimes10_;
        private boolean isCharging_;

        public static final Descriptors.Descriptor getDescriptor() {
            return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(BatteryDataMsg.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            // Resetting bitField0_ drops presence, so a later build emits none of the four fields.
            this.bitField0_ = 0;
            this.durationInMinutes_ = 0;
            this.charge_ = 0;
            this.tempKelvinTimes10_ = 0;
            this.isCharging_ = false;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_BatteryDataMsg_descriptor;
        }

        @Override
        public BatteryDataMsg getDefaultInstanceForType() {
            return BatteryDataMsg.getDefaultInstance();
        }

        @Override
        public BatteryDataMsg build() {
            BatteryDataMsg batteryDataMsg = this.buildPartial();
            // Since isInitialized returns true, this check does not throw, and build behaves like
            // buildPartial.
            if (!batteryDataMsg.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(batteryDataMsg);
            }
            return batteryDataMsg;
        }

        @Override
        public BatteryDataMsg buildPartial() {
            // Values are primitives copied into the new message, so later setter calls on this
            // builder do not affect it.
            BatteryDataMsg batteryDataMsg = new BatteryDataMsg(this);
            // When nothing is flagged, copying is skipped and the message keeps its default values
            // with no presence bits.
            if (this.bitField0_ != 0) {
                this.buildPartial0(batteryDataMsg);
            }
            this.onBuilt();
            return batteryDataMsg;
        }

        // Copies the fields that are set in this builder into the message.
        private void buildPartial0(BatteryDataMsg batteryDataMsg) {
            // Copies value and bit together for each field; for example, bits 0b0101 copy
            // durationInMinutes and tempKelvinTimes10 only.
            int fromBitField0 = this.bitField0_;
            int toBitField0 = 0;
            if ((fromBitField0 & 1) != 0) {
                batteryDataMsg.durationInMinutes_ = this.durationInMinutes_;
                toBitField0 |= 1;
            }
            if ((fromBitField0 & 2) != 0) {
                batteryDataMsg.charge_ = this.charge_;
                toBitField0 |= 2;
            }
            if ((fromBitField0 & 4) != 0) {
                batteryDataMsg.tempKelvinTimes10_ = this.tempKelvinTimes10_;
                toBitField0 |= 4;
            }
            if ((fromBitField0 & 8) != 0) {
                batteryDataMsg.isCharging_ = this.isCharging_;
                toBitField0 |= 8;
            }
            // ORs into the message's existing bits, which are zero for a freshly constructed
            // message.
            batteryDataMsg.bitField0_ = batteryDataMsg.bitField0_ | toBitField0;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
            return super.setField(fieldDescriptor, object);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object object) {
            return super.setRepeatedField(fieldDescriptor, index, object);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
            return super.addRepeatedField(fieldDescriptor, object);
        }

        @Override
        public Builder mergeFrom(Message message) {
            // Messages of the same type take the typed path; anything else uses the superclass's
            // reflective merge.
            if (message instanceof BatteryDataMsg) {
                return this.mergeFrom((BatteryDataMsg)message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergeFrom(BatteryDataMsg batteryDataMsg) {
            // Merging the default instance is a no-op, so it returns before onChanged is called.
            if (batteryDataMsg == BatteryDataMsg.getDefaultInstance()) {
                return this;
            }
            // Only fields set in the source overwrite this builder; for example, merging
            // {charge=50} into {durationInMinutes=90} leaves both set.
            if (batteryDataMsg.hasDurationInMinutes()) {
                this.setDurationInMinutes(batteryDataMsg.getDurationInMinutes());
            }
            if (batteryDataMsg.hasCharge()) {
                this.setCharge(batteryDataMsg.getCharge());
            }
            if (batteryDataMsg.hasTempKelvinTimes10()) {
                this.setTempKelvinTimes10(batteryDataMsg.getTempKelvinTimes10());
            }
            if (batteryDataMsg.hasIsCharging()) {
                this.setIsCharging(batteryDataMsg.getIsCharging());
            }
            // Unknown fields are merged as well, keeping data from unrecognised field numbers.
            this.mergeUnknownFields(batteryDataMsg.getUnknownFields());
            this.onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry is rejected up front, before any bytes are consumed.
            if (extensionRegistryLite == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                block9: while (!done) {
                    // Each tag is the field number shifted left by 3, ORed with the wire type: 8
                    // is field 1 varint, 16 field 2, 24 field 3 and 32 field 4.
                    int tag = codedInputStream.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        case 0: {
                            done = true;
                            continue block9;
                        }
                        case 8: {
                            // A field that occurs more than once is overwritten each time, so the
                            // last value in the input wins.
                            this.durationInMinutes_ = codedInputStream.readUInt32();
                            this.bitField0_ |= 1;
                            continue block9;
                        }
                        case 16: {
                            this.charge_ = codedInputStream.readUInt32();
                            this.bitField0_ |= 2;
                            continue block9;
                        }
                        case 24: {
                            this.tempKelvinTimes10_ = codedInputStream.readUInt32();
                            this.bitField0_ |= 4;
                            continue block9;
                        }
                        case 32: {
                            this.isCharging_ = codedInputStream.readBool();
                            this.bitField0_ |= 8;
                            continue block9;
                        }
                        default: {
                            // Unrecognised tags are kept as unknown fields; a false result, as for
                            // an end-group tag, stops parsing.
                            if (super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) continue block9;
                            done = true;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // Rethrows the underlying IOException when the parse error wraps one, otherwise
                // the parse error itself.
                throw invalidProtocolBufferException.unwrapIOException();
            }
            finally {
                // Runs even on failure, because fields read before the error have already changed
                // the builder.
                this.onChanged();
            }
            return this;
        }

        public boolean hasDurationInMinutes() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getDurationInMinutes() {
            return this.durationInMinutes_;
        }

        /**
         * Any int is accepted; negative values are stored as they are and written as unsigned on
         * the wire.
         */
        public Builder setDurationInMinutes(int value) {
            this.durationInMinutes_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        public Builder clearDurationInMinutes() {
            // -2 has every bit set except bit 1, so only the durationInMinutes flag is cleared;
            // clearCharge, clearTempKelvinTimes10 and clearIsCharging use -3, -5 and -9 the same
            // way.
            this.bitField0_ &= -2;
            this.durationInMinutes_ = 0;
            this.onChanged();
            return this;
        }

        public boolean hasCharge() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getCharge() {
            return this.charge_;
        }

        public Builder setCharge(int value) {
            this.charge_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        public Builder clearCharge() {
            this.bitField0_ &= -3;
            this.charge_ = 0;
            this.onChanged();
            return this;
        }

        public boolean hasTempKelvinTimes10() {
            return (this.bitField0_ & 4) != 0;
        }

        public int getTempKelvinTimes10() {
            return this.tempKelvinTimes10_;
        }

        public Builder setTempKelvinTimes10(int value) {
            this.tempKelvinTimes10_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public Builder clearTempKelvinTimes10() {
            this.bitField0_ &= -5;
            this.tempKelvinTimes10_ = 0;
            this.onChanged();
            return this;
        }

        public boolean hasIsCharging() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean getIsCharging() {
            return this.isCharging_;
        }

        /**
         * Setting false still flags the field, so it is serialized, unlike a field that was never
         * set.
         */
        public Builder setIsCharging(boolean value) {
            this.isCharging_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        public Builder clearIsCharging() {
            // Resets the value to false and drops bit 8, so the next build omits the field.
            this.bitField0_ &= -9;
            this.isCharging_ = false;
            this.onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }
    }

}
