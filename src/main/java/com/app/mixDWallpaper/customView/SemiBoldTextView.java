/*
 * TextView that loads AvenirNext-SemiBold.ttf from the app's assets as its typeface when
 * constructed; the layout editor preview skips this because isInEditMode is true there, avoiding
 * asset access.
 */
package com.app.mixDWallpaper.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SemiBoldTextView extends TextView {

    public SemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }
    public final void applyFont() {
        if (!isInEditMode()) {
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets()
                    ,"AvenirNext-SemiBold.ttf"));
        }
    }
}
