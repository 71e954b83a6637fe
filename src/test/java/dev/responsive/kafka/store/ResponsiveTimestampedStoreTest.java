/*
 * Checks, through Example.tableDriver, that the table's store keeps one value and timestamp per
 * key, namely the latest record piped. It also unwraps Kafka Streams' wrapper layers to show that
 * the innermost store is a ResponsiveTimestampedStore held directly by the change-logging
 * timestamped layer.
 */
package dev.responsive.kafka.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import dev.responsive.example.Example;

import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.kafka.streams.TestInputTopic;
import org.apache.kafka.streams.TopologyTestDriver;
import org.apache.kafka.streams.processor.StateStore;
import org.apache.kafka.streams.state.KeyValueStore;
import org.apache.kafka.streams.state.ValueAndTimestamp;
import org.apache.kafka.streams.state.internals.ChangeLoggingTimestampedKeyValueBytesStore;
import org.apache.kafka.streams.state.internals.WrappedStateStore;
import org.junit.jupiter.api.Test;

class ResponsiveTimestampedStoreTest {

  @Test
  void storesValuesWithTheirTimestampsAndKeepsTheLatestPerKey() {
    try (TopologyTestDriver driver = Example.tableDriver("table")) {
      final TestInputTopic<String, String> input =
          driver.createInputTopic("table-input", new StringSerializer(), new StringSerializer());
      input.pipeInput("a", "1", 10L);
      input.pipeInput("b", "2", 20L);
      // This record replaces a = 1 at 10, so the store holds two entries: a = 3 at 30 and b = 2 at
      // 20.
      input.pipeInput("a", "3", 30L);

      final KeyValueStore<String, ValueAndTimestamp<String>> store =
          driver.getTimestampedKeyValueStore("table");
      assertEquals(ValueAndTimestamp.make("3", 30L), store.get("a"));
      assertEquals(ValueAndTimestamp.make("2", 20L), store.get("b"));
      assertEquals(2, store.approximateNumEntries());
    }
  }

  @Test
  void isHeldByKafkaStreamsWithoutAConverter() {
    try (TopologyTestDriver driver = Example.tableDriver("table")) {
      StateStore holder = null;
      StateStore layer = driver.getAllStateStores().get("table");
      // Walks inward until it reaches a store that is not a wrapper. holder ends as the layer
      // directly around that store, so no adapter sits between them when the assertion at the end
      // passes. It stays null if the registered store is not wrapped at all.
      while (layer instanceof WrappedStateStore) {
        holder = layer;
        layer = ((WrappedStateStore<?, ?, ?>) layer).wrapped();
      }
      assertInstanceOf(ResponsiveTimestampedStore.class, layer);
      assertInstanceOf(ChangeLoggingTimestampedKeyValueBytesStore.class, holder);
    }
  }
}
