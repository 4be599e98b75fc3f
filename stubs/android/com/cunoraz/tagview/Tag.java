// Stand-in for the TagView library's com.cunoraz.tagview.Tag: the text and look of one chip.
package com.cunoraz.tagview;

import android.graphics.Color;

public class Tag {
    final String text;
    /** Text size in sp. */
    public float tagTextSize = 14;
    public int layoutColor = Color.DKGRAY;
    public int layoutColorPress = Color.GRAY;

    public Tag(String text) {
        this.text = text;
    }
}
