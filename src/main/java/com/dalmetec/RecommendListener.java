/*
 * Show, close and click callbacks; callers pass way 1 from the overlay and 2 from the dialog.
 */
package com.dalmetec;

public interface RecommendListener {
    void onShow(int way,RecommendBean recommendBean);
    void onClose(int way,RecommendBean recommendBean);
    void onClick(int way,RecommendBean recommendBean);
}
