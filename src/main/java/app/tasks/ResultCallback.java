/*
 * Receives the outcome of an asynchronous task: either a value or a failure.
 */
package app.tasks;

public interface ResultCallback {

  void onSuccess(Object value);

  void onFailure(Throwable t);
}
