/*
 * Gives Kafka Streams a key-value bytes store supplier whose name() and get() both read one params
 * object, so the registered store name and the built store's name match. metricsScope() is always
 * "responsive".
 */
package dev.responsive.kafka.store;

import dev.responsive.kafka.api.ResponsiveKeyValueParams;

import org.apache.kafka.common.utils.Bytes;
import org.apache.kafka.streams.state.KeyValueBytesStoreSupplier;
import org.apache.kafka.streams.state.KeyValueStore;

/**
 * Lets Kafka Streams create a {@link ResponsiveTimestampedStore}, for example through
 * {@code Materialized.as(supplier)}.
 */
public class ResponsiveStoreSupplier implements KeyValueBytesStoreSupplier {
  private final ResponsiveKeyValueParams params;

  public ResponsiveStoreSupplier(final ResponsiveKeyValueParams params) {
    this.params = params;
  }

  @Override
  public String name() {
    return params.name();
  }

  @Override
  public KeyValueStore<Bytes, byte[]> get() {
    // Builds a new store on each call, as KeyValueBytesStoreSupplier expects, so no two callers
    // share one.
    return new ResponsiveTimestampedStore(params);
  }

  @Override
  public String metricsScope() {
    return "responsive";
  }
}
