/*
 * Acts as the client-side proxy for the web email service over RMI-IIOP. Each method writes its
 * arguments in declared order onto a CORBA request, sends it, and reads back either the result or
 * a server exception. When the ORB reports the target as co-located, the method instead obtains
 * the servant directly and copies mutable arguments and results through the ORB, so both sides
 * keep pass-by-value behaviour, then calls the IWebEmail implementation in process. Each interface
 * method loops until one path completes, retrying after a RemarshalException or a null servant.
 * The interface methods share lazily filled static Class fields that tell the streams which type
 * to read or write.
 */
package com.norterix.email.common.interfaces.remote;

import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.interfaces.IWebEmail;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.transaction.TransactionRolledbackException;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends the CORBA Stub base, which holds the ORB delegate that _request, _invoke,
 * _servant_preinvoke and _orb all route through. None of these calls works until the ORB has
 * connected a delegate to the instance.
 */
public class _WebEmailRemote_Stub extends Stub implements WebEmailRemote, Remote {

	/**
	 * Repository ids this stub reports, with the most derived interface first. They are what the
	 * reference answers to when narrowed or checked with _is_a, so they must match the server side
	 * character for character, including the part after the last colon.
	 */
	private static final String[] _type_ids = {
	        "RMI:com.norterix.email.common.interfaces.remote.WebEmailRemote:0000000000000000", 
	        "RMI:com.norterix.email.common.interfaces.IWebEmail:0000000000000000"
	    };

		
	/**
	 * Sets no state of its own. Until the ORB supplies a delegate, any call that goes through the
	 * delegate fails on this instance.
	 */
	public _WebEmailRemote_Stub() {
		super();
	}
    
    
	@Override
	public String[] _ids() {
		// Hands out the shared static array itself rather than a copy, so its contents must be
		// treated as read only by every caller.
		return _type_ids;
	}
    
    
	/**
	 * Sends an SMS request under the unmangled operation name "submitSMS". The eight arguments go
	 * on the wire in declared order, and the receiving side reads them back in that same order, so
	 * reordering the writes breaks the call. A BackendException from the server reaches the caller
	 * with its own type, while transport and undeclared failures surface as EJBException.
	 */
	@Override
	public void submitSMS(Map keys, String additionalTemplateInfo, EmailDataBean emailData, String emailTemplateName,
	        String applicationName, Locale locale,
	        String token, String realm)
	    throws BackendException {
	    try
	    {
	      // Each pass chooses the remote or the local path afresh. A pass ends in a return or a
	      // throw, and only a RemarshalException or a null servant from _servant_preinvoke sends
	      // control back here.
	      while (true) {
	        // Util.isLocal asks the ORB whether the target servant lives in this JVM. False means
	        // the request is marshalled and sent over IIOP.
	        if (!Util.isLocal(this)) {
	    	    InputStream localInputStream1 = null;
	    	    try {
	    	      try {
	    	        // The second argument true asks for a reply, so _invoke waits for the server's
	    	        // answer even though this method returns void.
	    	        OutputStream localOutputStream = (OutputStream)_request("submitSMS", true);
	    	        // Map is an interface, so its runtime value may be either a remote object or a
	    	        // serializable value. writeAbstractObject writes a marker that lets the reader
	    	        // tell which, where write_value would always assume a value type.
	    	        Util.writeAbstractObject(localOutputStream, keys);
	    	        // Each conditional loads the class into the shared static cache on first use
	    	        // and reuses it afterwards. The class passed tells the stream which value type
	    	        // is being marshalled.
	    	        localOutputStream.write_value(additionalTemplateInfo, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(emailData, emailDataBeanClass != null ? emailDataBeanClass :(emailDataBeanClass = loadClass("com.norterix.email.common.bean.EmailDataBean")));
	    	        localOutputStream.write_value(emailTemplateName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(applicationName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(locale, localeClass != null ? localeClass : (localeClass = loadClass("java.util.Locale")));
	    	        localOutputStream.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        
	    	        // The reply stream is ignored because there is no return value. A declared
	    	        // exception raised by the servant comes back from _invoke as an
	    	        // ApplicationException, not as a normal reply.
	    	        _invoke(localOutputStream);
	    	        
	    	        return;
	    	      } catch (ApplicationException localApplicationException) {
	    	        // The exception's stream is stored in localInputStream1 so the finally block
	    	        // hands it back to the ORB once the exception body has been read.
	    	        localInputStream1 = (InputStream)localApplicationException.getInputStream();
	    	        
	    	        String str = localInputStream1.read_string();
	    	        
	    	        // The first item of a user-exception reply is its repository id. For example,
	    	        // when the servant throws BackendException, the id read here equals this
	    	        // string and read_value rebuilds the exception from the stream. The outer
	    	        // catch of Throwable then rethrows it unchanged to the caller.
	    	        if (str.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) 
	    	            throw ((BackendException)localInputStream1.read_value(backendExceptionClass != null ? backendExceptionClass :(backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
	    	        // Any other id means the server raised a checked exception this signature does
	    	        // not declare. UnexpectedException is a RemoteException, so the outer handler
	    	        // turns it into EJBException.
	    	        throw new UnexpectedException(str);
	    	      } catch (RemarshalException localRemarshalException) {
	    	        // The ORB asks for the request to be sent again. continue still runs the
	    	        // finally block, with a null reply stream, and the next pass builds a fresh
	    	        // request.
	    	        continue;
	    	      }
	    	    } catch (SystemException localSystemException) {
	    	      // mapSystemException turns a CORBA system exception into the matching
	    	      // RemoteException subtype. For example, TRANSACTION_ROLLEDBACK becomes
	    	      // TransactionRolledbackException, which the first outer handler then wraps as
	    	      // EJBTransactionRolledbackException.
	    	      throw Util.mapSystemException(localSystemException);
	    	    } finally {
	    	      // Runs on return, throw and continue alike. The stream is still null here when
	    	      // the request failed before any reply or user-exception stream was obtained.
	    	      _releaseReply(localInputStream1);
	    	    }
	        } 
	        // Reached only when isLocal is true. _servant_preinvoke returns the in-process servant
	        // for this operation, or null when the ORB will not serve it locally. The Class
	        // argument names the interface the servant must implement.
	        ServantObject localServantObject = _servant_preinvoke("submitSMS", iWebEmailClass != null ? iWebEmailClass :(iWebEmailClass = loadClass("com.norterix.email.common.interfaces.IWebEmail")));
	        // A null servant restarts the loop. There isLocal is asked again, and the call may now
	        // take the remote path instead.
	        if (localServantObject == null) continue;
	        try {
	              // Co-located calls skip marshalling, so the mutable arguments are copied through
	              // the ORB to keep pass-by-value. This way the servant can neither change the
	              // caller's map, bean or locale nor keep references to them. Copying them in one
	              // copyObjects call keeps objects that are shared between arguments shared among
	              // the copies. The String arguments are passed uncopied because String is
	              // immutable.
	              Object[] localObjectArray = Util.copyObjects(new Object[] { keys, emailData, locale }, _orb());
	              Map localMap = (Map)localObjectArray[0];
	              EmailDataBean localEmailDataBean = (EmailDataBean)localObjectArray[1];
	              // The copies come back at the same indexes they were put in, so the casts must
	              // follow that order. The servant then receives these copies together with the
	              // caller's own strings.
	              Locale localLocale = (Locale)localObjectArray[2];
	              
	              ((IWebEmail)localServantObject.servant).submitSMS(localMap, additionalTemplateInfo, localEmailDataBean, emailTemplateName, applicationName , localLocale, token, realm);
	              return;
	        } catch (Throwable localThrowable) {
	          // The thrown object is copied through the ORB for the same pass-by-value reason as
	          // the arguments, before its type is checked.
	          Object localException = Util.copyObject(localThrowable, _orb());
	          if ((localException instanceof BackendException))
	        	  throw ((BackendException)localException);
	          // Anything other than BackendException goes through Util.wrapException. When that
	          // yields a RemoteException, it reaches the RemoteException handler below and leaves
	          // as EJBException.
	          throw Util.wrapException((Throwable)localException);
	        } finally {
	          // Pairs with the successful _servant_preinvoke. It runs after the return or the
	          // throw so the ORB can end the local invocation.
	          _servant_postinvoke(localServantObject);
	        }
	      }
	    } catch (TransactionRolledbackException localTransactionRolledbackException) {
	      // This handler sits before the RemoteException handler because
	      // TransactionRolledbackException is a RemoteException subclass, and Java rejects a catch
	      // that can never be reached. The rollback is rethrown with no message and the original
	      // as its cause.
	      throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
	    } catch (RemoteException localRemoteException) {
	      // Every other RemoteException, including UnexpectedException and the results of
	      // mapSystemException, becomes the unchecked EJBException. Callers therefore never see a
	      // RemoteException from this method.
	      throw new EJBException(localRemoteException);
	    } catch (Throwable localThrowable2) {
	      // Catches whatever remains, BackendException and runtime errors included, and rethrows
	      // it as is. This handler is why a BackendException from either path keeps its original
	      // type.
	      throw rethrow(localThrowable2);
	    } 
	}
    
    
	/**
	 * Has the same wire layout, copy set and exception handling as submitSMS. It differs only in
	 * the operation name "submitNotification" and the servant method it reaches. Any change to the
	 * parameter list must be mirrored in the writes, in the copy array and in the servant call.
	 */
	@Override
	public void submitNotification(Map keys, String additionalTemplateInfo, EmailDataBean emailData, String emailTemplateName, 
            String applicationName , Locale locale,    
            String token, String realm)
	    throws BackendException {
	    try
	    {
	      while (true) {
	        if (!Util.isLocal(this)) {
	    	    InputStream localInputStream1 = null;
	    	    try {
	    	      try {
	    	        // The name is used unmangled, so the server side must dispatch on exactly this
	    	        // plain string.
	    	        OutputStream localOutputStream = (OutputStream)_request("submitNotification", true);
	    	        Util.writeAbstractObject(localOutputStream, keys);
	    	        // All string arguments of every method share one cached Class, so the first
	    	        // string written by any method loads it for all of them.
	    	        localOutputStream.write_value(additionalTemplateInfo, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(emailData, emailDataBeanClass != null ? emailDataBeanClass :(emailDataBeanClass = loadClass("com.norterix.email.common.bean.EmailDataBean")));
	    	        localOutputStream.write_value(emailTemplateName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(applicationName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(locale, localeClass != null ? localeClass : (localeClass = loadClass("java.util.Locale")));
	    	        localOutputStream.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        
	    	        // Waits for the reply. A successful reply for a void operation carries no body
	    	        // to read.
	    	        _invoke(localOutputStream);
	    	        
	    	        return;
	    	      } catch (ApplicationException localApplicationException) {
	    	        localInputStream1 = (InputStream)localApplicationException.getInputStream();
	    	        
	    	        String str = localInputStream1.read_string();
	    	        
	    	        if (str.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) 
	    	            throw ((BackendException)localInputStream1.read_value(backendExceptionClass != null ? backendExceptionClass :(backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
	    	        throw new UnexpectedException(str);
	    	      } catch (RemarshalException localRemarshalException) {
	    	        continue;
	    	      }
	    	    } catch (SystemException localSystemException) {
	    	      throw Util.mapSystemException(localSystemException);
	    	    } finally {
	    	      _releaseReply(localInputStream1);
	    	    }
	        } 
	        ServantObject localServantObject = _servant_preinvoke("submitNotification", iWebEmailClass != null ? iWebEmailClass :(iWebEmailClass = loadClass("com.norterix.email.common.interfaces.IWebEmail")));
	        if (localServantObject == null) continue;
	        try {
	              // Only keys, emailData and locale are copied. additionalTemplateInfo,
	              // emailTemplateName, applicationName, token and realm are Strings and reach the
	              // servant as the caller's own objects.
	              Object[] localObjectArray = Util.copyObjects(new Object[] { keys, emailData, locale }, _orb());
	              Map localMap = (Map)localObjectArray[0];
	              EmailDataBean localEmailDataBean = (EmailDataBean)localObjectArray[1];
	              Locale localLocale = (Locale)localObjectArray[2];
	              
	              ((IWebEmail)localServantObject.servant).submitNotification(localMap, additionalTemplateInfo, localEmailDataBean, emailTemplateName, applicationName , localLocale, token, realm);
	              return;
	        } catch (Throwable localThrowable) {
	          Object localException = Util.copyObject(localThrowable, _orb());
	          if ((localException instanceof BackendException))
	        	  throw ((BackendException)localException);
	          throw Util.wrapException((Throwable)localException);
	        } finally {
	          _servant_postinvoke(localServantObject);
	        }
	      }
	    } catch (TransactionRolledbackException localTransactionRolledbackException) {
	      throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
	    } catch (RemoteException localRemoteException) {
	      throw new EJBException(localRemoteException);
	    } catch (Throwable localThrowable2) {
	      throw rethrow(localThrowable2);
	    } 
	}
    
    
	/**
	 * Sends an email built from a data bean and an explicit template bean. submitEmail exists in
	 * several forms, so the operation name carries the parameter types and the server can tell the
	 * forms apart.
	 */
	@Override
	public void submitEmail(EmailDataBean emailData, EmailTemplateBean templateBean,
	        String applicationName, Locale locale, String token,
	        String realm) throws BackendException {
	    try
	    {
	      while (true) {
	        if (!Util.isLocal(this)) {
	    	    InputStream localInputStream1 = null;
	    	    try {
	    	      try {
	    	        // The name is built as "submitEmail" followed, for each parameter, by a double
	    	        // underscore and the type name with dots turned into underscores, with
	    	        // java.lang.String written as CORBA_WStringValue. For EmailDataBean,
	    	        // EmailTemplateBean, String, Locale, String, String this gives exactly the
	    	        // string below.
	    	        OutputStream localOutputStream = (OutputStream)_request("submitEmail__com_norterix_email_common_bean_EmailDataBean__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);
	    	        // This form has no Map parameter, so every argument is written with
	    	        // write_value.
	    	        localOutputStream.write_value(emailData, emailDataBeanClass != null ? emailDataBeanClass :(emailDataBeanClass = loadClass("com.norterix.email.common.bean.EmailDataBean")));
	    	        localOutputStream.write_value(templateBean, emailTemplateBeanClass != null ? emailTemplateBeanClass :(emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
	    	        localOutputStream.write_value(applicationName, stringClass != null ? stringClass :(stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(locale, localeClass != null ? localeClass : (localeClass = loadClass("java.util.Locale")));
	    	        localOutputStream.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        
	    	        _invoke(localOutputStream);
	    	        
	    	        return;
	    	      } catch (ApplicationException localApplicationException) {
	    	        localInputStream1 = (InputStream)localApplicationException.getInputStream();
	    	        
	    	        String str = localInputStream1.read_string();
	    	        
	    	        if (str.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) 
	    	            throw ((BackendException)localInputStream1.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
	    	        throw new UnexpectedException(str);
	    	      } catch (RemarshalException localRemarshalException) {
	    	        continue;
	    	      }
	    	    } catch (SystemException localSystemException) {
	    	      throw Util.mapSystemException(localSystemException);
	    	    } finally {
	    	      _releaseReply(localInputStream1);
	    	    }
	        }
	      
	        ServantObject localServantObject = _servant_preinvoke("submitEmail__com_norterix_email_common_bean_EmailDataBean__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", iWebEmailClass != null ? iWebEmailClass :(iWebEmailClass = loadClass("com.norterix.email.common.interfaces.IWebEmail")));
	        if (localServantObject == null) continue;
	        try {
	              // Both beans and the locale are copied in one call, and the copies are read back
	              // at indexes 0, 1 and 2 in that order.
	              Object[] localObjectArray = Util.copyObjects(new Object[] { emailData, templateBean, locale }, _orb());
	              EmailDataBean localEmailDataBean = (EmailDataBean)localObjectArray[0];
	              EmailTemplateBean localEmailTemplateBean = (EmailTemplateBean)localObjectArray[1];
	              Locale localLocale = (Locale)localObjectArray[2];
	              ((IWebEmail)localServantObject.servant).submitEmail(localEmailDataBean, localEmailTemplateBean, applicationName, localLocale, token, realm);
	              return;
	        } catch (Throwable localThrowable) {
	          Object localException = Util.copyObject(localThrowable, _orb());
	          if ((localException instanceof BackendException))
	        	  throw ((BackendException)localException);
	          throw Util.wrapException((Throwable)localException);
	        } finally {
	          _servant_postinvoke(localServantObject);
	        }
	      }
	    } catch (TransactionRolledbackException localTransactionRolledbackException) {
	      throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
	    } catch (RemoteException localRemoteException) {
	      throw new EJBException(localRemoteException);
	    } catch (Throwable localThrowable2) {
	      throw rethrow(localThrowable2);
	    } 
	}
    
    
	/**
	 * Differs from the previous form only by the leading additionalTemplateInfo string. Its wire
	 * name therefore gains a leading CORBA_WStringValue segment, which keeps the two apart on the
	 * server.
	 */
	@Override
	public void submitEmail(String additionalTemplateInfo, EmailDataBean emailData,
	        EmailTemplateBean templateBean, String applicationName,
	        Locale locale, String token, String realm)
	    throws BackendException {
	    try
	    {
	      while (true) {
	        if (!Util.isLocal(this)) {
	    	    InputStream localInputStream1 = null;
	    	    try {
	    	      try {
	    	        OutputStream localOutputStream = (OutputStream)_request("submitEmail__CORBA_WStringValue__com_norterix_email_common_bean_EmailDataBean__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);
	    	        // The extra string is written first, matching its place in both the signature
	    	        // and the operation name.
	    	        localOutputStream.write_value(additionalTemplateInfo, stringClass != null ? stringClass :(stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(emailData, emailDataBeanClass != null ? emailDataBeanClass :(emailDataBeanClass = loadClass("com.norterix.email.common.bean.EmailDataBean")));
	    	        localOutputStream.write_value(templateBean, emailTemplateBeanClass != null ? emailTemplateBeanClass :(emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
	    	        localOutputStream.write_value(applicationName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(locale, localeClass != null ? localeClass : (localeClass = loadClass("java.util.Locale")));
	    	        localOutputStream.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        
	    	        _invoke(localOutputStream);
	    	        
	    	        return;
	    	      } catch (ApplicationException localApplicationException) {
	    	        localInputStream1 = (InputStream)localApplicationException.getInputStream();
	    	        
	    	        String str = localInputStream1.read_string();
	    	        
	    	        if (str.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) 
	    	            throw ((BackendException)localInputStream1.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
	    	        throw new UnexpectedException(str);
	    	      } catch (RemarshalException localRemarshalException) {
	    	        continue;
	    	      }
	    	    } catch (SystemException localSystemException) {
	    	      throw Util.mapSystemException(localSystemException);
	    	    } finally {
	    	      _releaseReply(localInputStream1);
	    	    }
	        }
	      
	        ServantObject localServantObject = _servant_preinvoke("submitEmail__CORBA_WStringValue__com_norterix_email_common_bean_EmailDataBean__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", iWebEmailClass != null ? iWebEmailClass :(iWebEmailClass = loadClass("com.norterix.email.common.interfaces.IWebEmail")));
	        if (localServantObject == null) continue;
	        try {
	              Object[] localObjectArray = Util.copyObjects(new Object[] { emailData, templateBean, locale }, _orb());
	              EmailDataBean localEmailDataBean = (EmailDataBean)localObjectArray[0];
	              EmailTemplateBean localEmailTemplateBean = (EmailTemplateBean)localObjectArray[1];
	              // additionalTemplateInfo is not in the copy array; as a String it goes to the
	              // servant uncopied and in first position, as declared.
	              Locale localLocale = (Locale)localObjectArray[2];
	              ((IWebEmail)localServantObject.servant).submitEmail(additionalTemplateInfo, localEmailDataBean, localEmailTemplateBean, applicationName , localLocale, token, realm);
	              return;
	        } catch (Throwable localThrowable) {
	          Object localException = Util.copyObject(localThrowable, _orb());
	          if ((localException instanceof BackendException))
		      throw ((BackendException)localException);
	          throw Util.wrapException((Throwable)localException);
	        } finally {
	          _servant_postinvoke(localServantObject);
	        }
	      }
	    } catch (TransactionRolledbackException localTransactionRolledbackException) {
	      throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
	    } catch (RemoteException localRemoteException) {
	      throw new EJBException(localRemoteException);
	    } catch (Throwable localThrowable2) {
	      throw rethrow(localThrowable2);
	    } 
	}
    
    
	/**
	 * Has the same eight parameters as submitSMS and submitNotification. Because submitEmail has
	 * several forms, however, its wire name is the mangled one, starting with java_util_Map,
	 * rather than the plain method name.
	 */
	@Override
	public void submitEmail(Map keys, String additionalTemplateInfo, EmailDataBean emailData, String emailTemplateName, 
            String applicationName , Locale locale,    
            String token, String realm)
	    throws BackendException {
	    try
	    {
	      while (true) {
	        if (!Util.isLocal(this))
	        {
	          InputStream localInputStream1 = null;
	          try
	          {
	            try
	            {
	              // The leading java_util_Map segment tells the server to read the first argument
	              // as the abstract value written just below.
	              OutputStream localOutputStream = (OutputStream)_request("submitEmail__java_util_Map__CORBA_WStringValue__com_norterix_email_common_bean_EmailDataBean__CORBA_WStringValue__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);
	          
	              Util.writeAbstractObject(localOutputStream, keys);
	    	        localOutputStream.write_value(additionalTemplateInfo, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(emailData, emailDataBeanClass != null ? emailDataBeanClass :(emailDataBeanClass = loadClass("com.norterix.email.common.bean.EmailDataBean")));
	    	        localOutputStream.write_value(emailTemplateName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(applicationName, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(locale, localeClass != null ? localeClass : (localeClass = loadClass("java.util.Locale")));
	    	        localOutputStream.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	            
	              _invoke(localOutputStream);
	            
	              return;
	            } catch (ApplicationException localApplicationException)
	            {
	              localInputStream1 = (InputStream)localApplicationException.getInputStream();
	            
	              String str = localInputStream1.read_string();
	            
	              if (str.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
	                throw ((BackendException)localInputStream1.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
	              }
	              throw new UnexpectedException(str);
	            }
	            catch (RemarshalException localRemarshalException)
	            {
	              continue;
	            }
	          }
	          catch (SystemException localSystemException)
	          {
	            throw Util.mapSystemException(localSystemException);
	          }
	          finally
	          {
	            _releaseReply(localInputStream1);
	          }
	        }
	      
	        ServantObject localServantObject = _servant_preinvoke("submitEmail__java_util_Map__CORBA_WStringValue__com_norterix_email_common_bean_EmailDataBean__CORBA_WStringValue__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", iWebEmailClass != null ? iWebEmailClass :(iWebEmailClass = loadClass("com.norterix.email.common.interfaces.IWebEmail")));
	        if (localServantObject == null) continue;
	        try
	        {
	          // Copies the same three mutable arguments as submitSMS, in the same order.
	          Object[] localObjectArray = Util.copyObjects(new Object[] { keys, emailData, locale }, _orb());
	              Map localMap = (Map)localObjectArray[0];
	              EmailDataBean localEmailDataBean = (EmailDataBean)localObjectArray[1];
	              Locale localLocale = (Locale)localObjectArray[2];
	              
	          ((IWebEmail)localServantObject.servant).submitEmail(localMap, additionalTemplateInfo, localEmailDataBean, emailTemplateName, applicationName , localLocale, token, realm);
	        
	          return;
	        } catch (Throwable localThrowable) {
	          Object localException = Util.copyObject(localThrowable, _orb());
	          if ((localException instanceof BackendException)) {
	            throw ((BackendException)localException);
	          }
	          throw Util.wrapException((Throwable)localException);
	        } finally {
	          _servant_postinvoke(localServantObject);
	        }
	      }
	    }
	    catch (TransactionRolledbackException localTransactionRolledbackException)
	    {
	      throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
	    }
	    catch (RemoteException localRemoteException)
	    {
	      throw new EJBException(localRemoteException);
	    }
	    catch (Throwable localThrowable2) {
	      throw rethrow(localThrowable2);
	    }
	  }
    
    
	/**
	 * Looks up template details and, unlike the submit methods, returns a bean. On the remote path
	 * the bean is read from the reply stream; on the local path the servant's result is copied
	 * before being returned.
	 */
	@Override
	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean templateBean, String token, String realm)
	    throws BackendException {
	    try
	    {
	      while (true) {
	        if (!Util.isLocal(this)) {
	    	    InputStream localInputStream1 = null;
	    	    try {
	    	      try {
	    	        OutputStream localOutputStream = (OutputStream)_request("findEmailTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__CORBA_WStringValue", true);
	    	        localOutputStream.write_value(templateBean, emailTemplateBeanClass != null ? emailTemplateBeanClass :(emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
	    	        localOutputStream.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        
	    	        // The reply stream is stored in localInputStream1 so the finally block
	    	        // releases it only after the result below has been read from it.
	    	        localInputStream1 = (InputStream)_invoke(localOutputStream);
	    	        // The returned bean is unmarshalled with the same cached EmailTemplateBean
	    	        // class used to write the argument.
	    	        EmailTemplateBean localEmailTemplateBean = (EmailTemplateBean)localInputStream1.read_value(emailTemplateBeanClass != null ? emailTemplateBeanClass :(emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
	    	        
	    	        return localEmailTemplateBean;
	    	      } catch (ApplicationException localApplicationException) {
	    	        localInputStream1 = (InputStream)localApplicationException.getInputStream();
	    	        
	    	        String str = localInputStream1.read_string();
	    	        
	    	        if (str.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) 
	    	            throw ((BackendException)localInputStream1.read_value(backendExceptionClass != null ? backendExceptionClass :(backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
	    	        throw new UnexpectedException(str);
	    	      } catch (RemarshalException localRemarshalException) {
	    	        continue;
	    	      }
	    	    } catch (SystemException localSystemException) {
	    	      throw Util.mapSystemException(localSystemException);
	    	    } finally {
	    	      _releaseReply(localInputStream1);
	    	    }
	        } 
	        ServantObject localServantObject = _servant_preinvoke("findEmailTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__CORBA_WStringValue", iWebEmailClass != null ? iWebEmailClass :(iWebEmailClass = loadClass("com.norterix.email.common.interfaces.IWebEmail")));
	        if (localServantObject == null) continue;
	        try {
	              // With a single mutable argument, copyObject is used instead of copyObjects.
	              // token and realm are Strings and pass uncopied.
	              EmailTemplateBean localEmailTemplateBean = (EmailTemplateBean)Util.copyObject(templateBean, _orb());
	          // The servant's result is copied through the ORB before being returned, so the
	          // caller gets its own bean rather than the object the servant produced.
	          return (EmailTemplateBean)Util.copyObject(((IWebEmail)localServantObject.servant).findEmailTemplateDetails(localEmailTemplateBean, token, realm), _orb());
	        }
	        catch (Throwable localThrowable) {
	              Object localException = Util.copyObject(localThrowable, _orb());
	              if ((localException instanceof BackendException))
	        	  throw ((BackendException)localException);
	              throw Util.wrapException((Throwable)localException);
	        }
	        finally {
	            _servant_postinvoke(localServantObject);
	        }
	      }
	    }
	    catch (TransactionRolledbackException localTransactionRolledbackException)
	    {
	      throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
	    }
	    catch (RemoteException localRemoteException) {
	      throw new EJBException(localRemoteException);
	    } catch (Throwable localThrowable2) {
	      throw rethrow(localThrowable2);
	    } 
	  }
    
    
	/**
	 * Adds a Locale, which appears in the mangled name as java_util_Locale between the bean and
	 * the two strings. The remote and local paths otherwise mirror the lookup without a locale.
	 */
	@Override
	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean templateBean, Locale locale, String token, String realm)
	    throws BackendException {
	    try
	    {
	      while (true) {
	        if (!Util.isLocal(this)) {
	    	    InputStream localInputStream1 = null;
	    	    try {
	    	      try {
	    	        OutputStream localOutputStream = (OutputStream)_request("findEmailTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);
	    	        localOutputStream.write_value(templateBean, emailTemplateBeanClass != null ? emailTemplateBeanClass :(emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
	    	        localOutputStream.write_value(locale, localeClass != null ? localeClass : (localeClass = loadClass("java.util.Locale")));
	    	        localOutputStream.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        
	    	        localInputStream1 = (InputStream)_invoke(localOutputStream);
	    	        EmailTemplateBean localEmailTemplateBean = (EmailTemplateBean)localInputStream1.read_value(emailTemplateBeanClass != null ? emailTemplateBeanClass :(emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
	    	        
	    	        return localEmailTemplateBean;
	    	      } catch (ApplicationException localApplicationException) {
	    	        localInputStream1 = (InputStream)localApplicationException.getInputStream();
	    	        
	    	        String str = localInputStream1.read_string();
	    	        
	    	        if (str.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) 
	    	            throw ((BackendException)localInputStream1.read_value(backendExceptionClass != null ? backendExceptionClass :(backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
	    	        throw new UnexpectedException(str);
	    	      } catch (RemarshalException localRemarshalException) {
	    	        continue;
	    	      }
	    	    } catch (SystemException localSystemException) {
	    	      throw Util.mapSystemException(localSystemException);
	    	    } finally {
	    	      _releaseReply(localInputStream1);
	    	    }
	        } 
	        ServantObject localServantObject = _servant_preinvoke("findEmailTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", iWebEmailClass != null ? iWebEmailClass :(iWebEmailClass = loadClass("com.norterix.email.common.interfaces.IWebEmail")));
	        if (localServantObject == null) continue;
	        try {
	              // The bean and the locale are copied together and read back at indexes 0 and 1.
	              Object[] localObjectArray = Util.copyObjects(new Object[] { templateBean, locale }, _orb());
	              EmailTemplateBean localEmailTemplateBean = (EmailTemplateBean)localObjectArray[0];
	              Locale localLocale = (Locale)localObjectArray[1];
	          // As in the lookup without a locale, the result is copied before being returned.
	          return (EmailTemplateBean)Util.copyObject(((IWebEmail)localServantObject.servant).findEmailTemplateDetails(localEmailTemplateBean, localLocale, token, realm), _orb());
	        }
	        catch (Throwable localThrowable) {
	              Object localException = Util.copyObject(localThrowable, _orb());
	              if ((localException instanceof BackendException))
	        	  throw ((BackendException)localException);
	              throw Util.wrapException((Throwable)localException);
	        }
	        finally {
	            _servant_postinvoke(localServantObject);
	        }
	      }
	    }
	    catch (TransactionRolledbackException localTransactionRolledbackException)
	    {
	      throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
	    }
	    catch (RemoteException localRemoteException) {
	      throw new EJBException(localRemoteException);
	    } catch (Throwable localThrowable2) {
	      throw rethrow(localThrowable2);
	    } 
	  }
    
    
	/**
	 * Sends a template bean and a Paging value, and returns the BeanList that the server or the
	 * local servant produces.
	 */
	@Override
	public BeanList findEmailTemplates(EmailTemplateBean templateBean, Paging paging, String token, String realm)
	    throws BackendException {
	    try
	    {
	      while (true) {
	        if (!Util.isLocal(this)) {
	    	    InputStream localInputStream1 = null;
	    	    try {
	    	      try {
	    	        // The operation name is unmangled. If an overload of this method were added,
	    	        // the name would take the mangled form and the server would have to match it.
	    	        OutputStream localOutputStream = (OutputStream)_request("findEmailTemplates", true);
	    	        localOutputStream.write_value(templateBean, emailTemplateBeanClass != null ? emailTemplateBeanClass :(emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
	    	        // Paging is written as a value type using its own cached class.
	    	        localOutputStream.write_value(paging, pagingClass != null ? pagingClass :(pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
	    	        localOutputStream.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        localOutputStream.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
	    	        
	    	        localInputStream1 = (InputStream)_invoke(localOutputStream);
	    	        // The result is read as a BeanList value from the reply stream before the
	    	        // finally block releases that stream.
	    	        BeanList localBeanList = (BeanList)localInputStream1.read_value(beanListClass != null ? beanListClass :(beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
	    	        
	    	        return localBeanList;
	    	      } catch (ApplicationException localApplicationException) {
	    	        localInputStream1 = (InputStream)localApplicationException.getInputStream();
	    	        
	    	        String str = localInputStream1.read_string();
	    	        
	    	        if (str.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) 
	    	            throw ((BackendException)localInputStream1.read_value(backendExceptionClass != null ? backendExceptionClass :(backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
	    	        throw new UnexpectedException(str);
	    	      } catch (RemarshalException localRemarshalException) {
	    	        continue;
	    	      }
	    	    } catch (SystemException localSystemException) {
	    	      throw Util.mapSystemException(localSystemException);
	    	    } finally {
	    	      _releaseReply(localInputStream1);
	    	    }
	        } 
	        ServantObject localServantObject = _servant_preinvoke("findEmailTemplates", iWebEmailClass != null ? iWebEmailClass :(iWebEmailClass = loadClass("com.norterix.email.common.interfaces.IWebEmail")));
	        if (localServantObject == null) continue;
	        try {
	              Object[] localObjectArray = Util.copyObjects(new Object[] { templateBean, paging }, _orb());
	              EmailTemplateBean localEmailTemplateBean = (EmailTemplateBean)localObjectArray[0];
	              Paging localPaging = (Paging)localObjectArray[1];
	          // The BeanList returned by the servant is copied, so the caller does not share it
	          // with the servant.
	          return (BeanList)Util.copyObject(((IWebEmail)localServantObject.servant).findEmailTemplates(localEmailTemplateBean, localPaging, token, realm), _orb());
	        }
	        catch (Throwable localThrowable) {
	              Object localException = Util.copyObject(localThrowable, _orb());
	              if ((localException instanceof BackendException))
	        	  throw ((BackendException)localException);
	              throw Util.wrapException((Throwable)localException);
	        }
	        finally {
	            _servant_postinvoke(localServantObject);
	        }
	      }
	    }
	    catch (TransactionRolledbackException localTransactionRolledbackException)
	    {
	      throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
	    }
	    catch (RemoteException localRemoteException) {
	      throw new EJBException(localRemoteException);
	    } catch (Throwable localThrowable2) {
	      throw rethrow(localThrowable2);
	    } 
	  }
	
	
	/**
	 * Resolves a class by name through Class.forName, and is called once per cache field while
	 * that field is still null. A missing class surfaces as NoClassDefFoundError, an Error, which
	 * the interface methods' catch of Throwable passes through unchanged.
	 */
	static Class loadClass(String paramString) {
    try {
    	return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
    	throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

	// Rethrows any throwable unchanged, without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and has no effect at run time, so the original throwable is
		// thrown as it is. The RuntimeException return type only lets callers write "throw
		// rethrow(x)", so their catch blocks visibly end in a throw. The method never returns
		// normally.
		throw (T) thrown;
	}

	// Class fields
	static Class stringClass = null;
	/**
	 * These Class fields form a lazy cache shared by all instances and methods: each starts as
	 * null and is filled by loadClass on first use. They are not synchronized, so two threads may
	 * both run the lookup for the same name; both store the class that Class.forName resolves for
	 * it.
	 */
	static Class emailDataBeanClass = null;
	static Class localeClass = null;
	/**
	 * Used only to rebuild a BackendException from a user-exception reply whose repository id
	 * matches.
	 */
	static Class backendExceptionClass = null;
	/**
	 * Passed to _servant_preinvoke as the interface the local servant must implement; it is never
	 * used to read or write the streams.
	 */
	static Class iWebEmailClass = null;	
	static Class emailTemplateBeanClass = null;
	static Class pagingClass = null;
	static Class beanListClass = null;
	
}
