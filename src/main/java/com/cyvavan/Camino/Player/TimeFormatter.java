/*
 * Formats a millisecond count as m:ss, or as h:m:ss from one hour up; only the seconds are
 * zero-padded, so 3725000 gives "1:2:05" and 65000 gives "1:05".
 */
package com.cyvavan.Camino.Player;

public final class TimeFormatter {
    public static String formatTime(long time) {
        int hours = (int) (time / (1000 * 60 * 60));
        int minutes = (int) ((time % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((time % (1000 * 60 * 60) % (1000 * 60) / 1000));
        String result = "";

        if (hours > 0) {
            result = hours + ":";
        }

        if (seconds < 10) {
            return result + minutes + ":0" + seconds;
        } else {
            return result + minutes + ":" + seconds;
        }
    }
}
