/*
 * Supplies the mDNS server start log text on each call, with the socket port appended.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

internal class MdnsServerStartMessage(
    private val mdnsSocketPort: Int,
): () -> String {
    override fun invoke(): String {
        return "Starting mDNS server on port $mdnsSocketPort"
    }
}
