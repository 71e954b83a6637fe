/*
 * Marks ResponsiveStore as a Kafka Streams TimestampedBytesStore, so its values are handled as
 * timestamped bytes; all store behavior is inherited unchanged.
 */
package dev.responsive.kafka.store;

import dev.responsive.kafka.api.ResponsiveKeyValueParams;

import org.apache.kafka.streams.state.TimestampedBytesStore;

public class ResponsiveTimestampedStore extends ResponsiveStore implements TimestampedBytesStore {
  public ResponsiveTimestampedStore(final ResponsiveKeyValueParams params) {
    super(params);
  }
}
