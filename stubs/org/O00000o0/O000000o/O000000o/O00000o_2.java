// Stand-in for the extractor's Info base (scrambled naming): what was loaded for one URL.
package org.O00000o0.O000000o.O000000o;

import java.io.Serializable;

public abstract class O00000o_2 implements Serializable {

    public int serviceId;
    public String id;
    public String url;
    public String name;

    @Override
    public String toString() {
        return getClass().getName() + "[url=" + url + ", name=" + name + "]";
    }
}
