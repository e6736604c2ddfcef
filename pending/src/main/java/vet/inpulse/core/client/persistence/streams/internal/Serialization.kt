package vet.inpulse.core.client.persistence.streams.internal

import o9.b_2
import o9.e_2
import o9.o_2

/**
 * One shared instance, so every header uses the same settings.
 */
val streamHeaderJson: b_2 = o_2.b(null, { builder: e_2 ->
    builder.g(true)
    builder.i(true)
    builder.e(true)
}, 1, null)
