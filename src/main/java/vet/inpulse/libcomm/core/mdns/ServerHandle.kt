package vet.inpulse.libcomm.core.mdns

import kotlin.jvm.JvmInline

/**
 * Opaque handle to identify an active mDNS server instance
 */
@JvmInline
value class ServerHandle(val handle: Int)
