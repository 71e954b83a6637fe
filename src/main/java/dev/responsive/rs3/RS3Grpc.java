/*
 * Describes the RS3 gRPC service's six remote calls (GetOffsets, WriteWALSegmentStream, Get,
 * Range, ListStores and CreateStore) and connects them to client stubs and to a server binding.
 * Each method descriptor is built lazily, once, under the RS3Grpc class lock and cached in a
 * volatile field. The stubs, bindService and getServiceDescriptor all reach descriptors only
 * through those getters, so client and server agree on names, call types and marshallers. Clients
 * wrap a Channel in an async, blocking or future stub. Servers implement AsyncService, usually by
 * extending RS3ImplBase, and bindService routes each incoming call through MethodHandlers by an
 * integer method id.
 */
package dev.responsive.rs3;

import static io.grpc.MethodDescriptor.generateFullMethodName;

@io.grpc.stub.annotations.GrpcGenerated
@SuppressWarnings("checkstyle:all")
public final class RS3Grpc {

  /**
   * Only the static members and nested types are meant to be used; the private constructor keeps
   * this holder from being instantiated.
   */
  private RS3Grpc() {}

  /**
   * Every descriptor's full method name is built from this plus the method name via
   * generateFullMethodName, e.g. "dev.responsive.rs3.RS3/Get", and that string is what client and
   * server match calls on.
   */
  public static final java.lang.String SERVICE_NAME = "dev.responsive.rs3.RS3";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<Rs3.GetOffsetsRequest,
      Rs3.GetOffsetsResult> getGetOffsetsMethod;

  /**
   * Returns the unary GetOffsets descriptor, creating it on first use with double-checked locking.
   * The volatile field is read into a local, and only if that is null does the thread take the
   * RS3Grpc class lock and test again. Concurrent first callers therefore build one descriptor,
   * and later callers never take the lock.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetOffsets",
      requestType = Rs3.GetOffsetsRequest.class,
      responseType = Rs3.GetOffsetsResult.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Rs3.GetOffsetsRequest,
      Rs3.GetOffsetsResult> getGetOffsetsMethod() {
    // Copying the volatile field into a local means the fast path does a single volatile read and
    // returns exactly the reference it tested for null.
    io.grpc.MethodDescriptor<Rs3.GetOffsetsRequest, Rs3.GetOffsetsResult> getGetOffsetsMethod;
    if ((getGetOffsetsMethod = RS3Grpc.getGetOffsetsMethod) == null) {
      synchronized (RS3Grpc.class) {
        // Second check inside the lock: another thread may have published the descriptor between
        // the first check and acquiring the monitor, and without this test a second descriptor
        // would be built and overwrite the first.
        if ((getGetOffsetsMethod = RS3Grpc.getGetOffsetsMethod) == null) {
          // Field and local are assigned together after build() finishes, so the volatile write
          // publishes a complete object. The marshallers parse and serialize through the proto
          // default instances. The schema supplier lets the descriptor resolve its protobuf
          // MethodDescriptor by the name "GetOffsets", which must match the proto.
          RS3Grpc.getGetOffsetsMethod = getGetOffsetsMethod =
              io.grpc.MethodDescriptor.<Rs3.GetOffsetsRequest, Rs3.GetOffsetsResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetOffsets"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.GetOffsetsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.GetOffsetsResult.getDefaultInstance()))
              .setSchemaDescriptor(new RS3MethodDescriptorSupplier("GetOffsets"))
              .build();
        }
      }
    }
    return getGetOffsetsMethod;
  }

  /**
   * Cache for the WriteWALSegmentStream descriptor; it stays null until its getter first runs.
   */
  private static volatile io.grpc.MethodDescriptor<Rs3.WriteWALSegmentRequest,
      Rs3.WriteWALSegmentResult> getWriteWALSegmentStreamMethod;

  /**
   * Same lazy double-checked pattern as GetOffsets, but typed CLIENT_STREAMING: the client sends
   * any number of WriteWALSegmentRequest messages, then the server answers with one
   * WriteWALSegmentResult.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "WriteWALSegmentStream",
      requestType = Rs3.WriteWALSegmentRequest.class,
      responseType = Rs3.WriteWALSegmentResult.class,
      methodType = io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
  public static io.grpc.MethodDescriptor<Rs3.WriteWALSegmentRequest,
      Rs3.WriteWALSegmentResult> getWriteWALSegmentStreamMethod() {
    io.grpc.MethodDescriptor<Rs3.WriteWALSegmentRequest, Rs3.WriteWALSegmentResult> getWriteWALSegmentStreamMethod;
    if ((getWriteWALSegmentStreamMethod = RS3Grpc.getWriteWALSegmentStreamMethod) == null) {
      synchronized (RS3Grpc.class) {
        if ((getWriteWALSegmentStreamMethod = RS3Grpc.getWriteWALSegmentStreamMethod) == null) {
          RS3Grpc.getWriteWALSegmentStreamMethod = getWriteWALSegmentStreamMethod =
              io.grpc.MethodDescriptor.<Rs3.WriteWALSegmentRequest, Rs3.WriteWALSegmentResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "WriteWALSegmentStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.WriteWALSegmentRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.WriteWALSegmentResult.getDefaultInstance()))
              .setSchemaDescriptor(new RS3MethodDescriptorSupplier("WriteWALSegmentStream"))
              .build();
        }
      }
    }
    return getWriteWALSegmentStreamMethod;
  }

  /**
   * Cache for the unary Get descriptor; null until first requested.
   */
  private static volatile io.grpc.MethodDescriptor<Rs3.GetRequest,
      Rs3.GetResult> getGetMethod;

  /**
   * Lazily builds the unary Get descriptor: one GetRequest in, one GetResult out, with the same
   * lock-and-recheck steps as the other getters.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Get",
      requestType = Rs3.GetRequest.class,
      responseType = Rs3.GetResult.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Rs3.GetRequest,
      Rs3.GetResult> getGetMethod() {
    io.grpc.MethodDescriptor<Rs3.GetRequest, Rs3.GetResult> getGetMethod;
    if ((getGetMethod = RS3Grpc.getGetMethod) == null) {
      synchronized (RS3Grpc.class) {
        if ((getGetMethod = RS3Grpc.getGetMethod) == null) {
          RS3Grpc.getGetMethod = getGetMethod =
              io.grpc.MethodDescriptor.<Rs3.GetRequest, Rs3.GetResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Get"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.GetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.GetResult.getDefaultInstance()))
              .setSchemaDescriptor(new RS3MethodDescriptorSupplier("Get"))
              .build();
        }
      }
    }
    return getGetMethod;
  }

  private static volatile io.grpc.MethodDescriptor<Rs3.RangeRequest,
      Rs3.RangeResult> getRangeMethod;

  /**
   * Lazily builds the Range descriptor as SERVER_STREAMING: one RangeRequest produces a stream of
   * RangeResult messages. The stubs and bindService rely on this type to choose their streaming
   * call helpers.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Range",
      requestType = Rs3.RangeRequest.class,
      responseType = Rs3.RangeResult.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<Rs3.RangeRequest,
      Rs3.RangeResult> getRangeMethod() {
    io.grpc.MethodDescriptor<Rs3.RangeRequest, Rs3.RangeResult> getRangeMethod;
    if ((getRangeMethod = RS3Grpc.getRangeMethod) == null) {
      synchronized (RS3Grpc.class) {
        if ((getRangeMethod = RS3Grpc.getRangeMethod) == null) {
          RS3Grpc.getRangeMethod = getRangeMethod =
              io.grpc.MethodDescriptor.<Rs3.RangeRequest, Rs3.RangeResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Range"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.RangeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.RangeResult.getDefaultInstance()))
              .setSchemaDescriptor(new RS3MethodDescriptorSupplier("Range"))
              .build();
        }
      }
    }
    return getRangeMethod;
  }

  private static volatile io.grpc.MethodDescriptor<Rs3.ListStoresRequest,
      Rs3.ListStoresResult> getListStoresMethod;

  /**
   * Lazily builds the unary ListStores descriptor with the same double-checked locking on the
   * RS3Grpc class monitor.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListStores",
      requestType = Rs3.ListStoresRequest.class,
      responseType = Rs3.ListStoresResult.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Rs3.ListStoresRequest,
      Rs3.ListStoresResult> getListStoresMethod() {
    io.grpc.MethodDescriptor<Rs3.ListStoresRequest, Rs3.ListStoresResult> getListStoresMethod;
    if ((getListStoresMethod = RS3Grpc.getListStoresMethod) == null) {
      synchronized (RS3Grpc.class) {
        if ((getListStoresMethod = RS3Grpc.getListStoresMethod) == null) {
          RS3Grpc.getListStoresMethod = getListStoresMethod =
              io.grpc.MethodDescriptor.<Rs3.ListStoresRequest, Rs3.ListStoresResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ListStores"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.ListStoresRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.ListStoresResult.getDefaultInstance()))
              .setSchemaDescriptor(new RS3MethodDescriptorSupplier("ListStores"))
              .build();
        }
      }
    }
    return getListStoresMethod;
  }

  private static volatile io.grpc.MethodDescriptor<Rs3.CreateStoreRequest,
      Rs3.CreateStoreResult> getCreateStoreMethod;

  /**
   * Lazily builds the unary CreateStore descriptor; like the others, its schema supplier is keyed
   * by the exact method name "CreateStore".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CreateStore",
      requestType = Rs3.CreateStoreRequest.class,
      responseType = Rs3.CreateStoreResult.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Rs3.CreateStoreRequest,
      Rs3.CreateStoreResult> getCreateStoreMethod() {
    io.grpc.MethodDescriptor<Rs3.CreateStoreRequest, Rs3.CreateStoreResult> getCreateStoreMethod;
    if ((getCreateStoreMethod = RS3Grpc.getCreateStoreMethod) == null) {
      synchronized (RS3Grpc.class) {
        if ((getCreateStoreMethod = RS3Grpc.getCreateStoreMethod) == null) {
          RS3Grpc.getCreateStoreMethod = getCreateStoreMethod =
              io.grpc.MethodDescriptor.<Rs3.CreateStoreRequest, Rs3.CreateStoreResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CreateStore"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.CreateStoreRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Rs3.CreateStoreResult.getDefaultInstance()))
              .setSchemaDescriptor(new RS3MethodDescriptorSupplier("CreateStore"))
              .build();
        }
      }
    }
    return getCreateStoreMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RS3Stub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets the library's AbstractStub.newStub construct an RS3Stub through
    // the stub's private constructor, with the given channel and the CallOptions the library
    // supplies.
    io.grpc.stub.AbstractStub.StubFactory<RS3Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RS3Stub>() {
        @java.lang.Override
        public RS3Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RS3Stub(channel, callOptions);
        }
      };
    return RS3Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static RS3BlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory arrangement for the blocking stub, whose private constructor is reachable only
    // from inside RS3Grpc.
    io.grpc.stub.AbstractStub.StubFactory<RS3BlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RS3BlockingStub>() {
        @java.lang.Override
        public RS3BlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RS3BlockingStub(channel, callOptions);
        }
      };
    return RS3BlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RS3FutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory arrangement for the future stub.
    io.grpc.stub.AbstractStub.StubFactory<RS3FutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RS3FutureStub>() {
        @java.lang.Override
        public RS3FutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RS3FutureStub(channel, callOptions);
        }
      };
    return RS3FutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one method per RPC. Each default reports UNIMPLEMENTED through
   * ServerCalls, so an implementation overrides only the RPCs it serves. Request-taking methods
   * receive the request and write results to responseObserver.
   */
  public interface AsyncService {

    default void getOffsets(Rs3.GetOffsetsRequest request,
        io.grpc.stub.StreamObserver<Rs3.GetOffsetsResult> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetOffsetsMethod(), responseObserver);
    }

    /**
     * Unlike the others, this returns a StreamObserver, because the client sends a stream. The
     * default reports UNIMPLEMENTED on responseObserver and returns an observer for any incoming
     * requests.
     */
    default io.grpc.stub.StreamObserver<Rs3.WriteWALSegmentRequest> writeWALSegmentStream(
        io.grpc.stub.StreamObserver<Rs3.WriteWALSegmentResult> responseObserver) {
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getWriteWALSegmentStreamMethod(), responseObserver);
    }

    default void get(Rs3.GetRequest request,
        io.grpc.stub.StreamObserver<Rs3.GetResult> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetMethod(), responseObserver);
    }

    default void range(Rs3.RangeRequest request,
        io.grpc.stub.StreamObserver<Rs3.RangeResult> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRangeMethod(), responseObserver);
    }

    default void listStores(Rs3.ListStoresRequest request,
        io.grpc.stub.StreamObserver<Rs3.ListStoresResult> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getListStoresMethod(), responseObserver);
    }

    default void createStore(Rs3.CreateStoreRequest request,
        io.grpc.stub.StreamObserver<Rs3.CreateStoreResult> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCreateStoreMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service RS3.
   */
  public static abstract class RS3ImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Declared final so subclasses cannot alter registration; it passes this instance to the
     * static bindService, which routes each RPC to this object's AsyncService methods.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return RS3Grpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service RS3.
   */
  public static final class RS3Stub
      extends io.grpc.stub.AbstractAsyncStub<RS3Stub> {
    /**
     * Private, so instances come only from RS3Grpc.newStub's factory or from build when the
     * library derives a copy.
     */
    private RS3Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The library calls build when a with-method such as a deadline or executor setting derives a
     * copy with new CallOptions; it must return the same stub type over the given channel.
     */
    @java.lang.Override
    protected RS3Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RS3Stub(channel, callOptions);
    }

    /**
     * Opens a fresh ClientCall on the channel with this stub's CallOptions; the result or a
     * failure status arrives later on responseObserver instead of being returned.
     */
    public void getOffsets(Rs3.GetOffsetsRequest request,
        io.grpc.stub.StreamObserver<Rs3.GetOffsetsResult> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetOffsetsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Client-streaming: the returned observer is where the caller pushes WriteWALSegmentRequest
     * messages and then calls onCompleted to end the stream. The single result or an error is
     * delivered to responseObserver afterwards.
     */
    public io.grpc.stub.StreamObserver<Rs3.WriteWALSegmentRequest> writeWALSegmentStream(
        io.grpc.stub.StreamObserver<Rs3.WriteWALSegmentResult> responseObserver) {
      return io.grpc.stub.ClientCalls.asyncClientStreamingCall(
          getChannel().newCall(getWriteWALSegmentStreamMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Unary and asynchronous, like getOffsets; the call starts immediately and this method returns
     * without waiting.
     */
    public void get(Rs3.GetRequest request,
        io.grpc.stub.StreamObserver<Rs3.GetResult> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Server-streaming: each RangeResult reaches responseObserver through its own onNext, followed
     * by one onCompleted or onError.
     */
    public void range(Rs3.RangeRequest request,
        io.grpc.stub.StreamObserver<Rs3.RangeResult> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getRangeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary asynchronous call; the ListStoresResult arrives on responseObserver.
     */
    public void listStores(Rs3.ListStoresRequest request,
        io.grpc.stub.StreamObserver<Rs3.ListStoresResult> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListStoresMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary asynchronous call; the CreateStoreResult or failure arrives on responseObserver.
     */
    public void createStore(Rs3.CreateStoreRequest request,
        io.grpc.stub.StreamObserver<Rs3.CreateStoreResult> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateStoreMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service RS3.
   */
  public static final class RS3BlockingStub
      extends io.grpc.stub.AbstractBlockingStub<RS3BlockingStub> {
    /**
     * Private; created through newBlockingStub or build. It has no writeWALSegmentStream because
     * that client-streaming call is offered only by RS3Stub.
     */
    private RS3BlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a new blocking stub so derived copies with changed CallOptions keep this type.
     */
    @java.lang.Override
    protected RS3BlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RS3BlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server answers; a non-OK status is thrown as a
     * StatusRuntimeException rather than returned.
     */
    public Rs3.GetOffsetsResult getOffsets(Rs3.GetOffsetsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOffsetsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking unary lookup; it returns the GetResult directly or throws on a failed call.
     */
    public Rs3.GetResult get(Rs3.GetRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetMethod(), getCallOptions(), request);
    }

    /**
     * Returns at once with an iterator whose hasNext and next block until the next RangeResult
     * arrives; a failed call surfaces as an exception from the iterator.
     */
    public java.util.Iterator<Rs3.RangeResult> range(
        Rs3.RangeRequest request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getRangeMethod(), getCallOptions(), request);
    }

    /**
     * Blocking unary call returning the ListStoresResult.
     */
    public Rs3.ListStoresResult listStores(Rs3.ListStoresRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getListStoresMethod(), getCallOptions(), request);
    }

    /**
     * Blocking unary call returning the CreateStoreResult.
     */
    public Rs3.CreateStoreResult createStore(Rs3.CreateStoreRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCreateStoreMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service RS3.
   */
  public static final class RS3FutureStub
      extends io.grpc.stub.AbstractFutureStub<RS3FutureStub> {
    /**
     * Private; created through newFutureStub or build. Only the four unary RPCs are offered here,
     * so neither Range nor WriteWALSegmentStream appears.
     */
    private RS3FutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RS3FutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RS3FutureStub(channel, callOptions);
    }

    /**
     * Starts the call and returns immediately; the future completes with the GetOffsetsResult or
     * fails with the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<Rs3.GetOffsetsResult> getOffsets(
        Rs3.GetOffsetsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetOffsetsMethod(), getCallOptions()), request);
    }

    /**
     * Future-based Get; cancelling the returned future cancels the underlying call.
     */
    public com.google.common.util.concurrent.ListenableFuture<Rs3.GetResult> get(
        Rs3.GetRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetMethod(), getCallOptions()), request);
    }

    /**
     * Future-based ListStores, using this stub's channel and CallOptions.
     */
    public com.google.common.util.concurrent.ListenableFuture<Rs3.ListStoresResult> listStores(
        Rs3.ListStoresRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getListStoresMethod(), getCallOptions()), request);
    }

    /**
     * Future-based CreateStore, using this stub's channel and CallOptions.
     */
    public com.google.common.util.concurrent.ListenableFuture<Rs3.CreateStoreResult> createStore(
        Rs3.CreateStoreRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateStoreMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids that MethodHandlers switches on. Each must be distinct and equal the id passed for that
   * RPC in bindService. Ids 0 to 4 are served by the request-taking invoke, and 5 by the
   * observer-returning one.
   */
  private static final int METHODID_GET_OFFSETS = 0;
  private static final int METHODID_GET = 1;
  private static final int METHODID_RANGE = 2;
  private static final int METHODID_LIST_STORES = 3;
  private static final int METHODID_CREATE_STORE = 4;
  private static final int METHODID_WRITE_WALSEGMENT_STREAM = 5;

  /**
   * bindService creates one instance per RPC holding the service and that RPC's id. ServerCalls
   * invokes it through the handler interface matching the call type. The switch forwards to the
   * AsyncService method, casting request and observer to the concrete message types.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    /**
     * Keeps the service reference and the id; no checks are made here, so a wrong id shows up only
     * when a call arrives.
     */
    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Request-taking form, used by the unary and server-streaming handlers. The unchecked casts
     * hold because bindService pairs each id with a descriptor of the same message types; e.g. id
     * 2 is registered only with getRangeMethod, so request is a RangeRequest.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_GET_OFFSETS:
          serviceImpl.getOffsets((Rs3.GetOffsetsRequest) request,
              (io.grpc.stub.StreamObserver<Rs3.GetOffsetsResult>) responseObserver);
          break;
        case METHODID_GET:
          serviceImpl.get((Rs3.GetRequest) request,
              (io.grpc.stub.StreamObserver<Rs3.GetResult>) responseObserver);
          break;
        case METHODID_RANGE:
          serviceImpl.range((Rs3.RangeRequest) request,
              (io.grpc.stub.StreamObserver<Rs3.RangeResult>) responseObserver);
          break;
        case METHODID_LIST_STORES:
          serviceImpl.listStores((Rs3.ListStoresRequest) request,
              (io.grpc.stub.StreamObserver<Rs3.ListStoresResult>) responseObserver);
          break;
        case METHODID_CREATE_STORE:
          serviceImpl.createStore((Rs3.CreateStoreRequest) request,
              (io.grpc.stub.StreamObserver<Rs3.CreateStoreResult>) responseObserver);
          break;
        // An id without a case here, such as 5 reaching this form, means bindService's
        // registration disagrees with this switch; the AssertionError makes that call fail instead
        // of being silently ignored.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Observer-returning form, used by streaming-request handlers; only WriteWALSegmentStream
     * takes this path, and the service's returned observer becomes the sink for the client's
     * messages.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_WRITE_WALSEGMENT_STREAM:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.writeWALSegmentStream(
              (io.grpc.stub.StreamObserver<Rs3.WriteWALSegmentResult>) responseObserver);
        default:
          // Ids 0 to 4 belong to the request-taking form, so reaching here with one of them also
          // signals a registration mismatch.
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition on the shared service descriptor. Each method descriptor is
   * paired with a handler of the matching kind: asyncUnaryCall for GetOffsets, Get, ListStores and
   * CreateStore, asyncClientStreamingCall for WAL writes, asyncServerStreamingCall for Range. All
   * six methods in getServiceDescriptor are added, as build requires.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetOffsetsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Rs3.GetOffsetsRequest,
              Rs3.GetOffsetsResult>(
                service, METHODID_GET_OFFSETS)))
        .addMethod(
          getWriteWALSegmentStreamMethod(),
          io.grpc.stub.ServerCalls.asyncClientStreamingCall(
            new MethodHandlers<
              Rs3.WriteWALSegmentRequest,
              Rs3.WriteWALSegmentResult>(
                service, METHODID_WRITE_WALSEGMENT_STREAM)))
        .addMethod(
          getGetMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Rs3.GetRequest,
              Rs3.GetResult>(
                service, METHODID_GET)))
        .addMethod(
          getRangeMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              Rs3.RangeRequest,
              Rs3.RangeResult>(
                service, METHODID_RANGE)))
        .addMethod(
          getListStoresMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Rs3.ListStoresRequest,
              Rs3.ListStoresResult>(
                service, METHODID_LIST_STORES)))
        .addMethod(
          getCreateStoreMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Rs3.CreateStoreRequest,
              Rs3.CreateStoreResult>(
                service, METHODID_CREATE_STORE)))
        .build();
  }

  /**
   * Supplies the protobuf schema for the service. The file descriptor comes from Rs3, and the
   * service descriptor is looked up in it by the name "RS3".
   */
  private static abstract class RS3BaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    RS3BaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return Rs3.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null when the file declares no service of that name, and the
      // method lookup in RS3MethodDescriptorSupplier depends on this result.
      return getFileDescriptor().findServiceByName("RS3");
    }
  }

  /**
   * Attached to the whole service descriptor in getServiceDescriptor; it adds nothing to the base
   * but gives the file-level supplier its own type.
   */
  private static final class RS3FileDescriptorSupplier
      extends RS3BaseDescriptorSupplier {
    RS3FileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor. methodName must equal the RPC name declared in the proto,
   * e.g. "WriteWALSegmentStream", for getMethodDescriptor to find it.
   */
  private static final class RS3MethodDescriptorSupplier
      extends RS3BaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    RS3MethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Lazily built service descriptor, cached and published the same way as the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked locking as the method getters. The method getters run while the class lock
   * is held and take that same monitor, which works because Java monitors are reentrant. The
   * resulting descriptor lists the six methods that bindService registers.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (RS3Grpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new RS3FileDescriptorSupplier())
              .addMethod(getGetOffsetsMethod())
              .addMethod(getWriteWALSegmentStreamMethod())
              .addMethod(getGetMethod())
              .addMethod(getRangeMethod())
              .addMethod(getListStoresMethod())
              .addMethod(getCreateStoreMethod())
              .build();
        }
      }
    }
    return result;
  }
}
