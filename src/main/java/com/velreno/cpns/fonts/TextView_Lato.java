/*
 * Layout inflation calls this two-argument constructor, and each view loads the font asset anew
 * when it is created.
 */
package com.velreno.cpns.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view in Lato regular, for layouts.
 */
public class TextView_Lato extends TextView {

    public TextView_Lato(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf"));
    }
}
