/*
 * Holds a single wake lock in a mutable static field that any code can set or read.
 */
package kr.cyvavan.Util;

import android.os.PowerManager;

public final class WakeLockHolder {
    public static PowerManager.WakeLock wakeLock;
}
