/* Stand-in for the production server's global JNDI names: a plain new InitialContext() looks a
 * global name up (AEmailSender's "RegistrationMail") as the resource the host declared with that id. */
package stubs.jndi;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class GlobalContextFactory implements InitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Context.class}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "lookup":
				return new InitialContext().lookup("openejb:Resource/" + args[0]);
			case "close":
				return null;
			default:
				throw new OperationNotSupportedException(method.getName());
			}
		});
	}
}
