/*
 * Runs two demonstrations from main. The first pipes three records through the TopologyTestDriver
 * that tableDriver builds, then prints the latest value and timestamp kept per key and the serdes
 * Kafka Streams wired around the store. The second starts InMemoryRS3Service on a free loopback
 * port and creates two stores. It streams a write segment through the async stub, whose one reply
 * reaches a future through completing, then reads back through the future and blocking stubs.
 * tableDriver and completing are public so the tests reuse them.
 */
package dev.responsive.example;

import com.google.protobuf.ByteString;
import dev.responsive.kafka.api.ResponsiveKeyValueParams;
import dev.responsive.kafka.store.ResponsiveStoreSupplier;
import dev.responsive.rs3.InMemoryRS3Service;
import dev.responsive.rs3.RS3Grpc;
import dev.responsive.rs3.Rs3;
import io.grpc.Grpc;
import io.grpc.InsecureChannelCredentials;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.kafka.streams.KeyValue;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.TestInputTopic;
import org.apache.kafka.streams.TopologyTestDriver;
import org.apache.kafka.streams.kstream.Consumed;
import org.apache.kafka.streams.kstream.Materialized;
import org.apache.kafka.streams.state.KeyValueIterator;
import org.apache.kafka.streams.state.StateSerdes;
import org.apache.kafka.streams.state.ValueAndTimestamp;
import org.apache.kafka.streams.state.internals.StoreAccessorUtil;

/**
 * Runs a table materialized in a {@code ResponsiveTimestampedStore} inside Kafka Streams'
 * {@link TopologyTestDriver}, then prints what the store holds and the serdes Kafka Streams gave it.
 * Then calls the stand-in RS3 server on loopback through {@link RS3Grpc}'s stubs.
 */
public class Example {
  public static void main(final String[] args) throws Exception {
    timestampedStore();
    rs3();
  }

  /**
   * A table read from the topic "{storeName}-input" and materialized through the store supplier,
   * as Kafka Streams runs it. Caching is off, so each record reaches the store.
   */
  public static TopologyTestDriver tableDriver(final String storeName) {
    final StreamsBuilder builder = new StreamsBuilder();
    // The input topic is storeName + "-input", so callers must pipe into that exact name. The
    // supplier registers the store under storeName, which is the name
    // getTimestampedKeyValueStore(storeName) and getAllStateStores() look up.
    builder.table(storeName + "-input", Consumed.with(Serdes.String(), Serdes.String()),
        Materialized.<String, String>as(
            new ResponsiveStoreSupplier(new ResponsiveKeyValueParams(storeName)))
            .withKeySerde(Serdes.String())
            .withValueSerde(Serdes.String())
            .withCachingDisabled());
    // The driver owns the topology's stores, so callers must close it; every caller here does so
    // with try-with-resources.
    return new TopologyTestDriver(builder.build());
  }

  /**
   * An observer that completes the future with the one result of a call, or with its error.
   */
  public static <T> StreamObserver<T> completing(final CompletableFuture<T> future) {
    // Only the first onNext counts, because a CompletableFuture that is already complete ignores
    // further complete calls. If a call completes without sending a result, the future stays
    // pending and get() without a timeout blocks.
    return new StreamObserver<>() {
      @Override
      public void onNext(final T result) {
        future.complete(result);
      }

      @Override
      public void onError(final Throwable t) {
        future.completeExceptionally(t);
      }

      @Override
      public void onCompleted() {
      }
    };
  }

  private static void timestampedStore() {
    final String name = "prices";
    try (TopologyTestDriver driver = tableDriver(name)) {
      final TestInputTopic<String, String> input = driver.createInputTopic(
          name + "-input", new StringSerializer(), new StringSerializer());
      // "apple" is piped twice, so the table keeps only its later record: the printout shows apple
      // = 4 at 3000 and pear = 5 at 2000.
      input.pipeInput("apple", "3", 1000L);
      input.pipeInput("pear", "5", 2000L);
      input.pipeInput("apple", "4", 3000L);

      try (KeyValueIterator<String, ValueAndTimestamp<String>> entries =
          driver.<String, String>getTimestampedKeyValueStore(name).all()) {
        while (entries.hasNext()) {
          final KeyValue<String, ValueAndTimestamp<String>> entry = entries.next();
          System.out.println("store: " + entry.key + " = " + entry.value.value()
              + " at " + entry.value.timestamp());
        }
      }
      // Passes the outermost store as Kafka Streams registered it; StoreAccessorUtilTest shows
      // that a bare store passed here throws IllegalStateException.
      final StateSerdes<?, ?> serdes =
          StoreAccessorUtil.extractKeyValueStoreSerdes(driver.getAllStateStores().get(name));
      System.out.println("serdes: changelog " + serdes.topic()
          + ", key " + serdes.keySerde().getClass().getName()
          + ", value " + serdes.valueSerde().getClass().getName());
    }
  }

  private static void rs3() throws Exception {
    // Port 0 lets the operating system pick a free port, and server.getPort() reads it back for
    // the channel.
    final Server server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
        .addService(new InMemoryRS3Service()).build().start();
    final ManagedChannel channel = Grpc.newChannelBuilderForAddress(
        "127.0.0.1", server.getPort(), InsecureChannelCredentials.create()).build();
    try {
      final RS3Grpc.RS3BlockingStub blocking = RS3Grpc.newBlockingStub(channel);
      // The id of "orders" is kept for every later call. "users" is created only so that the
      // listing shows two stores, printed in creation order because the service keeps its stores
      // in a LinkedHashMap.
      final long orders = blocking.createStore(
          Rs3.CreateStoreRequest.newBuilder().setName("orders").build()).getStoreId();
      blocking.createStore(Rs3.CreateStoreRequest.newBuilder().setName("users").build());
      for (final Rs3.ListStoresResult.Store store
          : blocking.listStores(Rs3.ListStoresRequest.getDefaultInstance()).getStoresList()) {
        System.out.println("rs3 store: " + store.getName() + " id " + store.getStoreId());
      }

      final CompletableFuture<Rs3.WriteWALSegmentResult> written = new CompletableFuture<>();
      final StreamObserver<Rs3.WriteWALSegmentRequest> segment =
          RS3Grpc.newStub(channel).writeWALSegmentStream(completing(written));
      // A null value means the request is sent without a value, which the service treats as
      // deleting "b". After the segment only a = 1 and c = 3 remain.
      final String[][] writes = {{"a", "1"}, {"b", "2"}, {"c", "3"}, {"b", null}};
      for (final String[] write : writes) {
        // Every request carries end offset 42, and the service records the last request's end
        // offset when the stream completes, so the segment reports 42.
        final Rs3.WriteWALSegmentRequest.Builder request = Rs3.WriteWALSegmentRequest.newBuilder()
            .setStoreId(orders).setEndOffset(42).setKey(ByteString.copyFromUtf8(write[0]));
        if (write[1] != null) {
          request.setValue(ByteString.copyFromUtf8(write[1]));
        }
        segment.onNext(request.build());
      }
      // Ending the client stream is what makes the service send its single reply, so written.get()
      // blocks until this call has been made.
      segment.onCompleted();
      System.out.println("rs3 segment written to offset " + written.get().getWrittenOffset());

      final RS3Grpc.RS3FutureStub future = RS3Grpc.newFutureStub(channel);
      // Prints 1 for "a" and "none" for "b", because the segment deleted "b".
      for (final String key : new String[] {"a", "b"}) {
        final Rs3.GetResult result = future.get(Rs3.GetRequest.newBuilder()
            .setStoreId(orders).setKey(ByteString.copyFromUtf8(key)).build()).get();
        System.out.println("rs3 get " + key + ": "
            + (result.hasValue() ? result.getValue().toStringUtf8() : "none"));
      }
      // With neither fromKey nor toKey set, the range covers the whole store, so it prints a = 1
      // and c = 3.
      blocking.range(Rs3.RangeRequest.newBuilder().setStoreId(orders).build()).forEachRemaining(
          entry -> System.out.println("rs3 range: " + entry.getKey().toStringUtf8() + " = "
              + entry.getValue().toStringUtf8()));
      System.out.println("rs3 offsets: written " + blocking.getOffsets(
          Rs3.GetOffsetsRequest.newBuilder().setStoreId(orders).build()).getWrittenOffset());
    } finally {
      // Runs even when a call throws. It closes the channel before the server, and each waits at
      // most 5 seconds.
      channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
      server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }
  }
}
