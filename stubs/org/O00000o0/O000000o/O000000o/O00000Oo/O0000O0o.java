// Stand-in for the extractor's reCAPTCHA exception: the site answered 429; url is the request that
// asked for the challenge.
package org.O00000o0.O000000o.O000000o.O00000Oo;

import org.media.extractor.core.exceptions.ExtractionException;

public class O0000O0o extends ExtractionException {

    public final String url;

    public O0000O0o(String message, String url) {
        super(message);
        this.url = url;
    }
}
