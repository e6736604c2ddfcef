/*
 * Wraps a TimedIntMsg protobuf builder in a Kotlin DSL whose timestamp and value properties read
 * and write the builder's fields directly. Because the constructor is private, a Dsl comes only
 * from _create, and _build then produces the message. The inline functions in TimedIntMsgKtKt call
 * these two in that order.
 */
package vet.inpulse.core.acquisitionservice.models

import com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode
import com.google.protobuf.kotlin.ProtoDslMarker

object TimedIntMsgKt {
    @OptIn(OnlyForUseByGeneratedProtoCode::class)
    @ProtoDslMarker
    class Dsl private constructor(
        private val _builder: TimedIntMsg.Builder,
    ) {
        companion object {
            /**
             * PublishedApi lets the public inline builder functions call this internal factory
             * after they are inlined into other modules.
             */
            @PublishedApi
            internal fun _create(builder: TimedIntMsg.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): TimedIntMsg = _builder.build()

        var timestamp: Long
            @JvmName("getTimestamp")
            get() = _builder.getTimestamp()
            @JvmName("setTimestamp")
            set(value) {
                _builder.setTimestamp(value)
            }

        fun clearTimestamp() {
            _builder.clearTimestamp()
        }

        var value: Int
            @JvmName("getValue")
            get() = _builder.getValue()
            @JvmName("setValue")
            set(value) {
                _builder.setValue(value)
            }

        fun clearValue() {
            _builder.clearValue()
        }
    }
}
