/*
 * Checks the device's default time zone against a fixed GMT+08 zone, and shifts a Date so that its
 * wall-clock time in one zone reads the same in another.
 */
package com.taldeza.remember.util;

import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtils {
    public static boolean isDefaultTimeZoneGmt8(){
        TimeZone ideaTimeZone = TimeZone.getTimeZone("GMT+08");
        TimeZone defaultTimeZone = TimeZone.getDefault();
        // hasSameRules compares the raw offset and daylight rules, not the IDs, so any +8 zone
        // without daylight saving matches.
        if (defaultTimeZone.hasSameRules(ideaTimeZone)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     *
     * @param fromTime
     * @param fromTimeZone 源时区
     * @param toTimeZone 目的时区
     * @return
     */
    public static Date convertTimeZone (Date fromTime,
                                        TimeZone fromTimeZone,
                                        TimeZone toTimeZone) {
        Date toTime = null;
        if(fromTime != null){
            int fromOffset = fromTimeZone.getOffset(fromTime.getTime());
            int toOffset = toTimeZone.getOffset(fromTime.getTime());
            // Both offsets are taken at the original instant. From GMT+08 to GMT the difference is
            // 28,800,000 ms, so the result is eight hours earlier. A null fromTime returns null.
            long toTimeValue = fromTime.getTime() - (fromOffset - toOffset);
            toTime = new Date(toTimeValue);
        }

        return toTime;
    }
}
