/*
 * Static conversions between column values and Java types: Dates as epoch milliseconds with null
 * passed through both ways, and O0000Oo as the string from name(), read back through valueOf.
 */
package org.renmelix.playtube.database;

import java.util.Date;

import org.O00000o0.O000000o.O000000o.O0000OOo.O0000Oo;

public class Converters {
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
    public static O0000Oo toStreamType(String streamType) {
        return O0000Oo.valueOf(streamType);
    }

    public static String fromStreamType(O0000Oo streamType) {
        return streamType.name();
    }
}
