package tasks;

/** Makes a result task's value from a finished input task. */
public interface Continuation {

  /**
   * getResult on a failed input throws TaskException here.
   */
  Object then(TaskInput input) throws Exception;
}
