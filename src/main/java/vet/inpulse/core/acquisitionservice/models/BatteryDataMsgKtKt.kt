/*
 * Top-level functions for making BatteryDataMsg values. Each runs the caller's block on a Dsl and
 * then builds.
 */
@file:JvmName("BatteryDataMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

import kotlin.jvm.JvmName

@kotlin.jvm.JvmName("-initializebatteryDataMsg")
public inline fun batteryDataMsg(block: vet.inpulse.core.acquisitionservice.models.BatteryDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.BatteryDataMsg =
  vet.inpulse.core.acquisitionservice.models.BatteryDataMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.BatteryDataMsg.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder, so fields the block leaves alone keep the receiver's values and
 * has-state, and the receiver itself is not changed.
 */
public inline fun vet.inpulse.core.acquisitionservice.models.BatteryDataMsg.copy(block: vet.inpulse.core.acquisitionservice.models.BatteryDataMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.BatteryDataMsg =
  vet.inpulse.core.acquisitionservice.models.BatteryDataMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
