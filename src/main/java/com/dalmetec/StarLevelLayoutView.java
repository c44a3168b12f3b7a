/*
 * Horizontal row of five star images in which the first N are drawn as selected; the dialog uses
 * it for its fixed rating.
 */
package com.dalmetec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StarLevelLayoutView extends LinearLayout {
    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarLevelLayoutView(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    public StarLevelLayoutView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRating(int level) {
        // Clearing first makes repeated calls replace the stars instead of adding to them.
        removeAllViews();
        // Zero counts as a full rating. Level 3 gives three selected and two normal stars, and any
        // value above 5 selects all five.
        level = level == 0 ? 5 : level;
        for (int i = 0; i < 5; i++) {
            ImageView im = new ImageView(getContext());
            im.setPadding(RecommendUtils.dp2px(getContext(),2), 0, RecommendUtils.dp2px(getContext(),2), 0);
            // Each star is 18 dp square with 2 dp of padding on each side.
            LayoutParams par = new LayoutParams(RecommendUtils.dp2px(getContext(),18), RecommendUtils.dp2px(getContext(),18));
            if (i < level) {
                im.setImageResource(R.drawable.recom_star_sel);
            } else {
                im.setImageResource(R.drawable.recom_star_nor);
            }
            addView(im, par);
        }
    }
}
