/*
 * Runs RS3Grpc's generated stubs against a service on a loopback server. serve starts the server
 * and channel a test uses, and shutDown stops both after each test. One test drives all six calls
 * of InMemoryRS3Service through blocking, future and async stubs. Another shows that a service
 * overriding nothing answers UNIMPLEMENTED to unary and server-streaming calls, and a third
 * matches the generated service descriptor against the protobuf one.
 */
package dev.responsive.rs3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import dev.responsive.example.Example;
import io.grpc.BindableService;
import io.grpc.Grpc;
import io.grpc.InsecureChannelCredentials;
import io.grpc.ManagedChannel;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RS3GrpcTest {
  /**
   * serve sets this and channel together; both stay null in a test that never serves, such as the
   * descriptor test.
   */
  private Server server;
  private ManagedChannel channel;

  private void serve(final BindableService service) throws IOException {
    server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
        .addService(service).build().start();
    channel = Grpc.newChannelBuilderForAddress(
        "127.0.0.1", server.getPort(), InsecureChannelCredentials.create()).build();
  }

  @AfterEach
  void shutDown() throws InterruptedException {
    // Checking server alone is enough, because serve assigns the channel in the same call.
    if (server != null) {
      channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
      server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }
  }

  private static ByteString bytes(final String text) {
    return ByteString.copyFromUtf8(text);
  }

  /**
   * Each request ends at offset 7 and carries no value, so it deletes its key unless the caller
   * adds a value.
   */
  private static Rs3.WriteWALSegmentRequest write(final long storeId, final String key) {
    return Rs3.WriteWALSegmentRequest.newBuilder()
        .setStoreId(storeId).setEndOffset(7).setKey(bytes(key)).build();
  }

  @Test
  void servesTheSixCallsThroughTheStubs() throws Exception {
    serve(new InMemoryRS3Service());
    final RS3Grpc.RS3BlockingStub blocking = RS3Grpc.newBlockingStub(channel);
    final RS3Grpc.RS3FutureStub future = RS3Grpc.newFutureStub(channel);
    // The two stores are created through different stubs. Because listing follows creation order,
    // the whole list can be compared at once.
    final long first = blocking.createStore(
        Rs3.CreateStoreRequest.newBuilder().setName("first").build()).getStoreId();
    final long second = future.createStore(
        Rs3.CreateStoreRequest.newBuilder().setName("second").build()).get().getStoreId();
    assertEquals(List.of(
        Rs3.ListStoresResult.Store.newBuilder().setName("first").setStoreId(first).build(),
        Rs3.ListStoresResult.Store.newBuilder().setName("second").setStoreId(second).build()),
        blocking.listStores(Rs3.ListStoresRequest.getDefaultInstance()).getStoresList());

    final CompletableFuture<Rs3.WriteWALSegmentResult> written = new CompletableFuture<>();
    final StreamObserver<Rs3.WriteWALSegmentRequest> segment =
        RS3Grpc.newStub(channel).writeWALSegmentStream(Example.completing(written));
    // Writes c!, a!, b! and d! under their keys, and the next request deletes "b", leaving a, c
    // and d.
    for (final String key : new String[] {"c", "a", "b", "d"}) {
      segment.onNext(write(first, key).toBuilder().setValue(bytes(key + "!")).build());
    }
    segment.onNext(write(first, "b"));
    segment.onCompleted();
    // The written offset is the end offset of the last request, 7. The timeout makes a missing
    // reply fail the test instead of hanging it.
    assertEquals(7, written.get(5, TimeUnit.SECONDS).getWrittenOffset());

    assertEquals(7, blocking.getOffsets(
        Rs3.GetOffsetsRequest.newBuilder().setStoreId(first).build()).getWrittenOffset());
    assertEquals(bytes("a!"), future.get(Rs3.GetRequest.newBuilder()
        .setStoreId(first).setKey(bytes("a")).build()).get().getValue());
    // "b" was deleted, so its result has no value field at all.
    assertFalse(future.get(Rs3.GetRequest.newBuilder()
        .setStoreId(first).setKey(bytes("b")).build()).get().hasValue());

    final List<String> keys = new ArrayList<>();
    // fromKey is inclusive and toKey exclusive, so the range [a, d) skips d, and b is gone. Keys
    // come back in unsigned byte order, giving "a", "c".
    blocking.range(Rs3.RangeRequest.newBuilder().setStoreId(first)
        .setFromKey(bytes("a")).setToKey(bytes("d")).build())
        .forEachRemaining(entry -> keys.add(entry.getKey().toStringUtf8()));
    assertEquals(List.of("a", "c"), keys);
  }

  @Test
  void aServiceThatOverridesNothingAnswersUnimplemented() throws Exception {
    // An anonymous subclass overriding nothing, so every call falls through to the generated base
    // methods.
    serve(new RS3Grpc.RS3ImplBase() { });
    final RS3Grpc.RS3BlockingStub blocking = RS3Grpc.newBlockingStub(channel);
    final StatusRuntimeException unary = assertThrows(StatusRuntimeException.class,
        () -> blocking.listStores(Rs3.ListStoresRequest.getDefaultInstance()));
    assertEquals(Status.Code.UNIMPLEMENTED, unary.getStatus().getCode());
    final StatusRuntimeException streaming = assertThrows(StatusRuntimeException.class,
        () -> blocking.range(Rs3.RangeRequest.getDefaultInstance()).hasNext());
    assertEquals(Status.Code.UNIMPLEMENTED, streaming.getStatus().getCode());
  }

  @Test
  void serviceDescriptorResolvesToTheProtoServiceAndMethods() {
    final io.grpc.ServiceDescriptor service = RS3Grpc.getServiceDescriptor();
    // The cast holds because the stubs were generated with protobuf schema descriptors attached.
    final Descriptors.ServiceDescriptor proto =
        ((ProtoServiceDescriptorSupplier) service.getSchemaDescriptor()).getServiceDescriptor();
    assertEquals(RS3Grpc.SERVICE_NAME, proto.getFullName());
    // Equal counts, together with the per-method name check, mean every gRPC method maps to a
    // proto method of the same name.
    assertEquals(proto.getMethods().size(), service.getMethods().size());
    for (final MethodDescriptor<?, ?> method : service.getMethods()) {
      final Descriptors.MethodDescriptor protoMethod =
          ((ProtoMethodDescriptorSupplier) method.getSchemaDescriptor()).getMethodDescriptor();
      assertEquals(method.getFullMethodName(),
          RS3Grpc.SERVICE_NAME + "/" + protoMethod.getName());
      // A gRPC type sends one client message exactly when the proto method is not
      // client-streaming; the same holds for the server side on the next line.
      assertEquals(method.getType().clientSendsOneMessage(), !protoMethod.isClientStreaming());
      assertEquals(method.getType().serverSendsOneMessage(), !protoMethod.isServerStreaming());
    }
  }
}
