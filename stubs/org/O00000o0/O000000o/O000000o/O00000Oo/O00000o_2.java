// Stand-in for the extractor's parsing exception: the site's answer could not be read.
package org.O00000o0.O000000o.O000000o.O00000Oo;

import org.media.extractor.core.exceptions.ExtractionException;

public class O00000o_2 extends ExtractionException {

    public O00000o_2(String message) {
        super(message);
    }

    public O00000o_2(String message, Throwable cause) {
        super(message, cause);
    }
}
