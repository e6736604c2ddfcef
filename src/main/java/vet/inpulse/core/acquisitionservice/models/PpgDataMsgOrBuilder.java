package vet.inpulse.core.acquisitionservice.models;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by PpgDataMsg and its Builder. ir and red have no has-method, so a 0 value
 * cannot be told from an unset one. The four raw int32 fields report presence through their
 * has-methods and read 0 when unset.
 */
public interface PpgDataMsgOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>float ir = 1;</code>
   * @return The ir.
   */
  float getIr();

  /**
   * <code>float red = 2;</code>
   * @return The red.
   */
  float getRed();

  /**
   * <code>optional int32 redRaw = 3;</code>
   * @return Whether the redRaw field is set.
   */
  boolean hasRedRaw();
  /**
   * <code>optional int32 redRaw = 3;</code>
   * @return The redRaw.
   */
  int getRedRaw();

  /**
   * <code>optional int32 redLightRaw = 4;</code>
   * @return Whether the redLightRaw field is set.
   */
  boolean hasRedLightRaw();
  /**
   * <code>optional int32 redLightRaw = 4;</code>
   * @return The redLightRaw.
   */
  int getRedLightRaw();

  /**
   * <code>optional int32 irRaw = 5;</code>
   * @return Whether the irRaw field is set.
   */
  boolean hasIrRaw();
  /**
   * <code>optional int32 irRaw = 5;</code>
   * @return The irRaw.
   */
  int getIrRaw();

  /**
   * <code>optional int32 irLightRaw = 6;</code>
   * @return Whether the irLightRaw field is set.
   */
  boolean hasIrLightRaw();
  /**
   * <code>optional int32 irLightRaw = 6;</code>
   * @return The irLightRaw.
   */
  int getIrLightRaw();
}
