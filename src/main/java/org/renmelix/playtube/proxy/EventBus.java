/*
 * Gives a process-wide bus, built lazily on first getInstance. It holds a set of receiver objects
 * and one cached dynamic proxy per interface. A call on a proxy is forwarded to a registered
 * receiver that implements the interface. Each handler holds the same receivers set by reference,
 * so receivers registered after getProxy are still reached.
 */
package org.renmelix.playtube.proxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventBus {

	/**
	 * A CopyOnWriteArraySet ignores duplicate registrations and lets invoke iterate while other
	 * threads register.
	 */
	private Set<Object> receivers;
	
	private Map<Class<?>,ReceiverProxyHandler> proxies;


	private static class InstanceHolder{
		private static EventBus INSTANCE=new EventBus();
	}

	public static EventBus getInstance(){
		return InstanceHolder.INSTANCE;
	}

	public EventBus(){
		this.receivers=new CopyOnWriteArraySet<Object>();
		this.proxies=new ConcurrentHashMap<Class<?>, ReceiverProxyHandler>();
	}

	public void register(Object receiver){
		receivers.add(receiver);
	}

	@SuppressWarnings("unchecked")
	public <T> T getProxy(Class<T> receiverType) throws Exception {
		if(!receiverType.isInterface()){
			throw new Exception(String.format("receiverType must be a interface , %s is not a interface",receiverType.getName()));
		}
		ReceiverProxyHandler handler=proxies.get(receiverType);
		if(handler==null){
			handler=new ReceiverProxyHandler(receiverType, receivers);
			proxies.put(receiverType, handler);
		}
		 
		return (T)(handler.proxy);
	}

	public void unregister(Object lisener){
		receivers.remove(lisener);
		// Cached proxies for every interface the removed listener implements are dropped; a later
		// getProxy for that interface builds a fresh handler.
		for (Iterator<Class<?>> iterator = proxies.keySet().iterator(); iterator
				.hasNext();) {
			Class<?> clz=iterator.next();
			if(clz.isInstance(lisener)){
				iterator.remove();
			}
		}
	}




}
