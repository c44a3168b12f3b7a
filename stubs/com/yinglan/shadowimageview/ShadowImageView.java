// Stand-in for the shadow image view library: a plain ImageView.
package com.yinglan.shadowimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShadowImageView extends ImageView {
    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
