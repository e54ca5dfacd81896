/*
 * Sets a view's width and height on its existing layout params, which must not be null, and
 * reapplies them so that layout takes up the change.
 */
package com.lanvavel.mistinguette.tools.helper;

import android.view.View;
import android.view.ViewGroup;

public class ResizerHelper {

    public static void resizeComponent(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
