// Stand-in for the extractor's content-not-available exception: the site answered 404.
package org.O00000o0.O000000o.O000000o.O00000Oo;

import org.media.extractor.core.exceptions.ExtractionException;

public class O000000o_2 extends ExtractionException {

    public O000000o_2(String message) {
        super(message);
    }
}
