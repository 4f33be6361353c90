/* Stand-in for the suite's job framework: the business interface of the job EJBs. */
package com.jaldefen.job.common.interfaces;

import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

public interface IJob {

	BeanList<JobBean> find(JobBean jobBean, Paging paging, String token, String realm) throws BackendException;

	JobBean insert(JobBean jobBean, BeanList<PropertyBean> properties, String codOperation, String token, String realm) throws BackendException;

	JobBlob insertBlob(JobBean jobBean, String name, JobBlobType type, String inputFile, String codOperation, String token, String realm) throws BackendException;

	BeanList<JobBean> findByPassphrase(String juuid, Paging paging, String token, String realm) throws BackendException;

	JobBean findOne(JobBean jobBean, String token, String realm) throws BackendException;

	void update(JobBean jobBean, String token, String realm) throws BackendException;

	void delete(JobBean jobBean, String token, String realm) throws BackendException;

	BeanList<PropertyBean> findProperty(PropertyBean propertyBean, JobBean jobBean, Paging paging, String token, String realm) throws BackendException;

	void retry(JobBean jobBean, String token, String realm) throws BackendException;
}
