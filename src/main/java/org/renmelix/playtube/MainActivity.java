/*
 * Launcher screen that fills a RecyclerView with the trending kiosk and adds the My Tube fragment
 * into its frame. onCreate requests the first page, the endless-scroll listener then calls
 * loadNextPage, and every result passes through showItems, which appends rows and stores the next
 * page URL. The loading flag and nextPageUrl are the shared state that keeps requests one at a
 * time and stops them once no further page exists. showError clears the flag so a later scroll can
 * try again, and onDestroy disposes whatever is still pending.
 */
package org.renmelix.playtube;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.media.extractor.core.InfoItem;
import org.renmelix.playtube.fragments.EndlessScrollListener;
import org.renmelix.playtube.fragments.MyTubeFragment;
import org.renmelix.playtube.info.VideoListAdapter;
import org.renmelix.playtube.report.UserAction;
import org.renmelix.playtube.util.ExtractorHelper;
import org.renmelix.playtube.util.TitleTranslator;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher screen: the home list (the "Trending" kiosk, a page more each time its end is
 * reached) above the My Tube page.
 */
public class MainActivity extends AppCompatActivity {
    // Turns on debug logging.
    public static boolean DEBUG = false;

    private static final String TRENDING_URL = "https://www.youtube.com/feed/trending";

    /**
     * Holds every request started here so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private VideoListAdapter adapter;
    /**
     * Null until a page arrives, and null again when the last page named no successor; either way
     * loadNextPage does nothing.
     */
    private String nextPageUrl;
    /**
     * True from the moment a request is sent until showItems or showError runs for it.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView homeList = findViewById(R.id.home_list);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListAdapter(this);
        homeList.setAdapter(adapter);
        homeList.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                loadNextPage();
            }
        });

        // On recreation the fragment manager restores the fragment itself; adding it again would
        // put a second copy in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mytube_frame, new MyTubeFragment()).commit();
        }

        loading = true;
        disposables.add(ExtractorHelper.getTrendingInfo(0, TRENDING_URL, "", false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    setTitle(TitleTranslator.translateTitle(info.name, this));
                    showItems(info.items, info.nextPageUrl);
                }, this::showError));
    }

    // One page at a time, and only while the kiosk has a next page.
    private void loadNextPage() {
        if (loading || nextPageUrl == null) {
            return;
        }
        loading = true;
        disposables.add(ExtractorHelper.getTrendingPage(0, TRENDING_URL, nextPageUrl, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> showItems(page.items, page.nextPageUrl), this::showError));
    }

    private void showItems(List<? extends InfoItem> items, String next) {
        loading = false;
        nextPageUrl = next;
        // Rows go after the ones already shown: with 20 items present and 20 arriving, positions
        // 20 to 39 of the list are reported as inserted.
        int start = adapter.infoItemList.size();
        adapter.infoItemList.addAll(items);
        adapter.notifyItemRangeInserted(start, items.size());
    }

    private void showError(Throwable throwable) {
        // The failed page's URL stays in nextPageUrl, so the next scroll to the end asks for the
        // same page again; a failed first request leaves it null and no paging happens.
        loading = false;
        ExtractorHelper.showError(this, 0, TRENDING_URL, throwable, UserAction.REQUESTED_KIOSK, null);
    }

    // The importer's sign-in result comes back to this activity; the My Tube page handles it.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment myTube = getSupportFragmentManager().findFragmentById(R.id.mytube_frame);
        if (myTube != null) {
            myTube.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
