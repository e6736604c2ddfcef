/*
 * Read-only view of a connection state that holds a disconnected or connected sub-message.
 * getStateCase reports which one is set.
 */
package vet.inpulse.core.acquisitionservice.models;

import com.google.protobuf.MessageOrBuilder;

public interface DeviceConnectionStateMsgOrBuilder extends
    MessageOrBuilder {

  boolean hasDisconnected();
  DeviceConnectionStateMsg.Disconnected getDisconnected();
  DeviceConnectionStateMsg.DisconnectedOrBuilder getDisconnectedOrBuilder();

  boolean hasConnected();
  DeviceConnectionStateMsg.Connected getConnected();
  DeviceConnectionStateMsg.ConnectedOrBuilder getConnectedOrBuilder();

  DeviceConnectionStateMsg.StateCase getStateCase();
}
