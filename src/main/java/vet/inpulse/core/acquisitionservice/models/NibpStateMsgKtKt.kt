/*
 * Entry points for NibpStateMsg: nibpStateMsg runs the block against a new builder, and copy runs
 * it against the receiver's toBuilder(), so the receiver is not modified.
 */
@file:kotlin.jvm.JvmName("NibpStateMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

public inline fun NibpStateMsg.copy(block: NibpStateMsgKt.Dsl.() -> Unit):
        NibpStateMsg =
    NibpStateMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmName("-initializenibpStateMsg")
public inline fun nibpStateMsg(block: NibpStateMsgKt.Dsl.() -> Unit): NibpStateMsg =
    NibpStateMsgKt.Dsl._create(NibpStateMsg.newBuilder()).apply { block() }._build()
