/* Stand-in for the suite's job framework: marks a job of which one run at a time is allowed. */
package com.jaldefen.job.client;

public interface ISingletonJob {
}
