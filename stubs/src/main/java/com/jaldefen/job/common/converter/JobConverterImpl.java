/* Stand-in for the suite's job framework: converts the job store's beans (Job, JobProperty) to client beans and back. */
package com.jaldefen.job.common.converter;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;

public class JobConverterImpl extends ABConverter {

	@Override
	protected String getABClassNameFromHB(String hbClassName) {
		if (Job.class.getName().equals(hbClassName)) return JobBean.class.getName();
		if (JobProperty.class.getName().equals(hbClassName)) return PropertyBean.class.getName();
		return null;
	}

	@Override
	protected String getHBClassNameFromAB(String abClassName) {
		if (JobBean.class.getName().equals(abClassName)) return Job.class.getName();
		if (PropertyBean.class.getName().equals(abClassName)) return JobProperty.class.getName();
		return null;
	}

	@Override
	protected AbstractBean customConvertHB2AB(Bean hB, AbstractBean ab) {
		if (hB instanceof JobProperty && ab instanceof PropertyBean && ((JobProperty) hB).getJob() != null)
			((PropertyBean) ab).setJobId(((JobProperty) hB).getJob().getId());
		return ab;
	}
}
