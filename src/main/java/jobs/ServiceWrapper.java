package jobs;

/** Holds the service that a job or a request works for. */
public class ServiceWrapper<T> {

  /**
   * Any type: a hub for referrer requests, a JobService for jobs.
   */
  public final T service;

  public ServiceWrapper(T service) {
    this.service = service;
  }
}
