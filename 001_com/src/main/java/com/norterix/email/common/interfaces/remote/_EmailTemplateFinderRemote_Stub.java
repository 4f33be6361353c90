/*
 * Acts as the client-side proxy for EmailTemplateFinderRemote over RMI-IIOP, so callers can look
 * up email templates, placeholders and languages on a server-side finder. On each call, a method
 * asks Util.isLocal whether the target object lives in the caller's ORB. If it does not, the
 * method writes the arguments into a request, sends it, and reads the typed result from the reply.
 * If it does, the method fetches the servant and calls IEmailTemplateFinder directly, on ORB
 * copies of the arguments and the result. Both paths pass BackendException through unchanged and
 * turn every other failure into an unchecked EJB exception; the only shared state is the static id
 * array.
 */
package com.norterix.email.common.interfaces.remote;

import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.LanguageBean;
import com.norterix.email.common.interfaces.IEmailTemplateFinder;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Locale;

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
 * Extends javax.rmi.CORBA.Stub, which supplies the delegate calls used below (_request, _invoke,
 * _releaseReply, _servant_preinvoke, _servant_postinvoke, _orb). Every method follows the same
 * retry loop, described in full on updateLanguage.
 */
public class _EmailTemplateFinderRemote_Stub extends Stub implements EmailTemplateFinderRemote, Remote
{
  /**
   * Repository ids of the interfaces this proxy stands for, listed most-derived first: the remote
   * interface, then the interface it extends. The ORB reads them through _ids when it checks or
   * narrows the object's type.
   */
  private static final String[] _type_ids = {
          "RMI:com.norterix.email.common.interfaces.remote.EmailTemplateFinderRemote:0000000000000000",
          "RMI:com.norterix.email.common.interfaces.IEmailTemplateFinder:0000000000000000"};

  /**
   * Returns the shared static array itself, not a copy, so a caller that writes into it changes
   * the ids for every instance of this class.
   */
  public String[] _ids() { return _type_ids; }

  /**
   * The request is sent under the plain name "updateLanguage", and the bean is written before
   * token and realm. The server must read the arguments in exactly this order.
   */
  public LanguageBean updateLanguage(LanguageBean languageBean, String token, String realm) throws BackendException
  {
    // The interface method declares only BackendException, so the catches at the end of this try
    // turn each RemoteException that escapes the loop into an unchecked EJB exception.
    try
    {
      // Leaves only through a return or a throw. A RemarshalException or a null servant starts
      // another pass, and Util.isLocal is asked again each time, so a retry may take the other
      // path.
      while (true)
        if (!Util.isLocal(this))
        {
          // Starts as null so that the finally block can release it even when _request or _invoke
          // fails before any reply exists.
          InputStream reply = null;
          try
          {
            // The second argument, true, asks for a response. The operation name is the one the
            // server-side dispatcher matches on.
            OutputStream request = (OutputStream)this._request("updateLanguage", true);
            // Each write_value takes the declared class so the value is marshalled as that type.
            // The order of the writes is part of the wire contract.
            request.write_value(languageBean, LanguageBean.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            // Blocks until the server answers. A declared exception on the server side comes back
            // as ApplicationException, and a request to resend comes back as RemarshalException.
            reply = (InputStream)this._invoke(request);
            // The result is read back as the declared LanguageBean type. A null returned by the
            // server arrives here as null.
            return (LanguageBean)reply.read_value(LanguageBean.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              // The reply variable now holds the exception stream, so the finally block releases
              // that stream instead.
              reply = (InputStream)appException.getInputStream();
              // The first item in an exception reply is the exception's repository id string. It
              // is read before the exception body.
              String exceptionId = reply.read_string();
              // The interface declares only one exception, so only this id is read as a
              // BackendException and rethrown to the caller unchanged.
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              // Any other id is an unknown user exception. UnexpectedException is a
              // RemoteException, so the outer catch wraps it in an EJBException.
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              // Covers an ORB failure while the exception body is being read, mapping it in the
              // same way as a failure during the call itself.
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            // Util.mapSystemException converts the CORBA system exception into a RemoteException
            // subtype; for example, a TRANSACTION_ROLLEDBACK becomes a
            // TransactionRolledbackException, which the outer catches then sort.
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            // Runs on every exit, including the normal return, so the ORB gets each reply stream
            // back. On a remarshal retry, this also happens before the loop comes round again.
            this._releaseReply(reply);
          }
        }
        else
        {
          // Asks the ORB for the colocated servant, expecting it to implement
          // IEmailTemplateFinder. It returns null when the servant cannot be used in-process.
          ServantObject servantObject = this._servant_preinvoke("updateLanguage", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          // A servant was obtained, so the matching _servant_postinvoke in this try's finally
          // always runs. The null case left through continue before this try, so no postinvoke is
          // made for it.
          try
          {
            // The bean is passed by copy so the servant cannot change the caller's object,
            // matching what marshalling does on the remote path. The token and realm are immutable
            // Strings and are passed as they are.
            LanguageBean copiedBean = (LanguageBean)Util.copyObject(languageBean, this._orb());
            // The result is copied through the ORB as well, so the caller never holds a reference
            // into the servant's objects.
            return (LanguageBean)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).updateLanguage(copiedBean, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            // The throwable is copied before it is inspected, so any state it carries is detached
            // from the servant just like a normal result.
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            // The declared exception is rethrown as it is, so local and remote callers see the
            // same checked type.
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            // Util.wrapException turns any other throwable into a RemoteException, which the outer
            // catches convert to an EJB exception.
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            // Every preinvoke that returned a servant must be balanced by this call, whether the
            // servant returned normally or threw.
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      // This catch must stay above the RemoteException catch, because
      // TransactionRolledbackException is a subclass of it. The message is null, and the original
      // exception is kept as the cause.
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      // Any other remote failure, including UnexpectedException and wrapped local throwables,
      // reaches the caller as an unchecked EJBException.
      throw new EJBException(remoteException);
    }
  }

  /**
   * Overload that takes a bean and a locale. The method name is shared with the String overload
   * below, so the wire name carries the parameter types to tell the two apart.
   */
  public EmailTemplateBean findNotificationTemplateDetails(EmailTemplateBean templateBean, Locale locale, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            // In the name, each String parameter is spelled CORBA_WStringValue and each Java class
            // is spelled as its package path with underscores. This name must match the server
            // exactly, or the call will not be dispatched.
            OutputStream request = (OutputStream)this._request("findNotificationTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);
            request.write_value(templateBean, EmailTemplateBean.class);
            // The Locale travels as a serialized value, the same way the bean does.
            request.write_value(locale, Locale.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            // An unchanged pass through the loop ends here. A remarshal falls to its empty catch
            // and repeats these writes from the start.
            return (EmailTemplateBean)reply.read_value(EmailTemplateBean.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              // Same exception handling as updateLanguage: only this id is read as
              // BackendException, and anything else becomes UnexpectedException.
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          // The colocated lookup uses the same type-mangled name as the remote request, so each
          // overload resolves on its own.
          ServantObject servantObject = this._servant_preinvoke("findNotificationTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            // Util.copyObjects copies both arguments in one call, which keeps any sharing between
            // them. The array order fixes the indexes: 0 is the bean and 1 is the locale.
            Object[] copies = Util.copyObjects(new Object[] { templateBean, locale }, this._orb());
            EmailTemplateBean copiedBean = (EmailTemplateBean)copies[0];
            Locale copiedLocale = (Locale)copies[1];
            // The servant's result is copied before it is returned, as on every local path.
            return (EmailTemplateBean)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findNotificationTemplateDetails(copiedBean, copiedLocale, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }

  /**
   * String overload of the notification lookup. The template name is immutable, so only the locale
   * needs copying on the local path.
   */
  public EmailTemplateBean findNotificationTemplateDetails(String template, Locale locale, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            // This name differs from the bean overload only in its first parameter type, here
            // CORBA_WStringValue.
            OutputStream request = (OutputStream)this._request("findNotificationTemplateDetails__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);
            request.write_value(template, String.class);
            request.write_value(locale, Locale.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            // The reply is still read as an EmailTemplateBean, even though the request sent only a
            // name.
            return (EmailTemplateBean)reply.read_value(EmailTemplateBean.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          // This name must match the one on the remote request so the servant can pick the String
          // overload.
          ServantObject servantObject = this._servant_preinvoke("findNotificationTemplateDetails__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            // A single mutable argument needs only copyObject, not copyObjects.
            Locale copiedLocale = (Locale)Util.copyObject(locale, this._orb());
            return (EmailTemplateBean)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findNotificationTemplateDetails(template, copiedLocale, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }

  /**
   * Three-argument overload without a locale. Its mangled name lists one bean type and two String
   * types.
   */
  public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean templateBean, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            // The name has no java_util_Locale part, which is what sets it apart from the
            // four-argument bean overload.
            OutputStream request = (OutputStream)this._request("findEmailTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__CORBA_WStringValue", true);
            request.write_value(templateBean, EmailTemplateBean.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            return (EmailTemplateBean)reply.read_value(EmailTemplateBean.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              // Only the declared exception id is rebuilt as BackendException.
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          ServantObject servantObject = this._servant_preinvoke("findEmailTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__CORBA_WStringValue", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            // The template bean is copied so the servant works on its own instance.
            EmailTemplateBean copiedBean = (EmailTemplateBean)Util.copyObject(templateBean, this._orb());
            return (EmailTemplateBean)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findEmailTemplateDetails(copiedBean, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }

  /**
   * Bean and locale overload of the email lookup. It is marshalled and copied the same way as the
   * bean overload of the notification lookup.
   */
  public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean templateBean, Locale locale, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            // The name shares its type suffix with the notification bean-and-locale overload, and
            // only the method prefix differs.
            OutputStream request = (OutputStream)this._request("findEmailTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);
            request.write_value(templateBean, EmailTemplateBean.class);
            request.write_value(locale, Locale.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            return (EmailTemplateBean)reply.read_value(EmailTemplateBean.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          ServantObject servantObject = this._servant_preinvoke("findEmailTemplateDetails__com_norterix_email_common_bean_EmailTemplateBean__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            // Both mutable arguments are copied together; copies[0] is the bean and copies[1] is
            // the locale.
            Object[] copies = Util.copyObjects(new Object[] { templateBean, locale }, this._orb());
            EmailTemplateBean copiedBean = (EmailTemplateBean)copies[0];
            Locale copiedLocale = (Locale)copies[1];
            return (EmailTemplateBean)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findEmailTemplateDetails(copiedBean, copiedLocale, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }

  /**
   * String and locale overload of the email lookup. Only the locale is copied when the call stays
   * local.
   */
  public EmailTemplateBean findEmailTemplateDetails(String template, Locale locale, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            // The first mangled parameter is CORBA_WStringValue, which marks this as the String
            // overload.
            OutputStream request = (OutputStream)this._request("findEmailTemplateDetails__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);
            request.write_value(template, String.class);
            request.write_value(locale, Locale.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            return (EmailTemplateBean)reply.read_value(EmailTemplateBean.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          ServantObject servantObject = this._servant_preinvoke("findEmailTemplateDetails__CORBA_WStringValue__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            // The template String goes to the servant without a copy.
            Locale copiedLocale = (Locale)Util.copyObject(locale, this._orb());
            return (EmailTemplateBean)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findEmailTemplateDetails(template, copiedLocale, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }

  /**
   * This method is not overloaded, so its wire name is the plain method name with no type suffix.
   */
  public List findTemplatePlaceholders(String template, Locale locale, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            // The arguments are written in the same order as the parameter list: template, locale,
            // token, realm.
            OutputStream request = (OutputStream)this._request("findTemplatePlaceholders", true);
            request.write_value(template, String.class);
            request.write_value(locale, Locale.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            // The declared return type is the List interface, not a concrete class, so it is read
            // as an abstract interface. The server has to write it the same way.
            return (List)reply.read_abstract_interface(List.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          ServantObject servantObject = this._servant_preinvoke("findTemplatePlaceholders", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            Locale copiedLocale = (Locale)Util.copyObject(locale, this._orb());
            // The returned list is copied through the ORB, so the caller owns its own list
            // instance.
            return (List)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findTemplatePlaceholders(template, copiedLocale, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }

  /**
   * Takes a bean and paging information and returns a BeanList. It is not overloaded, so it is
   * sent under its plain name.
   */
  public BeanList findLanguage(LanguageBean languageBean, Paging paging, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            // The Paging value is written right after the bean and before the token and realm.
            OutputStream request = (OutputStream)this._request("findLanguage", true);
            request.write_value(languageBean, LanguageBean.class);
            request.write_value(paging, Paging.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            // A BeanList is a concrete class, so it is read with read_value, unlike the List
            // results, which use read_abstract_interface.
            return (BeanList)reply.read_value(BeanList.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          ServantObject servantObject = this._servant_preinvoke("findLanguage", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            // Bean and paging are copied together with sharing kept; index 0 is the LanguageBean
            // and index 1 is the Paging.
            Object[] copies = Util.copyObjects(new Object[] { languageBean, paging }, this._orb());
            LanguageBean copiedBean = (LanguageBean)copies[0];
            Paging copiedPaging = (Paging)copies[1];
            return (BeanList)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findLanguage(copiedBean, copiedPaging, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }

  /**
   * Same signature and marshalling as findTemplatePlaceholders, but sent under its own operation
   * name, so the server can tell the two apart.
   */
  public List findTemplateSMSPlaceholders(String template, Locale locale, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            OutputStream request = (OutputStream)this._request("findTemplateSMSPlaceholders", true);
            request.write_value(template, String.class);
            request.write_value(locale, Locale.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            // Read as an abstract interface because the declared type is List.
            return (List)reply.read_abstract_interface(List.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          ServantObject servantObject = this._servant_preinvoke("findTemplateSMSPlaceholders", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            Locale copiedLocale = (Locale)Util.copyObject(locale, this._orb());
            // The result list is copied before it is handed back.
            return (List)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findTemplateSMSPlaceholders(template, copiedLocale, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }

  /**
   * Paged search for templates. It mirrors findLanguage but uses an EmailTemplateBean as the
   * filter.
   */
  public BeanList findEmailTemplates(EmailTemplateBean templateBean, Paging paging, String token, String realm) throws BackendException
  {
    try
    {
      while (true)
        if (!Util.isLocal(this))
        {
          InputStream reply = null;
          try
          {
            // A plain operation name, since no other method in this proxy is called
            // findEmailTemplates.
            OutputStream request = (OutputStream)this._request("findEmailTemplates", true);
            request.write_value(templateBean, EmailTemplateBean.class);
            request.write_value(paging, Paging.class);
            request.write_value(token, String.class);
            request.write_value(realm, String.class);
            reply = (InputStream)this._invoke(request);
            // The BeanList result is read with its declared class.
            return (BeanList)reply.read_value(BeanList.class);
          }
          catch (ApplicationException appException)
          {
            try
            {
              reply = (InputStream)appException.getInputStream();
              String exceptionId = reply.read_string();
              if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                throw ((BackendException)reply.read_value(BackendException.class));
              throw new UnexpectedException(exceptionId);
            }
            catch (SystemException sysException)
            {
              throw Util.mapSystemException(sysException);
            }
          }
          catch (RemarshalException remarshal)
          {
            // the request is sent again
          }
          catch (SystemException sysException)
          {
            throw Util.mapSystemException(sysException);
          }
          finally
          {
            this._releaseReply(reply);
          }
        }
        else
        {
          ServantObject servantObject = this._servant_preinvoke("findEmailTemplates", IEmailTemplateFinder.class);
          // no colocated servant: retry, possibly remotely
          if (servantObject == null)
            continue;
          try
          {
            // Filter bean and paging are copied in one call; copies[0] is the EmailTemplateBean
            // and copies[1] is the Paging.
            Object[] copies = Util.copyObjects(new Object[] { templateBean, paging }, this._orb());
            EmailTemplateBean copiedBean = (EmailTemplateBean)copies[0];
            Paging copiedPaging = (Paging)copies[1];
            // The servant receives the copies, and its BeanList is copied again before it reaches
            // the caller.
            return (BeanList)Util.copyObject(((IEmailTemplateFinder)servantObject.servant).findEmailTemplates(copiedBean, copiedPaging, token, realm), this._orb());
          }
          catch (Throwable thrown)
          {
            Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
            if ((copiedThrown instanceof BackendException))
              throw ((BackendException)copiedThrown);
            throw Util.wrapException(copiedThrown);
          }
          finally
          {
            this._servant_postinvoke(servantObject);
          }
        }
    }
    catch (TransactionRolledbackException rolledbackException)
    {
      // Same mapping as in the other methods: a rollback becomes
      // EJBTransactionRolledbackException, and this catch has to come before the general
      // RemoteException catch.
      throw new EJBTransactionRolledbackException(null, rolledbackException);
    }
    catch (RemoteException remoteException)
    {
      throw new EJBException(remoteException);
    }
  }
}
