// Stand-in for the extractor's ExtractionException: base of every extraction failure (both namings).
package org.media.extractor.core.exceptions;

public class ExtractionException extends Exception {

    public ExtractionException(String message) {
        super(message);
    }

    public ExtractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
