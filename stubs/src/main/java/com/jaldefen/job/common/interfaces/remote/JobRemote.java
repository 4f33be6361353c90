/* Stand-in for the suite's job framework: the remote view of the job EJBs. */
package com.jaldefen.job.common.interfaces.remote;

import com.jaldefen.job.common.interfaces.IJob;

import javax.ejb.Remote;

@Remote
public interface JobRemote extends IJob {
}
