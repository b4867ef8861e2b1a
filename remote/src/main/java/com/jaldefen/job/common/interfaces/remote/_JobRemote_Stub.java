/*
 * Client-side proxy for the job service: each JobRemote method is forwarded either over IIOP to a
 * remote object or, when Util.isLocal reports the target in the same process, straight to the
 * servant that implements IJob. Every method follows one pattern inside a retry loop. The remote
 * path writes the arguments with write_value in a fixed order and reads back either the result or
 * a BackendException; the local path copies mutable arguments, calls the servant between
 * _servant_preinvoke and _servant_postinvoke, then copies the result. The static Class fields are
 * shared by all methods and filled lazily through loadClass. Transport failures reach callers as
 * EJBException or EJBTransactionRolledbackException, while BackendException passes through
 * unchanged.
 */
package com.jaldefen.job.common.interfaces.remote;

import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.interfaces.IJob;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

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
 * Extends the CORBA Stub base so the ORB delegate supplies _request, _invoke, _releaseReply, _orb
 * and the servant hooks; Remote is listed so the stub can be passed around as an RMI remote
 * reference.
 */
public class _JobRemote_Stub extends Stub implements JobRemote, Remote {
    /**
     * Repository IDs that _ids returns for the ORB's type checks, naming the remote interface
     * first and IJob second; they must stay in step with the interfaces this class implements.
     */
    private static final String[] _type_ids = {"RMI:com.jaldefen.job.common.interfaces.remote.JobRemote:0000000000000000", "RMI:com.jaldefen.job.common.interfaces.IJob:0000000000000000"};
    /**
     * Class tokens for write_value and read_value, each null until first use and then set by the
     * ternary at the call site through loadClass; stringClass serves every String argument, and
     * jobBeanClass serves both JobBean arguments and JobBean results.
     */
    static Class jobBeanClass;
    static Class pagingClass;
    static Class stringClass;
    static Class beanListClass;
    static Class backendExceptionClass;
    static Class iJobClass;
    static Class jobBlobTypeClass;
    static Class jobBlobClass;
    static Class propertyBeanClass;

    /**
     * Returns the shared static array itself, so a caller that modified it would change the IDs
     * seen by every stub instance.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Forwards find with four arguments and returns the BeanList the target produces; the remote
     * path marshals all four, while the local path copies only filterJob and paging because the
     * two Strings are immutable.
     */
    public BeanList find(JobBean filterJob, Paging paging, String token, String realmAdm) throws BackendException {
        // The outer try wraps the whole loop, so any RemoteException from either path, including
        // UnexpectedException and exceptions mapped from CORBA errors, is converted before it
        // reaches a caller whose signature declares only BackendException.
        try {
            // Loops until a path returns or throws: a RemarshalException continues to resend the
            // request, and a null ServantObject from _servant_preinvoke falls through to the top
            // so the locality check is made again.
            while(true) {
                // Checked anew on each pass of the loop rather than once before it, so a later
                // pass can take the other path.
                if (!Util.isLocal(this)) {
                    // Declared outside the inner try so the finally block can release whichever
                    // reply stream was obtained, from _invoke or from the ApplicationException.
                    InputStream in = null;

                    try {
                        try {
                            // The true flag asks the ORB to expect a reply; the operation name
                            // "find" is what the receiving side dispatches on.
                            OutputStream out = (OutputStream)this._request("find", true);
                            // Arguments are written in the exact order of the method signature,
                            // and the receiving side must read them in that order, so reordering
                            // or adding a parameter needs the same change on both sides.
                            out.write_value(filterJob, jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                            out.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            in = (InputStream)this._invoke(out);
                            // _invoke sends the request and waits for the reply; the result is
                            // read as a BeanList, and the finally block below releases the reply
                            // stream only after that value has been read.
                            return (BeanList)in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            // The stream of an ApplicationException starts with the repository ID
                            // of the thrown exception, which has to be read before the exception
                            // body.
                            String _id = in.read_string();
                            // Only the BackendException ID is accepted for this operation; any
                            // other user exception becomes an UnexpectedException carrying that
                            // ID, which the outer catch then wraps in an EJBException.
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            // BackendException is not a RemoteException, so this throw leaves the
                            // loop and passes both outer catches to reach the caller as declared.
                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        // mapSystemException turns a CORBA system exception into the matching
                        // RemoteException, for instance TRANSACTION_ROLLEDBACK into
                        // TransactionRolledbackException, which the outer catches then convert.
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        // Runs on return, throw and continue alike; in is still null when no reply
                        // stream was obtained, for example when _request or write_value failed.
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("find", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                // A null ServantObject means the servant cannot be used locally at this moment; no
                // exception is raised, the if is skipped and the loop starts over.
                if (so != null) {
                    try {
                        // copyObjects copies both arguments in one call, so objects shared between
                        // filterJob and paging stay shared between the copies, as they would after
                        // marshalling in one request; the servant never sees the caller's
                        // instances.
                        Object[] copies = Util.copyObjects(new Object[]{filterJob, paging}, this._orb());
                        filterJob = (JobBean)copies[0];
                        paging = (Paging)copies[1];
                        // The servant receives the copies, plus token and realmAdm unchanged,
                        // since Strings cannot be modified.
                        BeanList $result = ((IJob)so.servant).find(filterJob, paging, token, realmAdm);
                        // The result is copied before it is returned, so the caller cannot change
                        // the servant's data through it, giving the same isolation that
                        // unmarshalling gives on the remote path.
                        return (BeanList)Util.copyObject($result, this._orb());
                    } catch (Throwable ex) {
                        // The thrown object is copied as well, so a BackendException the caller
                        // receives is detached from the servant's own instance.
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        // Anything other than BackendException goes through Util.wrapException,
                        // and the client-side exception it yields is thrown; RemoteException
                        // results then reach the outer catches.
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        // Pairs with _servant_preinvoke and runs on every exit from the local
                        // call, including throws, so the ORB can release what it set up for the
                        // servant.
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            // This catch must stay before the RemoteException one, because
            // TransactionRolledbackException is a RemoteException subclass; the null message
            // leaves the cause to describe the rollback.
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            // Every other RemoteException, including UnexpectedException and those produced by
            // wrapException or mapSystemException, becomes an unchecked EJBException with the
            // original as its cause.
            throw new EJBException(ex);
        }
    }

    /**
     * Forwards findOne and returns a single JobBean, read back with the same jobBeanClass used to
     * write the filter; the loop, exception mapping and local copying work as in find.
     */
    public JobBean findOne(JobBean filterJob, String token, String realmAdm) throws BackendException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            // Same marshalling pattern as find, with three arguments instead of
                            // four.
                            OutputStream out = (OutputStream)this._request("findOne", true);
                            out.write_value(filterJob, jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            in = (InputStream)this._invoke(out);
                            return (JobBean)in.read_value(jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            String _id = in.read_string();
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("findOne", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                if (so != null) {
                    try {
                        // With a single mutable argument copyObject is enough; token and realmAdm
                        // are Strings and pass through unchanged.
                        filterJob = (JobBean)Util.copyObject(filterJob, this._orb());
                        // The servant gets the copied filter, so it cannot alter the caller's
                        // filterJob.
                        JobBean $result = ((IJob)so.servant).findOne(filterJob, token, realmAdm);
                        return (JobBean)Util.copyObject($result, this._orb());
                    } catch (Throwable ex) {
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Forwards insertBlob with seven arguments and returns the JobBlob the target sends back; on
     * the local path only job and type are copied, since the other five are Strings.
     */
    public JobBlob insertBlob(JobBean job, String streamAttribute, JobBlobType type, String inputFile, String cod_operation, String token, String realmAdm) throws BackendException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)this._request("insertBlob", true);
                            out.write_value(job, jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                            out.write_value(streamAttribute, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            // The marshalling order job, streamAttribute, type, inputFile,
                            // cod_operation, token, realmAdm is the signature order and must match
                            // the receiving side.
                            out.write_value(type, jobBlobTypeClass != null ? jobBlobTypeClass : (jobBlobTypeClass = loadClass("com.jaldefen.job.backend.utility.JobBlobType")));
                            out.write_value(inputFile, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(cod_operation, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            in = (InputStream)this._invoke(out);
                            // jobBlobClass is loaded only when the first insertBlob reply is read,
                            // as no other operation uses it.
                            return (JobBlob)in.read_value(jobBlobClass != null ? jobBlobClass : (jobBlobClass = loadClass("com.jaldefen.job.backend.hbean.JobBlob")));
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            String _id = in.read_string();
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("insertBlob", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                if (so != null) {
                    try {
                        // job and type are copied together so any objects they share stay shared
                        // in the copies; copies[0] and copies[1] follow the array order.
                        Object[] copies = Util.copyObjects(new Object[]{job, type}, this._orb());
                        job = (JobBean)copies[0];
                        type = (JobBlobType)copies[1];
                        JobBlob $result = ((IJob)so.servant).insertBlob(job, streamAttribute, type, inputFile, cod_operation, token, realmAdm);
                        return (JobBlob)Util.copyObject($result, this._orb());
                    } catch (Throwable ex) {
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Forwards findProperty with a property filter, a job filter, paging and two Strings,
     * returning a BeanList; the three non-String arguments are copied on the local path.
     */
    public BeanList findProperty(PropertyBean filterJobProperty, JobBean filterJob, Paging paging, String token, String realmAdm) throws BackendException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)this._request("findProperty", true);
                            // propertyBeanClass is first set here, as findProperty is the only
                            // operation that sends a PropertyBean.
                            out.write_value(filterJobProperty, propertyBeanClass != null ? propertyBeanClass : (propertyBeanClass = loadClass("com.jaldefen.job.common.bean.PropertyBean")));
                            out.write_value(filterJob, jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                            out.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            in = (InputStream)this._invoke(out);
                            return (BeanList)in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            String _id = in.read_string();
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("findProperty", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                if (so != null) {
                    try {
                        // All three beans are copied in one copyObjects call; copies[0] to
                        // copies[2] follow the array order, so each cast below must match its
                        // position.
                        Object[] copies = Util.copyObjects(new Object[]{filterJobProperty, filterJob, paging}, this._orb());
                        filterJobProperty = (PropertyBean)copies[0];
                        filterJob = (JobBean)copies[1];
                        paging = (Paging)copies[2];
                        BeanList $result = ((IJob)so.servant).findProperty(filterJobProperty, filterJob, paging, token, realmAdm);
                        return (BeanList)Util.copyObject($result, this._orb());
                    } catch (Throwable ex) {
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Forwards insert with a job, a BeanList of properties and three Strings, returning the
     * JobBean the target sends back.
     */
    public JobBean insert(JobBean job, BeanList jobPropertyBeanList, String cod_operation, String token, String realmAdm) throws BackendException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)this._request("insert", true);
                            out.write_value(job, jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                            // beanListClass serves here for an argument and elsewhere for results,
                            // so one cached Class is used in both directions.
                            out.write_value(jobPropertyBeanList, beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
                            out.write_value(cod_operation, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            in = (InputStream)this._invoke(out);
                            return (JobBean)in.read_value(jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            String _id = in.read_string();
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("insert", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                if (so != null) {
                    try {
                        // job and jobPropertyBeanList are copied together, so the list the servant
                        // receives is not the caller's list and changes made to it do not reach
                        // the caller.
                        Object[] copies = Util.copyObjects(new Object[]{job, jobPropertyBeanList}, this._orb());
                        job = (JobBean)copies[0];
                        jobPropertyBeanList = (BeanList)copies[1];
                        JobBean $result = ((IJob)so.servant).insert(job, jobPropertyBeanList, cod_operation, token, realmAdm);
                        return (JobBean)Util.copyObject($result, this._orb());
                    } catch (Throwable ex) {
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Forwards update with no return value; success is signalled only by _invoke returning
     * normally, and failures follow the same mapping as the other operations.
     */
    public void update(JobBean job, String token, String realmAdm) throws BackendException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)this._request("update", true);
                            out.write_value(job, jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            // The reply stream returned by _invoke is not kept, so in stays null
                            // on success and the finally block hands null to _releaseReply.
                            this._invoke(out);
                            return;
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            String _id = in.read_string();
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("update", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                if (so != null) {
                    try {
                        // Only the JobBean is copied, so changes the servant makes to it are not
                        // visible to the caller, unlike a plain local method call.
                        job = (JobBean)Util.copyObject(job, this._orb());
                        ((IJob)so.servant).update(job, token, realmAdm);
                        return;
                    } catch (Throwable ex) {
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Forwards findByPassphrase with a passphrase String, paging and the two Strings, returning a
     * BeanList.
     */
    public BeanList findByPassphrase(String passphrase, Paging paging, String token, String realmAdm) throws BackendException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)this._request("findByPassphrase", true);
                            // The passphrase is written first, as a String value like token and
                            // realmAdm.
                            out.write_value(passphrase, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            in = (InputStream)this._invoke(out);
                            return (BeanList)in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            String _id = in.read_string();
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("findByPassphrase", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                if (so != null) {
                    try {
                        // paging is the only mutable argument here, so it alone is copied; the
                        // passphrase String is passed as is.
                        paging = (Paging)Util.copyObject(paging, this._orb());
                        BeanList $result = ((IJob)so.servant).findByPassphrase(passphrase, paging, token, realmAdm);
                        return (BeanList)Util.copyObject($result, this._orb());
                    } catch (Throwable ex) {
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Forwards delete with the same arguments and void handling as update, differing only in the
     * operation name sent and the servant method called.
     */
    public void delete(JobBean job, String token, String realmAdm) throws BackendException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)this._request("delete", true);
                            out.write_value(job, jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            // As in update, the reply stream is dropped and in stays null for the
                            // finally block.
                            this._invoke(out);
                            return;
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            String _id = in.read_string();
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("delete", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                if (so != null) {
                    try {
                        // The servant gets a copy of job, so whatever delete does to the bean
                        // stays on the servant side.
                        job = (JobBean)Util.copyObject(job, this._orb());
                        ((IJob)so.servant).delete(job, token, realmAdm);
                        return;
                    } catch (Throwable ex) {
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Forwards retry with the same shape as update and delete: a JobBean plus two Strings and no
     * result.
     */
    public void retry(JobBean job, String token, String realmAdm) throws BackendException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)this._request("retry", true);
                            out.write_value(job, jobBeanClass != null ? jobBeanClass : (jobBeanClass = loadClass("com.jaldefen.job.common.bean.JobBean")));
                            out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            out.write_value(realmAdm, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                            // The operation name "retry" given to _request is all that tells this
                            // request apart from update and delete, which send the same argument
                            // types.
                            this._invoke(out);
                            return;
                        } catch (ApplicationException appEx) {
                            in = (InputStream)appEx.getInputStream();
                            String _id = in.read_string();
                            if (!_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw new UnexpectedException(_id);
                            }

                            throw (BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
                        } catch (RemarshalException remarshalEx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                // collocated servant: invoke it directly on copies of the arguments
                ServantObject so = this._servant_preinvoke("retry", iJobClass != null ? iJobClass : (iJobClass = loadClass("com.jaldefen.job.common.interfaces.IJob")));
                if (so != null) {
                    try {
                        // Copy of job, as for update and delete, so the caller's bean is never
                        // handed to the servant.
                        job = (JobBean)Util.copyObject(job, this._orb());
                        ((IJob)so.servant).retry(job, token, realmAdm);
                        return;
                    } catch (Throwable ex) {
                        ex = (Throwable)Util.copyObject(ex, this._orb());
                        if (!(ex instanceof BackendException)) {
                            throw Util.wrapException(ex);
                        }

                        throw (BackendException)ex;
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Resolves a class by name with Class.forName, that is through the loader of this stub's
     * class, for the lazily cached Class fields.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // ClassNotFoundException is checked, so it is rethrown as the unchecked
            // NoClassDefFoundError keeping only the message; the ternaries in the stub methods
            // therefore need no handler for it.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
