/* Stand-in for the application server's ORB delegate behind an RMI-IIOP stub whose servant (the EJB) lives in
 * the same JVM: is_local answers true, servant_preinvoke hands over the servant, orb() is a GlassFish ORB so
 * that javax.rmi.CORBA.Util copies arguments and results. Remote requests are not supported. */
package stubs.orb;

import java.util.Properties;

import javax.rmi.CORBA.Stub;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.ServantObject;

public class LocalServantDelegate extends org.omg.CORBA_2_3.portable.Delegate {

	private static ORB orb;

	private final Object servant;

	public LocalServantDelegate(Object servant) {
		this.servant = servant;
	}

	/** Gives the stub a delegate that calls the servant in this JVM; returns the stub. */
	public static <T extends Stub> T attach(T stub, Object servant) {
		stub._set_delegate(new LocalServantDelegate(servant));
		return stub;
	}

	/** The GlassFish ORB shared by the local stubs (javax.rmi.CORBA.Util defaults to GlassFish's too). */
	public static synchronized ORB getOrb() {
		if (orb == null) {
			Properties props = new Properties();
			props.setProperty("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
			orb = ORB.init(new String[0], props);
		}
		return orb;
	}

	public static synchronized void shutdown() {
		if (orb != null)
			orb.destroy();
		orb = null;
	}

	@Override
	public ORB orb(org.omg.CORBA.Object self) {
		return getOrb();
	}

	@Override
	public boolean is_local(org.omg.CORBA.Object self) {
		return true;
	}

	@Override
	public ServantObject servant_preinvoke(org.omg.CORBA.Object self, String operation, Class expectedType) {
		if (expectedType != null && !expectedType.isInstance(servant))
			throw new BAD_OPERATION(operation + ": servant is not a " + expectedType.getName());
		ServantObject so = new ServantObject();
		so.servant = servant;
		return so;
	}

	@Override
	public void servant_postinvoke(org.omg.CORBA.Object self, ServantObject servant) {
	}

	@Override
	public boolean is_a(org.omg.CORBA.Object self, String repositoryId) {
		// Only the stub's own repository ids are checked here; an ORB delegate asks the server
		// with a remote _is_a call when the id is not among them.
		for (String id : ((ObjectImpl) self)._ids())
			if (id.equals(repositoryId))
				return true;
		return false;
	}

	@Override
	public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object self) {
		return self;
	}

	@Override
	public void release(org.omg.CORBA.Object self) {
	}

	@Override
	public boolean non_existent(org.omg.CORBA.Object self) {
		// Always false here, whereas an ORB delegate asks the server whether the object still
		// exists.
		return false;
	}

	@Override
	public boolean is_equivalent(org.omg.CORBA.Object self, org.omg.CORBA.Object other) {
		return other instanceof ObjectImpl && ((ObjectImpl) other)._get_delegate() instanceof LocalServantDelegate
				&& ((LocalServantDelegate) ((ObjectImpl) other)._get_delegate()).servant == servant;
	}

	@Override
	public int hash(org.omg.CORBA.Object self, int max) {
		return (System.identityHashCode(servant) & 0x7fffffff) % (max + 1);
	}

	@Override
	public int hashCode(org.omg.CORBA.Object self) {
		return System.identityHashCode(servant);
	}

	@Override
	public boolean equals(org.omg.CORBA.Object self, Object other) {
		return self == other || other instanceof org.omg.CORBA.Object && is_equivalent(self, (org.omg.CORBA.Object) other);
	}

	@Override
	public String toString(org.omg.CORBA.Object self) {
		return "local stub of " + servant.getClass().getName();
	}

	public org.omg.CORBA.InterfaceDef get_interface(org.omg.CORBA.Object self) {
		throw new NO_IMPLEMENT("local stub only");
	}

	@Override
	public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object self) {
		throw new NO_IMPLEMENT("local stub only");
	}

	@Override
	public Request request(org.omg.CORBA.Object self, String operation) {
		throw new NO_IMPLEMENT("local stub only");
	}

	@Override
	public Request create_request(org.omg.CORBA.Object self, Context ctx, String operation, NVList args, NamedValue result) {
		throw new NO_IMPLEMENT("local stub only");
	}

	@Override
	public Request create_request(org.omg.CORBA.Object self, Context ctx, String operation, NVList args, NamedValue result, ExceptionList exceptions,
			ContextList contexts) {
		throw new NO_IMPLEMENT("local stub only");
	}
}
