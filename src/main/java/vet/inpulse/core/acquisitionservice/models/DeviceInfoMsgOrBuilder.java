/*
 * Read-only view of device details. Each string field also has a ByteString accessor for its
 * encoded bytes, and only friendlyName, batteryLevel and serialNumber report presence.
 */
package vet.inpulse.core.acquisitionservice.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface DeviceInfoMsgOrBuilder extends
    MessageOrBuilder {

  boolean hasFriendlyName();
  String getFriendlyName();
  ByteString
      getFriendlyNameBytes();

  String getMacAddress();
  ByteString
      getMacAddressBytes();

  int getFirmwareVersion();

  int getProtocolVersion();

  String getDeviceType();
  ByteString
      getDeviceTypeBytes();

  boolean hasBatteryLevel();
  int getBatteryLevel();

  boolean hasSerialNumber();
  String getSerialNumber();
  ByteString
      getSerialNumberBytes();
}
