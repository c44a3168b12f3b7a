/*
 * Robolectric tests of RecommendManager's small overlay and dialog recommendations, checking the
 * views shown, per-package show counts in RecommendUtils, listener events and which beans the data
 * provider still offers. setUp resets the manager's private static instance by reflection so each
 * test starts from a fresh init, and logs every listener call as its kind plus the way number.
 * Each test first narrows the provider to one bean so that its counting and removal can be
 * followed.
 */
package com.dalmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private RecommendManager manager;

    @Before
    public void setUp() throws Exception {
        // Without this reset the instance, and its provider, would carry over from the previous
        // test.
        Field instance = RecommendManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RecommendManager.init(app);
        manager = RecommendManager.getInstance();
        manager.setListener(new RecommendListener() {
            @Override
            public void onShow(int way, RecommendBean bean) {
                events.add("show" + way);
            }

            @Override
            public void onClose(int way, RecommendBean bean) {
                events.add("close" + way);
            }

            @Override
            public void onClick(int way, RecommendBean bean) {
                events.add("click" + way);
            }
        });
    }

    // Leaves one bean in the provider and returns it.
    private RecommendBean keepOne() {
        // Draws 100 more times and removes each bean not equal to the first, so the provider is
        // left with that bean once every other one has turned up in the draws.
        RecommendBean bean = manager.getDataProvider().getRecommend();
        for (int i = 0; i < 100; i++) {
            RecommendBean other = manager.getDataProvider().getRecommend();
            if (!other.equals(bean)) {
                manager.getDataProvider().removeRecommend(other);
            }
        }
        return bean;
    }

    @Test
    public void smallRecommendShowsCountsAndClosesWithTheMaxCount() {
        RecommendBean bean = keepOne();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        assertTrue(manager.showSmallRecommend(activity));
        // The overlay is added as the content view's last child.
        SmallRecommend overlay = (SmallRecommend) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, RecommendUtils.getShowCount(bean.getPackageName()));
        overlay.findViewById(R.id.close_icon).performClick();

        assertEquals(-1, content.indexOfChild(overlay));
        // The first show counted 1; closing raises the count to 3 and the bean leaves the
        // provider, so no further small show happens.
        assertEquals(3, RecommendUtils.getShowCount(bean.getPackageName()));
        assertEquals("[show1, close1]", events.toString());
        assertFalse(manager.showSmallRecommend(activity));
        assertNull(manager.getDataProvider().getRecommend());
    }

    @Test
    public void iconClickRemovesTheBeanAndDisablesIt() {
        RecommendBean bean = keepOne();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(manager.showSmallRecommend(activity));
        // Clicking the icon marks the package not clickable and removes the bean.
        activity.findViewById(R.id.recommend_icon).performClick();

        assertFalse(RecommendUtils.isClickable(bean.getPackageName()));
        assertNull(manager.getDataProvider().getRecommend());
        assertEquals("[show1, click1]", events.toString());
    }

    @Test
    public void dialogRecommendStartsTheActivityWithTheBean() {
        RecommendBean bean = keepOne();
        assertTrue(manager.showDialogRecommend(app));
        // The dialog way starts RecommendDialogActivity from the application, whose shadow records
        // the intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendDialogActivity.class.getName(), started.getComponent().getClassName());

        // Launched with the recorded intent, the activity must show the bean's title.
        RecommendDialogActivity dialog = Robolectric.buildActivity(RecommendDialogActivity.class, started).setup().get();
        assertEquals(bean.getTitle(), ((android.widget.TextView) dialog.findViewById(R.id.iv_app_name)).getText().toString());
        dialog.findViewById(R.id.recom_cta_tv).performClick();

        assertTrue(dialog.isFinishing());
        assertEquals("[show2, click2]", events.toString());
        assertFalse(manager.showDialogRecommend(app));
    }

    @Test
    public void theShowThatReachesTheMaxCountRemovesTheBean() {
        RecommendBean bean = keepOne();
        // Starting at 1, the first show leaves the same bean in the provider; the second brings
        // the count to 3 and removes it.
        RecommendUtils.setShowCount(bean.getPackageName(), 1);
        assertTrue(manager.showDialogRecommend(app));
        assertSame(bean, manager.getDataProvider().getRecommend());
        assertTrue(manager.showDialogRecommend(app));
        assertEquals(3, RecommendUtils.getShowCount(bean.getPackageName()));
        assertNull(manager.getDataProvider().getRecommend());
    }
}
