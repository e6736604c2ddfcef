/*
 * Supplies the gRPC server start log text on each call, formatting hostname and port as host:port.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

internal class GrpcServerStartMessage(
    private val hostname: String,
    private val grpcServerPort: Int,
): () -> String {
    override fun invoke(): String {
        return "Starting gRPC server on: $hostname:$grpcServerPort"
    }
}
