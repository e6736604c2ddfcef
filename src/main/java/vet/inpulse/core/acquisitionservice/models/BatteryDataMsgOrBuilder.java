/*
 * Read-only view shared by BatteryDataMsg and its Builder, pairing a presence check with a getter
 * for each of the four optional fields.
 */
package vet.inpulse.core.acquisitionservice.models;

import com.google.protobuf.MessageOrBuilder;

public interface BatteryDataMsgOrBuilder
extends MessageOrBuilder {
    public boolean hasDurationInMinutes();

    public int getDurationInMinutes();

    public boolean hasCharge();

    public int getCharge();

    public boolean hasTempKelvinTimes10();

    public int getTempKelvinTimes10();

    public boolean hasIsCharging();

    public boolean getIsCharging();
}
