/* Stand-in for the suite's job framework: the job store over the Job, JobProperty and JobBlob tables. */
package com.jaldefen.job.backend.direct;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.converter.JobConverterImpl;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.pm.dao.db.CmdHome;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@SuppressWarnings("unchecked")
public class JobDirect implements IJobDirect {

	private final JobConverterImpl converter = new JobConverterImpl();

	public JobBean insert(JobBean job, BeanList<PropertyBean> properties, IdeasApplications owner, DAO dao) throws BackendException {
		CmdHome cmdHome = dao.getCntSQL().cmdHome;
		Job hb = (Job) converter.AB2HB(job);
		hb.setId(null);
		hb.setState(JobStatus.JOB_WAITING.getValue());
		hb.setIdeasApplication(owner == null ? null : owner.getId());
		cmdHome.saveORupdate(hb);
		if (properties != null)
			for (PropertyBean bean : properties) {
				JobProperty property = (JobProperty) converter.AB2HB(bean);
				property.setId(null);
				property.setJob(hb);
				cmdHome.saveORupdate(property);
				hb.getJobProperties().add(property);
			}
		return (JobBean) converter.HB2AB(hb);
	}

	public JobBlob insertBlob(JobBean job, String name, JobBlobType type, InputStream content, DAO dao) throws BackendException {
		JobBlob blob = new JobBlob();
		blob.setJob(job(job, dao));
		blob.setName(name);
		blob.setType(type == null ? null : type.name());
		try {
			blob.setContent(content == null ? null : content.readAllBytes());
		} catch (IOException e) {
			throw new BackendException(1, "Cannot read the blob: " + e.getMessage());
		}
		return (JobBlob) dao.getCntSQL().cmdHome.saveORupdate(blob);
	}

	public JobBlob getBlob(JobBean job, DAO dao) throws BackendException {
		JobBlob example = new JobBlob();
		example.setJob(job(job, dao));
		example.addOrder("id", Bean.ASC);
		List<?> rows = dao.getCntSQL().cmdHome.findByCriteria(example);
		return rows.isEmpty() ? null : (JobBlob) rows.get(0);
	}

	public BeanList<JobBean> find(JobBean filter, Paging paging, IdeasApplications owner, DAO dao) throws BackendException {
		Job example = example(filter, owner, false);
		example.addOrder("id", Bean.ASC);
		return converter.list2BeanList(dao.getCntSQL().cmdHome.findByCriteria(example, paging));
	}

	public BeanList<PropertyBean> findProperty(PropertyBean filter, JobBean job, Paging paging, IdeasApplications owner, DAO dao) throws BackendException {
		CmdHome cmdHome = dao.getCntSQL().cmdHome;
		JobProperty example = filter == null ? new JobProperty() : (JobProperty) converter.AB2HB(filter);
		List<?> jobs = cmdHome.findByCriteria(example(job, owner, true));
		if (jobs.isEmpty()) {
			BeanList<PropertyBean> none = new BeanList<PropertyBean>();
			if (paging != null)
				paging.setCount(0);
			none.setPaging(paging);
			return none;
		}
		for (Object row : jobs)
			example.addOrCriteria("job", row, Bean.EQ);
		example.addOrder("id", Bean.ASC);
		return converter.list2BeanList(cmdHome.findByCriteria(example, paging));
	}

	public void delete(JobBean filter, DAO dao) throws BackendException {
		CmdHome cmdHome = dao.getCntSQL().cmdHome;
		for (Object row : cmdHome.findByCriteria(example(filter, null, true))) {
			JobProperty property = new JobProperty();
			property.setJob((Job) row);
			cmdHome.deleteByCriteria(property);
			JobBlob blob = new JobBlob();
			blob.setJob((Job) row);
			cmdHome.deleteByCriteria(blob);
			cmdHome.delete((Job) row);
		}
	}

	public void retry(JobBean filter, DAO dao) throws BackendException {
		CmdHome cmdHome = dao.getCntSQL().cmdHome;
		for (Object row : cmdHome.findByCriteria(example(filter, null, true))) {
			Job job = (Job) row;
			job.setState(JobStatus.JOB_WAITING.getValue());
			job.setStartTime(null);
			job.setEndTime(null);
			job.setError(null);
			cmdHome.saveORupdate(job);
		}
	}

	/** With an id: that job (of the bean's application when asked); else the jobs like the bean; of the owner if given. */
	private Job example(JobBean filter, IdeasApplications owner, boolean withApplication) throws BackendException {
		Job example = new Job();
		if (filter != null && filter.getId() != null && filter.getId() > 0) {
			example.setId(filter.getId());
			if (withApplication)
				example.setApplication(filter.getApplication());
		} else if (filter != null) {
			converter.AB2HB(filter, example);
		}
		if (owner != null)
			example.setIdeasApplication(owner.getId());
		return example;
	}

	private static Job job(JobBean job, DAO dao) throws BackendException {
		if (job == null || job.getId() == null || job.getId() < 1)
			throw new DBMSException(CmdHome.NOT_FOUND, "No job given");
		Job hb = new Job();
		hb.setId(job.getId());
		return (Job) dao.getCntSQL().cmdHome.checkID(hb, true);
	}
}
