/*
 * Plain TextView subclass that adds nothing beyond the two standard view constructors.
 */
package alnevel.components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ParamsShowView extends TextView {

    public ParamsShowView(Context ctx) {
        super(ctx);
    }

    public ParamsShowView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
    
}
