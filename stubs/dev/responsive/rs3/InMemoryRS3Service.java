// Stand-in for the RS3 server, which is outside this project (see the README).
package dev.responsive.rs3;

import com.google.protobuf.ByteString;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Stand-in for the RS3 server, which is outside this project: it keeps its stores in memory and
 * serves the six RS3 calls through {@link RS3Grpc} for the example and the tests.
 */
public class InMemoryRS3Service extends RS3Grpc.RS3ImplBase {

  /**
   * One store: its name, its entries in unsigned key order and the offset of its last segment.
   */
  private static final class Store {
    private final String name;
    private final NavigableMap<ByteString, ByteString> entries =
        new TreeMap<>(ByteString.unsignedLexicographicalComparator());
    private Long writtenOffset;

    private Store(final String name) {
      this.name = name;
    }
  }

  private final Map<Long, Store> stores = new LinkedHashMap<>();
  private long nextStoreId = 1;

  /**
   * Returns the store, or answers the call with NOT_FOUND and returns null.
   */
  private Store store(final long storeId, final StreamObserver<?> responseObserver) {
    final Store store = stores.get(storeId);
    if (store == null) {
      responseObserver.onError(
          Status.NOT_FOUND.withDescription("no store with id " + storeId).asRuntimeException());
    }
    return store;
  }

  private static <T> void reply(final StreamObserver<T> responseObserver, final T result) {
    responseObserver.onNext(result);
    responseObserver.onCompleted();
  }

  @Override
  public synchronized void createStore(final Rs3.CreateStoreRequest request,
      final StreamObserver<Rs3.CreateStoreResult> responseObserver) {
    final long storeId = nextStoreId++;
    stores.put(storeId, new Store(request.getName()));
    reply(responseObserver, Rs3.CreateStoreResult.newBuilder().setStoreId(storeId).build());
  }

  @Override
  public synchronized void listStores(final Rs3.ListStoresRequest request,
      final StreamObserver<Rs3.ListStoresResult> responseObserver) {
    final Rs3.ListStoresResult.Builder result = Rs3.ListStoresResult.newBuilder();
    stores.forEach((storeId, store) -> result.addStores(
        Rs3.ListStoresResult.Store.newBuilder().setName(store.name).setStoreId(storeId)));
    reply(responseObserver, result.build());
  }

  @Override
  public StreamObserver<Rs3.WriteWALSegmentRequest> writeWALSegmentStream(
      final StreamObserver<Rs3.WriteWALSegmentResult> responseObserver) {
    return new StreamObserver<>() {
      private Store store;
      private long endOffset;
      private boolean failed;

      @Override
      public void onNext(final Rs3.WriteWALSegmentRequest request) {
        synchronized (InMemoryRS3Service.this) {
          if (failed) {
            return;
          }
          store = store(request.getStoreId(), responseObserver);
          if (store == null) {
            failed = true;
          } else if (request.hasValue()) {
            store.entries.put(request.getKey(), request.getValue());
          } else {
            store.entries.remove(request.getKey());
          }
          endOffset = request.getEndOffset();
        }
      }

      @Override
      public void onError(final Throwable t) {
      }

      @Override
      public void onCompleted() {
        synchronized (InMemoryRS3Service.this) {
          if (failed) {
            return;
          }
          if (store != null) {
            store.writtenOffset = endOffset;
          }
          reply(responseObserver,
              Rs3.WriteWALSegmentResult.newBuilder().setWrittenOffset(endOffset).build());
        }
      }
    };
  }

  @Override
  public synchronized void getOffsets(final Rs3.GetOffsetsRequest request,
      final StreamObserver<Rs3.GetOffsetsResult> responseObserver) {
    final Store store = store(request.getStoreId(), responseObserver);
    if (store != null) {
      final Rs3.GetOffsetsResult.Builder result = Rs3.GetOffsetsResult.newBuilder();
      if (store.writtenOffset != null) {
        result.setWrittenOffset(store.writtenOffset);
      }
      reply(responseObserver, result.build());
    }
  }

  @Override
  public synchronized void get(final Rs3.GetRequest request,
      final StreamObserver<Rs3.GetResult> responseObserver) {
    final Store store = store(request.getStoreId(), responseObserver);
    if (store != null) {
      final Rs3.GetResult.Builder result = Rs3.GetResult.newBuilder();
      final ByteString value = store.entries.get(request.getKey());
      if (value != null) {
        result.setValue(value);
      }
      reply(responseObserver, result.build());
    }
  }

  @Override
  public synchronized void range(final Rs3.RangeRequest request,
      final StreamObserver<Rs3.RangeResult> responseObserver) {
    final Store store = store(request.getStoreId(), responseObserver);
    if (store != null) {
      NavigableMap<ByteString, ByteString> entries = store.entries;
      if (request.hasFromKey()) {
        entries = entries.tailMap(request.getFromKey(), true);
      }
      if (request.hasToKey()) {
        entries = entries.headMap(request.getToKey(), false);
      }
      entries.forEach((key, value) -> responseObserver.onNext(
          Rs3.RangeResult.newBuilder().setKey(key).setValue(value).build()));
      responseObserver.onCompleted();
    }
  }
}
