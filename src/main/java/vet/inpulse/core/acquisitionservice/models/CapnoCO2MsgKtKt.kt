/*
 * Top-level functions for making CapnoCO2Msg values, either from an empty builder or from an
 * existing message.
 */
@file:JvmName("CapnoCO2MsgKtKt")

package vet.inpulse.core.acquisitionservice.models

import kotlin.jvm.JvmName

@kotlin.jvm.JvmName("-initializecapnoCO2Msg")
public inline fun capnoCO2Msg(block: vet.inpulse.core.acquisitionservice.models.CapnoCO2MsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg =
  vet.inpulse.core.acquisitionservice.models.CapnoCO2MsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg.newBuilder()).apply { block() }._build()
/**
 * Because this starts from toBuilder, copy with an empty block yields a message equal to the
 * receiver.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg.copy(block: vet.inpulse.core.acquisitionservice.models.CapnoCO2MsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg =
  vet.inpulse.core.acquisitionservice.models.CapnoCO2MsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
