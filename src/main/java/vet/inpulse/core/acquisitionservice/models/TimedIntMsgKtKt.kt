/*
 * Creates a TimedIntMsg from scratch, or copies an existing one, by applying the DSL block to a
 * fresh or prefilled protobuf builder before building.
 */
@file:JvmName("TimedIntMsgKtKt")

package vet.inpulse.core.acquisitionservice.models

@JvmName("-initializetimedIntMsg")
inline fun timedIntMsg(block: TimedIntMsgKt.Dsl.() -> Unit): TimedIntMsg =
    TimedIntMsgKt.Dsl._create(TimedIntMsg.newBuilder()).apply { block() }._build()

inline fun TimedIntMsg.copy(block: TimedIntMsgKt.Dsl.() -> Unit): TimedIntMsg =
    TimedIntMsgKt.Dsl._create(this.toBuilder()).apply { block() }._build()
