/*
 * Builds a proxy for one interface in its constructor and handles every call on it. Each call goes
 * to the first receiver in the shared set that implements the interface, and that receiver's
 * result is returned.
 */
package org.renmelix.playtube.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Set;

public class ReceiverProxyHandler implements InvocationHandler {

	private Class receiverType;
	private Set<Object> receivers;
	Object proxy;

	public ReceiverProxyHandler(Class receiverType, Set<Object> recevers) {
		this.receiverType=receiverType;
		this.receivers = recevers;
		proxy = Proxy.newProxyInstance(receiverType.getClassLoader(),
				new Class[] { receiverType }, this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		// Stays null when no registered receiver implements the interface, so the call does
		// nothing.
		Object ret=null;
		for (Object receiver : this.receivers) {
			if (receiverType.isInstance(receiver)) {
				// The interface's own method is invoked, so a receiver whose class is not public
				// is reached as well.
				ret=method.invoke(receiver, args);
				// Only the first matching receiver is called, in the set's iteration order; the
				// others are not notified.
				break;
			}
		}
		return ret;
	}
}
