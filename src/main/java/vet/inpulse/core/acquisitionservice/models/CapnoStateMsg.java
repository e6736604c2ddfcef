/*
 * Holds one capnography state reading as an immutable protobuf message with five unsigned 32-bit
 * fields, plus a Builder that gathers values and a PARSER that decodes wire bytes. Data comes in
 * through Builder setters or Builder.mergeFrom(CodedInputStream). buildPartial then copies it into
 * a new message and translates the Builder's five presence bits into the message's three.
 * stateByte and controlStateByte carry no presence bit, so zero counts as unset; etco2, ico2 and
 * respRate have has-methods. Serialized size and hash code are cached on first use, which is sound
 * only because a built message never changes.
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
 * Protobuf type {@code vet.inpulse.core.acquisitionservice.models.CapnoStateMsg}
 */
public final class CapnoStateMsg extends GeneratedMessageV3 implements
    CapnoStateMsgOrBuilder {
private static final long serialVersionUID = 0L;
  // Use CapnoStateMsg.newBuilder() to construct.
  private CapnoStateMsg(GeneratedMessageV3.Builder<?> builder) {
    // Field initializers leave every value at zero here; buildPartial0 fills in the builder's
    // values afterwards.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance, so every field is zero and no presence bit is set.
   */
  private CapnoStateMsg() {
    stateByte_ = 0;
    controlStateByte_ = 0;
    etco2_ = 0;
    ico2_ = 0;
    respRate_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Called by the protobuf runtime when it needs a fresh empty instance of this type.
    return new CapnoStateMsg();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors on first call, before any
    // reflective get or set goes through the table.
    return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CapnoStateMsg.class, CapnoStateMsg.Builder.class);
  }

  /**
   * Message presence bits: 0x1 is etco2, 0x2 is ico2, 0x4 is respRate. This layout differs from
   * the Builder's, which also gives bits to the first two fields.
   */
  private int bitField0_;
  public static final int STATEBYTE_FIELD_NUMBER = 1;
  private int stateByte_ = 0;
  @Override
  public int getStateByte() {
    return stateByte_;
  }

  public static final int CONTROLSTATEBYTE_FIELD_NUMBER = 2;
  private int controlStateByte_ = 0;
  @Override
  public int getControlStateByte() {
    return controlStateByte_;
  }

  public static final int ETCO2_FIELD_NUMBER = 3;
  private int etco2_ = 0;
  @Override
  public boolean hasEtco2() {
    // getEtco2 returns 0 both when the field is unset and when it was set to 0, so only this bit
    // tells those cases apart.
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public int getEtco2() {
    return etco2_;
  }

  public static final int ICO2_FIELD_NUMBER = 4;
  private int ico2_ = 0;
  @Override
  public boolean hasIco2() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public int getIco2() {
    return ico2_;
  }

  public static final int RESPRATE_FIELD_NUMBER = 5;
  private int respRate_ = 0;
  @Override
  public boolean hasRespRate() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @Override
  public int getRespRate() {
    return respRate_;
  }

  /**
   * Holds -1 until first checked, 1 for true, 0 for false. With no required fields, the first call
   * always stores 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order. A zero stateByte or controlStateByte is left out
    // entirely, so a reader cannot tell it from one that was never set.
    if (stateByte_ != 0) {
      output.writeUInt32(1, stateByte_);
    }
    if (controlStateByte_ != 0) {
      output.writeUInt32(2, controlStateByte_);
    }
    // Optional fields are written whenever their presence bit is set, including an explicit 0.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeUInt32(3, etco2_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeUInt32(4, ico2_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeUInt32(5, respRate_);
    }
    // Unknown fields kept from parsing are written last so they survive a parse-and-write round
    // trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1, meaning not yet computed; after the first call the stored total
    // is reused.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (stateByte_ != 0) {
      // For example, stateByte_ = 5 costs one tag byte plus one varint byte, 2 in all. etco2_ =
      // 300 costs 3, because 300 needs two varint bytes.
      size += CodedOutputStream.computeUInt32Size(1, stateByte_);
    }
    if (controlStateByte_ != 0) {
      size += CodedOutputStream.computeUInt32Size(2, controlStateByte_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeUInt32Size(3, etco2_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeUInt32Size(4, ico2_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeUInt32Size(5, respRate_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Other types fall back to the superclass comparison rather than a field-by-field check.
    if (!(obj instanceof CapnoStateMsg)) {
      return super.equals(obj);
    }
    CapnoStateMsg other = (CapnoStateMsg) obj;

    if (getStateByte()
        != other.getStateByte()) return false;
    if (getControlStateByte()
        != other.getControlStateByte()) return false;
    // Presence is compared before value, so an unset etco2 and an etco2 set to 0 make two messages
    // unequal.
    if (hasEtco2() != other.hasEtco2()) return false;
    if (hasEtco2()) {
      if (getEtco2()
          != other.getEtco2()) return false;
    }
    if (hasIco2() != other.hasIco2()) return false;
    if (hasIco2()) {
      if (getIco2()
          != other.getIco2()) return false;
    }
    if (hasRespRate() != other.hasRespRate()) return false;
    if (hasRespRate()) {
      if (getRespRate()
          != other.getRespRate()) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a hash that happens to come out as 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types that hold the same numbers from
    // hashing alike.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + STATEBYTE_FIELD_NUMBER;
    hash = (53 * hash) + getStateByte();
    hash = (37 * hash) + CONTROLSTATEBYTE_FIELD_NUMBER;
    hash = (53 * hash) + getControlStateByte();
    // Absent optional fields add nothing, which matches equals ignoring their values.
    if (hasEtco2()) {
      hash = (37 * hash) + ETCO2_FIELD_NUMBER;
      hash = (53 * hash) + getEtco2();
    }
    if (hasIco2()) {
      hash = (37 * hash) + ICO2_FIELD_NUMBER;
      hash = (53 * hash) + getIco2();
    }
    if (hasRespRate()) {
      hash = (37 * hash) + RESPRATE_FIELD_NUMBER;
      hash = (53 * hash) + getRespRate();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * These overloads hand the bytes to PARSER, which throws InvalidProtocolBufferException on
   * malformed input.
   */
  public static CapnoStateMsg parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CapnoStateMsg parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CapnoStateMsg parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CapnoStateMsg parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CapnoStateMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CapnoStateMsg parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream overloads go through parseWithIOException so that read failures surface as
   * IOException.
   */
  public static CapnoStateMsg parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static CapnoStateMsg parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static CapnoStateMsg parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, then parses exactly that many bytes as one message.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static CapnoStateMsg parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static CapnoStateMsg parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static CapnoStateMsg parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, which toBuilder turns into an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CapnoStateMsg prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance skips the merge because it has nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified through onChanged when this nested builder is modified.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code vet.inpulse.core.acquisitionservice.models.CapnoStateMsg}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      CapnoStateMsgOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CapnoStateMsg.class, CapnoStateMsg.Builder.class);
    }

    // Construct using CapnoStateMsg.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets both the presence bits and the values, so a cleared builder builds a message equal
      // to the default instance.
      super.clear();
      bitField0_ = 0;
      stateByte_ = 0;
      controlStateByte_ = 0;
      etco2_ = 0;
      ico2_ = 0;
      respRate_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_CapnoStateMsg_descriptor;
    }

    @Override
    public CapnoStateMsg getDefaultInstanceForType() {
      return CapnoStateMsg.getDefaultInstance();
    }

    @Override
    public CapnoStateMsg build() {
      // The message's isInitialized always ends up true, so this check never throws for this type.
      CapnoStateMsg result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public CapnoStateMsg buildPartial() {
      CapnoStateMsg result = new CapnoStateMsg(this);
      // When no builder bit is set, the copy is skipped and the result keeps the all-zero values
      // from its constructor.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(CapnoStateMsg result) {
      // Translates the Builder's bits 0x4, 0x8 and 0x10 into the message's 0x1, 0x2 and 0x4. For
      // example, builder bits 0x14 (etco2 and respRate set) yield to_bitField0_ = 0x5.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // Values are copied only when their builder bit is set. A field set and then cleared stays
        // at the constructor's zero.
        result.stateByte_ = stateByte_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.controlStateByte_ = controlStateByte_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.etco2_ = etco2_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.ico2_ = ico2_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.respRate_ = respRate_;
        to_bitField0_ |= 0x00000004;
      }
      // OR rather than assignment, so bits already on the result are not lost.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Messages of this type take the typed field copy below; any other Message goes through the
      // superclass's reflective merge.
      if (other instanceof CapnoStateMsg) {
        return mergeFrom((CapnoStateMsg)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(CapnoStateMsg other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == CapnoStateMsg.getDefaultInstance()) return this;
      // Non-presence fields are copied only when non-zero, so merging never overwrites an existing
      // value with 0. Optional fields are copied whenever the other message has them set.
      if (other.getStateByte() != 0) {
        setStateByte(other.getStateByte());
      }
      if (other.getControlStateByte() != 0) {
        setControlStateByte(other.getControlStateByte());
      }
      if (other.hasEtco2()) {
        setEtco2(other.getEtco2());
      }
      if (other.hasIco2()) {
        setIco2(other.getIco2());
      }
      if (other.hasRespRate()) {
        setRespRate(other.getRespRate());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      if (extensionRegistry == null) {
        // Rejects a null registry up front, before any input is consumed.
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three, ORed with the wire type. Field 3 as a
          // varint is (3 << 3) | 0 = 24, and the same field sent with another wire type falls to
          // default.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Tag 0 signals end of input.
              done = true;
              break;
            case 8: {
              stateByte_ = input.readUInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              controlStateByte_ = input.readUInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              etco2_ = input.readUInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 32: {
              ico2_ = input.readUInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              respRate_ = input.readUInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            default: {
              // Unrecognised tags are stored as unknown fields. parseUnknownField returns false on
              // an end-group tag, which stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Exceptions that only wrap an IOException are rethrown as that IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder still learns that fields may have
        // changed.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder presence bits: 0x1 stateByte, 0x2 controlStateByte, 0x4 etco2, 0x8 ico2, 0x10
     * respRate.
     */
    private int bitField0_;

    private int stateByte_ ;
    @Override
    public int getStateByte() {
      return stateByte_;
    }
    public Builder setStateByte(int value) {

      stateByte_ = value;
      // Setting the bit makes buildPartial0 copy the value even when it is 0.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder clearStateByte() {
      // Clears the bit and resets the value, so buildPartial0 no longer copies this field.
      bitField0_ = (bitField0_ & ~0x00000001);
      stateByte_ = 0;
      onChanged();
      return this;
    }

    private int controlStateByte_ ;
    @Override
    public int getControlStateByte() {
      return controlStateByte_;
    }
    public Builder setControlStateByte(int value) {

      controlStateByte_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    public Builder clearControlStateByte() {
      bitField0_ = (bitField0_ & ~0x00000002);
      controlStateByte_ = 0;
      onChanged();
      return this;
    }

    private int etco2_ ;
    @Override
    public boolean hasEtco2() {
      // Reads builder bit 0x4, not the message's 0x1, because the two layouts differ.
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public int getEtco2() {
      return etco2_;
    }
    public Builder setEtco2(int value) {

      etco2_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    public Builder clearEtco2() {
      bitField0_ = (bitField0_ & ~0x00000004);
      etco2_ = 0;
      onChanged();
      return this;
    }

    private int ico2_ ;
    @Override
    public boolean hasIco2() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public int getIco2() {
      return ico2_;
    }
    public Builder setIco2(int value) {

      ico2_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    public Builder clearIco2() {
      bitField0_ = (bitField0_ & ~0x00000008);
      ico2_ = 0;
      onChanged();
      return this;
    }

    private int respRate_ ;
    @Override
    public boolean hasRespRate() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public int getRespRate() {
      return respRate_;
    }
    public Builder setRespRate(int value) {

      respRate_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    public Builder clearRespRate() {
      bitField0_ = (bitField0_ & ~0x00000010);
      respRate_ = 0;
      onChanged();
      return this;
    }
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

  private static final CapnoStateMsg DEFAULT_INSTANCE;
  static {
    // A single shared empty message used by newBuilder, getDefaultInstance and the
    // default-instance shortcuts.
    DEFAULT_INSTANCE = new CapnoStateMsg();
  }

  public static CapnoStateMsg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<CapnoStateMsg>
      PARSER = new AbstractParser<CapnoStateMsg>() {
    @Override
    public CapnoStateMsg parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse uses a fresh builder, so concurrent parses share no mutable state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The values decoded before the failure are attached to the exception for callers that
        // want partial data.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Other I/O failures are wrapped so that callers of this parser see only
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial rather than build; the initialization check adds nothing for a type with
      // no required fields.
      return builder.buildPartial();
    }
  };

  public static Parser<CapnoStateMsg> parser() {
    return PARSER;
  }

  @Override
  public Parser<CapnoStateMsg> getParserForType() {
    return PARSER;
  }

  @Override
  public CapnoStateMsg getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
