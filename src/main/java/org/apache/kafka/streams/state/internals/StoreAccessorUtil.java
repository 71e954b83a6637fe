/*
 * Pulls the serdes out of a state store, accepting only metered key-value stores and throwing for
 * any other store type.
 */
package org.apache.kafka.streams.state.internals;

import org.apache.kafka.streams.processor.StateStore;
import org.apache.kafka.streams.state.StateSerdes;

public class StoreAccessorUtil {
  public static StateSerdes<?, ?> extractKeyValueStoreSerdes(StateStore stateStore) {
    if (stateStore instanceof MeteredKeyValueStore<?, ?>) {
      return ((MeteredKeyValueStore<?, ?>)stateStore).serdes;
    } else {
      // A null store also reaches this branch, where getClass throws NullPointerException instead.
      throw new IllegalStateException(
          "Attempted to extract serdes from store of type " + stateStore.getClass().getName());
    }
  }
}
