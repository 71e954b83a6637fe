package dev.responsive.example;

import dev.responsive.kafka.api.ResponsiveKeyValueParams;
import dev.responsive.kafka.store.ResponsiveStoreSupplier;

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
 */
public class Example {
  public static void main(final String[] args) {
    final String name = "prices";
    final StreamsBuilder builder = new StreamsBuilder();
    builder.table("prices-input", Consumed.with(Serdes.String(), Serdes.String()),
        Materialized.<String, String>as(
            new ResponsiveStoreSupplier(new ResponsiveKeyValueParams(name)))
            .withKeySerde(Serdes.String())
            .withValueSerde(Serdes.String())
            .withCachingDisabled());
    try (TopologyTestDriver driver = new TopologyTestDriver(builder.build())) {
      final TestInputTopic<String, String> input = driver.createInputTopic(
          "prices-input", new StringSerializer(), new StringSerializer());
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
      final StateSerdes<?, ?> serdes =
          StoreAccessorUtil.extractKeyValueStoreSerdes(driver.getAllStateStores().get(name));
      System.out.println("serdes: changelog " + serdes.topic()
          + ", key " + serdes.keySerde().getClass().getName()
          + ", value " + serdes.valueSerde().getClass().getName());
    }
  }
}
