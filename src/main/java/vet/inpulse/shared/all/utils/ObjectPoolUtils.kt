/*
 * Creates two pools and obtains one EcgLeadData, then discards it; JVM callers reach these
 * functions through class ObjectPoolKt.
 */
@file:JvmName("ObjectPoolKt")

package vet.inpulse.shared.all.utils

import vet.inpulse.shared.all.models.EcgLeadData

fun tst() {
    val floatArrayPool = FloatArrayPool(1000)
    val objectPool = ObjectPool(1000)

    val something: EcgLeadData = objectPool.obtain { EcgLeadData(floatArrayPool.obtain(7)) }
}
