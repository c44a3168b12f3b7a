// Stand-in for the crash reporter the app calls from its catch blocks: prints the trace, never throws.
package com.google.O00000Oo.O000000o.O000000o.O000000o.O000000o;

public class O000000o_2 {
    public static void O000000o(Throwable th) {
        th.printStackTrace();
    }
}
