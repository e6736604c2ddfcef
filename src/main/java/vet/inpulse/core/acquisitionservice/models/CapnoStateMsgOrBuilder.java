/*
 * Read-only view shared by CapnoStateMsg and its Builder. Only etco2, ico2 and respRate report
 * presence.
 */
package vet.inpulse.core.acquisitionservice.models;

import com.google.protobuf.MessageOrBuilder;

public interface CapnoStateMsgOrBuilder extends
    MessageOrBuilder {

  int getStateByte();

  int getControlStateByte();

  boolean hasEtco2();
  int getEtco2();

  boolean hasIco2();
  int getIco2();

  boolean hasRespRate();
  int getRespRate();
}
