/* Stand-in for the suite's lookup of other applications' EJBs by name, called in process ("direct"). */
package common.direct;

import com.jaldefen.job.backend.direct.JobDirect;

public class DirectFactory {

	public static Object getDirectInterface(String name) {
		if ("job.JobEJB".equals(name))
			return new JobDirect();
		throw new IllegalArgumentException("No direct interface " + name);
	}
}
