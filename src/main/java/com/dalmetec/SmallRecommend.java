/*
 * Floating overlay that shows a shaking icon for one recommendation on top of an activity's
 * content. Calls must run in the order inflate2, bindRecommend, show: inflation supplies the child
 * views and the activity, binding sets the bean and the listeners, and show attaches the view and
 * reports it with way 1. Tapping the icon removes the bean, opens its store page and dismisses the
 * overlay. The close button dismisses it and sets the show count to the maximum.
 */
package com.dalmetec;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yinglan.shadowimageview.ShadowImageView;

public class SmallRecommend extends FrameLayout {
    private ShadowImageView icon;
    private ImageView closeIcon;
    private View contentView;
    /**
     * Host activity; it is cleared on detach so the view stops holding it.
     */
    private Activity activity;
    private RecommendBean bean;

    public SmallRecommend(Context context) {
        super(context);
    }

    public SmallRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallRecommend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation finishes, so bindRecommend cannot run before
        // this.
        icon = findViewById(R.id.recommend_icon);
        closeIcon = findViewById(R.id.close_icon);
        contentView = findViewById(R.id.recommend_view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        contentView.clearAnimation();
        // After detach, dismiss can only hide the view, because it no longer has an activity to
        // remove itself from.
        activity = null;
    }

    public static SmallRecommend inflate2(Activity activity) {
        // Inflated without a parent; the layout root must be a SmallRecommend or the cast fails.
        // show attaches it later.
        SmallRecommend smallRecommend = (SmallRecommend) LayoutInflater.from(activity).inflate(R.layout.small_recommend_layout, null);
        smallRecommend.activity = activity;
        return smallRecommend;
    }

    public void dismiss() {
        try {
            // The getParent check skips removal when the view was never added or was already
            // removed.
            if (activity != null && getParent() != null) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(this);
            }
            setVisibility(View.GONE);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    public void show() {
        try {
            // The content frame stacks its children, so the added view draws over the activity's
            // existing layout.
            if (activity != null) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this);
            }
            if(RecommendManager.getInstance().getListener()!=null){
                RecommendManager.getInstance().getListener().onShow(1, bean);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    public SmallRecommend bindRecommend(final RecommendBean bean) {
        this.bean = bean;
        icon.setImageResource(bean.getIconRes());
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendManager.getInstance().getDataProvider().removeRecommend(bean);
                RecommendUtils.openMarket(bean.getPackageName());
                dismiss();
                if(RecommendManager.getInstance().getListener()!=null){
                    RecommendManager.getInstance().getListener().onClick(1, bean);
                }
            }
        });
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Setting the count to the maximum makes checkShow reject this package afterwards.
                RecommendUtils.setShowCount(bean.getPackageName(), RecommendUtils.getMaxShowCount());
                if(RecommendManager.getInstance().getListener()!=null){
                    RecommendManager.getInstance().getListener().onClose(1, bean);
                }
            }
        });
        // The seven shake cycles start as soon as the bean is bound, before show attaches the
        // view.
        contentView.startAnimation(RecommendUtils.createShakeAnimation(7));
        return this;
    }

}
