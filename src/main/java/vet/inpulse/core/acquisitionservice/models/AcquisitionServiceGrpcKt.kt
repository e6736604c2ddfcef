package vet.inpulse.core.acquisitionservice.models

import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.serverStreamingRpc
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.serverStreamingServerMethodDefinition
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow

/**
 * Holder for Kotlin coroutine-based client and server APIs for
 * vet.inpulse.core.acquisitionservice.models.AcquisitionService.
 */
public object AcquisitionServiceGrpcKt {
  /**
   * This is the fully qualified service name. Every UNIMPLEMENTED description below uses it as the
   * method-name prefix. In gRPC a method path is the service name, a slash and the method name, so
   * client and server must agree on it exactly.
   */
  public const val SERVICE_NAME: String = "vet.inpulse.core.acquisitionservice.models.AcquisitionService"

  /**
   * JvmStatic gives Java a static getServiceDescriptor(), so Java callers need not go through
   * INSTANCE. The value is read from AcquisitionServiceGrpc on every access and is not cached
   * here.
   */
  @kotlin.jvm.JvmStatic
  public val serviceDescriptor: ServiceDescriptor
    get() = AcquisitionServiceGrpc.getServiceDescriptor()

  /**
   * Each descriptor getter forwards to AcquisitionServiceGrpc on every read. JvmStatic on the
   * getter gives Java a static accessor. Every RPC takes EmptyMsg, so a caller can vary a call
   * only through headers and call options.
   */
  public val deviceConnectionStateMethod: MethodDescriptor<EmptyMsg, DeviceConnectionStateMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getDeviceConnectionStateMethod()

  public val ecgDataStreamMethod: MethodDescriptor<EmptyMsg, EcgLeadDataMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getEcgDataStreamMethod()

  public val ecgStateMethod: MethodDescriptor<EmptyMsg, EcgModuleStateMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getEcgStateMethod()

  public val ppgDataStreamMethod: MethodDescriptor<EmptyMsg, PpgDataMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getPpgDataStreamMethod()

  public val ppgSpo2StreamMethod: MethodDescriptor<EmptyMsg, Spo2Msg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getPpgSpo2StreamMethod()

  public val ppgPerfusionIndexStreamMethod: MethodDescriptor<EmptyMsg, PerfusionIndexMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getPpgPerfusionIndexStreamMethod()

  public val ppgStateMethod: MethodDescriptor<EmptyMsg, PpgModuleStateMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getPpgStateMethod()

  /**
   * This shares TimedIntMsg with hrvPpgPulseStreamMethod. A receiver can tell which of the
   * two streams a message came from only by the method it called, not by the message type.
   */
  public val hrvEcgCardiacFrequencyStreamMethod: MethodDescriptor<EmptyMsg, TimedIntMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getHrvEcgCardiacFrequencyStreamMethod()

  /**
   * This has the same response type as hrvEcgCardiacFrequencyStreamMethod, so code handling these
   * messages must keep the two streams apart itself.
   */
  public val hrvPpgPulseStreamMethod: MethodDescriptor<EmptyMsg, TimedIntMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getHrvPpgPulseStreamMethod()

  public val nibpOnlineDataStreamMethod: MethodDescriptor<EmptyMsg, NibpOnlineDataMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getNibpOnlineDataStreamMethod()

  public val nibpStateMethod: MethodDescriptor<EmptyMsg, NibpStateMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getNibpStateMethod()

  public val nibpResultsMethod: MethodDescriptor<EmptyMsg, NibpCalculatorOutputMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getNibpResultsMethod()

  public val temperatureDataStreamMethod: MethodDescriptor<EmptyMsg, TempDataMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getTemperatureDataStreamMethod()

  public val batteryStreamMethod: MethodDescriptor<EmptyMsg, BatteryDataMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getBatteryStreamMethod()

  public val capnoCO2WaveformStreamMethod: MethodDescriptor<EmptyMsg, CapnoCO2Msg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getCapnoCO2WaveformStreamMethod()

  public val capnoStateMethod: MethodDescriptor<EmptyMsg, CapnoStateMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getCapnoStateMethod()

  public val alertStateStreamMethod: MethodDescriptor<EmptyMsg, AlertStateMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getAlertStateStreamMethod()

  public val nibpHistoryMethod: MethodDescriptor<EmptyMsg, NibpHistoryMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getNibpHistoryMethod()

  /**
   * This RPC is server-streaming, not unary, even though it only signals a shutdown. The stub's
   * gracefulShutdown returns a cold Flow, so no request reaches the server until the caller
   * collects it. Calling it and dropping the result does nothing on the server side.
   */
  public val gracefulShutdownMethod: MethodDescriptor<EmptyMsg, EmptyMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getGracefulShutdownMethod()

  /**
   * requestReportData is the only unary RPC in the service. The stub exposes it as a suspend
   * function that returns exactly one ReportDataMsg, and bindService registers it with
   * unaryServerMethodDefinition instead of the streaming variant.
   */
  public val requestReportDataMethod: MethodDescriptor<EmptyMsg, ReportDataMsg>
    @kotlin.jvm.JvmStatic
    get() = AcquisitionServiceGrpc.getRequestReportDataMethod()

  /**
   * A stub for issuing RPCs to a(n) vet.inpulse.core.acquisitionservice.models.AcquisitionService
   * service as suspending coroutines.
   */
  public class AcquisitionServiceCoroutineStub @JvmOverloads constructor(
    channel: io.grpc.Channel,
    callOptions: io.grpc.CallOptions = io.grpc.CallOptions.DEFAULT
  ) : AbstractCoroutineStub<AcquisitionServiceCoroutineStub>(channel, callOptions) {
    // AbstractCoroutineStub calls this to make the copies returned by withDeadline,
    // withInterceptors and similar call-option changes. Returning the concrete type keeps those
    // copies usable with the RPC methods below.
    override fun build(channel: io.grpc.Channel, callOptions: io.grpc.CallOptions):
        AcquisitionServiceCoroutineStub = AcquisitionServiceCoroutineStub(channel, callOptions)

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun deviceConnectionState(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<DeviceConnectionStateMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getDeviceConnectionStateMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun ecgDataStream(request: EmptyMsg, headers: Metadata = Metadata()): Flow<EcgLeadDataMsg> =
        serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getEcgDataStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun ecgState(request: EmptyMsg, headers: Metadata = Metadata()): Flow<EcgModuleStateMsg> =
        serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getEcgStateMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun ppgDataStream(request: EmptyMsg, headers: Metadata = Metadata()): Flow<PpgDataMsg> =
        serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getPpgDataStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun ppgSpo2Stream(request: EmptyMsg, headers: Metadata = Metadata()): Flow<Spo2Msg>
        = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getPpgSpo2StreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun ppgPerfusionIndexStream(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<PerfusionIndexMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getPpgPerfusionIndexStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun ppgState(request: EmptyMsg, headers: Metadata = Metadata()): Flow<PpgModuleStateMsg> =
        serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getPpgStateMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun hrvEcgCardiacFrequencyStream(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<TimedIntMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getHrvEcgCardiacFrequencyStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun hrvPpgPulseStream(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<TimedIntMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getHrvPpgPulseStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun nibpOnlineDataStream(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<NibpOnlineDataMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getNibpOnlineDataStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun nibpState(request: EmptyMsg, headers: Metadata = Metadata()): Flow<NibpStateMsg> =
        serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getNibpStateMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun nibpResults(request: EmptyMsg, headers: Metadata = Metadata()): Flow<NibpCalculatorOutputMsg> =
        serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getNibpResultsMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun temperatureDataStream(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<TempDataMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getTemperatureDataStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun batteryStream(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<BatteryDataMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getBatteryStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun capnoCO2WaveformStream(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<CapnoCO2Msg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getCapnoCO2WaveformStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun capnoState(request: EmptyMsg, headers: Metadata = Metadata()): Flow<CapnoStateMsg> =
        serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getCapnoStateMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun alertStateStream(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<AlertStateMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getAlertStateStreamMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun nibpHistory(request: EmptyMsg, headers: Metadata = Metadata()):
        Flow<NibpHistoryMsg> = serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getNibpHistoryMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun gracefulShutdown(request: EmptyMsg, headers: Metadata = Metadata()): Flow<EmptyMsg> =
        serverStreamingRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getGracefulShutdownMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return The single response from the server.
     */
    public suspend fun requestReportData(request: EmptyMsg, headers: Metadata = Metadata()):
        ReportDataMsg = unaryRpc(
      channel = channel,
      method = AcquisitionServiceGrpc.getRequestReportDataMethod(),
      request = request,
      callOptions = callOptions,
      headers = headers
    )
  }

  /**
   * Skeletal implementation of the vet.inpulse.core.acquisitionservice.models.AcquisitionService
   * service based on Kotlin coroutines.
   */
  public abstract class AcquisitionServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Default handler: it fails the call with Status.UNIMPLEMENTED until a subclass overrides it,
     * and the description is sent to the client. The throw happens when the method is invoked,
     * before any Flow exists, so the client gets the error status and no messages.
     */
    public open fun deviceConnectionState(request: EmptyMsg): Flow<DeviceConnectionStateMsg> =
        throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.deviceConnectionState is unimplemented"))

    /**
     * This has the same default as deviceConnectionState. Each handler below is overridden on its
     * own, so implementing one leaves the others answering UNIMPLEMENTED.
     */
    public open fun ecgDataStream(request: EmptyMsg): Flow<EcgLeadDataMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.ecgDataStream is unimplemented"))

    public open fun ecgState(request: EmptyMsg): Flow<EcgModuleStateMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.ecgState is unimplemented"))

    public open fun ppgDataStream(request: EmptyMsg): Flow<PpgDataMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.ppgDataStream is unimplemented"))

    public open fun ppgSpo2Stream(request: EmptyMsg): Flow<Spo2Msg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.ppgSpo2Stream is unimplemented"))

    public open fun ppgPerfusionIndexStream(request: EmptyMsg): Flow<PerfusionIndexMsg> =
        throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.ppgPerfusionIndexStream is unimplemented"))

    public open fun ppgState(request: EmptyMsg): Flow<PpgModuleStateMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.ppgState is unimplemented"))

    public open fun hrvEcgCardiacFrequencyStream(request: EmptyMsg): Flow<TimedIntMsg> =
        throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.hrvEcgCardiacFrequencyStream is unimplemented"))

    public open fun hrvPpgPulseStream(request: EmptyMsg): Flow<TimedIntMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.hrvPpgPulseStream is unimplemented"))

    public open fun nibpOnlineDataStream(request: EmptyMsg): Flow<NibpOnlineDataMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.nibpOnlineDataStream is unimplemented"))

    public open fun nibpState(request: EmptyMsg): Flow<NibpStateMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.nibpState is unimplemented"))

    public open fun nibpResults(request: EmptyMsg): Flow<NibpCalculatorOutputMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.nibpResults is unimplemented"))

    public open fun temperatureDataStream(request: EmptyMsg): Flow<TempDataMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.temperatureDataStream is unimplemented"))

    public open fun batteryStream(request: EmptyMsg): Flow<BatteryDataMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.batteryStream is unimplemented"))

    public open fun capnoCO2WaveformStream(request: EmptyMsg): Flow<CapnoCO2Msg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.capnoCO2WaveformStream is unimplemented"))

    public open fun capnoState(request: EmptyMsg): Flow<CapnoStateMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.capnoState is unimplemented"))

    public open fun alertStateStream(request: EmptyMsg): Flow<AlertStateMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.alertStateStream is unimplemented"))

    public open fun nibpHistory(request: EmptyMsg): Flow<NibpHistoryMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.nibpHistory is unimplemented"))

    /**
     * An override must return a Flow, and the call ends with OK when that flow completes. A
     * handler that only triggers shutdown can therefore return an empty flow and still end the
     * call normally. An exception thrown while the flow runs ends the call with an error status.
     */
    public open fun gracefulShutdown(request: EmptyMsg): Flow<EmptyMsg> = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.gracefulShutdown is unimplemented"))

    /**
     * This is the only suspending handler. An override returns one ReportDataMsg directly.
     * Throwing a StatusException or StatusRuntimeException ends the call with that status.
     */
    public open suspend fun requestReportData(request: EmptyMsg): ReportDataMsg = throw
        StatusRuntimeException(Status.UNIMPLEMENTED.withDescription("Method vet.inpulse.core.acquisitionservice.models.AcquisitionService.requestReportData is unimplemented"))

    /**
     * Final so subclasses can only override the handler methods, not the routing. Every method in
     * the service descriptor has to be added here exactly once. gRPC's builder rejects a duplicate
     * method name, and build() fails if a descriptor method is missing. Adding an RPC therefore
     * needs a new addMethod call as well as a new handler. Dispatch goes by full method name, so
     * the order of these calls does not matter, and requestReportData coming before
     * gracefulShutdown has no effect. Every handler runs in this.context, the coroutine context
     * passed to the constructor.
     */
    final override fun bindService(): ServerServiceDefinition =
            ServerServiceDefinition.builder(AcquisitionServiceGrpc.getServiceDescriptor())
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getDeviceConnectionStateMethod(),
      implementation = ::deviceConnectionState
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getEcgDataStreamMethod(),
      implementation = ::ecgDataStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getEcgStateMethod(),
      implementation = ::ecgState
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getPpgDataStreamMethod(),
      implementation = ::ppgDataStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getPpgSpo2StreamMethod(),
      implementation = ::ppgSpo2Stream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getPpgPerfusionIndexStreamMethod(),
      implementation = ::ppgPerfusionIndexStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getPpgStateMethod(),
      implementation = ::ppgState
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getHrvEcgCardiacFrequencyStreamMethod(),
      implementation = ::hrvEcgCardiacFrequencyStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getHrvPpgPulseStreamMethod(),
      implementation = ::hrvPpgPulseStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getNibpOnlineDataStreamMethod(),
      implementation = ::nibpOnlineDataStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getNibpStateMethod(),
      implementation = ::nibpState
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getNibpResultsMethod(),
      implementation = ::nibpResults
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getTemperatureDataStreamMethod(),
      implementation = ::temperatureDataStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getBatteryStreamMethod(),
      implementation = ::batteryStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getCapnoCO2WaveformStreamMethod(),
      implementation = ::capnoCO2WaveformStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getCapnoStateMethod(),
      implementation = ::capnoState
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getAlertStateStreamMethod(),
      implementation = ::alertStateStream
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getNibpHistoryMethod(),
      implementation = ::nibpHistory
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getRequestReportDataMethod(),
      implementation = ::requestReportData
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = AcquisitionServiceGrpc.getGracefulShutdownMethod(),
      implementation = ::gracefulShutdown
    ))
      .build()
  }
}
