/* Stand-in for the suite's job framework: the local view of the job EJBs. */
package com.jaldefen.job.common.interfaces.local;

import com.jaldefen.job.common.interfaces.IJob;

import javax.ejb.Local;

@Local
public interface JobLocal extends IJob {
}
