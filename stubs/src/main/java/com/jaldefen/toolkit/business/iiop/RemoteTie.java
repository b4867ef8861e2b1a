/*
 * Stand-in for the application server's IIOP Tie of a remote EJB: it receives what an RMI-IIOP stub
 * (such as _JobRemote_Stub) sends and hands each request to the container's remote business object.
 */
package com.jaldefen.toolkit.business.iiop;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.util.HashMap;
import java.util.Map;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Tie of a business interface without overloads: each operation is the interface's method of that name, its
 * arguments and result travel as values, and a declared exception goes back as a user exception.
 */
public class RemoteTie extends Servant implements Tie, InvokeHandler {

	private final Map<String, Method> methods = new HashMap<>();

	private final String[] typeIds;

	private Remote target;

	/**
	 * @param businessInterface the interface whose methods the stub calls
	 * @param typeIds the repository ids of the stub (its <code>_ids()</code>)
	 */
	public RemoteTie(Class<?> businessInterface, String... typeIds) {
		for (Method method : businessInterface.getMethods())
			methods.put(method.getName(), method);
		this.typeIds = typeIds.clone();
	}

	/**
	 * A target for <code>setTarget</code>: a proxy that implements the business interface and
	 * <code>Remote</code> and hands each call to the bean (the stub's collocated path casts the target to the
	 * business interface). As an application server does, it makes the application's class loader (that of the
	 * business interface) the context class loader of the call.
	 */
	public static Remote remoteOf(Class<?> businessInterface, Object bean) {
		ClassLoader application = businessInterface.getClassLoader();
		return (Remote) Proxy.newProxyInstance(application,
				new Class<?>[] { businessInterface, Remote.class }, (proxy, method, args) -> {
					Thread thread = Thread.currentThread();
					ClassLoader previous = thread.getContextClassLoader();
					thread.setContextClassLoader(application);
					try {
						return method.invoke(bean, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					} finally {
						thread.setContextClassLoader(previous);
					}
				});
	}

	/**
	 * The IDL id of an exception as RMI-IIOP writes it: a trailing "Exception" of the class name becomes "Ex".
	 */
	public static String exceptionId(Class<?> exceptionClass) {
		String name = exceptionClass.getName().replace('.', '/');
		if (name.endsWith("Exception"))
			name = name.substring(0, name.length() - "Exception".length());
		return "IDL:" + name + "Ex:1.0";
	}

	@Override
	public OutputStream _invoke(String operation, InputStream input, ResponseHandler reply) throws SystemException {
		Method method = methods.get(operation);
		if (method == null)
			throw new BAD_OPERATION(operation);
		org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) input;
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			args[i] = in.read_value(types[i]);
		Object result;
		try {
			result = method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			for (Class<?> declared : method.getExceptionTypes()) {
				if (declared.isInstance(cause) && cause instanceof Serializable) {
					org.omg.CORBA_2_3.portable.OutputStream out =
							(org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
					out.write_string(exceptionId(declared));
					out.write_value((Serializable) cause, declared);
					return out;
				}
			}
			if (cause instanceof SystemException)
				throw (SystemException) cause;
			throw new UnknownException(cause);
		} catch (IllegalAccessException e) {
			throw new UnknownException(e);
		}
		org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
		if (method.getReturnType() != void.class)
			out.write_value((Serializable) result, method.getReturnType());
		return out;
	}

	@Override
	public String[] _all_interfaces(POA poa, byte[] objectId) {
		return typeIds.clone();
	}

	@Override
	public org.omg.CORBA.Object thisObject() {
		return _this_object();
	}

	@Override
	public void deactivate() throws NoSuchObjectException {
		try {
			_poa().deactivate_object(_poa().servant_to_id(this));
		} catch (Exception e) {
			throw new NoSuchObjectException(e.toString());
		}
	}

	@Override
	public ORB orb() {
		return _orb();
	}

	@Override
	public void orb(ORB orb) {
		if (!(orb instanceof org.omg.CORBA_2_3.ORB))
			throw new BAD_PARAM("not a CORBA 2.3 ORB");
		((org.omg.CORBA_2_3.ORB) orb).set_delegate(this);
	}

	@Override
	public void setTarget(Remote target) {
		this.target = target;
	}

	@Override
	public Remote getTarget() {
		return target;
	}
}
