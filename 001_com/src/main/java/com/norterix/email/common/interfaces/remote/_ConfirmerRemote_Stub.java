/*
 * Client-side proxy for the Confirmer interface over RMI-IIOP. Each business method either
 * marshals its arguments into a CORBA request to the remote object or, when the object lives in
 * this JVM, calls the servant directly with copied arguments. All of them run the same loop: check
 * locality, send or invoke, retry on RemarshalException or a null servant, and return on success.
 * Declared application exceptions arrive as repository id strings and are read back as their Java
 * types, while CORBA system and remote failures leave as EJB runtime exceptions. The static Class
 * fields are shared caches that loadClass fills on first use.
 */
package com.norterix.email.common.interfaces.remote;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.mail.MessagingException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.transaction.TransactionRolledbackException;

public class _ConfirmerRemote_Stub extends Stub implements ConfirmerRemote, Remote {

	/**
	 * Repository ids returned by _ids: the remote interface first, then Confirmer. The ORB
	 * compares these when checking which types this reference supports.
	 */
	private static final String _type_ids[] = { "RMI:com.norterix.email.common.interfaces.remote.ConfirmerRemote:0000000000000000", "RMI:com.norterix.email.common.interfaces.Confirmer:0000000000000000" };
	/**
	 * Each class$ and array$ field caches a Class that loadClass looks up the first time any
	 * method marshals or unmarshals that type. Every method that needs the type reuses the same
	 * field, so String, for example, is resolved once for all of them.
	 */
	static Class class$java$lang$String;
	static Class array$Ljava$lang$String;
	static Class class$java$io$FileNotFoundException;
	static Class class$java$io$IOException;
	static Class class$java$lang$Exception;
	static Class class$com$norterix$email$common$interfaces$Confirmer;
	static Class class$java$util$ArrayList;
	static Class class$javax$mail$MessagingException;
	static Class array$B;

	/**
	 * Stub requires this method. It returns the shared id array itself rather than a new array.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Sends a file name and an argument array. The remote side may answer with
	 * FileNotFoundException, IOException or Exception, and each is rethrown as its own type.
	 */
	public void setTextMessageByFile(final java.lang.String file, final java.lang.String[] arguments) throws  FileNotFoundException,IOException,Exception {
		// Remote failures are reported to the caller as EJB runtime exceptions
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			// Loops only to retry. A RemarshalException or a null ServantObject starts the attempt
			// again and re-checks whether the object is local. Every successful path returns from
			// inside the loop.
			for(;;)
			{
				// Util.isLocal picks the path. False means the call is marshalled and sent through
				// the ORB; true means the servant is in this JVM and is called directly.
				if(!Util.isLocal(this))
				{
					// Stays null unless an ApplicationException supplies a reply stream, so the
					// finally block passes either null or that stream to _releaseReply.
					org.omg.CORBA_2_3.portable.InputStream in = null;
					try
					{
						// The true flag requests a reply, so _invoke waits for a result or an
						// exception instead of sending one-way.
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("setTextMessageByFile", true);
						// Arguments are written in parameter order, file and then arguments, and
						// the receiving side reads them in that same order. Swapping the writes
						// would hand each value to the wrong parameter.
						out.write_value(file, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						out.write_value(arguments, array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = loadClass("[Ljava.lang.String;")));
						// A normal reply means the void call succeeded. A declared exception comes
						// back as an ApplicationException, and an ORB failure as a
						// SystemException.
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						// The reply stream starts with the repository id of the thrown exception,
						// and that id decides which Java type the rest of the stream is read as.
						// Any id not listed becomes UnexpectedException, which is a
						// RemoteException and so leaves the method as EJBException.
						String id = in.read_string();
						if(id.equals("IDL:java/io/FileNotFoundEx:1.0"))
							throw (FileNotFoundException)in.read_value(class$java$io$FileNotFoundException != null ? class$java$io$FileNotFoundException : (class$java$io$FileNotFoundException = loadClass("java.io.FileNotFoundException")));
						if(id.equals("IDL:java/io/IOEx:1.0"))
							throw (IOException)in.read_value(class$java$io$IOException != null ? class$java$io$IOException : (class$java$io$IOException = loadClass("java.io.IOException")));
						if(id.equals("IDL:java/lang/Ex:1.0"))
							throw (Exception)in.read_value(class$java$lang$Exception != null ? class$java$lang$Exception : (class$java$lang$Exception = loadClass("java.lang.Exception")));
						else
							throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						// RemarshalException tells the stub to send the request again. The finally
						// block releases the reply first, then continue builds a fresh request
						// from the start.
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						// mapSystemException converts the CORBA system exception into a
						// RemoteException. A transaction rollback becomes
						// TransactionRolledbackException, which the outer catch turns into
						// EJBTransactionRolledbackException.
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				else
				{
					// Asks the ORB for a local servant for this operation, checked against the
					// Confirmer type. A null result means the servant cannot be used locally right
					// now, so the loop starts over.
					so = _servant_preinvoke("setTextMessageByFile", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						// The array is copied through the ORB so the servant gets value semantics,
						// as it would across the wire; changes it makes to the array do not reach
						// the caller's array. The file String is passed as is because strings are
						// immutable.
						java.lang.String arguments__copy[] = (java.lang.String[])Util.copyObject(arguments, _orb());
						servant.setTextMessageByFile(file, arguments__copy);
						return;
					} catch(Throwable ex) {
						// The exception is copied too, so the caller gets its own instance, as on
						// the remote path. Declared checked types and runtime exceptions are
						// rethrown as they are. Anything that is not an Exception, such as an
						// Error, goes through wrapException and becomes a RemoteException.
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						if(__tmpx instanceof java.io.FileNotFoundException)
						{
							java.io.FileNotFoundException __exc = (java.io.FileNotFoundException)__tmpx;
							throw __exc;
						}
						if(__tmpx instanceof java.io.IOException)
						{
							java.io.IOException __exc = (java.io.IOException)__tmpx;
							throw __exc;
						}
						if(__tmpx instanceof java.lang.Exception)
						{
							java.lang.Exception __exc = (java.lang.Exception)__tmpx;
							throw __exc;
						} else
						{
							throw Util.wrapException(__tmpx);
						}
					} finally {
						// Runs on every exit from the local call, including exceptions, so the ORB
						// can end the local invocation opened by _servant_preinvoke.
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Same protocol with one String argument. Exception is the only declared application
	 * exception, so the id check has a single case.
	 */
	public void setSubject(final java.lang.String subject) throws Exception {
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			for(;;)
			{
				if(!Util.isLocal(this))
				{
					org.omg.CORBA_2_3.portable.InputStream in = null;
					try
					{
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("setSubject", true);
						out.write_value(subject, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String id = in.read_string();
						// Only the general Exception id is recognised. Any other id becomes
						// UnexpectedException and then EJBException.
						if(id.equals("IDL:java/lang/Ex:1.0"))
							throw (Exception)in.read_value(class$java$lang$Exception != null ? class$java$lang$Exception : (class$java$lang$Exception = loadClass("java.lang.Exception")));
						else
							throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				else
				{
					so = _servant_preinvoke("setSubject", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						// Nothing is copied because the single argument is a String.
						servant.setSubject(subject);
						return;
					} catch(Throwable ex) {
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						if(__tmpx instanceof java.lang.Exception)
						{
							java.lang.Exception __exc = (java.lang.Exception)__tmpx;
							throw __exc;
						} else
						{
							throw Util.wrapException(__tmpx);
						}
					} finally {
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Sends one String. The exception handling is the same as in setSubject.
	 */
	public void setHtmlTop(final java.lang.String htmlTopMessage) throws Exception {
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			for(;;)
			{
				if(!Util.isLocal(this))
				{
					org.omg.CORBA_2_3.portable.InputStream in = null;
					try
					{
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("setHtmlTop", true);
						out.write_value(htmlTopMessage, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String id = in.read_string();
						// An id other than the general Exception id leaves the method as
						// EJBException via UnexpectedException.
						if(id.equals("IDL:java/lang/Ex:1.0"))
							throw (Exception)in.read_value(class$java$lang$Exception != null ? class$java$lang$Exception : (class$java$lang$Exception = loadClass("java.lang.Exception")));
						else
							throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				else
				{
					so = _servant_preinvoke("setHtmlTop", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						// The String argument goes to the servant without a copy.
						servant.setHtmlTop(htmlTopMessage);
						return;
					} catch(Throwable ex) {
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						if(__tmpx instanceof java.lang.Exception)
						{
							java.lang.Exception __exc = (java.lang.Exception)__tmpx;
							throw __exc;
						} else
						{
							throw Util.wrapException(__tmpx);
						}
					} finally {
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Overloaded by the List version below, so the operation name includes the parameter types to
	 * tell the two apart. The local path passes the same name to _servant_preinvoke.
	 */
	public void sendMail(final java.lang.String to, final java.util.ArrayList cc, final java.util.ArrayList ccn) throws MessagingException,Exception {
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			for(;;)
			{
				if(!Util.isLocal(this))
				{
					org.omg.CORBA_2_3.portable.InputStream in = null;
					try
					{
						// A plain "sendMail" would not say which overload is meant, so the name
						// spells out one String and two ArrayList parameters.
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("sendMail__CORBA_WStringValue__java_util_ArrayList__java_util_ArrayList", true);
						out.write_value(to, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						// ArrayList is a concrete class, so each list is written as a value of
						// that class.
						out.write_value(cc, class$java$util$ArrayList != null ? class$java$util$ArrayList : (class$java$util$ArrayList = loadClass("java.util.ArrayList")));
						out.write_value(ccn, class$java$util$ArrayList != null ? class$java$util$ArrayList : (class$java$util$ArrayList = loadClass("java.util.ArrayList")));
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String id = in.read_string();
						// MessagingException is matched first. The general Exception id is the
						// fallback, and any other id becomes UnexpectedException.
						if(id.equals("IDL:javax/mail/MessagingEx:1.0"))
							throw (MessagingException)in.read_value(class$javax$mail$MessagingException != null ? class$javax$mail$MessagingException : (class$javax$mail$MessagingException = loadClass("javax.mail.MessagingException")));
						if(id.equals("IDL:java/lang/Ex:1.0"))
							throw (Exception)in.read_value(class$java$lang$Exception != null ? class$java$lang$Exception : (class$java$lang$Exception = loadClass("java.lang.Exception")));
						else
							throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				else
				{
					so = _servant_preinvoke("sendMail__CORBA_WStringValue__java_util_ArrayList__java_util_ArrayList", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						java.util.ArrayList cc__copy;
						java.util.ArrayList ccn__copy;
						// Both lists are copied in one call, which keeps any sharing between them.
						// If cc and ccn are the same list, the servant gets two references to one
						// copy rather than two separate copies.
						java.lang.Object cc__ccn__tmp[] = Util.copyObjects(new java.lang.Object[] {
								cc, ccn
							}, _orb());
						// Results come back in the order they were passed: index 0 is cc and index
						// 1 is ccn.
						cc__copy = (java.util.ArrayList)cc__ccn__tmp[0];
						ccn__copy = (java.util.ArrayList)cc__ccn__tmp[1];
						servant.sendMail(to, cc__copy, ccn__copy);
						return;
					} catch(Throwable ex) {
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						// MessagingException is checked before the general Exception case, so it
						// is rethrown with its declared type.
						if(__tmpx instanceof javax.mail.MessagingException)
						{
							javax.mail.MessagingException __exc = (javax.mail.MessagingException)__tmpx;
							throw __exc;
						}
						if(__tmpx instanceof java.lang.Exception)
						{
							java.lang.Exception __exc = (java.lang.Exception)__tmpx;
							throw __exc;
						} else
						{
							throw Util.wrapException(__tmpx);
						}
					} finally {
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * The second sendMail overload takes a sender and three List parameters. Its operation name
	 * encodes a String followed by three List parameters.
	 */
	public void sendMail(final java.lang.String from, final java.util.List to, final java.util.List cc, final java.util.List bcc) throws MessagingException,Exception {
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			for(;;)
			{
				if(!Util.isLocal(this))
				{
					org.omg.CORBA_2_3.portable.InputStream in = null;
					try
					{
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("sendMail__CORBA_WStringValue__java_util_List__java_util_List__java_util_List", true);
						out.write_value(from, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						// These parameters are typed as the List interface, not a concrete class,
						// so writeAbstractObject writes each one as either an object reference or
						// a value, depending on the runtime object.
						Util.writeAbstractObject(out, to);
						Util.writeAbstractObject(out, cc);
						Util.writeAbstractObject(out, bcc);
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String id = in.read_string();
						if(id.equals("IDL:javax/mail/MessagingEx:1.0"))
							throw (MessagingException)in.read_value(class$javax$mail$MessagingException != null ? class$javax$mail$MessagingException : (class$javax$mail$MessagingException = loadClass("javax.mail.MessagingException")));
						if(id.equals("IDL:java/lang/Ex:1.0"))
							throw (Exception)in.read_value(class$java$lang$Exception != null ? class$java$lang$Exception : (class$java$lang$Exception = loadClass("java.lang.Exception")));
						else
							throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				else
				{
					so = _servant_preinvoke("sendMail__CORBA_WStringValue__java_util_List__java_util_List__java_util_List", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						java.util.List to__copy;
						java.util.List cc__copy;
						java.util.List bcc__copy;
						// Copying all three lists in one call keeps their aliasing. For example,
						// passing the same list as to and bcc gives the servant two references to
						// one shared copy.
						java.lang.Object to__cc__bcc__tmp[] = Util.copyObjects(new java.lang.Object[] {
								to, cc, bcc
							}, _orb());
						// Indexes follow the order of the array passed to copyObjects: 0 is to, 1
						// is cc and 2 is bcc.
						to__copy = (java.util.List)to__cc__bcc__tmp[0];
						cc__copy = (java.util.List)to__cc__bcc__tmp[1];
						bcc__copy = (java.util.List)to__cc__bcc__tmp[2];
						servant.sendMail(from, to__copy, cc__copy, bcc__copy);
						return;
					} catch(Throwable ex) {
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						if(__tmpx instanceof javax.mail.MessagingException)
						{
							javax.mail.MessagingException __exc = (javax.mail.MessagingException)__tmpx;
							throw __exc;
						}
						if(__tmpx instanceof java.lang.Exception)
						{
							java.lang.Exception __exc = (java.lang.Exception)__tmpx;
							throw __exc;
						} else
						{
							throw Util.wrapException(__tmpx);
						}
					} finally {
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Declares no checked exceptions. Every ApplicationException id is therefore unexpected and
	 * every servant exception is wrapped, and both leave through the outer catch as EJBException.
	 */
	public void setAttachment(final byte attachment[], final java.lang.String filename) {
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			for(;;)
			{
				if(!Util.isLocal(this))
				{
					org.omg.CORBA.portable.InputStream in = null;
					try
					{
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("setAttachment", true);
						// The byte array is written as a value of class "[B", the JVM name for
						// byte[].
						out.write_value(attachment, array$B != null ? array$B : (array$B = loadClass("[B")));
						out.write_value(filename, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String id = in.read_string();
						// No application exception is declared, so no id is compared before
						// throwing UnexpectedException.
						throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				} else {
					so = _servant_preinvoke("setAttachment", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						// Only the byte array is copied. The filename String needs no copy.
						byte attachment__copy[] = (byte[])Util.copyObject(attachment, _orb());
						servant.setAttachment(attachment__copy, filename);
						return;
					}
					catch(Throwable ex)
					{
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						// Every local failure, checked or not, is wrapped into a RemoteException
						// here because none is declared.
						throw Util.wrapException(__tmpx);
					} finally {
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Sends one String under the operation name "setHtmlBottomTop", following the same pattern as
	 * setHtmlTop.
	 */
	public void setHtmlBottomTop(final java.lang.String htmlBottomMessage) throws Exception {
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			for(;;)
			{
				if(!Util.isLocal(this))
				{
					org.omg.CORBA_2_3.portable.InputStream in = null;
					try
					{
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("setHtmlBottomTop", true);
						out.write_value(htmlBottomMessage, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String id = in.read_string();
						// As in setSubject, only the general Exception id is read back with its
						// type.
						if(id.equals("IDL:java/lang/Ex:1.0"))
							throw (Exception)in.read_value(class$java$lang$Exception != null ? class$java$lang$Exception : (class$java$lang$Exception = loadClass("java.lang.Exception")));
						else
							throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				else
				{
					so = _servant_preinvoke("setHtmlBottomTop", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						// No argument copy is needed for a single String.
						servant.setHtmlBottomTop(htmlBottomMessage);
						return;
					} catch(Throwable ex) {
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						if(__tmpx instanceof java.lang.Exception)
						{
							java.lang.Exception __exc = (java.lang.Exception)__tmpx;
							throw __exc;
						} else
						{
							throw Util.wrapException(__tmpx);
						}
					} finally {
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Overloaded with the two-argument form below, so the operation name carries the String
	 * parameter type.
	 */
	public void setTextMessage(final java.lang.String text) throws Exception {
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			for(;;)
			{
				if(!Util.isLocal(this))
				{
					org.omg.CORBA_2_3.portable.InputStream in = null;
					try
					{
						// This single-String name keeps the request apart from the two-argument
						// overload.
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("setTextMessage__CORBA_WStringValue", true);
						out.write_value(text, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String id = in.read_string();
						if(id.equals("IDL:java/lang/Ex:1.0"))
							throw (Exception)in.read_value(class$java$lang$Exception != null ? class$java$lang$Exception : (class$java$lang$Exception = loadClass("java.lang.Exception")));
						else
							throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				else
				{
					so = _servant_preinvoke("setTextMessage__CORBA_WStringValue", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						// The String argument is passed to the servant as is.
						servant.setTextMessage(text);
						return;
					} catch(Throwable ex) {
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						if(__tmpx instanceof java.lang.Exception)
						{
							java.lang.Exception __exc = (java.lang.Exception)__tmpx;
							throw __exc;
						} else
						{
							throw Util.wrapException(__tmpx);
						}
					} finally {
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Sends a text and an argument array. The operation name encodes a String plus an array of
	 * String to select this overload.
	 */
	public void setTextMessage(final java.lang.String text, final java.lang.String[] arguments) throws Exception {
		try
		{
			org.omg.CORBA.portable.ServantObject so;
			for(;;)
			{
				if(!Util.isLocal(this))
				{
					org.omg.CORBA_2_3.portable.InputStream in = null;
					try
					{
						org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("setTextMessage__CORBA_WStringValue__org_omg_boxedRMI_CORBA_seq1_WStringValue", true);
						out.write_value(text, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
						// The array is written as a value of class "[Ljava.lang.String;", the JVM
						// name for String[].
						out.write_value(arguments, array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = loadClass("[Ljava.lang.String;")));
						_invoke(out);
						return;
					}
					catch(org.omg.CORBA.portable.ApplicationException ex)
					{
						in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
						String id = in.read_string();
						if(id.equals("IDL:java/lang/Ex:1.0"))
							throw (Exception)in.read_value(class$java$lang$Exception != null ? class$java$lang$Exception : (class$java$lang$Exception = loadClass("java.lang.Exception")));
						else
							throw new UnexpectedException(id);
					} catch(org.omg.CORBA.portable.RemarshalException __jbuf) {
						continue;
					} catch(org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				else
				{
					so = _servant_preinvoke("setTextMessage__CORBA_WStringValue__org_omg_boxedRMI_CORBA_seq1_WStringValue", com.norterix.email.common.interfaces.Confirmer.class);
					if(so == null)
						continue;
					com.norterix.email.common.interfaces.Confirmer servant;
					try
					{
						servant = (com.norterix.email.common.interfaces.Confirmer)so.servant;
						// Copies the argument array so the servant cannot change the caller's
						// elements. The text String is passed unchanged.
						java.lang.String arguments__copy[] = (java.lang.String[])Util.copyObject(arguments, _orb());
						servant.setTextMessage(text, arguments__copy);
						return;
					} catch(Throwable ex) {
						java.lang.Throwable __tmpx = (java.lang.Throwable)Util.copyObject(ex, _orb());
						if(__tmpx instanceof java.lang.Exception)
						{
							java.lang.Exception __exc = (java.lang.Exception)__tmpx;
							throw __exc;
						} else
						{
							throw Util.wrapException(__tmpx);
						}
					} finally {
						_servant_postinvoke(so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Resolves a class by its binary name for the caches above. A missing class is raised as
	 * NoClassDefFoundError, an Error, so the marshalling methods need not declare
	 * ClassNotFoundException.
	 */
	static Class loadClass(final String s) {
		try {
			return Class.forName(s);
		}
		catch (final ClassNotFoundException ex) {
			// No handler in this stub catches an Error, so a failed lookup during marshalling
			// reaches the caller unchanged instead of becoming an EJBException.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
