/* Stand-in for the suite's job framework: the kinds of blob attached to a job. */
package com.jaldefen.job.backend.utility;

public enum JobBlobType {
	INPUT
}
