/*
 * Covers the content with a translucent black layer when applied and hides it entirely when
 * removed; isVisible tells which of the two states the view is in.
 */
package com.lanvavel.mistinguette.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Dims the content under a popup. */
public class OverlayLayout extends FrameLayout {

    public OverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyOpacity() {
        setBackgroundColor(0x99000000);
        setVisibility(VISIBLE);
    }

    public void removeOpacity() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
