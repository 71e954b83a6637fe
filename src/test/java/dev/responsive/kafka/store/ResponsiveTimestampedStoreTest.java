package dev.responsive.kafka.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import dev.responsive.kafka.api.ResponsiveKeyValueParams;

import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.TestInputTopic;
import org.apache.kafka.streams.TopologyTestDriver;
import org.apache.kafka.streams.kstream.Consumed;
import org.apache.kafka.streams.kstream.Materialized;
import org.apache.kafka.streams.processor.StateStore;
import org.apache.kafka.streams.state.KeyValueStore;
import org.apache.kafka.streams.state.ValueAndTimestamp;
import org.apache.kafka.streams.state.internals.ChangeLoggingTimestampedKeyValueBytesStore;
import org.apache.kafka.streams.state.internals.WrappedStateStore;
import org.junit.jupiter.api.Test;

class ResponsiveTimestampedStoreTest {

  /**
   * A table materialized through the supplier, as Kafka Streams runs it.
   */
  static TopologyTestDriver tableDriver(final String storeName) {
    final StreamsBuilder builder = new StreamsBuilder();
    builder.table("input", Consumed.with(Serdes.String(), Serdes.String()),
        Materialized.<String, String>as(
            new ResponsiveStoreSupplier(new ResponsiveKeyValueParams(storeName)))
            .withKeySerde(Serdes.String())
            .withValueSerde(Serdes.String())
            .withCachingDisabled());
    return new TopologyTestDriver(builder.build());
  }

  @Test
  void storesValuesWithTheirTimestampsAndKeepsTheLatestPerKey() {
    try (TopologyTestDriver driver = tableDriver("table")) {
      final TestInputTopic<String, String> input =
          driver.createInputTopic("input", new StringSerializer(), new StringSerializer());
      input.pipeInput("a", "1", 10L);
      input.pipeInput("b", "2", 20L);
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
    try (TopologyTestDriver driver = tableDriver("table")) {
      StateStore holder = null;
      StateStore layer = driver.getAllStateStores().get("table");
      while (layer instanceof WrappedStateStore) {
        holder = layer;
        layer = ((WrappedStateStore<?, ?, ?>) layer).wrapped();
      }
      assertInstanceOf(ResponsiveTimestampedStore.class, layer);
      assertInstanceOf(ChangeLoggingTimestampedKeyValueBytesStore.class, holder);
    }
  }
}
