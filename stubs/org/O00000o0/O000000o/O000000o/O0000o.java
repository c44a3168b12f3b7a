// Stand-in for the extractor's service registry (scrambled naming): O000000o gets a service,
// O00000Oo its name (null for an unknown id).
package org.O00000o0.O000000o.O000000o;

import org.media.extractor.core.ServiceRegistry;
import org.media.extractor.core.StreamingService;
import org.media.extractor.core.exceptions.ExtractionException;

public final class O0000o {

    private O0000o() {
    }

    public static StreamingService O000000o(int serviceId) throws ExtractionException {
        return ServiceRegistry.getService(serviceId);
    }

    public static String O00000Oo(int serviceId) {
        return ServiceRegistry.getNameOf(serviceId);
    }
}
