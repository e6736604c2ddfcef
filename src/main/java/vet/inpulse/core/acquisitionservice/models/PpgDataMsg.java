/*
 * Holds two float values, ir and red, and four optional int32 raw values as an immutable protobuf
 * message, and converts it to and from the protobuf wire format. Every static parseFrom and
 * parseDelimitedFrom overload hands its input to PARSER. PARSER runs
 * Builder.mergeFrom(CodedInputStream) to decode tags into builder fields, then buildPartial copies
 * those fields into a new message. The builder keeps six presence bits but the message keeps four,
 * one for each optional field, so in the message ir and red count as present only when non-zero.
 * Messages cache their serialized size, hash code and initialization state, which holds only
 * because nothing changes a message after it is built.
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
import com.google.protobuf.UnknownFieldSet;

import java.nio.ByteBuffer;

/**
 * Protobuf type {@code vet.inpulse.core.acquisitionservice.models.PpgDataMsg}
 */
public final class PpgDataMsg extends
    GeneratedMessageV3 implements
    PpgDataMsgOrBuilder {
private static final long serialVersionUID = 0L;
  // Use PpgDataMsg.newBuilder() to construct.
  private PpgDataMsg(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Builds the all-zero message behind DEFAULT_INSTANCE and newInstance; bitField0_ stays 0, so
   * none of the optional fields reads as present.
   */
  private PpgDataMsg() {
    ir_ = 0F;
    red_ = 0F;
    redRaw_ = 0;
    redLightRaw_ = 0;
    irRaw_ = 0;
    irLightRaw_ = 0;
  }

  /**
   * Lets the runtime base class make a blank instance reflectively; the result equals the default
   * instance in content but is a separate object.
   */
  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new PpgDataMsg();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_descriptor;
  }

  /**
   * Binds the descriptor's fields to the accessor methods of both the message and Builder so
   * reflective get and set work; the binding is made on first use and reused after that.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            PpgDataMsg.class, PpgDataMsg.Builder.class);
  }

  /**
   * Presence bits for the optional fields only: 0x01 redRaw, 0x02 redLightRaw, 0x04 irRaw, 0x08
   * irLightRaw; ir and red have no bit here.
   */
  private int bitField0_;
  /**
   * Field numbers fix the wire tags that Builder.mergeFrom matches on, with tag = number << 3 |
   * wire type.
   */
  public static final int IR_FIELD_NUMBER = 1;
  private float ir_ = 0F;
  /**
   * <code>float ir = 1;</code>
   * @return The ir.
   */
  @java.lang.Override
  public float getIr() {
    return ir_;
  }

  public static final int RED_FIELD_NUMBER = 2;
  private float red_ = 0F;
  /**
   * <code>float red = 2;</code>
   * @return The red.
   */
  @java.lang.Override
  public float getRed() {
    return red_;
  }

  public static final int REDRAW_FIELD_NUMBER = 3;
  /**
   * Without the presence bit, an explicit 0 could not be told apart from an unset value; hasRedRaw
   * makes that distinction.
   */
  private int redRaw_ = 0;
  /**
   * <code>optional int32 redRaw = 3;</code>
   * @return Whether the redRaw field is set.
   */
  @java.lang.Override
  public boolean hasRedRaw() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional int32 redRaw = 3;</code>
   * @return The redRaw.
   */
  @java.lang.Override
  public int getRedRaw() {
    return redRaw_;
  }

  public static final int REDLIGHTRAW_FIELD_NUMBER = 4;
  private int redLightRaw_ = 0;
  /**
   * <code>optional int32 redLightRaw = 4;</code>
   * @return Whether the redLightRaw field is set.
   */
  @java.lang.Override
  public boolean hasRedLightRaw() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional int32 redLightRaw = 4;</code>
   * @return The redLightRaw.
   */
  @java.lang.Override
  public int getRedLightRaw() {
    return redLightRaw_;
  }

  public static final int IRRAW_FIELD_NUMBER = 5;
  private int irRaw_ = 0;
  /**
   * <code>optional int32 irRaw = 5;</code>
   * @return Whether the irRaw field is set.
   */
  @java.lang.Override
  public boolean hasIrRaw() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional int32 irRaw = 5;</code>
   * @return The irRaw.
   */
  @java.lang.Override
  public int getIrRaw() {
    return irRaw_;
  }

  public static final int IRLIGHTRAW_FIELD_NUMBER = 6;
  private int irLightRaw_ = 0;
  /**
   * <code>optional int32 irLightRaw = 6;</code>
   * @return Whether the irLightRaw field is set.
   */
  @java.lang.Override
  public boolean hasIrLightRaw() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional int32 irLightRaw = 6;</code>
   * @return The irLightRaw.
   */
  @java.lang.Override
  public int getIrLightRaw() {
    return irLightRaw_;
  }

  /**
   * Tri-state cache: -1 means not yet checked, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message has no required fields, so the check always passes and records true for later
    // calls.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Uses raw bits, so +0.0f (bits 0) is left out of the output, while -0.0f (bits 0x80000000) is
    // written even though it compares equal to 0.
    if (java.lang.Float.floatToRawIntBits(ir_) != 0) {
      output.writeFloat(1, ir_);
    }
    if (java.lang.Float.floatToRawIntBits(red_) != 0) {
      output.writeFloat(2, red_);
    }
    // Optional fields are written whenever their bit is set, including an explicit value of 0.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeInt32(3, redRaw_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeInt32(4, redLightRaw_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeInt32(5, irRaw_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeInt32(6, irLightRaw_);
    }
    // Fields that were not recognised during parsing are written back out after the known fields,
    // so they survive a round trip.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet; the cached size stays valid because the message
    // cannot change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // A float field always takes one tag byte plus four data bytes; for example, ir = 1.5f adds 5.
    if (java.lang.Float.floatToRawIntBits(ir_) != 0) {
      size += CodedOutputStream
        .computeFloatSize(1, ir_);
    }
    if (java.lang.Float.floatToRawIntBits(red_) != 0) {
      size += CodedOutputStream
        .computeFloatSize(2, red_);
    }
    // int32 is a varint; redRaw = 300 adds 1 tag byte plus 2 bytes, 3 in all, and a negative value
    // is sign-extended to 10 bytes, 11 in all.
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream
        .computeInt32Size(3, redRaw_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream
        .computeInt32Size(4, redLightRaw_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream
        .computeInt32Size(5, irRaw_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += CodedOutputStream
        .computeInt32Size(6, irLightRaw_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    // Same object is equal at once, with no field comparison.
    if (obj == this) {
     return true;
    }
    // Other types go to the base class's reflective comparison.
    if (!(obj instanceof PpgDataMsg)) {
      return super.equals(obj);
    }
    PpgDataMsg other = (PpgDataMsg) obj;

    // floatToIntBits folds every NaN into one value, so NaN equals NaN, while 0.0f and -0.0f
    // compare unequal, unlike with ==.
    if (java.lang.Float.floatToIntBits(getIr())
        != java.lang.Float.floatToIntBits(
            other.getIr())) return false;
    if (java.lang.Float.floatToIntBits(getRed())
        != java.lang.Float.floatToIntBits(
            other.getRed())) return false;
    // Presence is compared before value, so an unset redRaw and redRaw set to 0 make the messages
    // unequal.
    if (hasRedRaw() != other.hasRedRaw()) return false;
    if (hasRedRaw()) {
      if (getRedRaw()
          != other.getRedRaw()) return false;
    }
    if (hasRedLightRaw() != other.hasRedLightRaw()) return false;
    if (hasRedLightRaw()) {
      if (getRedLightRaw()
          != other.getRedLightRaw()) return false;
    }
    if (hasIrRaw() != other.hasIrRaw()) return false;
    if (hasIrRaw()) {
      if (getIrRaw()
          != other.getIrRaw()) return false;
    }
    if (hasIrLightRaw() != other.hasIrLightRaw()) return false;
    if (hasIrLightRaw()) {
      if (getIrLightRaw()
          != other.getIrLightRaw()) return false;
    }
    // Unrecognised fields kept from parsing count toward equality too.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 stands for "not yet computed", so a hash that works out to exactly 0 is recomputed on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes in its number (times 37) and then its value (times 53), so equal values in
    // different fields hash differently; optional fields add to the hash only when present, the
    // same rule equals uses.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + java.lang.Float.floatToIntBits(
        getIr());
    hash = (37 * hash) + 2;
    hash = (53 * hash) + java.lang.Float.floatToIntBits(
        getRed());
    if (hasRedRaw()) {
      hash = (37 * hash) + 3;
      hash = (53 * hash) + getRedRaw();
    }
    if (hasRedLightRaw()) {
      hash = (37 * hash) + 4;
      hash = (53 * hash) + getRedLightRaw();
    }
    if (hasIrRaw()) {
      hash = (37 * hash) + 5;
      hash = (53 * hash) + getIrRaw();
    }
    if (hasIrLightRaw()) {
      hash = (37 * hash) + 6;
      hash = (53 * hash) + getIrLightRaw();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  // ==================== Builder 和解析 ====================
  public static PpgDataMsg parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each in-memory overload hands the bytes to PARSER and reports malformed data as
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static PpgDataMsg parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PpgDataMsg parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PpgDataMsg parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PpgDataMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PpgDataMsg parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PpgDataMsg parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Unlike the byte overloads, a real read error from the stream comes out as a plain
    // IOException rather than wrapped.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static PpgDataMsg parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static PpgDataMsg parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read one after another from one stream; returns null when the stream is already at its end.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static PpgDataMsg parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static PpgDataMsg parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    // The caller keeps control of the CodedInputStream's position and limits.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static PpgDataMsg parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder gives a fresh, empty builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(PpgDataMsg prototype) {
    // Only the fields the prototype holds as set or non-zero are copied, using the mergeFrom
    // rules.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so an empty builder is returned without merging.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent receives change notices when this builder edits a message nested inside another
    // builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code vet.inpulse.core.acquisitionservice.models.PpgDataMsg}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      PpgDataMsgOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              PpgDataMsg.class, PpgDataMsg.Builder.class);
    }

    // Construct using vet.inpulse.core.acquisitionservice.models.PpgDataMsg.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @java.lang.Override
    public Builder clear() {
      // The base clear drops unknown fields; resetting bitField0_ means a later build has no
      // optional fields present.
      super.clear();
      bitField0_ = 0;
      ir_ = 0F;
      red_ = 0F;
      redRaw_ = 0;
      redLightRaw_ = 0;
      irRaw_ = 0;
      irLightRaw_ = 0;
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Acquisition.internal_static_vet_inpulse_core_acquisitionservice_models_PpgDataMsg_descriptor;
    }

    @java.lang.Override
    public PpgDataMsg getDefaultInstanceForType() {
      return PpgDataMsg.getDefaultInstance();
    }

    @java.lang.Override
    public PpgDataMsg build() {
      // The check can never fail here, because the message's isInitialized only ever records true.
      PpgDataMsg result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public PpgDataMsg buildPartial() {
      // The base constructor takes over the builder's unknown fields; field values are copied only
      // when some bit is set, and otherwise the message keeps its zero field initializers.
      PpgDataMsg result = new PpgDataMsg(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      // Lets the base class mark the builder as built, so that any later edit triggers a fresh
      // change notice to a parent.
      onBuilt();
      return result;
    }

    // The builder's presence bits (0x01..0x20) map onto the message's optional bits (0x01..0x08).
    private void buildPartial0(PpgDataMsg result) {
      // For example, builder bits 0x04 | 0x20 = 0x24 give message bits 0x01 | 0x08 = 0x09; the
      // bits for ir and red copy their values without setting any message bit.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.ir_ = ir_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.red_ = red_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.redRaw_ = redRaw_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.redLightRaw_ = redLightRaw_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.irRaw_ = irRaw_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.irLightRaw_ = irLightRaw_;
        to_bitField0_ |= 0x00000008;
      }
      // ORed into the new message's bits, which start at 0.
      result.bitField0_ |= to_bitField0_;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(Message other) {
      // A PpgDataMsg takes the typed path; any other Message is merged field by field through the
      // base class's descriptor-driven merge.
      if (other instanceof PpgDataMsg) {
        return mergeFrom((PpgDataMsg)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(PpgDataMsg other) {
      // Identity check only: the default instance holds nothing to merge.
      if (other == PpgDataMsg.getDefaultInstance()) return this;
      // ir and red are merged only when non-zero, so a zero in other never overwrites a value set
      // here; -0.0f compares equal to 0F and is skipped as well.
      if (other.getIr() != 0F) {
        setIr(other.getIr());
      }
      if (other.getRed() != 0F) {
        setRed(other.getRed());
      }
      // Optional fields merge on presence, so an explicit 0 in other does overwrite the value
      // here.
      if (other.hasRedRaw()) {
        setRedRaw(other.getRedRaw());
      }
      if (other.hasRedLightRaw()) {
        setRedLightRaw(other.getRedLightRaw());
      }
      if (other.hasIrRaw()) {
        setIrRaw(other.getIrRaw());
      }
      if (other.hasIrLightRaw()) {
        setIrLightRaw(other.getIrLightRaw());
      }
      // Unknown fields from other are added to this builder's own.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A registry is required even though this message has no extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input or of the current length limit, and that
          // ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 13 = field 1 << 3 | wire type 5 (fixed 32-bit); 21 is field 2 with the same type.
            case 13: {
              ir_ = input.readFloat();
              // The builder records ir as set even when the value read is 0.
              bitField0_ |= 0x00000001;
              break;
            } // case 13
            case 21: {
              red_ = input.readFloat();
              bitField0_ |= 0x00000002;
              break;
            } // case 21
            // 24 = field 3 << 3 | wire type 0 (varint); 32, 40 and 48 are fields 4, 5 and 6 the
            // same way.
            case 24: {
              redRaw_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 32: {
              redLightRaw_ = input.readInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              irRaw_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 48: {
              irLightRaw_ = input.readInt32();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            // Unrecognised tags are stored as unknown fields; parseUnknownField returns false only
            // on an end-group tag, and that stops the loop.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // When the parse error only wraps an underlying I/O error, that I/O error is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields read before the error stay in the builder;
        // PARSER depends on this when it attaches an unfinished message.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Six presence bits: 0x01 ir, 0x02 red, 0x04 redRaw, 0x08 redLightRaw, 0x10 irRaw, 0x20
     * irLightRaw; buildPartial0 maps them onto the message's four.
     */
    private int bitField0_;

    private float ir_ ;
    /**
     * <code>float ir = 1;</code>
     * @return The ir.
     */
    @java.lang.Override
    public float getIr() {
      return ir_;
    }
    /**
     * <code>float ir = 1;</code>
     * @param value The ir to set.
     * @return This builder for chaining.
     */
    public Builder setIr(float value) {

      // Sets the bit even for 0, but the built message stores no presence for ir and writeTo still
      // skips a +0.0f value.
      ir_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>float ir = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearIr() {
      // Clearing the bit stops buildPartial0 from copying ir, so the message keeps 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      ir_ = 0F;
      onChanged();
      return this;
    }

    private float red_ ;
    /**
     * <code>float red = 2;</code>
     * @return The red.
     */
    @java.lang.Override
    public float getRed() {
      return red_;
    }
    /**
     * <code>float red = 2;</code>
     * @param value The red to set.
     * @return This builder for chaining.
     */
    public Builder setRed(float value) {

      red_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>float red = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearRed() {
      bitField0_ = (bitField0_ & ~0x00000002);
      red_ = 0F;
      onChanged();
      return this;
    }

    private int redRaw_ ;
    /**
     * <code>optional int32 redRaw = 3;</code>
     * @return Whether the redRaw field is set.
     */
    @java.lang.Override
    public boolean hasRedRaw() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional int32 redRaw = 3;</code>
     * @return The redRaw.
     */
    @java.lang.Override
    public int getRedRaw() {
      return redRaw_;
    }
    /**
     * <code>optional int32 redRaw = 3;</code>
     * @param value The redRaw to set.
     * @return This builder for chaining.
     */
    public Builder setRedRaw(int value) {

      // With the bit set, the built message reports hasRedRaw as true and writeTo emits the field,
      // even when the value is 0.
      redRaw_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>optional int32 redRaw = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearRedRaw() {
      // After clearing, buildPartial0 skips the field and the built message reports hasRedRaw as
      // false.
      bitField0_ = (bitField0_ & ~0x00000004);
      redRaw_ = 0;
      onChanged();
      return this;
    }

    private int redLightRaw_ ;
    /**
     * <code>optional int32 redLightRaw = 4;</code>
     * @return Whether the redLightRaw field is set.
     */
    @java.lang.Override
    public boolean hasRedLightRaw() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional int32 redLightRaw = 4;</code>
     * @return The redLightRaw.
     */
    @java.lang.Override
    public int getRedLightRaw() {
      return redLightRaw_;
    }
    /**
     * <code>optional int32 redLightRaw = 4;</code>
     * @param value The redLightRaw to set.
     * @return This builder for chaining.
     */
    public Builder setRedLightRaw(int value) {

      redLightRaw_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>optional int32 redLightRaw = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearRedLightRaw() {
      bitField0_ = (bitField0_ & ~0x00000008);
      redLightRaw_ = 0;
      onChanged();
      return this;
    }

    private int irRaw_ ;
    /**
     * <code>optional int32 irRaw = 5;</code>
     * @return Whether the irRaw field is set.
     */
    @java.lang.Override
    public boolean hasIrRaw() {
      // Tests bit 0x10, where the message's hasIrRaw tests 0x04.
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional int32 irRaw = 5;</code>
     * @return The irRaw.
     */
    @java.lang.Override
    public int getIrRaw() {
      return irRaw_;
    }
    /**
     * <code>optional int32 irRaw = 5;</code>
     * @param value The irRaw to set.
     * @return This builder for chaining.
     */
    public Builder setIrRaw(int value) {

      irRaw_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>optional int32 irRaw = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearIrRaw() {
      bitField0_ = (bitField0_ & ~0x00000010);
      irRaw_ = 0;
      onChanged();
      return this;
    }

    private int irLightRaw_ ;
    /**
     * <code>optional int32 irLightRaw = 6;</code>
     * @return Whether the irLightRaw field is set.
     */
    @java.lang.Override
    public boolean hasIrLightRaw() {
      // Tests bit 0x20, where the message's hasIrLightRaw tests 0x08.
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional int32 irLightRaw = 6;</code>
     * @return The irLightRaw.
     */
    @java.lang.Override
    public int getIrLightRaw() {
      return irLightRaw_;
    }
    /**
     * <code>optional int32 irLightRaw = 6;</code>
     * @param value The irLightRaw to set.
     * @return This builder for chaining.
     */
    public Builder setIrLightRaw(int value) {

      irLightRaw_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>optional int32 irLightRaw = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearIrLightRaw() {
      bitField0_ = (bitField0_ & ~0x00000020);
      irLightRaw_ = 0;
      onChanged();
      return this;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the whole set of fields that were not recognised while parsing.
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * Shared, immutable all-zero message; it backs newBuilder, the mergeFrom shortcut and
   * getDefaultInstanceForType.
   */
  private static final PpgDataMsg DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new PpgDataMsg();
  }

  public static PpgDataMsg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<PpgDataMsg>
      PARSER = new AbstractParser<PpgDataMsg>() {
    @java.lang.Override
    public PpgDataMsg parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Builds without any initialization check; whatever the failure, the exception carries the
      // fields read up to that point.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Turns a missing-required-field failure into a parse exception so that callers deal with
        // only one exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped the same way, with the partial message attached.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the single shared parser so callers can parse without going through the static
   * overloads.
   */
  public static Parser<PpgDataMsg> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<PpgDataMsg> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public PpgDataMsg getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
