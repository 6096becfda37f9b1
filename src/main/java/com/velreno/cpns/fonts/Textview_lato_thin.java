/*
 * Layout inflation calls this two-argument constructor, and each view loads the thin font asset
 * anew when it is created.
 */
package com.velreno.cpns.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view in Lato thin, for layouts.
 */
public class Textview_lato_thin extends TextView {

    public Textview_lato_thin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Thin.ttf"));
    }
}
