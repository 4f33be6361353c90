/*
 * Forwards the two configuration calls to the server object, either as an IIOP request when the
 * target lives elsewhere or as a direct call on the in-process servant with copied arguments and
 * result. Each method loops until one path finishes: a remarshal request, or a local servant that
 * cannot be obtained, restarts the loop. A returned exception whose repository id matches
 * BackendException is rethrown as that type, and other remote failures become EJB exceptions. The
 * Class objects needed for marshalling are resolved on first use into the shared static fields
 * through classForName.
 */
package com.norterix.email.common.interfaces.remote;

/**
 * Stub RMI-IIOP dell'interfaccia remota EmailConfigurationRemote
 */
public class _EmailConfigurationRemote_Stub extends javax.rmi.CORBA.Stub implements com.norterix.email.common.interfaces.remote.EmailConfigurationRemote, java.rmi.Remote {

    /**
     * Repository ids handed to the ORB by _ids, listing the remote interface first and then the
     * interface it extends.
     */
    private static final java.lang.String[] _type_ids = {
	"RMI:com.norterix.email.common.interfaces.remote.EmailConfigurationRemote:0000000000000000", "RMI:com.norterix.email.common.interfaces.IEmailConfiguration:0000000000000000"};

    @Override
    public java.lang.String[] _ids() {
	return _type_ids;
    }

    @Override
    public com.jaldefen.pm.entity.BeanList findConfigurations(com.norterix.email.common.bean.EmailConfigurationBean search, com.jaldefen.pm.entity.Paging paging, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
	// Each pass tries the call once; only the continue statements start another pass, everything
	// else returns or throws.
	while (true) {
	    try {
		// The ORB decides per attempt whether the servant is in this process, so one loop may
		// switch from the local branch to the remote one.
		if (!javax.rmi.CORBA.Util.isLocal(this)) {
		    com.jaldefen.pm.entity.BeanList _result = null;
		    org.omg.CORBA_2_3.portable.InputStream _in = null;
		    org.omg.CORBA_2_3.portable.OutputStream _out = null;
		    try {
			// The true flag asks for a reply, which _invoke then waits for.
			_out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findConfigurations", true);
			// The Class is looked up only while the field is still null; concurrent first calls
			// may each run classForName and assign the field.
			_out.write_value(search, (emailConfigurationBeanClass != null ? emailConfigurationBeanClass : (emailConfigurationBeanClass = classForName("com.norterix.email.common.bean.EmailConfigurationBean"))));
			_out.write_value(paging, (pagingClass != null ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging"))));
			_out.write_value(token, (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
			_out.write_value(realm, (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
			// Arguments must be written in the order the server reads them: search, paging, token,
			// realm.
			_in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
			_result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList"))));
			return _result;
		    } catch (org.omg.CORBA.portable.ApplicationException _exception) {
			_in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
			// The reply body starts with the exception's repository id, read here before the
			// exception value itself.
			java.lang.String _exception_id = _in.read_string();
			if (_exception_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
			    throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException"))));
			}
			// UnexpectedException is a RemoteException, so it ends up wrapped in an EJBException
			// by the outer handler.
			throw new java.rmi.UnexpectedException(_exception_id);
		    } catch (org.omg.CORBA.portable.RemarshalException _exception) {
			// The ORB asks for the request to be rebuilt, so the whole call is repeated from the
			// top of the loop.
			continue;
		    } catch (org.omg.CORBA.SystemException _exception) {
			// The mapped RemoteException, or a TransactionRolledbackException for a rolled-back
			// transaction, reaches the outer handlers.
			throw javax.rmi.CORBA.Util.mapSystemException(_exception);
		    } finally {
			// Runs on every exit from the remote try, including a return, so the reply stream is
			// handed back to the ORB.
			_releaseReply(_in);
		    }
		} else {
		    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("findConfigurations", (emailConfigurationClass != null ? emailConfigurationClass : (emailConfigurationClass = classForName("com.norterix.email.common.interfaces.IEmailConfiguration"))));
		    // No local servant was available this time; the loop retries and may then take the
		    // remote branch.
		    if (_so == null) {
			continue;
		    }
		    com.jaldefen.pm.entity.BeanList _result;
		    try {
			java.lang.Object[] args = new java.lang.Object[] {
			    search, paging};
			// Copying both values in one call keeps any references they share pointing to a single
			// copy; token and realm are immutable Strings and are passed unchanged.
			java.lang.Object[] _copies = javax.rmi.CORBA.Util.copyObjects(args, _orb());
			search = (com.norterix.email.common.bean.EmailConfigurationBean) _copies[0];
			paging = (com.jaldefen.pm.entity.Paging) _copies[1];
			// The result is copied too, so the caller never holds an object the servant still
			// references.
			_result = (com.jaldefen.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(((com.norterix.email.common.interfaces.IEmailConfiguration) _so.servant).findConfigurations(search, paging, token, realm), _orb());
		    } catch (java.lang.Throwable _exception) {
			// The thrown object is copied before rethrowing; anything that is not a
			// BackendException goes through wrapException instead.
			java.lang.Throwable _exception_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(_exception, _orb());
			if (_exception_copy instanceof com.jaldefen.toolkit.common.BackendException) {
			    throw (com.jaldefen.toolkit.common.BackendException) _exception_copy;
			}
			throw javax.rmi.CORBA.Util.wrapException(_exception_copy);
		    } finally {
			// Pairs with _servant_preinvoke and runs whether the servant call returned or threw.
			_servant_postinvoke(_so);
		    }
		    return _result;
		}
	    } catch (javax.transaction.TransactionRolledbackException _exception) {
		throw new javax.ejb.EJBTransactionRolledbackException(null, _exception);
	    } catch (java.rmi.RemoteException _exception) {
		throw new javax.ejb.EJBException(_exception);
	    }
	}
    }

    @Override
    public com.jaldefen.pm.entity.BeanList saveConfigurations(com.jaldefen.pm.entity.BeanList configurations, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
	while (true) {
	    try {
		if (!javax.rmi.CORBA.Util.isLocal(this)) {
		    com.jaldefen.pm.entity.BeanList _result = null;
		    org.omg.CORBA_2_3.portable.InputStream _in = null;
		    org.omg.CORBA_2_3.portable.OutputStream _out = null;
		    try {
			// Same protocol as findConfigurations, with one BeanList argument followed by token
			// and realm.
			_out = (org.omg.CORBA_2_3.portable.OutputStream) _request("saveConfigurations", true);
			_out.write_value(configurations, (beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList"))));
			_out.write_value(token, (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
			_out.write_value(realm, (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
			_in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
			_result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList"))));
			return _result;
		    } catch (org.omg.CORBA.portable.ApplicationException _exception) {
			_in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
			java.lang.String _exception_id = _in.read_string();
			if (_exception_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
			    throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException"))));
			}
			throw new java.rmi.UnexpectedException(_exception_id);
		    } catch (org.omg.CORBA.portable.RemarshalException _exception) {
			continue;
		    } catch (org.omg.CORBA.SystemException _exception) {
			throw javax.rmi.CORBA.Util.mapSystemException(_exception);
		    } finally {
			_releaseReply(_in);
		    }
		} else {
		    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("saveConfigurations", (emailConfigurationClass != null ? emailConfigurationClass : (emailConfigurationClass = classForName("com.norterix.email.common.interfaces.IEmailConfiguration"))));
		    if (_so == null) {
			continue;
		    }
		    com.jaldefen.pm.entity.BeanList _result;
		    try {
			// Only the list is copied; the servant receives the copy, so changes it makes do not
			// reach the caller's list.
			com.jaldefen.pm.entity.BeanList arg0_copy = (com.jaldefen.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(configurations, _orb());
			_result = (com.jaldefen.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(((com.norterix.email.common.interfaces.IEmailConfiguration) _so.servant).saveConfigurations(arg0_copy, token, realm), _orb());
		    } catch (java.lang.Throwable _exception) {
			java.lang.Throwable _exception_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(_exception, _orb());
			if (_exception_copy instanceof com.jaldefen.toolkit.common.BackendException) {
			    throw (com.jaldefen.toolkit.common.BackendException) _exception_copy;
			}
			throw javax.rmi.CORBA.Util.wrapException(_exception_copy);
		    } finally {
			_servant_postinvoke(_so);
		    }
		    return _result;
		}
	    } catch (javax.transaction.TransactionRolledbackException _exception) {
		throw new javax.ejb.EJBTransactionRolledbackException(null, _exception);
	    } catch (java.rmi.RemoteException _exception) {
		throw new javax.ejb.EJBException(_exception);
	    }
	}
    }

    // Classi risolte in modo pigro e usate per il marshalling dei valori
    static java.lang.Class emailConfigurationBeanClass = null;
    static java.lang.Class pagingClass = null;
    static java.lang.Class stringClass = null;
    static java.lang.Class beanListClass = null;
    static java.lang.Class backendExceptionClass = null;
    static java.lang.Class emailConfigurationClass = null;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the stub methods
     * need no extra throws clause.
     */
    static java.lang.Class classForName(java.lang.String className) {
	try {
	    return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException ex) {
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
    }
}
