/*
 * Static helpers that answer acquisition-service gRPC calls with an unimplemented error instead of
 * data. Each one takes a service instance, an EmptyMsg request and a response observer. It looks
 * up the matching method descriptor from AcquisitionServiceGrpc and passes it with the observer to
 * ServerCalls.asyncUnimplementedUnaryCall. That gRPC helper ends the call by sending an
 * UNIMPLEMENTED status, naming the method, to the observer's onError. The service and request
 * arguments are never read, so only the observer and the chosen descriptor shape the outcome, and
 * the helpers share no state and may be called in any order.
 */
package vet.inpulse.core.acquisitionservice.models;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

/**
 * Abstract with only static members, so the helpers are reached through the class name and no
 * instance is ever created here.
 */
public abstract class AcquisitionStreamStubs {
    /**
     * The client sees the call fail with status UNIMPLEMENTED; no onNext or onCompleted is sent
     * before the error, so the stream yields no alert states.
     */
    public static void unimplementedAlertStateStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getAlertStateStreamMethod(), response);
    }

    public static void unimplementedBatteryStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getBatteryStreamMethod(), response);
    }

    public static void unimplementedCapnoCO2WaveformStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getCapnoCO2WaveformStreamMethod(), response);
    }

    public static void unimplementedCapnoState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getCapnoStateMethod(), response);
    }

    public static void unimplementedDeviceConnectionState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getDeviceConnectionStateMethod(), response);
    }

    public static void unimplementedEcgDataStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getEcgDataStreamMethod(), response);
    }

    public static void unimplementedEcgState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getEcgStateMethod(), response);
    }

    /**
     * A GracefulShutdown request gets the same UNIMPLEMENTED error, so nothing on this path stops
     * or shuts down anything.
     */
    public static void unimplementedGracefulShutdown(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getGracefulShutdownMethod(), response);
    }

    public static void unimplementedHrvEcgCardiacFrequencyStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getHrvEcgCardiacFrequencyStreamMethod(), response);
    }

    public static void unimplementedHrvPpgPulseStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getHrvPpgPulseStreamMethod(), response);
    }

    /**
     * The descriptor passed here decides which full method name appears in the error description;
     * pairing a stub with another method's getter would report that other name.
     */
    public static void unimplementedNibpHistory(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getNibpHistoryMethod(), response);
    }

    public static void unimplementedNibpOnlineDataStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getNibpOnlineDataStreamMethod(), response);
    }

    public static void unimplementedNibpResults(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getNibpResultsMethod(), response);
    }

    public static void unimplementedNibpState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getNibpStateMethod(), response);
    }

    public static void unimplementedPpgDataStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getPpgDataStreamMethod(), response);
    }

    public static void unimplementedPpgPerfusionIndexStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getPpgPerfusionIndexStreamMethod(), response);
    }

    public static void unimplementedPpgSpo2Stream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getPpgSpo2StreamMethod(), response);
    }

    public static void unimplementedPpgState(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getPpgStateMethod(), response);
    }

    /**
     * The request parameter ignore is never read, so its contents have no effect on the reply the
     * observer receives.
     */
    public static void unimplementedRequestReportData(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getRequestReportDataMethod(), response);
    }

    /**
     * Each helper here follows the same two steps, so adding one needs only its descriptor getter
     * and the same three parameters.
     */
    public static void unimplementedTemperatureDataStream(AcquisitionServiceGrpc.AsyncService service, EmptyMsg ignore, StreamObserver response) {
        ServerCalls.asyncUnimplementedUnaryCall(AcquisitionServiceGrpc.getTemperatureDataStreamMethod(), response);
    }
}
