/*
 * Kotlin entry points for building and editing NibpCalculatorOutputMsg and its Calculating,
 * Success and Failed submessages through the Dsl classes in NibpCalculatorOutputMsgKt. Each
 * function wraps a protobuf builder in a Dsl, runs the caller's block on it, and then builds a new
 * immutable message from it. The nullable getters turn the has-checks into null.
 */
@file:kotlin.jvm.JvmName("NibpCalculatorOutputMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

/**
 * Starts from an empty builder, so any field the block leaves alone keeps its protobuf default.
 */
@kotlin.jvm.JvmName("-initializenibpCalculatorOutputMsg")
public inline fun nibpCalculatorOutputMsg(block: NibpCalculatorOutputMsgKt.Dsl.() -> Unit): NibpCalculatorOutputMsg =
    NibpCalculatorOutputMsgKt.Dsl._create(NibpCalculatorOutputMsg.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder(), so the receiver is not changed and only the fields the block sets
 * differ in the returned message.
 */
public inline fun NibpCalculatorOutputMsg.copy(block: NibpCalculatorOutputMsgKt.Dsl.() -> Unit):
        NibpCalculatorOutputMsg =
    NibpCalculatorOutputMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public inline fun NibpCalculatorOutputMsg.Calculating.copy(block: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.CalculatingKt.Dsl.() -> Unit):
        NibpCalculatorOutputMsg.Calculating =
    NibpCalculatorOutputMsgKt.CalculatingKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public inline fun NibpCalculatorOutputMsg.Success.copy(block: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.SuccessKt.Dsl.() -> Unit):
        NibpCalculatorOutputMsg.Success = NibpCalculatorOutputMsgKt.SuccessKt.Dsl._create(this.toBuilder()).apply { block()
}._build()

public inline fun NibpCalculatorOutputMsg.Failed.copy(block: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.FailedKt.Dsl.() -> Unit):
        NibpCalculatorOutputMsg.Failed = NibpCalculatorOutputMsgKt.FailedKt.Dsl._create(this.toBuilder()).apply { block()
}._build()

/**
 * Returns null instead of the default instance when calculating is not set; successOrNull and
 * failedOrNull below follow the same rule.
 */
public val NibpCalculatorOutputMsgOrBuilder.calculatingOrNull: NibpCalculatorOutputMsg.Calculating?
  get() = if (hasCalculating()) this.calculating else null

public val NibpCalculatorOutputMsgOrBuilder.successOrNull: NibpCalculatorOutputMsg.Success?
  get() = if (hasSuccess()) this.success else null

public val NibpCalculatorOutputMsgOrBuilder.failedOrNull: NibpCalculatorOutputMsg.Failed?
  get() = if (hasFailed()) this.failed else null
