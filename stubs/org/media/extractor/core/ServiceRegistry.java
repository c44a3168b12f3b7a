// Stand-in for the extractor's service registry (readable naming): one service, 0 = YouTube, which
// the site stand-in answers for.
package org.media.extractor.core;

import org.media.extractor.core.exceptions.ExtractionException;

public final class ServiceRegistry {

    private static final StreamingService[] SERVICES = {new StreamingService(0, "YouTube")};

    private ServiceRegistry() {
    }

    public static StreamingService getService(int serviceId) throws ExtractionException {
        for (StreamingService service : SERVICES) {
            if (service.serviceId == serviceId) {
                return service;
            }
        }
        throw new ExtractionException("No service with id " + serviceId);
    }

    // null for an unknown id
    public static String getNameOf(int serviceId) {
        for (StreamingService service : SERVICES) {
            if (service.serviceId == serviceId) {
                return service.name;
            }
        }
        return null;
    }
}
