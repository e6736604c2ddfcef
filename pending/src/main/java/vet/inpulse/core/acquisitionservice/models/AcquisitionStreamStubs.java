package vet.inpulse.core.acquisitionservice.models;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

/**
 * Static fallbacks, one per service method. Each one ignores its service and request arguments and
 * forwards only the matching method descriptor and the response observer. The observer is a raw
 * StreamObserver, so the compiler never checks that the reply type fits the method.
 */
public abstract class AcquisitionStreamStubs {
    /**
     * The descriptor getter must name the same method as the stub. A copied stub with a stale
     * getter compiles fine but reports the call under the wrong method.
     */
    public static void unimplementedAlertStateStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getAlertStateStreamMethod(), response);
    }

    public static void unimplementedBatteryStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getBatteryStreamMethod(), response);
    }

    public static void unimplementedCapnoCO2WaveformStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getCapnoCO2WaveformStreamMethod(), response);
    }

    public static void unimplementedCapnoState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getCapnoStateMethod(), response);
    }

    public static void unimplementedDeviceConnectionState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getDeviceConnectionStateMethod(), response);
    }

    public static void unimplementedEcgDataStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getEcgDataStreamMethod(), response);
    }

    public static void unimplementedEcgState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getEcgStateMethod(), response);
    }

    /**
     * This stub has the same shape as the stream stubs. It takes an EmptyMsg and a raw observer
     * and forwards only its own descriptor.
     */
    public static void unimplementedGracefulShutdown(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getGracefulShutdownMethod(), response);
    }

    public static void unimplementedHrvEcgCardiacFrequencyStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getHrvEcgCardiacFrequencyStreamMethod(), response);
    }

    public static void unimplementedHrvPpgPulseStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getHrvPpgPulseStreamMethod(), response);
    }

    public static void unimplementedNibpHistory(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getNibpHistoryMethod(), response);
    }

    public static void unimplementedNibpOnlineDataStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getNibpOnlineDataStreamMethod(), response);
    }

    public static void unimplementedNibpResults(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getNibpResultsMethod(), response);
    }

    public static void unimplementedNibpState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getNibpStateMethod(), response);
    }

    public static void unimplementedPpgDataStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getPpgDataStreamMethod(), response);
    }

    public static void unimplementedPpgPerfusionIndexStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getPpgPerfusionIndexStreamMethod(), response);
    }

    public static void unimplementedPpgSpo2Stream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getPpgSpo2StreamMethod(), response);
    }

    public static void unimplementedPpgState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getPpgStateMethod(), response);
    }

    /**
     * The same rule applies here. Only the getRequestReportDataMethod descriptor and the observer
     * reach the call.
     */
    public static void unimplementedRequestReportData(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getRequestReportDataMethod(), response);
    }

    public static void unimplementedTemperatureDataStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.c(AcquisitionServiceGrpc.getTemperatureDataStreamMethod(), response);
    }
}
