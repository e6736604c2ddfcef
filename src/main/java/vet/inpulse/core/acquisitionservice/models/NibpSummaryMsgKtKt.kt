/*
 * Entry points for NibpSummaryMsg: nibpSummaryMsg fills a new builder from the block. copy starts
 * from the receiver's toBuilder(), so the receiver stays unchanged and the fields the block leaves
 * alone keep their current values.
 */
@file:kotlin.jvm.JvmName("NibpSummaryMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

public inline fun NibpSummaryMsg.copy(block: NibpSummaryMsgKt.Dsl.() -> Unit):
        NibpSummaryMsg =
    NibpSummaryMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmName("-initializenibpSummaryMsg")
public inline fun nibpSummaryMsg(block: NibpSummaryMsgKt.Dsl.() -> Unit): NibpSummaryMsg =
    NibpSummaryMsgKt.Dsl._create(NibpSummaryMsg.newBuilder()).apply { block() }._build()
