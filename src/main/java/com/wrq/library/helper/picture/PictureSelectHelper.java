/*
 * Single-image picker shortcut over PictureHelper, starting with an empty selection so nothing is
 * pre-ticked.
 */
package com.wrq.library.helper.picture;

import android.app.Activity;

import java.util.ArrayList;

public class PictureSelectHelper {

    /**
     * One image (with its compressed copy), answered under PictureConfig.CHOOSE_REQUEST.
     */
    public static void select(Activity activity) {
        PictureHelper.selectImages(activity, 1, new ArrayList<>());
    }
}
