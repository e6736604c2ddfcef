/*
 * Builds a new TempDataMsg, or a changed copy of an existing one, by running a DSL block against a
 * protobuf builder.
 */
@file:JvmName("TempDataMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

@JvmName("-initializetempDataMsg")
inline fun tempDataMsg(block: TempDataMsgKt.Dsl.() -> Unit): TempDataMsg =
    TempDataMsgKt.Dsl._create(TempDataMsg.newBuilder()).apply { block() }._build()

inline fun TempDataMsg.copy(block: TempDataMsgKt.Dsl.() -> Unit): TempDataMsg =
    TempDataMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
