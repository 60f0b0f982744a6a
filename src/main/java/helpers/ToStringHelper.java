package helpers;

import app.camera.internal.MultiRoleHandler;

/** Builds "ClassName{v1, v2}" from a chain of entries linked by their next field. */
public final class ToStringHelper {

  private final String className;

  /**
   * A dummy entry with no value; printing starts at head.next.
   */
  private final MultiRoleHandler head = new MultiRoleHandler(0, false);

  /** The last entry; a new entry is linked after it. */
  public MultiRoleHandler tail = head;

  public ToStringHelper(String className) {
    this.className = className;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(className).append('{');
    String separator = "";
    // Entries print in link order, and a null value prints as null. Example: values a, b in class
    // Name give Name{a, b}.
    for (MultiRoleHandler entry = head.next; entry != null; entry = entry.next) {
      sb.append(separator).append(entry.value);
      separator = ", ";
    }
    return sb.append('}').toString();
  }
}
