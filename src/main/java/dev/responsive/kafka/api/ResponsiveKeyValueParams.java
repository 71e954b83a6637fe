package dev.responsive.kafka.api;

/**
 * Parameters of a Responsive key-value store: for now only the name the store is known by.
 */
public class ResponsiveKeyValueParams {
  private final String name;

  public ResponsiveKeyValueParams(final String name) {
    this.name = name;
  }

  public String name() {
    return name;
  }
}
