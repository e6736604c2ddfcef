/*
 * Top-level entry points for making AlertStateMsg values. alertStateMsg starts from a fresh
 * builder, and copy starts from a builder of an existing message. Both run the caller's block on a
 * Dsl and then build.
 */
@file:JvmName("AlertStateMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

import kotlin.jvm.JvmName

/**
 * A JvmName beginning with a hyphen is not a legal Java identifier, so Java code cannot call this
 * function by name.
 */
@kotlin.jvm.JvmName("-initializealertStateMsg")
public inline fun alertStateMsg(block: vet.inpulse.core.acquisitionservice.models.AlertStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.AlertStateMsg =
  vet.inpulse.core.acquisitionservice.models.AlertStateMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.AlertStateMsg.newBuilder()).apply { block() }._build()
public inline fun vet.inpulse.core.acquisitionservice.models.AlertStateMsg.copy(block: vet.inpulse.core.acquisitionservice.models.AlertStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.AlertStateMsg =
  vet.inpulse.core.acquisitionservice.models.AlertStateMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
