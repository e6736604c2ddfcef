/*
 * Top-level builders for NibpOnlineDataMsg: nibpOnlineDataMsg applies the block to a new builder.
 * copy applies it to the receiver's toBuilder(), which leaves the receiver unchanged and keeps any
 * field the block does not touch.
 */
@file:kotlin.jvm.JvmName("NibpOnlineDataMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

public inline fun NibpOnlineDataMsg.copy(block: NibpOnlineDataMsgKt.Dsl.() -> Unit):
        NibpOnlineDataMsg =
    NibpOnlineDataMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmName("-initializenibpOnlineDataMsg")
public inline fun nibpOnlineDataMsg(block: NibpOnlineDataMsgKt.Dsl.() -> Unit): NibpOnlineDataMsg =
    NibpOnlineDataMsgKt.Dsl._create(NibpOnlineDataMsg.newBuilder()).apply { block() }._build()
