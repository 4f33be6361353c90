/* Stand-in for the suite's job framework: the job store as other applications call it, on their own DAO. */
package com.jaldefen.job.common.interfaces;

import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;

public interface IJobDirect {

	/** Stores the job, waiting and owned by the application, with its properties; returns it with its id. */
	JobBean insert(JobBean job, BeanList<PropertyBean> properties, IdeasApplications owner, DAO dao) throws BackendException;

	JobBlob insertBlob(JobBean job, String name, JobBlobType type, InputStream content, DAO dao) throws BackendException;

	/** The first blob of the job, or null. */
	JobBlob getBlob(JobBean job, DAO dao) throws BackendException;

	/** The jobs of the owner: the one of the bean's id, else those like the bean. */
	BeanList<JobBean> find(JobBean filter, Paging paging, IdeasApplications owner, DAO dao) throws BackendException;

	/** The properties like the filter of the jobs of the owner matching the job (its id and application, else like it). */
	BeanList<PropertyBean> findProperty(PropertyBean filter, JobBean job, Paging paging, IdeasApplications owner, DAO dao) throws BackendException;

	/** Deletes the matching jobs with their properties and blobs. */
	void delete(JobBean filter, DAO dao) throws BackendException;

	/** Puts the matching jobs back to waiting. */
	void retry(JobBean filter, DAO dao) throws BackendException;
}
