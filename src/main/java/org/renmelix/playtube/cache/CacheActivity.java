/*
 * Hosts the downloads screen: it starts CacheManagerService, applies the theme and toolbar, and
 * creates a DeleteUndoManager whose state goes through the saved-instance bundle (saveState in
 * onSaveInstanceState, restoreState in onCreate). The manager is handed to the downloads fragment,
 * either the one kept under "fragment_tag" after recreation or a new one attached after the first
 * layout pass. Leaving by back or by opening settings commits pending deletes on an RxJava io
 * thread. Ad views fill the ad frame on each resume, and an interstitial is attempted when the
 * activity is destroyed.
 */
package org.renmelix.playtube.cache;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dalmetec.RecommendManager;

import org.renmelix.playtube.App;
import org.renmelix.playtube.R;
import org.renmelix.playtube.settings.SettingsActivity;
import org.renmelix.playtube.util.AnalyticsLogger;
import org.renmelix.playtube.util.ThemeHelper;
import org.renmelix.playtube.util.AppExecutors;

import us.kuaiche.giga.service.CacheManagerService;
import us.kuaiche.giga.ui.fragment.BaseDownloadsFragment;
import us.kuaiche.giga.ui.fragment.DownloadsFragment;

public class CacheActivity extends AppCompatActivity {
    private DeleteUndoManager presenter;
    private FrameLayout adContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs on every creation, including recreation after a configuration change; startService
        // on a service that is already running does not create a second instance.
        Intent i = new Intent();
        i.setClass(this, CacheManagerService.class);
        startService(i);


        // Called before super.onCreate and setContentView so that the views inflated from the
        // layout take the chosen theme.
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader);

        AppExecutors.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.dark_youtube_primary_color));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.downloads_title);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        presenter = new DeleteUndoManager(this);
        // savedInstanceState is null on a fresh start; restoring happens before the manager
        // reaches any fragment, so the fragment sees the restored state.
        presenter.restoreState(savedInstanceState);

        // After recreation the fragment manager already holds the fragment under the tag that
        // attachDownloadsFragment uses, so only the new DeleteUndoManager is injected and no
        // second fragment is added.
        BaseDownloadsFragment fragment = (BaseDownloadsFragment) getFragmentManager()
                .findFragmentByTag("fragment_tag");
        if (fragment != null) {
            fragment.setDeleteManager(presenter);
        } else {
            // On a fresh start the fragment is attached on the first global layout, and the
            // listener then removes itself so that later layouts do not replace the fragment
            // again.
            getWindow().getDecorView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            attachDownloadsFragment();
                            //noinspection deprecation
                            getWindow().getDecorView().getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    });
        }


        adContainer = findViewById(R.id.ad_frame);
        AnalyticsLogger.logDownloadPageShow();

        // Only when App.isPremiumUser() returns true is the recommendation posted, 100 ms later,
        // through the ad container's message queue.
        if (App.isPremiumUser()) {
            adContainer.postDelayed(() -> {
                RecommendManager.getInstance().showSmallRecommend(CacheActivity.this);
            }, 100);
        }


        // Loaded here so that the interstitial can be shown in onDestroy.
        com.landalor.MopubAdManager.loadInterstitial(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each showInterstitial reports whether it showed an ad, and the managers are tried in
        // order; forceShowInterstitial runs only when all three return false.
        if (!com.landalor.MopubAdManager.showInterstitial()) {
            if (!com.landalor.AppnextAdManager.showInterstitial()) {
                if (!com.landalor.VungleAdManager.showInterstitial()) {
                    com.landalor.AppnextAdManager.forceShowInterstitial();
                }
            }
        }

        com.landalor.VungleAdManager.dismissNativeAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The second manager's banner is used only when the first has none; if both are null,
            // the container keeps whatever it already shows.
            View v = com.landalor.MopubAdManager.getBannerNativeAdView();
            if (v == null) {
                v = com.landalor.AppnextAdManager.getBannerNativeAdView();
                if (v == null) {
                    return;
                }
            }

            // Old views are removed first so that repeated resumes do not stack banners; any
            // Throwable from the ad calls or addView is printed and the screen stays usable.
            adContainer.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
            adContainer.removeAllViews();
            adContainer.addView(v);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so that the state is in the bundle that onCreate later passes to
        // restoreState.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    private void attachDownloadsFragment() {
        BaseDownloadsFragment frag = new DownloadsFragment();
        frag.setDeleteManager(presenter);

        // replace clears whatever is in R.id.frame, and the tag lets onCreate find this fragment
        // after recreation.
        getFragmentManager().beginTransaction()
                .replace(R.id.frame, frag, "fragment_tag")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                // Pending deletes are committed as the user leaves for settings.
                scheduleClear();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        scheduleClear();
    }

    private void scheduleClear() {
        // ClearAction calls commitPendingDeletes; the work runs on the io scheduler and nothing
        // observes its completion.
        io.reactivex.Completable.fromAction(ClearAction.create(presenter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }
}
