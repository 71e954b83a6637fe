/*
 * Checks StoreAccessorUtil.extractKeyValueStoreSerdes in two cases. On the store registered for
 * Example.tableDriver it returns the changelog topic, the String key serde and the
 * ValueAndTimestamp value serde. On a bare ResponsiveTimestampedStore it throws an
 * IllegalStateException naming that store's class.
 */
package dev.responsive.kafka.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.responsive.example.Example;
import dev.responsive.kafka.api.ResponsiveKeyValueParams;

import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.streams.TopologyTestDriver;
import org.apache.kafka.streams.state.StateSerdes;
import org.apache.kafka.streams.state.internals.StoreAccessorUtil;
import org.apache.kafka.streams.state.internals.ValueAndTimestampSerde;
import org.junit.jupiter.api.Test;

class StoreAccessorUtilTest {

  @Test
  void readsTheSerdesOfTheMeteredStoreKafkaStreamsBuilt() {
    try (TopologyTestDriver driver = Example.tableDriver("table")) {
      final StateSerdes<?, ?> serdes =
          StoreAccessorUtil.extractKeyValueStoreSerdes(driver.getAllStateStores().get("table"));
      // Only the suffix is checked, since the topic begins with the driver's application id; on
      // failure, the topic is passed as the message so it shows.
      assertTrue(serdes.topic().endsWith("-table-changelog"), serdes.topic());
      assertInstanceOf(Serdes.StringSerde.class, serdes.keySerde());
      assertInstanceOf(ValueAndTimestampSerde.class, serdes.valueSerde());
    }
  }

  @Test
  void refusesAStoreThatIsNotMetered() {
    // Built outside any driver, so no metered layer wraps it and the extraction has nothing to
    // read serdes from.
    final ResponsiveTimestampedStore bare =
        new ResponsiveTimestampedStore(new ResponsiveKeyValueParams("bare"));
    final IllegalStateException e = assertThrows(IllegalStateException.class,
        () -> StoreAccessorUtil.extractKeyValueStoreSerdes(bare));
    assertEquals("Attempted to extract serdes from store of type "
        + ResponsiveTimestampedStore.class.getName(), e.getMessage());
  }
}
