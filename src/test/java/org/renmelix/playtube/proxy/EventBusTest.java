/*
 * Checks EventBus proxies: getProxy(type) returns an object implementing that interface, and each
 * call on it is passed to a registered receiver of that type. Receiver records every event it gets
 * and answers "got " plus the event, so the tests can see which receiver was reached and what came
 * back.
 */
package org.renmelix.playtube.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventBusTest {

    public interface Listener {
        String onEvent(String event);
    }

    public static class Receiver implements Listener {
        final List<String> events = new ArrayList<>();

        @Override
        public String onEvent(String event) {
            events.add(event);
            return "got " + event;
        }
    }

    @Test
    public void proxyDispatchesToTheFirstMatchingReceiverUntilUnregistered() throws Exception {
        EventBus bus = new EventBus();
        Receiver first = new Receiver();
        Receiver second = new Receiver();
        // This receiver implements no Listener and is registered first, so the proxy has to skip
        // it rather than fail.
        bus.register("not a listener");
        bus.register(first);
        bus.register(second);

        // Both receivers match, but only the one registered earlier gets the call.
        assertEquals("got a", bus.getProxy(Listener.class).onEvent("a"));
        assertEquals(1, first.events.size());
        assertEquals(0, second.events.size());

        bus.unregister(first);
        bus.getProxy(Listener.class).onEvent("b");
        assertEquals(1, first.events.size());
        assertEquals(1, second.events.size());

        bus.unregister(second);
        // With no matching receiver left, the call returns null instead of throwing.
        assertNull(bus.getProxy(Listener.class).onEvent("c"));
    }

    @Test
    public void proxyReachesANonPublicReceiverOfAnotherPackage() throws Exception {
        EventBus bus = new EventBus();
        // The list's class is a non-public class of java.util, so the call has to go through the
        // List interface.
        bus.register(Collections.singletonList("x"));
        assertEquals(1, bus.getProxy(List.class).size());
    }

    @Test
    public void proxyOfANonInterfaceIsRefused() {
        try {
            new EventBus().getProxy(Receiver.class);
            fail();
        } catch (Exception e) {
            assertEquals("receiverType must be a interface , " + Receiver.class.getName() + " is not a interface", e.getMessage());
        }
    }
}
