/*
 * Shows one recommendation as a full-screen activity. The bean arrives as a parcelable intent
 * extra, or comes from saved state after a recreation. Tapping the icon or the call-to-action
 * removes the bean from the pool, opens its store page and finishes. The close button sets the
 * bean's show count to the maximum so it is not offered again, and back only reports a close. Each
 * outcome goes to the manager's listener with way 2.
 */
package com.dalmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecommendDialogActivity extends Activity {
    private RecommendBean bean;

    /**
     * The new-task flag lets a non-activity context, such as the application context, start this
     * activity. Any failure to launch is printed and swallowed.
     */
    public static void start(Context context, RecommendBean recommendBean) {
        try {
            Intent intent = new Intent(context, RecommendDialogActivity.class);
            intent.putExtra("recommendBean", recommendBean);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bean != null) {
            // Keeps the bean across recreation; onCreate reads it from here whenever a saved state
            // exists.
            outState.putParcelable("recommendBean", bean);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity without changing the show count, so the bean can still be
        // offered until it reaches its limit.
        super.onBackPressed();
        if(RecommendManager.getInstance().getListener()!=null){
            RecommendManager.getInstance().getListener().onClose(2, bean);
        }
    }

    /**
     * On API 21 and above, lays the content out behind the status bar and makes the bar
     * transparent; older versions are left unchanged.
     */
    public static void setTransparentStatusBar(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removing the bean first stops getRecommend from picking it again in this process.
            // openMarket also marks the package as clicked, which makes checkShow drop it after a
            // restart.
            RecommendManager.getInstance().getDataProvider().removeRecommend(bean);
            RecommendUtils.openMarket(bean.getPackageName());
            finish();
            if(RecommendManager.getInstance().getListener()!=null){
                RecommendManager.getInstance().getListener().onClick(2, bean);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTransparentStatusBar(this);
            setContentView(R.layout.recommend_dialog_activity);
            // A fresh launch reads the bean from the intent; a recreation reads the saved copy.
            if (savedInstanceState == null) {
                bean = getIntent().getParcelableExtra("recommendBean");
            } else {
                bean = savedInstanceState.getParcelable("recommendBean");
            }
            findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the count to the maximum makes checkShow reject this package from
                    // now on.
                    RecommendUtils.setShowCount(bean.getPackageName(), RecommendUtils.getMaxShowCount());
                    finish();
                    if(RecommendManager.getInstance().getListener()!=null){
                        RecommendManager.getInstance().getListener().onClose(2, bean);
                    }
                }
            });
            ImageView icon = findViewById(R.id.recom_app_icon);
            icon.setImageResource(bean.getIconRes());
            icon.setOnClickListener(clickListener);
            TextView recom_app_name = findViewById(R.id.iv_app_name);
            recom_app_name.setText(bean.getTitle());
            StarLevelLayoutView recom_app_star = findViewById(R.id.recom_app_star);
            // The rating is always five filled stars.
            recom_app_star.setRating(5);
            TextView recom_app_desc = findViewById(R.id.recom_app_desc);
            recom_app_desc.setText(bean.getDescription());
            findViewById(R.id.recom_cta_tv).setOnClickListener(clickListener);
            if(RecommendManager.getInstance().getListener()!=null){
                RecommendManager.getInstance().getListener().onShow(2, bean);
            }
        }catch (Throwable throwable){
            // Any failure while building the screen, including a missing bean, finishes the
            // activity.
            throwable.printStackTrace();
            finish();
        }
    }


}
