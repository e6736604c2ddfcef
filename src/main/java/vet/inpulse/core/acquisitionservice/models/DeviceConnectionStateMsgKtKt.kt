/*
 * Top-level entry points for these messages: deviceConnectionStateMsg builds a message from an
 * empty builder through the Dsl scope. The OrNull extensions turn an unset message field into null
 * instead of the default instance that the plain getter returns.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlin.jvm.JvmName

/**
 * The hyphen makes this JVM name an illegal Java identifier, so Java callers cannot reach the
 * function by that name; Kotlin callers write deviceConnectionStateMsg { }.
 */
@JvmName("-initializedeviceConnectionStateMsg")
public inline fun deviceConnectionStateMsg(block: vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg =
  vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.newBuilder()).apply { block() }._build()
/**
 * These take the OrBuilder interface, so they work on both built messages and builders; for
 * example, a message without connected set yields null here.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgOrBuilder.getConnectedOrNull(): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Connected? =
  if (hasConnected()) getConnected() else null
public inline fun vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgOrBuilder.getDisconnectedOrNull(): vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.Disconnected? =
  if (hasDisconnected()) getDisconnected() else null
public inline fun vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.ConnectedOrBuilder.getDeviceInfoOrNull(): vet.inpulse.core.acquisitionservice.models.DeviceInfoMsg? =
  if (hasDeviceInfo()) getDeviceInfo() else null
