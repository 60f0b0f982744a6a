package values;

/** Holds a value, or null. */
public class ValueHolder {

  /**
   * Null means there is no value, and nothing is passed on.
   */
  public Object value;

  public ValueHolder(Object value) {
    this.value = value;
  }
}
