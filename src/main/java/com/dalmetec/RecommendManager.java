/*
 * Lazily created singleton that owns the recommendation pool and an optional listener, and decides
 * whether a picked bean may be shown as a small overlay or as a dialog. init must run before
 * getInstance, because building the pool checks installed apps through appContext, and show
 * counting reads the preferences that init opens. Each show request picks a bean and passes it
 * through checkShow; only then is it displayed.
 */
package com.dalmetec;

import android.app.Activity;
import android.content.Context;

public class RecommendManager {
    private RecommendDataProvider dataProvider;
    /**
     * Application-wide context set by init and read by the install checks and the store launches.
     */
    public static Context appContext;
    private RecommendListener listener;
    protected RecommendDataProvider getDataProvider() {
        return dataProvider;
    }

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    public RecommendListener getListener() {
        return listener;
    }

    public static void init(Context context){
        appContext = context;
        RecommendUtils.initPrefs(appContext);
    }
    private RecommendManager() {
        dataProvider = new RecommendDataProvider();
    }

    private static volatile RecommendManager instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static RecommendManager getInstance() {
        if (instance == null) {
            synchronized (RecommendManager.class) {
                if (instance == null) {
                    instance = new RecommendManager();
                }
            }
        }
        return instance;
    }

    public boolean showSmallRecommend(Activity activity) {
        try {
            // Skips finishing activities so the overlay is not attached to a window that is being
            // torn down.
            if (activity != null && !activity.isFinishing()) {
                RecommendBean recommendBean = dataProvider.getRecommend();
                if (checkShow(recommendBean)) {
                    SmallRecommend.inflate2(activity).bindRecommend(recommendBean).show();
                    return true;
                }
            }
            return false;
        }catch (Throwable throwable){
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike showSmallRecommend, this method does not catch exceptions from picking or checking.
     */
    public boolean showDialogRecommend(Context context) {
        RecommendBean recommendBean = dataProvider.getRecommend();
        if (checkShow(recommendBean)) {
            RecommendDialogActivity.start(context, recommendBean);
            return true;
        }
        return false;
    }

    // Counts a show for the bean and drops it once it reached the max show count or was clicked.
    private boolean checkShow(RecommendBean recommendBean) {
        if (recommendBean == null) {
            RecommendLog.logInfo("Recomm", "checkShow recommendBean == null");
            return false;
        }

        // Show counts are stored per package, so the limits hold across restarts even though the
        // pool is rebuilt each time.
        int showCount = RecommendUtils.getShowCount(recommendBean.getPackageName());
        if (showCount >= RecommendUtils.getMaxShowCount() || !RecommendUtils.isClickable(recommendBean.getPackageName())) {
            dataProvider.removeRecommend(recommendBean);
            return false;
        } else {
            showCount++;
            // With the default maximum of 3, a stored count of 2 becomes 3. The bean is removed
            // from the pool but still shown this time, and the saved 3 makes later checks reject
            // it.
            if (showCount == RecommendUtils.getMaxShowCount()) {
                dataProvider.removeRecommend(recommendBean);
            }
            RecommendUtils.setShowCount(recommendBean.getPackageName(), showCount);
            return true;
        }
    }
}
