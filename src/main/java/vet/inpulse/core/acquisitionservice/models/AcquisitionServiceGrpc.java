/*
 * Declares the client and server wiring for a gRPC service of twenty calls, each taking an
 * EmptyMsg request: nineteen are server-streaming and only requestReportData is unary. Each call
 * has a MethodDescriptor that is built on first use and cached in a volatile static field, and
 * every other part reads those descriptors through their getters. Clients reach the calls through
 * three stub kinds made from a Channel: callback, blocking iterator, and ListenableFuture, the
 * last only for the unary call. Servers implement AsyncService, usually by extending
 * AcquisitionServiceImplBase, and bindService pairs each descriptor with a MethodHandlers object
 * whose numeric id selects the implementation method to run.
 */
package vet.inpulse.core.acquisitionservice.models;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * No instance is ever created. All state lives in static volatile fields, one per method
 * descriptor plus serviceDescriptor. Each starts null and is assigned once, under the monitor of
 * this class object, the first time its getter runs.
 */
public final class AcquisitionServiceGrpc {

  /**
   * The private constructor blocks instantiation, since every member is static and is reached
   * through the class name.
   */
  private AcquisitionServiceGrpc() {}

  /**
   * Prefix for every full method name built below. generateFullMethodName joins it and a short
   * method name with a slash, so ecgState is addressed as
   * vet.inpulse.core.acquisitionservice.models.AcquisitionService/ecgState. The ServiceDescriptor
   * is also built under this name. Changing it renames every call at once, so client and server
   * must agree on it, or calls sent under one name are not routed to handlers registered under the
   * other.
   */
  public static final java.lang.String SERVICE_NAME = "vet.inpulse.core.acquisitionservice.models.AcquisitionService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg> getDeviceConnectionStateMethod;

  /**
   * Returns the descriptor for deviceConnectionState, a server-streaming call that sends one
   * EmptyMsg and receives any number of DeviceConnectionStateMsg values. The descriptor is built
   * on first use and cached, so the stubs, the AsyncService defaults, bindService and
   * getServiceDescriptor all share one instance. Every getter below follows the same steps and
   * differs only in its short name, message types and call type.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg> getDeviceConnectionStateMethod() {
    // The local shadows the static field. The fast path then does a single volatile read and works
    // on a stable value, even if another thread writes the field in between.
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg> getDeviceConnectionStateMethod;
    // First check, without the lock: once the field is set, every later call returns from here
    // without synchronizing.
    if ((getDeviceConnectionStateMethod = AcquisitionServiceGrpc.getDeviceConnectionStateMethod) == null) {
      // All twenty getters and getServiceDescriptor lock this same class monitor. The lock is
      // reentrant, which lets getServiceDescriptor call these getters while it already holds it.
      synchronized (AcquisitionServiceGrpc.class) {
        // Second check, inside the lock. A thread that waited here while another thread built the
        // descriptor now sees the stored value and skips building a duplicate, so callers never
        // get two different descriptor objects for one call.
        if ((getDeviceConnectionStateMethod = AcquisitionServiceGrpc.getDeviceConnectionStateMethod) == null) {
          // The chained assignment stores the finished descriptor in both the field and the local.
          // The field is volatile and is written only after build() returns, so a thread that
          // reads it as non-null in the first check also sees a fully built object. Marshallers
          // derived from each message's default instance convert between bytes and messages. The
          // schema supplier lets protobuf-aware tools look the method up by name, and
          // setSampledToLocalTracing marks the call for local trace sampling.
          AcquisitionServiceGrpc.getDeviceConnectionStateMethod = getDeviceConnectionStateMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "deviceConnectionState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("deviceConnectionState"))
              .build();
        }
      }
    }
    // After the first call this is always the cached instance, so descriptors obtained by
    // different callers are the same object.
    return getDeviceConnectionStateMethod;
  }

  /**
   * Cache for the ecgDataStream descriptor. It is null until getEcgDataStreamMethod first runs and
   * is not reassigned after that.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg> getEcgDataStreamMethod;

  /**
   * Descriptor for ecgDataStream: server-streaming from EmptyMsg to EcgLeadDataMsg, with a full
   * name ending in /ecgDataStream. It uses the same double-checked build and cache as
   * getDeviceConnectionStateMethod.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg> getEcgDataStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg> getEcgDataStreamMethod;
    if ((getEcgDataStreamMethod = AcquisitionServiceGrpc.getEcgDataStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getEcgDataStreamMethod = AcquisitionServiceGrpc.getEcgDataStreamMethod) == null) {
          AcquisitionServiceGrpc.getEcgDataStreamMethod = getEcgDataStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ecgDataStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("ecgDataStream"))
              .build();
        }
      }
    }
    return getEcgDataStreamMethod;
  }

  /**
   * Cache for the ecgState descriptor. It is filled once under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg> getEcgStateMethod;

  /**
   * Descriptor for ecgState: server-streaming, with EcgModuleStateMsg responses and a full name
   * ending in /ecgState.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg> getEcgStateMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg> getEcgStateMethod;
    if ((getEcgStateMethod = AcquisitionServiceGrpc.getEcgStateMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getEcgStateMethod = AcquisitionServiceGrpc.getEcgStateMethod) == null) {
          AcquisitionServiceGrpc.getEcgStateMethod = getEcgStateMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ecgState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("ecgState"))
              .build();
        }
      }
    }
    return getEcgStateMethod;
  }

  /**
   * Cache for the ppgDataStream descriptor. It is null until first requested.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.PpgDataMsg> getPpgDataStreamMethod;

  /**
   * Descriptor for ppgDataStream: server-streaming, with PpgDataMsg responses. It is built once
   * and shared by the stubs, the server binding and the service descriptor.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.PpgDataMsg> getPpgDataStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.PpgDataMsg> getPpgDataStreamMethod;
    if ((getPpgDataStreamMethod = AcquisitionServiceGrpc.getPpgDataStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getPpgDataStreamMethod = AcquisitionServiceGrpc.getPpgDataStreamMethod) == null) {
          AcquisitionServiceGrpc.getPpgDataStreamMethod = getPpgDataStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.PpgDataMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ppgDataStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.PpgDataMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("ppgDataStream"))
              .build();
        }
      }
    }
    return getPpgDataStreamMethod;
  }

  /**
   * Cache for the ppgSpo2Stream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.Spo2Msg> getPpgSpo2StreamMethod;

  /**
   * Descriptor for ppgSpo2Stream: server-streaming, with Spo2Msg responses. Its method id constant
   * is spelled METHODID_PPG_SPO2STREAM, with no underscore before STREAM, and the switch and
   * bindService both use that spelling.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.Spo2Msg> getPpgSpo2StreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.Spo2Msg> getPpgSpo2StreamMethod;
    if ((getPpgSpo2StreamMethod = AcquisitionServiceGrpc.getPpgSpo2StreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getPpgSpo2StreamMethod = AcquisitionServiceGrpc.getPpgSpo2StreamMethod) == null) {
          AcquisitionServiceGrpc.getPpgSpo2StreamMethod = getPpgSpo2StreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.Spo2Msg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ppgSpo2Stream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.Spo2Msg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("ppgSpo2Stream"))
              .build();
        }
      }
    }
    return getPpgSpo2StreamMethod;
  }

  /**
   * Cache for the ppgPerfusionIndexStream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg> getPpgPerfusionIndexStreamMethod;

  /**
   * Descriptor for ppgPerfusionIndexStream: server-streaming, with PerfusionIndexMsg responses and
   * a full name ending in /ppgPerfusionIndexStream.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg> getPpgPerfusionIndexStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg> getPpgPerfusionIndexStreamMethod;
    if ((getPpgPerfusionIndexStreamMethod = AcquisitionServiceGrpc.getPpgPerfusionIndexStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getPpgPerfusionIndexStreamMethod = AcquisitionServiceGrpc.getPpgPerfusionIndexStreamMethod) == null) {
          AcquisitionServiceGrpc.getPpgPerfusionIndexStreamMethod = getPpgPerfusionIndexStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ppgPerfusionIndexStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("ppgPerfusionIndexStream"))
              .build();
        }
      }
    }
    return getPpgPerfusionIndexStreamMethod;
  }

  /**
   * Cache for the ppgState descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg> getPpgStateMethod;

  /**
   * Descriptor for ppgState: server-streaming, with PpgModuleStateMsg responses. It is built once
   * under the shared class lock.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg> getPpgStateMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg> getPpgStateMethod;
    if ((getPpgStateMethod = AcquisitionServiceGrpc.getPpgStateMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getPpgStateMethod = AcquisitionServiceGrpc.getPpgStateMethod) == null) {
          AcquisitionServiceGrpc.getPpgStateMethod = getPpgStateMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ppgState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("ppgState"))
              .build();
        }
      }
    }
    return getPpgStateMethod;
  }

  /**
   * Cache for the hrvEcgCardiacFrequencyStream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.TimedIntMsg> getHrvEcgCardiacFrequencyStreamMethod;

  /**
   * Descriptor for hrvEcgCardiacFrequencyStream. Its TimedIntMsg response type is the same as
   * hrvPpgPulseStream's. The two calls are therefore told apart only by their full method names,
   * /hrvEcgCardiacFrequencyStream and /hrvPpgPulseStream, and by their method ids, 7 and 8.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.TimedIntMsg> getHrvEcgCardiacFrequencyStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.TimedIntMsg> getHrvEcgCardiacFrequencyStreamMethod;
    if ((getHrvEcgCardiacFrequencyStreamMethod = AcquisitionServiceGrpc.getHrvEcgCardiacFrequencyStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getHrvEcgCardiacFrequencyStreamMethod = AcquisitionServiceGrpc.getHrvEcgCardiacFrequencyStreamMethod) == null) {
          AcquisitionServiceGrpc.getHrvEcgCardiacFrequencyStreamMethod = getHrvEcgCardiacFrequencyStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.TimedIntMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "hrvEcgCardiacFrequencyStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.TimedIntMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("hrvEcgCardiacFrequencyStream"))
              .build();
        }
      }
    }
    return getHrvEcgCardiacFrequencyStreamMethod;
  }

  /**
   * Cache for the hrvPpgPulseStream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.TimedIntMsg> getHrvPpgPulseStreamMethod;

  /**
   * Descriptor for hrvPpgPulseStream: server-streaming, with TimedIntMsg responses, the same
   * response type as the call above.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.TimedIntMsg> getHrvPpgPulseStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.TimedIntMsg> getHrvPpgPulseStreamMethod;
    if ((getHrvPpgPulseStreamMethod = AcquisitionServiceGrpc.getHrvPpgPulseStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getHrvPpgPulseStreamMethod = AcquisitionServiceGrpc.getHrvPpgPulseStreamMethod) == null) {
          AcquisitionServiceGrpc.getHrvPpgPulseStreamMethod = getHrvPpgPulseStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.TimedIntMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "hrvPpgPulseStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.TimedIntMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("hrvPpgPulseStream"))
              .build();
        }
      }
    }
    return getHrvPpgPulseStreamMethod;
  }

  /**
   * Cache for the nibpOnlineDataStream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg> getNibpOnlineDataStreamMethod;

  /**
   * Descriptor for nibpOnlineDataStream: server-streaming, with NibpOnlineDataMsg responses.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg> getNibpOnlineDataStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg> getNibpOnlineDataStreamMethod;
    if ((getNibpOnlineDataStreamMethod = AcquisitionServiceGrpc.getNibpOnlineDataStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getNibpOnlineDataStreamMethod = AcquisitionServiceGrpc.getNibpOnlineDataStreamMethod) == null) {
          AcquisitionServiceGrpc.getNibpOnlineDataStreamMethod = getNibpOnlineDataStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "nibpOnlineDataStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("nibpOnlineDataStream"))
              .build();
        }
      }
    }
    return getNibpOnlineDataStreamMethod;
  }

  /**
   * Cache for the nibpState descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.NibpStateMsg> getNibpStateMethod;

  /**
   * Descriptor for nibpState: server-streaming, with NibpStateMsg responses and a full name ending
   * in /nibpState.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.NibpStateMsg> getNibpStateMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.NibpStateMsg> getNibpStateMethod;
    if ((getNibpStateMethod = AcquisitionServiceGrpc.getNibpStateMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getNibpStateMethod = AcquisitionServiceGrpc.getNibpStateMethod) == null) {
          AcquisitionServiceGrpc.getNibpStateMethod = getNibpStateMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.NibpStateMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "nibpState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.NibpStateMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("nibpState"))
              .build();
        }
      }
    }
    return getNibpStateMethod;
  }

  /**
   * Cache for the nibpResults descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg> getNibpResultsMethod;

  /**
   * Descriptor for nibpResults: server-streaming, with NibpCalculatorOutputMsg responses. The
   * short name nibpResults does not follow the response type's name, and the schema supplier is
   * given that same short name.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg> getNibpResultsMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg> getNibpResultsMethod;
    if ((getNibpResultsMethod = AcquisitionServiceGrpc.getNibpResultsMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getNibpResultsMethod = AcquisitionServiceGrpc.getNibpResultsMethod) == null) {
          AcquisitionServiceGrpc.getNibpResultsMethod = getNibpResultsMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "nibpResults"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("nibpResults"))
              .build();
        }
      }
    }
    return getNibpResultsMethod;
  }

  /**
   * Cache for the temperatureDataStream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.TempDataMsg> getTemperatureDataStreamMethod;

  /**
   * Descriptor for temperatureDataStream: server-streaming, with TempDataMsg responses.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.TempDataMsg> getTemperatureDataStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.TempDataMsg> getTemperatureDataStreamMethod;
    if ((getTemperatureDataStreamMethod = AcquisitionServiceGrpc.getTemperatureDataStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getTemperatureDataStreamMethod = AcquisitionServiceGrpc.getTemperatureDataStreamMethod) == null) {
          AcquisitionServiceGrpc.getTemperatureDataStreamMethod = getTemperatureDataStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.TempDataMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "temperatureDataStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.TempDataMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("temperatureDataStream"))
              .build();
        }
      }
    }
    return getTemperatureDataStreamMethod;
  }

  /**
   * Cache for the batteryStream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.BatteryDataMsg> getBatteryStreamMethod;

  /**
   * Descriptor for batteryStream: server-streaming, with BatteryDataMsg responses and a full name
   * ending in /batteryStream.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.BatteryDataMsg> getBatteryStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.BatteryDataMsg> getBatteryStreamMethod;
    if ((getBatteryStreamMethod = AcquisitionServiceGrpc.getBatteryStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getBatteryStreamMethod = AcquisitionServiceGrpc.getBatteryStreamMethod) == null) {
          AcquisitionServiceGrpc.getBatteryStreamMethod = getBatteryStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.BatteryDataMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "batteryStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.BatteryDataMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("batteryStream"))
              .build();
        }
      }
    }
    return getBatteryStreamMethod;
  }

  /**
   * Cache for the capnoCO2WaveformStream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg> getCapnoCO2WaveformStreamMethod;

  /**
   * Descriptor for capnoCO2WaveformStream: server-streaming, with CapnoCO2Msg responses. The short
   * name keeps the capital CO2, and method names are matched case-sensitively.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg> getCapnoCO2WaveformStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg> getCapnoCO2WaveformStreamMethod;
    if ((getCapnoCO2WaveformStreamMethod = AcquisitionServiceGrpc.getCapnoCO2WaveformStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getCapnoCO2WaveformStreamMethod = AcquisitionServiceGrpc.getCapnoCO2WaveformStreamMethod) == null) {
          AcquisitionServiceGrpc.getCapnoCO2WaveformStreamMethod = getCapnoCO2WaveformStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "capnoCO2WaveformStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("capnoCO2WaveformStream"))
              .build();
        }
      }
    }
    return getCapnoCO2WaveformStreamMethod;
  }

  /**
   * Cache for the capnoState descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.CapnoStateMsg> getCapnoStateMethod;

  /**
   * Descriptor for capnoState: server-streaming, with CapnoStateMsg responses.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.CapnoStateMsg> getCapnoStateMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.CapnoStateMsg> getCapnoStateMethod;
    if ((getCapnoStateMethod = AcquisitionServiceGrpc.getCapnoStateMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getCapnoStateMethod = AcquisitionServiceGrpc.getCapnoStateMethod) == null) {
          AcquisitionServiceGrpc.getCapnoStateMethod = getCapnoStateMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.CapnoStateMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "capnoState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.CapnoStateMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("capnoState"))
              .build();
        }
      }
    }
    return getCapnoStateMethod;
  }

  /**
   * Cache for the alertStateStream descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.AlertStateMsg> getAlertStateStreamMethod;

  /**
   * Descriptor for alertStateStream: server-streaming, with AlertStateMsg responses and a full
   * name ending in /alertStateStream.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.AlertStateMsg> getAlertStateStreamMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.AlertStateMsg> getAlertStateStreamMethod;
    if ((getAlertStateStreamMethod = AcquisitionServiceGrpc.getAlertStateStreamMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getAlertStateStreamMethod = AcquisitionServiceGrpc.getAlertStateStreamMethod) == null) {
          AcquisitionServiceGrpc.getAlertStateStreamMethod = getAlertStateStreamMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.AlertStateMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "alertStateStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.AlertStateMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("alertStateStream"))
              .build();
        }
      }
    }
    return getAlertStateStreamMethod;
  }

  /**
   * Cache for the nibpHistory descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg> getNibpHistoryMethod;

  /**
   * Descriptor for nibpHistory: server-streaming, with NibpHistoryMsg responses. A client
   * therefore gets any number of history messages rather than one.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg> getNibpHistoryMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg> getNibpHistoryMethod;
    if ((getNibpHistoryMethod = AcquisitionServiceGrpc.getNibpHistoryMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getNibpHistoryMethod = AcquisitionServiceGrpc.getNibpHistoryMethod) == null) {
          AcquisitionServiceGrpc.getNibpHistoryMethod = getNibpHistoryMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "nibpHistory"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("nibpHistory"))
              .build();
        }
      }
    }
    return getNibpHistoryMethod;
  }

  /**
   * Cache for the requestReportData descriptor, the only unary call.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.ReportDataMsg> getRequestReportDataMethod;

  /**
   * Descriptor for requestReportData, the only one here with type UNARY: one EmptyMsg in and
   * exactly one ReportDataMsg out. That type decides which helpers handle this call everywhere
   * else: asyncUnaryCall and blockingUnaryCall on the client, a ListenableFuture method on the
   * future stub, and ServerCalls.asyncUnaryCall in bindService.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.ReportDataMsg> getRequestReportDataMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.ReportDataMsg> getRequestReportDataMethod;
    if ((getRequestReportDataMethod = AcquisitionServiceGrpc.getRequestReportDataMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getRequestReportDataMethod = AcquisitionServiceGrpc.getRequestReportDataMethod) == null) {
          AcquisitionServiceGrpc.getRequestReportDataMethod = getRequestReportDataMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.ReportDataMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "requestReportData"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.ReportDataMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("requestReportData"))
              .build();
        }
      }
    }
    return getRequestReportDataMethod;
  }

  /**
   * Cache for the gracefulShutdown descriptor, whose request and response types are both EmptyMsg.
   */
  private static volatile io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.EmptyMsg> getGracefulShutdownMethod;

  /**
   * Descriptor for gracefulShutdown. It is server-streaming with EmptyMsg in both directions, so a
   * client gets zero or more EmptyMsg responses and then the call's closing status, not a single
   * acknowledgement.
   */
  public static io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg,
      vet.inpulse.core.acquisitionservice.models.EmptyMsg> getGracefulShutdownMethod() {
    io.grpc.MethodDescriptor<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.EmptyMsg> getGracefulShutdownMethod;
    if ((getGracefulShutdownMethod = AcquisitionServiceGrpc.getGracefulShutdownMethod) == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        if ((getGracefulShutdownMethod = AcquisitionServiceGrpc.getGracefulShutdownMethod) == null) {
          AcquisitionServiceGrpc.getGracefulShutdownMethod = getGracefulShutdownMethod =
              io.grpc.MethodDescriptor.<vet.inpulse.core.acquisitionservice.models.EmptyMsg, vet.inpulse.core.acquisitionservice.models.EmptyMsg>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "gracefulShutdown"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  vet.inpulse.core.acquisitionservice.models.EmptyMsg.getDefaultInstance()))
              .setSchemaDescriptor(new AcquisitionServiceMethodDescriptorSupplier("gracefulShutdown"))
              .build();
        }
      }
    }
    return getGracefulShutdownMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AcquisitionServiceStub newStub(io.grpc.Channel channel) {
    // AbstractStub uses this anonymous factory to reach the stub's private constructor. The
    // factory receives the channel and the call options the new stub should carry.
    io.grpc.stub.AbstractStub.StubFactory<AcquisitionServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AcquisitionServiceStub>() {
        @java.lang.Override
        public AcquisitionServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AcquisitionServiceStub(channel, callOptions);
        }
      };
    // AbstractStub.newStub calls the factory with default CallOptions. Deadlines, executors and
    // similar options are added later through the with... methods, and each of those returns a new
    // stub made by build.
    return AcquisitionServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AcquisitionServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing stubs whose methods run on the calling thread and wait for
    // the server.
    io.grpc.stub.AbstractStub.StubFactory<AcquisitionServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AcquisitionServiceBlockingStub>() {
        @java.lang.Override
        public AcquisitionServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AcquisitionServiceBlockingStub(channel, callOptions);
        }
      };
    // The stub starts with default CallOptions. A deadline set later through withDeadlineAfter
    // bounds how long each blocking call or iterator can wait.
    return AcquisitionServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AcquisitionServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, for the stub that returns futures.
    io.grpc.stub.AbstractStub.StubFactory<AcquisitionServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AcquisitionServiceFutureStub>() {
        @java.lang.Override
        public AcquisitionServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AcquisitionServiceFutureStub(channel, callOptions);
        }
      };
    // The stub starts with default CallOptions. Its single method returns as soon as the call has
    // started.
    return AcquisitionServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one method per call. Each method receives the request and a
   * StreamObserver; the implementation sends responses with onNext and ends the call with
   * onCompleted or onError. Every method has a default, so an implementation overrides only the
   * calls it serves, and MethodHandlers dispatches to these methods by id.
   */
  public interface AsyncService {

    default void deviceConnectionState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg> responseObserver) {
      // By default the call fails at once: asyncUnimplementedUnaryCall reports an UNIMPLEMENTED
      // status through the observer. The helper works for server-streaming calls too, because it
      // only calls onError on the observer it is given.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeviceConnectionStateMethod(), responseObserver);
    }

    /**
     * Default for ecgDataStream. An override may call onNext for each EcgLeadDataMsg for as long
     * as the stream stays open, then onCompleted.
     */
    default void ecgDataStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getEcgDataStreamMethod(), responseObserver);
    }

    default void ecgState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getEcgStateMethod(), responseObserver);
    }

    default void ppgDataStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PpgDataMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPpgDataStreamMethod(), responseObserver);
    }

    default void ppgSpo2Stream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.Spo2Msg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPpgSpo2StreamMethod(), responseObserver);
    }

    default void ppgPerfusionIndexStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPpgPerfusionIndexStreamMethod(), responseObserver);
    }

    /**
     * Default for ppgState. Like every default here, it ends the call with UNIMPLEMENTED rather
     * than leaving it open.
     */
    default void ppgState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPpgStateMethod(), responseObserver);
    }

    /**
     * The defaults for calls 7 and 8 take observers of the same TimedIntMsg type and differ only
     * in the descriptor they report as unimplemented.
     */
    default void hrvEcgCardiacFrequencyStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TimedIntMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getHrvEcgCardiacFrequencyStreamMethod(), responseObserver);
    }

    default void hrvPpgPulseStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TimedIntMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getHrvPpgPulseStreamMethod(), responseObserver);
    }

    default void nibpOnlineDataStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getNibpOnlineDataStreamMethod(), responseObserver);
    }

    default void nibpState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpStateMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getNibpStateMethod(), responseObserver);
    }

    default void nibpResults(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getNibpResultsMethod(), responseObserver);
    }

    default void temperatureDataStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TempDataMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getTemperatureDataStreamMethod(), responseObserver);
    }

    default void batteryStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.BatteryDataMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getBatteryStreamMethod(), responseObserver);
    }

    default void capnoCO2WaveformStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCapnoCO2WaveformStreamMethod(), responseObserver);
    }

    default void capnoState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.CapnoStateMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCapnoStateMethod(), responseObserver);
    }

    default void alertStateStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.AlertStateMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAlertStateStreamMethod(), responseObserver);
    }

    default void nibpHistory(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getNibpHistoryMethod(), responseObserver);
    }

    /**
     * requestReportData is unary, so an override must call onNext exactly once and then
     * onCompleted, or end with onError alone.
     */
    default void requestReportData(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.ReportDataMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRequestReportDataMethod(), responseObserver);
    }

    /**
     * gracefulShutdown is server-streaming, so an override may send any number of EmptyMsg
     * responses, including none, before it completes.
     */
    default void gracefulShutdown(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EmptyMsg> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGracefulShutdownMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service AcquisitionService.
   */
  public static abstract class AcquisitionServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so subclasses cannot change how the service is registered. It passes this
     * object, as an AsyncService, to the static bindService, which builds the definition a gRPC
     * server accepts through addService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return AcquisitionServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service AcquisitionService.
   */
  public static final class AcquisitionServiceStub
      extends io.grpc.stub.AbstractAsyncStub<AcquisitionServiceStub> {
    /**
     * The constructor is private: callers get a stub through newStub, and copies with changed
     * options through build.
     */
    private AcquisitionServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever a with... method changes the channel or call options. Each
     * derived stub is a new object, and the original keeps its own options.
     */
    @java.lang.Override
    protected AcquisitionServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AcquisitionServiceStub(channel, callOptions);
    }

    /**
     * Starts a deviceConnectionState call and returns at once. Responses arrive through
     * responseObserver.onNext on a gRPC executor thread, not the caller's thread, and the call
     * ends with onCompleted or with onError carrying the status.
     */
    public void deviceConnectionState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg> responseObserver) {
      // A fresh ClientCall is made from the channel on every invocation, using this stub's current
      // call options, so one stub can run many calls concurrently.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getDeviceConnectionStateMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same streaming pattern; the observer receives EcgLeadDataMsg values until the server closes
     * the stream or the call fails.
     */
    public void ecgDataStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getEcgDataStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void ecgState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getEcgStateMethod(), getCallOptions()), request, responseObserver);
    }

    public void ppgDataStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PpgDataMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getPpgDataStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void ppgSpo2Stream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.Spo2Msg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getPpgSpo2StreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void ppgPerfusionIndexStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getPpgPerfusionIndexStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void ppgState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getPpgStateMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Streams TimedIntMsg values for the ECG-derived call. The descriptor, not the message type,
     * decides which server method answers.
     */
    public void hrvEcgCardiacFrequencyStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TimedIntMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getHrvEcgCardiacFrequencyStreamMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Streams TimedIntMsg values for the pulse call. The observer type matches the call above, so
     * passing one observer to both would mix the two streams.
     */
    public void hrvPpgPulseStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TimedIntMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getHrvPpgPulseStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void nibpOnlineDataStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getNibpOnlineDataStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void nibpState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpStateMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getNibpStateMethod(), getCallOptions()), request, responseObserver);
    }

    public void nibpResults(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getNibpResultsMethod(), getCallOptions()), request, responseObserver);
    }

    public void temperatureDataStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TempDataMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getTemperatureDataStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void batteryStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.BatteryDataMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getBatteryStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void capnoCO2WaveformStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getCapnoCO2WaveformStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void capnoState(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.CapnoStateMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getCapnoStateMethod(), getCallOptions()), request, responseObserver);
    }

    public void alertStateStream(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.AlertStateMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getAlertStateStreamMethod(), getCallOptions()), request, responseObserver);
    }

    public void nibpHistory(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getNibpHistoryMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary call: asyncUnaryCall sends the single request and then either delivers exactly one
     * ReportDataMsg to onNext followed by onCompleted, or calls onError alone if the call fails.
     */
    public void requestReportData(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.ReportDataMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRequestReportDataMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * gracefulShutdown uses the streaming helper, so the observer may see several EmptyMsg values
     * or none before onCompleted.
     */
    public void gracefulShutdown(vet.inpulse.core.acquisitionservice.models.EmptyMsg request,
        io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EmptyMsg> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getGracefulShutdownMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service AcquisitionService.
   */
  public static final class AcquisitionServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<AcquisitionServiceBlockingStub> {
    /**
     * The constructor is private; instances come from newBlockingStub or from build.
     */
    private AcquisitionServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub to make option-changed copies, as in the async stub.
     */
    @java.lang.Override
    protected AcquisitionServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AcquisitionServiceBlockingStub(channel, callOptions);
    }

    /**
     * Returns an Iterator over DeviceConnectionStateMsg. hasNext and next block the calling thread
     * until the next message arrives or the stream ends, and a failed call surfaces as a
     * StatusRuntimeException thrown from the iterator.
     */
    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg> deviceConnectionState(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getDeviceConnectionStateMethod(), getCallOptions(), request);
    }

    /**
     * Same blocking iterator pattern for EcgLeadDataMsg. Calling this on a thread that must stay
     * responsive would stall it for as long as the stream waits for data.
     */
    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg> ecgDataStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getEcgDataStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg> ecgState(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getEcgStateMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.PpgDataMsg> ppgDataStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getPpgDataStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.Spo2Msg> ppgSpo2Stream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getPpgSpo2StreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg> ppgPerfusionIndexStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getPpgPerfusionIndexStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg> ppgState(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getPpgStateMethod(), getCallOptions(), request);
    }

    /**
     * Blocking iterator over TimedIntMsg for the ECG-derived call. Its element type is identical
     * to hrvPpgPulseStream's.
     */
    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.TimedIntMsg> hrvEcgCardiacFrequencyStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getHrvEcgCardiacFrequencyStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.TimedIntMsg> hrvPpgPulseStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getHrvPpgPulseStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg> nibpOnlineDataStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getNibpOnlineDataStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.NibpStateMsg> nibpState(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getNibpStateMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg> nibpResults(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getNibpResultsMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.TempDataMsg> temperatureDataStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getTemperatureDataStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.BatteryDataMsg> batteryStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getBatteryStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg> capnoCO2WaveformStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getCapnoCO2WaveformStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.CapnoStateMsg> capnoState(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getCapnoStateMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.AlertStateMsg> alertStateStream(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getAlertStateStreamMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg> nibpHistory(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getNibpHistoryMethod(), getCallOptions(), request);
    }

    /**
     * Blocks until the single ReportDataMsg arrives and returns it. A non-OK status is thrown as
     * StatusRuntimeException instead of a value being returned.
     */
    public vet.inpulse.core.acquisitionservice.models.ReportDataMsg requestReportData(vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRequestReportDataMethod(), getCallOptions(), request);
    }

    /**
     * gracefulShutdown returns an iterator even though its elements are EmptyMsg. Iterating until
     * hasNext returns false is how a caller learns that the server has closed the stream.
     */
    public java.util.Iterator<vet.inpulse.core.acquisitionservice.models.EmptyMsg> gracefulShutdown(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getGracefulShutdownMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service AcquisitionService.
   */
  public static final class AcquisitionServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<AcquisitionServiceFutureStub> {
    /**
     * The constructor is private; instances come from newFutureStub or from build.
     */
    private AcquisitionServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub to make option-changed copies, as in the other stubs.
     */
    @java.lang.Override
    protected AcquisitionServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AcquisitionServiceFutureStub(channel, callOptions);
    }

    /**
     * The future stub carries only requestReportData, because a ListenableFuture holds one value
     * and that fits the only unary call. The server-streaming calls are reached through the async
     * or blocking stubs.
     */
    public com.google.common.util.concurrent.ListenableFuture<vet.inpulse.core.acquisitionservice.models.ReportDataMsg> requestReportData(
        vet.inpulse.core.acquisitionservice.models.EmptyMsg request) {
      // futureUnaryCall starts the call at once and returns a future that completes with the
      // response or fails with StatusRuntimeException. Cancelling the future cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRequestReportDataMethod(), getCallOptions()), request);
    }
  }

  /**
   * Method ids link bindService to the dispatch switch in MethodHandlers.invoke. Each id is given
   * to the handler registered for one descriptor, and the switch case with the same id calls the
   * matching AsyncService method. The ids run from 0 to 19 with no gaps or repeats, so a new call
   * needs a new id, a case and a bindService entry together.
   */
  private static final int METHODID_DEVICE_CONNECTION_STATE = 0;
  private static final int METHODID_ECG_DATA_STREAM = 1;
  private static final int METHODID_ECG_STATE = 2;
  private static final int METHODID_PPG_DATA_STREAM = 3;
  private static final int METHODID_PPG_SPO2STREAM = 4;
  private static final int METHODID_PPG_PERFUSION_INDEX_STREAM = 5;
  private static final int METHODID_PPG_STATE = 6;
  private static final int METHODID_HRV_ECG_CARDIAC_FREQUENCY_STREAM = 7;
  private static final int METHODID_HRV_PPG_PULSE_STREAM = 8;
  private static final int METHODID_NIBP_ONLINE_DATA_STREAM = 9;
  private static final int METHODID_NIBP_STATE = 10;
  private static final int METHODID_NIBP_RESULTS = 11;
  private static final int METHODID_TEMPERATURE_DATA_STREAM = 12;
  private static final int METHODID_BATTERY_STREAM = 13;
  private static final int METHODID_CAPNO_CO2WAVEFORM_STREAM = 14;
  private static final int METHODID_CAPNO_STATE = 15;
  private static final int METHODID_ALERT_STATE_STREAM = 16;
  private static final int METHODID_NIBP_HISTORY = 17;
  private static final int METHODID_REQUEST_REPORT_DATA = 18;
  /**
   * Highest id, 19. Its case is the last one before the default in the switch.
   */
  private static final int METHODID_GRACEFUL_SHUTDOWN = 19;

  /**
   * One handler object per registered method, holding the implementation and the id of the call it
   * serves. It implements both the unary and the server-streaming handler interfaces, whose invoke
   * methods share one signature, so a single invoke covers all twenty calls bound here.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp> {
    /**
     * The implementation passed to bindService. All twenty handlers created there hold the same
     * object.
     */
    private final AsyncService serviceImpl;
    /**
     * Selects the switch branch in invoke. It is fixed at construction from one of the METHODID
     * constants.
     */
    private final int methodId;

    /**
     * The constructor is package-private and is used only by bindService, which pairs each id with
     * its descriptor.
     */
    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Called by the gRPC server once the single request message of the call has arrived. The casts
     * are unchecked because Req and Resp are erased, so type safety rests on bindService pairing
     * each id with the descriptor of the same message types. Pairing id 2 with the battery
     * descriptor, for example, would hand BatteryDataMsg responses to code expecting
     * EcgModuleStateMsg, and the error would appear only at runtime.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Switches on the constant id. A handler built with METHODID_NIBP_RESULTS, 11, reaches
      // serviceImpl.nibpResults with the request cast to EmptyMsg.
      switch (methodId) {
        case METHODID_DEVICE_CONNECTION_STATE:
          serviceImpl.deviceConnectionState((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg>) responseObserver);
          break;
        case METHODID_ECG_DATA_STREAM:
          serviceImpl.ecgDataStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg>) responseObserver);
          break;
        case METHODID_ECG_STATE:
          serviceImpl.ecgState((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg>) responseObserver);
          break;
        case METHODID_PPG_DATA_STREAM:
          serviceImpl.ppgDataStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PpgDataMsg>) responseObserver);
          break;
        case METHODID_PPG_SPO2STREAM:
          serviceImpl.ppgSpo2Stream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.Spo2Msg>) responseObserver);
          break;
        case METHODID_PPG_PERFUSION_INDEX_STREAM:
          serviceImpl.ppgPerfusionIndexStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg>) responseObserver);
          break;
        case METHODID_PPG_STATE:
          serviceImpl.ppgState((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg>) responseObserver);
          break;
        // Cases 7 and 8 cast to the same TimedIntMsg observer type. Swapping their ids in
        // bindService would still compile and run, but each call would be routed to the other
        // method.
        case METHODID_HRV_ECG_CARDIAC_FREQUENCY_STREAM:
          serviceImpl.hrvEcgCardiacFrequencyStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TimedIntMsg>) responseObserver);
          break;
        case METHODID_HRV_PPG_PULSE_STREAM:
          serviceImpl.hrvPpgPulseStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TimedIntMsg>) responseObserver);
          break;
        case METHODID_NIBP_ONLINE_DATA_STREAM:
          serviceImpl.nibpOnlineDataStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg>) responseObserver);
          break;
        case METHODID_NIBP_STATE:
          serviceImpl.nibpState((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpStateMsg>) responseObserver);
          break;
        case METHODID_NIBP_RESULTS:
          serviceImpl.nibpResults((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg>) responseObserver);
          break;
        case METHODID_TEMPERATURE_DATA_STREAM:
          serviceImpl.temperatureDataStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.TempDataMsg>) responseObserver);
          break;
        case METHODID_BATTERY_STREAM:
          serviceImpl.batteryStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.BatteryDataMsg>) responseObserver);
          break;
        case METHODID_CAPNO_CO2WAVEFORM_STREAM:
          serviceImpl.capnoCO2WaveformStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg>) responseObserver);
          break;
        case METHODID_CAPNO_STATE:
          serviceImpl.capnoState((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.CapnoStateMsg>) responseObserver);
          break;
        case METHODID_ALERT_STATE_STREAM:
          serviceImpl.alertStateStream((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.AlertStateMsg>) responseObserver);
          break;
        case METHODID_NIBP_HISTORY:
          serviceImpl.nibpHistory((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg>) responseObserver);
          break;
        // The only unary case. Its handler is registered through ServerCalls.asyncUnaryCall, but
        // it dispatches the same way as the streaming ones.
        case METHODID_REQUEST_REPORT_DATA:
          serviceImpl.requestReportData((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.ReportDataMsg>) responseObserver);
          break;
        case METHODID_GRACEFUL_SHUTDOWN:
          serviceImpl.gracefulShutdown((vet.inpulse.core.acquisitionservice.models.EmptyMsg) request,
              (io.grpc.stub.StreamObserver<vet.inpulse.core.acquisitionservice.models.EmptyMsg>) responseObserver);
          break;
        // Reached only with an id that has no case. Every id that bindService passes, 0 through
        // 19, has a case.
        default:
          throw new AssertionError();
      }
    }

    /**
     * This overload takes only an observer and returns a request observer. Its switch has no case,
     * so any call throws AssertionError.
     */
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the ServerServiceDefinition that a server registers. For each of the twenty descriptors
   * it adds a MethodHandlers tied to the given implementation, wrapped by the ServerCalls helper
   * that matches the call type. build checks that the added methods correspond one for one to
   * those in getServiceDescriptor, so a call listed in one place but not the other fails here, at
   * registration.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // getServiceDescriptor runs first and forces every method descriptor to be built. The
    // addMethod arguments below are therefore the cached instances already listed in that
    // descriptor.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getDeviceConnectionStateMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg>(
                service, METHODID_DEVICE_CONNECTION_STATE)))
        .addMethod(
          getEcgDataStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg>(
                service, METHODID_ECG_DATA_STREAM)))
        .addMethod(
          getEcgStateMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg>(
                service, METHODID_ECG_STATE)))
        .addMethod(
          getPpgDataStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.PpgDataMsg>(
                service, METHODID_PPG_DATA_STREAM)))
        .addMethod(
          getPpgSpo2StreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.Spo2Msg>(
                service, METHODID_PPG_SPO2STREAM)))
        .addMethod(
          getPpgPerfusionIndexStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg>(
                service, METHODID_PPG_PERFUSION_INDEX_STREAM)))
        .addMethod(
          getPpgStateMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg>(
                service, METHODID_PPG_STATE)))
        .addMethod(
          getHrvEcgCardiacFrequencyStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.TimedIntMsg>(
                service, METHODID_HRV_ECG_CARDIAC_FREQUENCY_STREAM)))
        .addMethod(
          getHrvPpgPulseStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.TimedIntMsg>(
                service, METHODID_HRV_PPG_PULSE_STREAM)))
        .addMethod(
          getNibpOnlineDataStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg>(
                service, METHODID_NIBP_ONLINE_DATA_STREAM)))
        .addMethod(
          getNibpStateMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.NibpStateMsg>(
                service, METHODID_NIBP_STATE)))
        .addMethod(
          getNibpResultsMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg>(
                service, METHODID_NIBP_RESULTS)))
        .addMethod(
          getTemperatureDataStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.TempDataMsg>(
                service, METHODID_TEMPERATURE_DATA_STREAM)))
        .addMethod(
          getBatteryStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.BatteryDataMsg>(
                service, METHODID_BATTERY_STREAM)))
        .addMethod(
          getCapnoCO2WaveformStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.CapnoCO2Msg>(
                service, METHODID_CAPNO_CO2WAVEFORM_STREAM)))
        .addMethod(
          getCapnoStateMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.CapnoStateMsg>(
                service, METHODID_CAPNO_STATE)))
        .addMethod(
          getAlertStateStreamMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.AlertStateMsg>(
                service, METHODID_ALERT_STATE_STREAM)))
        .addMethod(
          getNibpHistoryMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg>(
                service, METHODID_NIBP_HISTORY)))
        .addMethod(
          getRequestReportDataMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.ReportDataMsg>(
                service, METHODID_REQUEST_REPORT_DATA)))
        .addMethod(
          getGracefulShutdownMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              vet.inpulse.core.acquisitionservice.models.EmptyMsg,
              vet.inpulse.core.acquisitionservice.models.EmptyMsg>(
                service, METHODID_GRACEFUL_SHUTDOWN)))
        .build();
  }

  /**
   * Base for the schema suppliers attached to descriptors. It looks up, on demand, the protobuf
   * file descriptor held by the Acquisition class and the AcquisitionService entry inside it.
   */
  private static abstract class AcquisitionServiceBaseDescriptorSupplier {
    /**
     * Package-private constructor; the only subclasses are the two suppliers below.
     */
    AcquisitionServiceBaseDescriptorSupplier() {}

    /**
     * Delegates to Acquisition.getDescriptor(), the protobuf FileDescriptor in which these
     * messages and the service are described.
     */
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return vet.inpulse.core.acquisitionservice.models.Acquisition.getDescriptor();
    }

    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by its short name. Protobuf's findServiceByName returns null when the
      // file has no service of that name, so this string must match the declared service name.
      return getFileDescriptor().findServiceByName("AcquisitionService");
    }
  }

  /**
   * Attached to the ServiceDescriptor. The file and service lookups it inherits are all it needs.
   */
  private static final class AcquisitionServiceFileDescriptorSupplier
      extends AcquisitionServiceBaseDescriptorSupplier {
    AcquisitionServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each MethodDescriptor with that call's short name, such as ecgState, so a tool
   * holding the gRPC descriptor can reach the protobuf method definition.
   */
  private static final class AcquisitionServiceMethodDescriptorSupplier
      extends AcquisitionServiceBaseDescriptorSupplier {
    /**
     * The short method name, the same string passed to generateFullMethodName for the same
     * descriptor.
     */
    private final java.lang.String methodName;

    AcquisitionServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves through the service descriptor on every call. findMethodByName yields null if the
      // name is not in the service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service-wide descriptor. It is null until getServiceDescriptor first runs.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Returns the ServiceDescriptor listing all twenty calls under SERVICE_NAME. It is built once,
   * with the same double-checked locking as the method getters.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // A single volatile read on the fast path; once the field is set, no lock is taken.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AcquisitionServiceGrpc.class) {
        // Re-read under the lock, so a thread that waited while another thread built the
        // descriptor reuses that result.
        result = serviceDescriptor;
        if (result == null) {
          // Building calls every method getter while the class lock is held. The getters lock the
          // same monitor, and the lock is reentrant, so they proceed. The ServiceDescriptor
          // builder rejects duplicate method names and methods whose service name differs from
          // SERVICE_NAME, so a getter copied with a wrong name would fail here.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new AcquisitionServiceFileDescriptorSupplier())
              .addMethod(getDeviceConnectionStateMethod())
              .addMethod(getEcgDataStreamMethod())
              .addMethod(getEcgStateMethod())
              .addMethod(getPpgDataStreamMethod())
              .addMethod(getPpgSpo2StreamMethod())
              .addMethod(getPpgPerfusionIndexStreamMethod())
              .addMethod(getPpgStateMethod())
              .addMethod(getHrvEcgCardiacFrequencyStreamMethod())
              .addMethod(getHrvPpgPulseStreamMethod())
              .addMethod(getNibpOnlineDataStreamMethod())
              .addMethod(getNibpStateMethod())
              .addMethod(getNibpResultsMethod())
              .addMethod(getTemperatureDataStreamMethod())
              .addMethod(getBatteryStreamMethod())
              .addMethod(getCapnoCO2WaveformStreamMethod())
              .addMethod(getCapnoStateMethod())
              .addMethod(getAlertStateStreamMethod())
              .addMethod(getNibpHistoryMethod())
              .addMethod(getRequestReportDataMethod())
              .addMethod(getGracefulShutdownMethod())
              .build();
        }
      }
    }
    // The same instance is returned on every call after the first, so the descriptors it lists are
    // the very objects for which bindService registers handlers.
    return result;
  }
}
