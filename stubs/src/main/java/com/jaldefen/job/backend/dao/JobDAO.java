/* Stand-in for the suite's job framework: the DAO of the job store. */
package com.jaldefen.job.backend.dao;

import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.logger.ILogger;

public class JobDAO extends JobAbstractDAO {

	public JobDAO(ILogger logger) {
		super(logger);
	}
}
