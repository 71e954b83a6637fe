package dev.responsive.kafka.store;

import dev.responsive.kafka.api.ResponsiveKeyValueParams;

import org.apache.kafka.streams.state.internals.InMemoryKeyValueStore;

/**
 * A bytes key-value store named by its params, whose entries are held by Kafka Streams' own
 * in-memory key-value store.
 */
public class ResponsiveStore extends InMemoryKeyValueStore {
  public ResponsiveStore(final ResponsiveKeyValueParams params) {
    super(params.name());
  }
}
