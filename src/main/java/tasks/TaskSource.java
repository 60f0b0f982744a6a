package tasks;

/** Hands a finished task to its listener, a TaskProcessor or a SuccessListener. */
public class TaskSource {

  /**
   * Guards listener; with a null listener nothing is delivered.
   */
  public final Object lock = new Object();

  public Object listener;

  public TaskSource(Object listener) {
    this.listener = listener;
  }
}
