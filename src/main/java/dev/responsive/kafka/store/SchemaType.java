/*
 * Lists the two schema kinds, KEY_VALUE and FACT, with no fields or methods.
 */
package dev.responsive.kafka.store;

public enum SchemaType {
  KEY_VALUE,
  FACT
}
