/*
 * Reports a stopped or failed job with its j0.q_2 and an int error; a stop also carries a cancel
 * flag.
 */
package app.scheduling;

public interface JobCallback {
    public void onJobStopped(j0.q_2 jobSchedulingLog, int error, boolean cancel);

    public void onJobFailed(j0.q_2 jobSchedulingLog, int error);
}
