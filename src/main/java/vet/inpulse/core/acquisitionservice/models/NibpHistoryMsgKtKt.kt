/*
 * Entry points for NibpHistoryMsg: nibpHistoryMsg builds from an empty builder, and copy starts
 * from the receiver's toBuilder(), so the original message stays unchanged while the block edits
 * history.
 */
@file:kotlin.jvm.JvmName("NibpHistoryMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

public inline fun NibpHistoryMsg.copy(block: NibpHistoryMsgKt.Dsl.() -> Unit):
        NibpHistoryMsg =
    NibpHistoryMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmName("-initializenibpHistoryMsg")
public inline fun nibpHistoryMsg(block: NibpHistoryMsgKt.Dsl.() -> Unit): NibpHistoryMsg =
    NibpHistoryMsgKt.Dsl._create(NibpHistoryMsg.newBuilder()).apply { block() }._build()
