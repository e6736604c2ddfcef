/*
 * Builds a fresh CapnoStateMsg from an empty builder, so fields the block skips stay unset; for
 * example, capnoStateMsg { etco2 = 35 } leaves hasIco2() false.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlin.jvm.JvmName

@JvmName("-initializecapnoStateMsg")
public inline fun capnoStateMsg(block: vet.inpulse.core.acquisitionservice.models.CapnoStateMsgKt.Dsl.() -> kotlin.Unit): vet.inpulse.core.acquisitionservice.models.CapnoStateMsg =
  vet.inpulse.core.acquisitionservice.models.CapnoStateMsgKt.Dsl._create(vet.inpulse.core.acquisitionservice.models.CapnoStateMsg.newBuilder()).apply { block() }._build()
