/*
 * Acts as the client-side RMI-IIOP proxy for a remote email template service. Each public method
 * forwards a delete, insert or update call with a template bean, a token and a realm, either over
 * CORBA to a remote object or directly to a servant in the same process. Every method runs in a
 * loop: Util.isLocal picks the path, a remarshal request or a missing local servant restarts the
 * loop, and any other outcome returns or throws. The remote path writes the arguments into a
 * request stream in declaration order, while the local path copies them through the ORB so the
 * servant and the caller never share mutable objects. BackendException reaches callers unchanged,
 * while rolled-back transactions and other remote failures become unchecked EJB exceptions.
 */
package com.norterix.email.common.interfaces.remote;

/**
 * Extending javax.rmi.CORBA.Stub supplies _request, _invoke, _releaseReply, _servant_preinvoke and
 * _orb, which every method below relies on; implementing the remote interface lets callers use
 * this proxy wherever that interface is expected.
 */
public class _EmailTemplateRemote_Stub extends javax.rmi.CORBA.Stub
    implements com.norterix.email.common.interfaces.remote.EmailTemplateRemote, java.rmi.Remote {

    /**
     * Repository ids the ORB matches against the target object's type: the remote interface first,
     * then IEmailTemplate, which is the type the local path casts the servant to.
     */
    private static final java.lang.String[] _type_ids = {
        "RMI:com.norterix.email.common.interfaces.remote.EmailTemplateRemote:0000000000000000",
        "RMI:com.norterix.email.common.interfaces.IEmailTemplate:0000000000000000"};

    /**
     * Returns the shared static array itself rather than a copy, so callers must not modify its
     * entries.
     */
    public java.lang.String[] _ids() {
        return _type_ids;
    }
    /**
     * Lazily filled cache of the bean's Class, used both to write the bean argument and to read
     * the bean reply; it stays null until a method first evaluates the ternary that calls
     * loadClass.
     */
    static java.lang.Class emailTemplateBeanClass;
    /**
     * Class cache shared by every String argument, so token and realm in all methods resolve
     * java.lang.String only once.
     */
    static java.lang.Class stringClass;
    /**
     * Class cache used only when a reply carries the BackendException repository id and the
     * exception value must be read from the stream.
     */
    static java.lang.Class backendExceptionClass;

    /**
     * Sends a delete with no return value; on success both the remote and the local path simply
     * return, and only BackendException is declared to callers.
     */
    public void deleteTemplate(com.norterix.email.common.bean.EmailTemplateBean bean, java.lang.String token, java.lang.String realm)
        throws com.jaldefen.toolkit.common.BackendException {
        try {
            // The loop exists so that a RemarshalException or a null servant can restart the whole
            // call, including the isLocal check, instead of failing.
            while (true) {
                // isLocal is re-evaluated on each pass because the object's location can change
                // between a remarshal and the next attempt.
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    // Declared outside the try so the finally block can release whatever reply
                    // stream was obtained; on a successful void call it stays null because the
                    // reply is never read.
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        // The operation name is unmangled because deleteTemplate has no overload;
                        // the true flag asks for a reply so that exceptions can come back.
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("deleteTemplate", true);

                        // Arguments must be written in the same order and with the same types that
                        // the receiving side reads them; reordering these three writes would
                        // corrupt the call.
                        _out.write_value(bean, emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                        _out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                        _out.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));

                        // The reply body is ignored because the method is void; only an exception
                        // reply produces a stream to inspect.
                        this._invoke(_out);
                        return;
                    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                        // For a user exception the reply stream starts with the exception's
                        // repository id, which is read next to choose the Java type to unmarshal.
                        _in = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
                        java.lang.String _id = _in.read_string();

                        // Only the BackendException id is recognised. Any other id becomes
                        // UnexpectedException, which is a RemoteException, so the outer catch
                        // finally rethrows it wrapped in EJBException.
                        if(_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                            throw (com.jaldefen.toolkit.common.BackendException)_in.read_value((backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
                        }

                        throw new java.rmi.UnexpectedException(_id);
                    } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                        // The ORB asks for the request to be sent again, for example after a
                        // location forward; continue rebuilds the request from scratch on the next
                        // pass.
                        continue;
                    } catch(org.omg.CORBA.SystemException _ex) {
                        // mapSystemException converts the CORBA error into its java.rmi form. A
                        // TransactionRolledbackException result is caught by the first outer
                        // handler before the general RemoteException handler.
                        throw javax.rmi.CORBA.Util.mapSystemException(_ex);
                    } finally {
                        // Runs on return, throw and continue alike, so each reply stream is
                        // released before the next attempt or exit.
                        this._releaseReply(_in);
                    }

                } else {
                    // Asks the ORB for the co-located servant, checked against IEmailTemplate; a
                    // null result means no usable local servant exists for this call.
                    org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("deleteTemplate", (iEmailTemplateClass != null ? iEmailTemplateClass : (iEmailTemplateClass = loadClass("com.norterix.email.common.interfaces.IEmailTemplate"))));

                    // no local servant available: check again whether the call is local
                    if(_so == null) {
                        continue;
                    }

                    try {
                        // The bean is copied through the ORB so the servant gets pass-by-value
                        // semantics, as it would over the wire; token and realm are passed
                        // uncopied because Strings are immutable.
                        com.norterix.email.common.bean.EmailTemplateBean bean_copy = (com.norterix.email.common.bean.EmailTemplateBean)javax.rmi.CORBA.Util.copyObject(bean, this._orb());
                        ((com.norterix.email.common.interfaces.IEmailTemplate)_so.servant).deleteTemplate(bean_copy, token, realm);
                        return;
                    } catch(java.lang.Throwable ex) {
                        // The thrown exception is copied for the same by-value reason, so the
                        // caller never holds an object still shared with the servant.
                        java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, this._orb());

                        // BackendException is the only checked application error the interface
                        // declares, so it is rethrown as is while everything else goes through
                        // wrapException.
                        if(exCopy instanceof com.jaldefen.toolkit.common.BackendException) {
                            throw (com.jaldefen.toolkit.common.BackendException)exCopy;
                        }

                        // wrapException turns the servant's exception into its client-side form;
                        // if that form is a RemoteException, the outer handler wraps it in
                        // EJBException.
                        throw javax.rmi.CORBA.Util.wrapException(exCopy);
                    } finally {
                        // Pairs with the successful _servant_preinvoke above; the null-servant
                        // continue happens before this try, so postinvoke is never called without
                        // a matching preinvoke.
                        this._servant_postinvoke(_so);
                    }
                }
            }
        } catch(javax.transaction.TransactionRolledbackException _ex) {
            // Maps a transaction rollback to the EJB runtime exception with a null message,
            // keeping the original as the cause.
            throw new javax.ejb.EJBTransactionRolledbackException(null, _ex);
        } catch(java.rmi.RemoteException _ex) {
            // Any other RemoteException, such as UnexpectedException or a mapped system error,
            // becomes an unchecked EJBException, so only BackendException stays in the throws
            // clause.
            throw new javax.ejb.EJBException(_ex);
        }
    }
    /**
     * Cached Class passed to _servant_preinvoke so the ORB can check that the local servant
     * implements IEmailTemplate.
     */
    static java.lang.Class iEmailTemplateClass;

    /**
     * Inserts a template and returns the bean produced by the receiving side, not the argument, so
     * callers should use the returned value.
     */
    public com.norterix.email.common.bean.EmailTemplateBean insertTemplate(com.norterix.email.common.bean.EmailTemplateBean bean, java.lang.String token, java.lang.String realm)
        throws com.jaldefen.toolkit.common.BackendException {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        // The operation name carries a mangled parameter list because
                        // insertTemplate is overloaded; each String parameter appears as
                        // CORBA_WStringValue, and the name must match the receiving side exactly.
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("insertTemplate__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__CORBA_WStringValue", true);

                        _out.write_value(bean, emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                        _out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                        _out.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));

                        _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out);
                        // The result is read with the cached bean class and cast; a null or
                        // missing EmailTemplateBean class would fail here rather than silently.
                        return (com.norterix.email.common.bean.EmailTemplateBean)_in.read_value(emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
                        java.lang.String _id = _in.read_string();

                        if(_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                            throw (com.jaldefen.toolkit.common.BackendException)_in.read_value((backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
                        }

                        throw new java.rmi.UnexpectedException(_id);
                    } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                        continue;
                    } catch(org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(_ex);
                    } finally {
                        this._releaseReply(_in);
                    }

                } else {
                    // The local lookup uses the same mangled name as the remote request, so both
                    // paths identify the same overload.
                    org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("insertTemplate__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__CORBA_WStringValue", (iEmailTemplateClass != null ? iEmailTemplateClass : (iEmailTemplateClass = loadClass("com.norterix.email.common.interfaces.IEmailTemplate"))));

                    if(_so == null) {
                        continue;
                    }

                    try {
                        // The argument is copied before the call and the result is copied
                        // afterwards, so neither the caller's bean nor the servant's returned bean
                        // is shared across the boundary.
                        com.norterix.email.common.bean.EmailTemplateBean bean_copy = (com.norterix.email.common.bean.EmailTemplateBean)javax.rmi.CORBA.Util.copyObject(bean, this._orb());
                        com.norterix.email.common.bean.EmailTemplateBean _result = ((com.norterix.email.common.interfaces.IEmailTemplate)_so.servant).insertTemplate(bean_copy, token, realm);
                        return (com.norterix.email.common.bean.EmailTemplateBean)javax.rmi.CORBA.Util.copyObject(_result, this._orb());
                    } catch(java.lang.Throwable ex) {
                        java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, this._orb());

                        if(exCopy instanceof com.jaldefen.toolkit.common.BackendException) {
                            throw (com.jaldefen.toolkit.common.BackendException)exCopy;
                        }

                        throw javax.rmi.CORBA.Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(_so);
                    }
                }
            }
        } catch(javax.transaction.TransactionRolledbackException _ex) {
            throw new javax.ejb.EJBTransactionRolledbackException(null, _ex);
        } catch(java.rmi.RemoteException _ex) {
            throw new javax.ejb.EJBException(_ex);
        }
    }

    /**
     * Updates a template and returns the bean produced by the receiving side, following the same
     * remote and local paths and error mapping as the three-argument insert.
     */
    public com.norterix.email.common.bean.EmailTemplateBean updateTemplate(com.norterix.email.common.bean.EmailTemplateBean bean, java.lang.String token, java.lang.String realm)
        throws com.jaldefen.toolkit.common.BackendException {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        // The mangled name separates this overload from the four-argument
                        // updateTemplate that takes a Locale.
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("updateTemplate__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__CORBA_WStringValue", true);

                        _out.write_value(bean, emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                        _out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                        _out.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));

                        _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out);
                        return (com.norterix.email.common.bean.EmailTemplateBean)_in.read_value(emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
                        java.lang.String _id = _in.read_string();

                        if(_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                            throw (com.jaldefen.toolkit.common.BackendException)_in.read_value((backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
                        } else {
                            // An unknown exception id produces UnexpectedException carrying that
                            // id as its message, which then ends up inside an EJBException.
                            throw new java.rmi.UnexpectedException(_id);
                        }
                    } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                        continue;
                    } catch(org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(_ex);
                    } finally {
                        this._releaseReply(_in);
                    }

                } else {
                    org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("updateTemplate__com_norterix_email_common_bean_EmailTemplateBean__CORBA_WStringValue__CORBA_WStringValue", (iEmailTemplateClass != null ? iEmailTemplateClass : (iEmailTemplateClass = loadClass("com.norterix.email.common.interfaces.IEmailTemplate"))));

                    if(_so == null) {
                        continue;
                    }

                    try {
                        com.norterix.email.common.bean.EmailTemplateBean bean_copy = (com.norterix.email.common.bean.EmailTemplateBean)javax.rmi.CORBA.Util.copyObject(bean, this._orb());
                        // The servant works on bean_copy, so changes it makes to its argument
                        // never reach the caller's bean; only the copied return value does.
                        com.norterix.email.common.bean.EmailTemplateBean _result = ((com.norterix.email.common.interfaces.IEmailTemplate)_so.servant).updateTemplate(bean_copy, token, realm);
                        return (com.norterix.email.common.bean.EmailTemplateBean)javax.rmi.CORBA.Util.copyObject(_result, this._orb());
                    } catch(java.lang.Throwable ex) {
                        java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, this._orb());

                        if(exCopy instanceof com.jaldefen.toolkit.common.BackendException) {
                            throw (com.jaldefen.toolkit.common.BackendException)exCopy;
                        } else {
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        }
                    } finally {
                        this._servant_postinvoke(_so);
                    }
                }
            }
        } catch(javax.transaction.TransactionRolledbackException _ex) {
            throw new javax.ejb.EJBTransactionRolledbackException(null, _ex);
        } catch(java.rmi.RemoteException _ex) {
            throw new javax.ejb.EJBException(_ex);
        }
    }
    /**
     * Class cache used only by the Locale overload of updateTemplate.
     */
    static java.lang.Class localeClass;

    /**
     * Inserts a template together with three Map arguments and returns the bean produced by the
     * receiving side. The maps are marshalled as abstract objects, while the bean and strings are
     * sent as values.
     */
    public com.norterix.email.common.bean.EmailTemplateBean insertTemplate(com.norterix.email.common.bean.EmailTemplateBean bean, java.util.Map subjects, java.util.Map bodies, java.util.Map smses, java.lang.String token, java.lang.String realm)
        throws com.jaldefen.toolkit.common.BackendException {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        // This mangled name lists the three java_util_Map parameters, which
                        // distinguishes it from the three-argument insertTemplate.
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("insertTemplate__com_norterix_email_common_bean_EmailTemplateBean__java_util_Map__java_util_Map__java_util_Map__CORBA_WStringValue__CORBA_WStringValue", true);

                        _out.write_value(bean, emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                        // Because Map is an interface type, writeAbstractObject lets the ORB
                        // choose at runtime whether each map goes as an object reference or as a
                        // value.
                        javax.rmi.CORBA.Util.writeAbstractObject(_out, subjects);
                        javax.rmi.CORBA.Util.writeAbstractObject(_out, bodies);
                        javax.rmi.CORBA.Util.writeAbstractObject(_out, smses);
                        _out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                        _out.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));

                        _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out);
                        return (com.norterix.email.common.bean.EmailTemplateBean)_in.read_value(emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
                        java.lang.String _id = _in.read_string();

                        if(_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                            throw (com.jaldefen.toolkit.common.BackendException)_in.read_value((backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
                        } else {
                            throw new java.rmi.UnexpectedException(_id);
                        }
                    } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                        continue;
                    } catch(org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(_ex);
                    } finally {
                        this._releaseReply(_in);
                    }

                } else {
                    org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("insertTemplate__com_norterix_email_common_bean_EmailTemplateBean__java_util_Map__java_util_Map__java_util_Map__CORBA_WStringValue__CORBA_WStringValue", (iEmailTemplateClass != null ? iEmailTemplateClass : (iEmailTemplateClass = loadClass("com.norterix.email.common.interfaces.IEmailTemplate"))));

                    if(_so == null) {
                        continue;
                    }

                    try {
                        // copyObjects copies all four arguments in one call and keeps sharing
                        // between them; for example, if subjects and bodies are the same Map,
                        // subjects_copy and bodies_copy are also one object.
                        java.lang.Object[] _params_copies = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] {
                                    bean, subjects, bodies, smses}, this._orb());

                        // The indexes follow the array order above (bean, subjects, bodies,
                        // smses), so the two lists must be changed together.
                        com.norterix.email.common.bean.EmailTemplateBean bean_copy = (com.norterix.email.common.bean.EmailTemplateBean)_params_copies[0];
                        java.util.Map subjects_copy = (java.util.Map)_params_copies[1];
                        java.util.Map bodies_copy = (java.util.Map)_params_copies[2];
                        java.util.Map smses_copy = (java.util.Map)_params_copies[3];

                        // token and realm stay out of the copied array because Strings are
                        // immutable and need no copy.
                        com.norterix.email.common.bean.EmailTemplateBean _result = ((com.norterix.email.common.interfaces.IEmailTemplate)_so.servant).insertTemplate(bean_copy, subjects_copy, bodies_copy, smses_copy, token, realm);
                        return (com.norterix.email.common.bean.EmailTemplateBean)javax.rmi.CORBA.Util.copyObject(_result, this._orb());
                    } catch(java.lang.Throwable ex) {
                        java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, this._orb());

                        if(exCopy instanceof com.jaldefen.toolkit.common.BackendException) {
                            throw (com.jaldefen.toolkit.common.BackendException)exCopy;
                        } else {
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        }
                    } finally {
                        this._servant_postinvoke(_so);
                    }
                }
            }
        } catch(javax.transaction.TransactionRolledbackException _ex) {
            throw new javax.ejb.EJBTransactionRolledbackException(null, _ex);
        } catch(java.rmi.RemoteException _ex) {
            throw new javax.ejb.EJBException(_ex);
        }
    }

    /**
     * Updates a template for a given Locale and returns the bean produced by the receiving side;
     * the Locale is passed by value alongside the bean.
     */
    public com.norterix.email.common.bean.EmailTemplateBean updateTemplate(com.norterix.email.common.bean.EmailTemplateBean bean, java.util.Locale locale, java.lang.String token, java.lang.String realm)
        throws com.jaldefen.toolkit.common.BackendException {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("updateTemplate__com_norterix_email_common_bean_EmailTemplateBean__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", true);

                        _out.write_value(bean, emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                        // The Locale is written as a value using the cached Locale class, in the
                        // position between the bean and token that the receiving side expects.
                        _out.write_value(locale, localeClass != null ? localeClass : (localeClass = loadClass("java.util.Locale")));
                        _out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                        _out.write_value(realm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));

                        _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out);
                        return (com.norterix.email.common.bean.EmailTemplateBean)_in.read_value(emailTemplateBeanClass != null ? emailTemplateBeanClass : (emailTemplateBeanClass = loadClass("com.norterix.email.common.bean.EmailTemplateBean")));
                    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
                        java.lang.String _id = _in.read_string();

                        if(_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                            throw (com.jaldefen.toolkit.common.BackendException)_in.read_value((backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException"))));
                        } else {
                            throw new java.rmi.UnexpectedException(_id);
                        }
                    } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                        continue;
                    } catch(org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(_ex);
                    } finally {
                        this._releaseReply(_in);
                    }

                } else {
                    org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("updateTemplate__com_norterix_email_common_bean_EmailTemplateBean__java_util_Locale__CORBA_WStringValue__CORBA_WStringValue", (iEmailTemplateClass != null ? iEmailTemplateClass : (iEmailTemplateClass = loadClass("com.norterix.email.common.interfaces.IEmailTemplate"))));

                    if(_so == null) {
                        continue;
                    }

                    try {
                        // The bean and the locale are copied together so any sharing between them
                        // is kept, and the indexes below follow this array order.
                        java.lang.Object[] _params_copies = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] {
                                    bean, locale}, this._orb());

                        com.norterix.email.common.bean.EmailTemplateBean bean_copy = (com.norterix.email.common.bean.EmailTemplateBean)_params_copies[0];
                        java.util.Locale locale_copy = (java.util.Locale)_params_copies[1];

                        com.norterix.email.common.bean.EmailTemplateBean _result = ((com.norterix.email.common.interfaces.IEmailTemplate)_so.servant).updateTemplate(bean_copy, locale_copy, token, realm);
                        // The servant's result is copied before returning, keeping pass-by-value
                        // semantics for the caller.
                        return (com.norterix.email.common.bean.EmailTemplateBean)javax.rmi.CORBA.Util.copyObject(_result, this._orb());
                    } catch(java.lang.Throwable ex) {
                        java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, this._orb());

                        if(exCopy instanceof com.jaldefen.toolkit.common.BackendException) {
                            throw (com.jaldefen.toolkit.common.BackendException)exCopy;
                        } else {
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        }
                    } finally {
                        this._servant_postinvoke(_so);
                    }
                }
            }
        } catch(javax.transaction.TransactionRolledbackException _ex) {
            throw new javax.ejb.EJBTransactionRolledbackException(null, _ex);
        } catch(java.rmi.RemoteException _ex) {
            throw new javax.ejb.EJBException(_ex);
        }
    }

    /**
     * Resolves a class by name for the caches above. A missing class becomes NoClassDefFoundError,
     * an Error that none of the methods' catch blocks intercept, so it reaches the caller
     * unchanged.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch(java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
