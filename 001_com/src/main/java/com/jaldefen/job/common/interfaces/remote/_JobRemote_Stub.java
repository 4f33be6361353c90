/*
 * Implements the client side of JobRemote over RMI-IIOP for nine job operations. Each method
 * either writes its arguments into a CORBA request and reads the reply, or, when the target
 * servant is in the same process, calls the IJob servant directly on copies of the arguments and
 * result. Both paths run inside a loop that starts the call over when the ORB asks for
 * remarshalling or when the local servant cannot be obtained. A reply carrying the
 * BackendException repository id is rethrown as that checked exception, other application
 * exceptions become UnexpectedException, and CORBA system exceptions are mapped to RMI exceptions.
 * At the outermost level a rolled-back transaction becomes EJBTransactionRolledbackException and
 * any other RemoteException becomes EJBException, while the static Class fields at the end are
 * lazily filled caches shared by every method.
 */
package com.jaldefen.job.common.interfaces.remote;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.transaction.TransactionRolledbackException;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends javax.rmi.CORBA.Stub, so the inherited _request, _invoke, _releaseReply,
 * _servant_preinvoke, _servant_postinvoke and _orb calls all go through the ORB delegate attached
 * to this stub instance. Callers see only JobRemote; the CORBA plumbing stays inside each method.
 */
public class _JobRemote_Stub extends javax.rmi.CORBA.Stub implements JobRemote, java.rmi.Remote {
    /**
     * Repository ids this stub reports through _ids(), the more specific JobRemote first and then
     * IJob. The ORB uses these strings to decide which remote types this stub stands for, so
     * editing them changes what the stub can be narrowed to.
     */
    private static final String[] _type_ids = {
        "RMI:com.jaldefen.job.common.interfaces.remote.JobRemote:0000000000000000",
        "RMI:com.jaldefen.job.common.interfaces.IJob:0000000000000000"
    };

    /**
     * Required by ObjectImpl; hands back the shared static array itself on every call rather than
     * building a new one.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Sends operation "find" with a JobBean, a Paging and the token and realm strings, and returns
     * the BeanList read from the reply. Only BackendException leaves as a checked exception; every
     * transport or ORB failure is converted by the outer catches into an unchecked EJB exception.
     */
    public com.jaldefen.pm.entity.BeanList find(com.jaldefen.job.common.bean.JobBean jobbean, com.jaldefen.pm.entity.Paging paging, String token, String realm) throws com.jaldefen.toolkit.common.BackendException {
      // remote failures surface as EJB exceptions
      try {
        // The loop repeats only when a pass ends without returning or throwing. On the remote
        // branch that happens when _invoke throws RemarshalException: the empty catch swallows it,
        // the finally releases the reply, and the request is built again from the same argument
        // values. On the local branch a null ServantObject has the same effect.
        while(true) { // Used for handling ReStart
          // isLocal asks the stub's delegate whether the servant lives in this process. It is
          // checked again on every pass, so a retry may take the other branch than the first
          // attempt did.
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            // Declared outside the inner try so the finally can release whichever reply stream was
            // obtained, from _invoke or from an ApplicationException. When no reply arrives it
            // stays null, and that null is what reaches _releaseReply.
            InputStream in = null;
            // This try exists only so that a CORBA SystemException thrown anywhere in the remote
            // call, including while reading the reply, is mapped below.
            try {
              // The request stream; the server reads parameters in a fixed order, so the
              // write_value calls below form the wire contract of the operation.
              OutputStream out = null;
              try {
                // _request with true creates a request for operation "find" that expects a reply;
                // the operation string must match the name the server side dispatches on.
                out = (OutputStream)_request("find", true);
                // begin writing parameters
                out.write_value(jobbean,jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // Each write_value call passes the parameter's declared type as the expected type
                // of the value. The ternary loads that Class on first use and stores it in the
                // static field, so later calls anywhere in this stub reuse it.
                out.write_value(paging,pagingClass != null ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
                // Strings are written with write_value rather than write_string, so they travel as
                // value types and a null token can be encoded instead of being rejected.
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // realm reuses the same cached String Class as token; the order jobbean, paging,
                // token, realm must match what the server reads for "find".
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                in = (InputStream)_invoke(out);
                // begin reading return value
                return (com.jaldefen.pm.entity.BeanList)in.read_value(
                  beanListClass != null ? beanListClass :
                    (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
                // end reading return value
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // The exception stream begins with the repository id of the thrown type; reading
                // it first leaves the stream positioned at the exception's own state, which
                // read_value then reads.
                String __id = in.read_string();
                // Only the BackendException repository id is recognised, matching the single
                // checked exception this method declares. Any other id becomes
                // java.rmi.UnexpectedException, a RemoteException subclass, which the outermost
                // catch then wraps in EJBException.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // mapSystemException converts the CORBA system exception into its RMI counterpart. A
              // transaction-rolled-back system exception becomes TransactionRolledbackException,
              // which is how the dedicated outer catch below gets to see it.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // _servant_preinvoke asks the delegate for the local servant of "find", passing IJob
            // as the expected type so the servant can be cast to IJob below.
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("find", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject means the local servant cannot serve this call, so instead of
            // failing the loop restarts and re-evaluates isLocal.
            if(servantobject == null) continue;
            // This try is entered only after preinvoke returned a servant, so the finally calls
            // _servant_postinvoke exactly once for each servant obtained, whether the call returns
            // or throws.
            try {
              // Copying keeps the by-value behaviour of a remote call: the servant gets its own
              // JobBean and Paging, so changes it makes do not reach the caller's objects.
              // copyObjects copies both in one call, keeping any sharing between them; token and
              // realm are Strings and are passed as they are.
              Object[] __tmpobjs = null;
              // begin copying objects
              __tmpobjs = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] {jobbean,paging},_orb());
              // The copies overwrite the parameter variables, so the servant call below sees only
              // the copies while the caller's own references are untouched.
              jobbean = (com.jaldefen.job.common.bean.JobBean)__tmpobjs[0];
              paging = (com.jaldefen.pm.entity.Paging)__tmpobjs[1];
              // end copying objects
              com.jaldefen.pm.entity.BeanList __rr = ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).find(jobbean,paging,token,realm);
              // begin copying result
              __rr = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject((com.jaldefen.pm.entity.BeanList)__rr,_orb());
              // end copying result
              return __rr;
            }
            catch(Throwable __excep) {
              // The thrown object is copied too, so the caller never holds the servant's own
              // exception instance or anything it refers to.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // A BackendException copy is rethrown as declared; anything else goes through
              // wrapException, which turns it into the exception a remote caller would see for the
              // same failure.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // The null message keeps the original TransactionRolledbackException only as the cause.
        // This catch must stay ahead of the RemoteException catch because
        // TransactionRolledbackException extends RemoteException; in the other order it would be
        // unreachable.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Covers every other RemoteException: mapped system exceptions, UnexpectedException for
        // unrecognised reply ids, and RemoteExceptions produced by wrapException on the local
        // path.
        throw new EJBException(e);
      }
    }

    /**
     * Same two-branch protocol as find for operation "findOne": a JobBean plus token and realm go
     * out and a single JobBean comes back, read with the same cached jobBeanClass that was used to
     * write the argument.
     */
    public com.jaldefen.job.common.bean.JobBean findOne(com.jaldefen.job.common.bean.JobBean jobbean, String token, String realm) throws com.jaldefen.toolkit.common.BackendException  {
      // remote failures surface as EJB exceptions
      try {
        // Restarts after RemarshalException or a null ServantObject, exactly as in find.
        while(true) { // Used for handling ReStart
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            InputStream in = null;
            try {
              OutputStream out = null;
              try {
                // Operation name "findOne"; the request expects a reply carrying the JobBean
                // result.
                out = (OutputStream)_request("findOne", true);
                // begin writing parameters
                out.write_value(jobbean,jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // There is no Paging for this operation, so the wire order is jobbean, token,
                // realm.
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                in = (InputStream)_invoke(out);
                // begin reading return value
                return (com.jaldefen.job.common.bean.JobBean)in.read_value(
                  jobBeanClass != null ? jobBeanClass :
                    (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // end reading return value
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Reads the repository id of the application exception before deciding how to
                // rethrow it.
                String __id = in.read_string();
                // Same single recognised id as in find; any other id surfaces as
                // UnexpectedException and then EJBException.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // System exceptions from the findOne request are mapped the same way as in find.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // Local path for "findOne", again checked against the IJob type.
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("findOne", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject sends the call round the loop to re-check isLocal.
            if(servantobject == null) continue;
            try {
              // With one object to copy, copyObject is used instead of copyObjects, and the copy
              // goes into a new variable so the jobbean parameter keeps the caller's reference.
              com.jaldefen.job.common.bean.JobBean jobbean1 = (com.jaldefen.job.common.bean.JobBean)javax.rmi.CORBA.Util.copyObject(jobbean,_orb());
              // The servant's result is stored in the same variable and copied again below, so
              // neither caller nor servant ends up holding the other's JobBean.
              jobbean1 = ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).findOne(jobbean1,token,realm);
              // begin copying result
              jobbean1 = (com.jaldefen.job.common.bean.JobBean)javax.rmi.CORBA.Util.copyObject(jobbean1,_orb());
              // end copying result
              return jobbean1;
            }
            catch(Throwable __excep) {
              // Copies the servant's exception before it is examined or rethrown.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // BackendException is rethrown as declared; other throwables are wrapped as a remote
              // call would report them.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // Rolled-back transactions become EJBTransactionRolledbackException; this catch precedes
        // the RemoteException catch for the subclass reason given in find.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Any remaining RemoteException from findOne becomes EJBException.
        throw new EJBException(e);
      }
    }

    /**
     * Operation "insertBlob" sends seven arguments and returns a JobBlob. On the local path only
     * the JobBean and the JobBlobType are copied; the five String arguments are passed unchanged.
     */
    public com.jaldefen.job.backend.hbean.JobBlob insertBlob(com.jaldefen.job.common.bean.JobBean jobbean, String name, com.jaldefen.job.backend.utility.JobBlobType jobblobtype, String inputFile, String codOperation, String token, String realm) throws com.jaldefen.toolkit.common.BackendException {
      // remote failures surface as EJB exceptions
      try {
        // Restart loop driven by RemarshalException or a null ServantObject, as in the other
        // operations.
        while(true) { // Used for handling ReStart
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            InputStream in = null;
            try {
              OutputStream out = null;
              try {
                // Request for "insertBlob" expecting a reply with the JobBlob.
                out = (OutputStream)_request("insertBlob", true);
                // begin writing parameters
                out.write_value(jobbean,jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // The wire order for this operation is jobbean, name, jobblobtype, inputFile,
                // codOperation, token, realm; reordering any write makes the server read values
                // into the wrong parameters.
                out.write_value(name,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // JobBlobType has its own cached Class field, filled on the first insertBlob call.
                out.write_value(jobblobtype,jobBlobTypeClass != null ? jobBlobTypeClass : (jobBlobTypeClass = loadClass("com.jaldefen.job.backend.utility.JobBlobType")));
                // inputFile, codOperation, token and realm all share the String Class cached in
                // stringClass.
                out.write_value(inputFile,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(codOperation,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                in = (InputStream)_invoke(out);
                // begin reading return value
                return (com.jaldefen.job.backend.hbean.JobBlob)in.read_value(
                  jobBlobClass != null ? jobBlobClass :
                    (jobBlobClass = loadClass("com.jaldefen.job.backend.hbean.JobBlob")));
                // end reading return value
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Repository id read from the exception reply before the value.
                String __id = in.read_string();
                // Only BackendException is recognised here as well.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // Maps CORBA system exceptions from insertBlob to RMI exceptions.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // Local call of "insertBlob" on a servant expected to be an IJob.
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("insertBlob", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject makes the loop try again.
            if(servantobject == null) continue;
            try {
              // The JobBean and JobBlobType are copied together with copyObjects so any sharing
              // between them survives the copy.
              Object[] __tmpobjs = null;
              // begin copying objects
              __tmpobjs = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] {jobbean,jobblobtype},_orb());
              // The copies replace the parameters in the order they were put into the array, index
              // 0 then index 1.
              jobbean = (com.jaldefen.job.common.bean.JobBean)__tmpobjs[0];
              jobblobtype = (com.jaldefen.job.backend.utility.JobBlobType)__tmpobjs[1];
              // end copying objects
              com.jaldefen.job.backend.hbean.JobBlob __rr = ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).insertBlob(jobbean,name,jobblobtype,inputFile,codOperation,token,realm);
              // begin copying result
              __rr = (com.jaldefen.job.backend.hbean.JobBlob)javax.rmi.CORBA.Util.copyObject(__rr,_orb());
              // end copying result
              return __rr;
            }
            catch(Throwable __excep) {
              // The servant's exception is copied before being rethrown to the caller.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // BackendException is passed through; anything else is wrapped.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // Rolled-back transactions for insertBlob become EJBTransactionRolledbackException.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Other RemoteExceptions from insertBlob become EJBException.
        throw new EJBException(e);
      }
    }

    /**
     * Operation "findProperty" takes a PropertyBean filter together with a JobBean and Paging and
     * returns a BeanList; all three non-String arguments are copied on the local path.
     */
    public com.jaldefen.pm.entity.BeanList findProperty(com.jaldefen.job.common.bean.PropertyBean propertybean, com.jaldefen.job.common.bean.JobBean jobbean, com.jaldefen.pm.entity.Paging paging, String token, String realm) throws com.jaldefen.toolkit.common.BackendException {
      // remote failures surface as EJB exceptions
      try {
        // Restart loop, identical in behaviour to the one in find.
        while(true) { // Used for handling ReStart
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            InputStream in = null;
            try {
              OutputStream out = null;
              try {
                // Request for "findProperty" expecting a BeanList reply.
                out = (OutputStream)_request("findProperty", true);
                // begin writing parameters
                out.write_value(propertybean,propertyBeanClass != null ? propertyBeanClass : (propertyBeanClass = loadClass("com.jaldefen.job.common.bean.PropertyBean")));
                // PropertyBean is written before the JobBean; the order propertybean, jobbean,
                // paging, token, realm is the wire contract for this operation.
                out.write_value(jobbean,jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // The Paging value reuses the Class cached by find or any earlier call.
                out.write_value(paging,pagingClass != null ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                in = (InputStream)_invoke(out);
                // begin reading return value
                return (com.jaldefen.pm.entity.BeanList)in.read_value(
                  beanListClass != null ? beanListClass :
                    (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
                // end reading return value
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Reads the exception's repository id first.
                String __id = in.read_string();
                // Only BackendException is recognised.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // Maps CORBA system exceptions from findProperty.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // Local servant lookup for "findProperty".
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("findProperty", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject restarts the loop.
            if(servantobject == null) continue;
            try {
              // Three objects are copied in one copyObjects call, so a JobBean also reachable from
              // the PropertyBean or the Paging stays a single shared copy.
              Object[] __tmpobjs = null;
              // begin copying objects
              __tmpobjs = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] {propertybean,jobbean,paging},_orb());
              // Array indexes 0, 1 and 2 follow the order propertybean, jobbean, paging used when
              // the array was built; changing one requires changing the other.
              propertybean = (com.jaldefen.job.common.bean.PropertyBean)__tmpobjs[0];
              jobbean = (com.jaldefen.job.common.bean.JobBean)__tmpobjs[1];
              paging = (com.jaldefen.pm.entity.Paging)__tmpobjs[2];
              // end copying objects
              com.jaldefen.pm.entity.BeanList __rr = ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).findProperty(propertybean,jobbean,paging,token,realm);
              // begin copying result
              __rr = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject((com.jaldefen.pm.entity.BeanList)__rr,_orb());
              // end copying result
              return __rr;
            }
            catch(Throwable __excep) {
              // Copies the servant's exception before rethrowing.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // BackendException is rethrown; anything else is wrapped.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // Rolled-back transactions for findProperty become EJBTransactionRolledbackException.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Remaining RemoteExceptions become EJBException.
        throw new EJBException(e);
      }
    }

    /**
     * Operation "insert" sends a JobBean with a BeanList of properties and a codOperation string,
     * and returns a JobBean. Here BeanList is an argument, whereas find returns one; both uses
     * share beanListClass.
     */
    public com.jaldefen.job.common.bean.JobBean insert(com.jaldefen.job.common.bean.JobBean jobbean, com.jaldefen.pm.entity.BeanList properties, String codOperation, String token, String realm) throws com.jaldefen.toolkit.common.BackendException {
      // remote failures surface as EJB exceptions
      try {
        // Restart loop as in the other operations.
        while(true) { // Used for handling ReStart
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            InputStream in = null;
            try {
              OutputStream out = null;
              try {
                // Request for "insert" expecting a JobBean reply.
                out = (OutputStream)_request("insert", true);
                // begin writing parameters
                out.write_value(jobbean,jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // The properties BeanList is written second, after the JobBean and before the
                // three Strings.
                out.write_value(properties,beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
                out.write_value(codOperation,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                in = (InputStream)_invoke(out);
                // begin reading return value
                return (com.jaldefen.job.common.bean.JobBean)in.read_value(
                  jobBeanClass != null ? jobBeanClass :
                    (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // end reading return value
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Reads the repository id from the exception reply.
                String __id = in.read_string();
                // Only BackendException is recognised.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // Maps CORBA system exceptions from insert.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // Local servant lookup for "insert".
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("insert", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject restarts the loop.
            if(servantobject == null) continue;
            try {
              // The JobBean and the properties list are copied together so the servant cannot
              // alter the caller's list or bean.
              Object[] __tmpobjs = null;
              // begin copying objects
              __tmpobjs = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] {jobbean,properties},_orb());
              // Index 0 holds the JobBean copy and index 1 the BeanList copy, in the order of the
              // array above.
              jobbean = (com.jaldefen.job.common.bean.JobBean)__tmpobjs[0];
              properties = (com.jaldefen.pm.entity.BeanList)__tmpobjs[1];
              // end copying objects
              com.jaldefen.job.common.bean.JobBean __rr = ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).insert(jobbean,properties,codOperation,token,realm);
              // begin copying result
              __rr = (com.jaldefen.job.common.bean.JobBean)javax.rmi.CORBA.Util.copyObject(__rr,_orb());
              // end copying result
              return __rr;
            }
            catch(Throwable __excep) {
              // Copies the servant's exception before rethrowing.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // BackendException is rethrown; other throwables are wrapped.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // Rolled-back transactions for insert become EJBTransactionRolledbackException.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Remaining RemoteExceptions become EJBException.
        throw new EJBException(e);
      }
    }

    /**
     * Operation "update" sends a JobBean with token and realm and returns nothing.
     */
    public void update(com.jaldefen.job.common.bean.JobBean jobbean, String token, String realm) throws com.jaldefen.toolkit.common.BackendException {
      // remote failures surface as EJB exceptions
      try {
        // Restart loop as in the other operations.
        while(true) { // Used for handling ReStart
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            InputStream in = null;
            try {
              OutputStream out = null;
              try {
                // The request still expects a reply, so completion or an exception from the server
                // is reported back to the caller.
                out = (OutputStream)_request("update", true);
                // begin writing parameters
                out.write_value(jobbean,jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // Wire order for update is jobbean, token, realm.
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                _invoke(out);
                // A void operation's reply carries no value, so the stream from _invoke is not
                // kept and in stays null for the finally.
                return;
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Reads the repository id from the exception reply.
                String __id = in.read_string();
                // Only BackendException is recognised.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // Maps CORBA system exceptions from update.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // Local servant lookup for "update".
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("update", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject restarts the loop.
            if(servantobject == null) continue;
            try {
              // Only the argument is copied; with no result there is nothing to copy back.
              com.jaldefen.job.common.bean.JobBean jobbean1 = (com.jaldefen.job.common.bean.JobBean)javax.rmi.CORBA.Util.copyObject(jobbean,_orb());
              ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).update(jobbean1,token,realm);
              // Returning here still runs the finally, releasing the servant.
              return;
            }
            catch(Throwable __excep) {
              // Copies the servant's exception before rethrowing.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // BackendException is rethrown; others are wrapped.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // Rolled-back transactions for update become EJBTransactionRolledbackException.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Remaining RemoteExceptions become EJBException.
        throw new EJBException(e);
      }
    }

    /**
     * Operation "findByPassphrase" sends the juuid string with a Paging and returns a BeanList.
     */
    public com.jaldefen.pm.entity.BeanList findByPassphrase(String juuid, com.jaldefen.pm.entity.Paging paging, String token, String realm) throws com.jaldefen.toolkit.common.BackendException {
      // remote failures surface as EJB exceptions
      try {
        // Restart loop as in the other operations.
        while(true) { // Used for handling ReStart
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            InputStream in = null;
            try {
              OutputStream out = null;
              try {
                // Request for "findByPassphrase" expecting a BeanList reply.
                out = (OutputStream)_request("findByPassphrase", true);
                // begin writing parameters
                out.write_value(juuid,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // Wire order is juuid, paging, token, realm; juuid is the first value, unlike the
                // other operations that start with a bean.
                out.write_value(paging,pagingClass != null ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                in = (InputStream)_invoke(out);
                // begin reading return value
                return (com.jaldefen.pm.entity.BeanList)in.read_value(
                  beanListClass != null ? beanListClass :
                    (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
                // end reading return value
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Reads the repository id from the exception reply.
                String __id = in.read_string();
                // Only BackendException is recognised.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // Maps CORBA system exceptions from findByPassphrase.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // Local servant lookup for "findByPassphrase".
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("findByPassphrase", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject restarts the loop.
            if(servantobject == null) continue;
            try {
              // Paging is the only mutable argument, so it alone is copied, into a new variable;
              // juuid, token and realm are Strings and are passed unchanged.
              com.jaldefen.pm.entity.Paging paging1 = (com.jaldefen.pm.entity.Paging)javax.rmi.CORBA.Util.copyObject(paging,_orb());
              // The returned BeanList is copied on the next step before it reaches the caller.
              com.jaldefen.pm.entity.BeanList __rr = ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).findByPassphrase(juuid,paging1,token,realm);
              // begin copying result
              __rr = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject((com.jaldefen.pm.entity.BeanList)__rr,_orb());
              // end copying result
              return __rr;
            }
            catch(Throwable __excep) {
              // Copies the servant's exception before rethrowing.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // BackendException is rethrown; others are wrapped.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // Rolled-back transactions for findByPassphrase become EJBTransactionRolledbackException.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Remaining RemoteExceptions become EJBException.
        throw new EJBException(e);
      }
    }

    /**
     * Operation "delete" has the same shape as update: a JobBean with token and realm, no result.
     */
    public void delete(com.jaldefen.job.common.bean.JobBean jobbean, String token, String realm) throws com.jaldefen.toolkit.common.BackendException {
      // remote failures surface as EJB exceptions
      try {
        // Restart loop as in the other operations.
        while(true) { // Used for handling ReStart
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            InputStream in = null;
            try {
              OutputStream out = null;
              try {
                // Request for "delete"; the reply carries no value but still reports server
                // exceptions.
                out = (OutputStream)_request("delete", true);
                // begin writing parameters
                out.write_value(jobbean,jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // Wire order is jobbean, token, realm.
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                _invoke(out);
                // The unread reply stream is not kept, so the finally releases a null in.
                return;
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Reads the repository id from the exception reply.
                String __id = in.read_string();
                // Only BackendException is recognised.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // Maps CORBA system exceptions from delete.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // Local servant lookup for "delete".
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("delete", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject restarts the loop.
            if(servantobject == null) continue;
            try {
              // The caller's JobBean is copied so the servant works on its own instance.
              com.jaldefen.job.common.bean.JobBean jobbean1 = (com.jaldefen.job.common.bean.JobBean)javax.rmi.CORBA.Util.copyObject(jobbean,_orb());
              ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).delete(jobbean1,token,realm);
              // Returns after the servant call; the finally still releases the servant.
              return;
            }
            catch(Throwable __excep) {
              // Copies the servant's exception before rethrowing.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // BackendException is rethrown; others are wrapped.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // Rolled-back transactions for delete become EJBTransactionRolledbackException.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Remaining RemoteExceptions become EJBException.
        throw new EJBException(e);
      }
    }

    /**
     * Operation "retry" also takes a JobBean with token and realm and returns nothing, marshalled
     * like update and delete.
     */
    public void retry(com.jaldefen.job.common.bean.JobBean jobbean, String token, String realm) throws com.jaldefen.toolkit.common.BackendException {
      // remote failures surface as EJB exceptions
      try {
        // Restart loop as in the other operations.
        while(true) { // Used for handling ReStart
          if(!javax.rmi.CORBA.Util.isLocal(this)) {
            InputStream in = null;
            try {
              OutputStream out = null;
              try {
                // Request for "retry"; a reply is still expected so failures reach the caller.
                out = (OutputStream)_request("retry", true);
                // begin writing parameters
                out.write_value(jobbean,jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                // Wire order is jobbean, token, realm.
                out.write_value(token,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                out.write_value(realm,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                // end writing parameters
                _invoke(out);
                // No value is read from the reply of this void operation.
                return;
              }
              catch(ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Reads the repository id from the exception reply.
                String __id = in.read_string();
                // Only BackendException is recognised.
                if(__id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                  throw (com.jaldefen.toolkit.common.BackendException)in.read_value(
                      backendExceptionClass != null ? backendExceptionClass :
                        (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                else
                  throw new java.rmi.UnexpectedException(__id);
              }
              catch(RemarshalException e){}
              finally{_releaseReply(in);}
            } // end try
            catch(SystemException e) {
              // Maps CORBA system exceptions from retry.
              throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
          } else { // Try ServantObject
            // Local servant lookup for "retry".
            org.omg.CORBA.portable.ServantObject servantobject = _servant_preinvoke("retry", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
            // A null ServantObject restarts the loop.
            if(servantobject == null) continue;
            try {
              // Copies the JobBean so the servant cannot change the caller's instance.
              com.jaldefen.job.common.bean.JobBean jobbean1 = (com.jaldefen.job.common.bean.JobBean)javax.rmi.CORBA.Util.copyObject(jobbean,_orb());
              ((com.jaldefen.job.common.interfaces.IJob)servantobject.servant).retry(jobbean1,token,realm);
              // Returns after the servant call; the finally releases the servant.
              return;
            }
            catch(Throwable __excep) {
              // Copies the servant's exception before rethrowing.
              Object __excobj = javax.rmi.CORBA.Util.copyObject(__excep,_orb());
              // BackendException is rethrown; others are wrapped.
              if(__excobj instanceof com.jaldefen.toolkit.common.BackendException) throw (com.jaldefen.toolkit.common.BackendException)__excobj;
              else throw javax.rmi.CORBA.Util.wrapException((Throwable)__excobj);
            }
            finally{_servant_postinvoke(servantobject);}
          }
        } // end while(true)
      } catch(TransactionRolledbackException e) {
        // Rolled-back transactions for retry become EJBTransactionRolledbackException.
        throw new EJBTransactionRolledbackException(null, e);
      } catch(RemoteException e) {
        // Remaining RemoteExceptions become EJBException.
        throw new EJBException(e);
      }
    }

    /**
     * Resolves a class by name for the marshalling calls and keeps call sites free of checked
     * exceptions.
     */
    static Class loadClass(String s) {
      try {
        // Class.forName resolves the name through the class loader that loaded this stub.
        return Class.forName(s);
      } catch(ClassNotFoundException e) {
        // A missing class becomes NoClassDefFoundError carrying only the original message; being
        // an Error, it passes through the RemoteException catches in every method.
        throw new NoClassDefFoundError(e.getMessage());
      } // end catch
    }
    /**
     * Lazily filled Class caches shared by all methods and threads; each call site's ternary loads
     * the class on first use and reuses it afterwards. The fields are neither volatile nor
     * synchronized, so concurrent first calls may each call loadClass and store a Class for the
     * same name.
     */
    static Class jobBeanClass;
    static Class pagingClass;
    /**
     * Used for every String argument: token, realm, name, inputFile, codOperation and juuid.
     */
    static Class stringClass;
    /**
     * Serves both as the return type of find, findProperty and findByPassphrase and as the type of
     * the properties argument of insert.
     */
    static Class beanListClass;
    /**
     * Used only to read a BackendException value from an application exception reply.
     */
    static Class backendExceptionClass;
    /**
     * Not a marshalled type: it is the expected servant type passed to every _servant_preinvoke.
     */
    static Class iJobClass;
    static Class jobBlobTypeClass;
    static Class jobBlobClass;
    static Class propertyBeanClass;
} // End of class
