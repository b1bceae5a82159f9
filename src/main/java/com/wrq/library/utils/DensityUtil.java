/*
 * Converts density-independent pixels to whole pixels using the system display's density.
 */
package com.wrq.library.utils;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to whole pixels on this device's screen.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // which becomes 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
