package scion;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Runs the measurement client's jobs; a started job runs until finishJob. */
public class JobServiceDelegate extends JobService {

  @Override
  public boolean onStartJob(JobParameters params) {
    // True keeps the job running until finishJob calls jobFinished.
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // False means a stopped job is not rescheduled.
    return false;
  }

  /** Finishes the job, with no reschedule. */
  public void finishJob(JobParameters params) {
    jobFinished(params, false);
  }
}
