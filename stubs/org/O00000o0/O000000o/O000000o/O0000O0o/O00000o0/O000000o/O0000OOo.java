// Stand-in for the extractor's YouTube stream extractor; only its nested signature-decryption
// exception is used. The site stand-in serves plain stream URLs, so nothing throws it.
package org.O00000o0.O000000o.O000000o.O0000O0o.O00000o0.O000000o;

public class O0000OOo {

    public static class O000000o_2 extends org.O00000o0.O000000o.O000000o.O00000Oo.O00000o_2 {

        public O000000o_2(String message) {
            super(message);
        }
    }
}
