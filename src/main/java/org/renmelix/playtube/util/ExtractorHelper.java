/*
 * Wraps blocking extractor calls into RxJava Single and Maybe sources and adds an info cache and
 * error handling around them. Most get methods check the service id right away and return a Single
 * whose callable does the real work only when subscribed, so callers choose the thread.
 * getStreamInfo, getPlaylistInfo, getCommentsInfo and getTrendingInfo go through wrapWithCache,
 * which stores successes in the shared UiHelper instance and, unless a reload is forced, answers
 * from it first; search, suggestions and page requests skip the cache. showError turns a failure
 * into a toast, a ReCaptchaActivity launch or an error report on the main thread, and the cause
 * helpers inspect exception chains.
 */
package org.renmelix.playtube.util;

import io.reactivex.Maybe;
import io.reactivex.Single;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.O00000o0.O000000o.O000000o.O00000oO.O0000Oo0;
import org.O00000o0.O000000o.O000000o.O00000oo.O000O00o;
import org.O00000o0.O000000o.O000000o.O0000O0o.O00000o0.O000000o.O0000OOo;
import org.O00000o0.O000000o.O000000o.O0000OOo.O00000o_2;
import org.O00000o0.O000000o.O000000o.O0000Oo_2;
import org.O00000o0.O000000o.O000000o.O0000o;
import org.renmelix.playtube.MainActivity;
import org.renmelix.playtube.R;
import org.renmelix.playtube.ReCaptchaActivity;
import org.renmelix.playtube.report.ErrorActivity;
import org.renmelix.playtube.report.UserAction;

public final class ExtractorHelper {
    private static final String TAG = ExtractorHelper.class.getSimpleName();
    /**
     * One cache instance shared by every request in the process; every cache call passes the
     * service id together with the URL.
     */
    private static final UiHelper cache = UiHelper.getInstance();

    private ExtractorHelper() {
    }

    /**
     * -1 is the value rejected as NO_SERVICE_ID. The exception is thrown at call time, before any
     * Single exists, so it reaches the caller directly rather than through onError.
     */
    private static void checkServiceId(int serviceId) {
        if (serviceId == -1) {
            throw new IllegalArgumentException("serviceId is NO_SERVICE_ID");
        }
    }

    public static Single<O000O00o> getSearchInfo(int serviceId, String query, List<String> contentFilters, String sortFilter, String ignored) {
        checkServiceId(serviceId);
        // Single.fromCallable defers the extractor work until subscription and delivers any
        // exception the callable throws as an error signal.
        return Single.fromCallable(new Callable<O000O00o>() {
            public O000O00o call() throws Exception {
                return O000O00o.O000000o(O0000o.O000000o(serviceId), O0000o.O000000o(serviceId).O00000oo().O00000o0(query, contentFilters, sortFilter));
            }
        });
    }

    /**
     * Runs the same query as getSearchInfo and also passes pageUrl through to the extractor.
     */
    public static Single<O0000Oo_2.O000000o_2> getSearchPage(int serviceId, String query, List<String> contentFilters, String sortFilter, String pageUrl, String ignored) {
        checkServiceId(serviceId);
        return Single.fromCallable(new Callable<O0000Oo_2.O000000o_2>() {
            public O0000Oo_2.O000000o_2 call() throws Exception {
                return O000O00o.O000000o(O0000o.O000000o(serviceId), O0000o.O000000o(serviceId).O00000oo().O00000o0(query, contentFilters, sortFilter), pageUrl);
            }
        });
    }

    public static Single<List<String>> getSuggestions(int serviceId, String query, String ignored) {
        checkServiceId(serviceId);
        return Single.fromCallable(new Callable<List<String>>() {
            public List<String> call() throws Exception {
                return O0000o.O000000o(serviceId).O0000Oo0().O000000o(query);
            }
        });
    }

    public static Single<O00000o_2> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        checkServiceId(serviceId);
        // Built lazily like the others, then handed to wrapWithCache, which adds caching around
        // it.
        return wrapWithCache(forceLoad, serviceId, url, Single.fromCallable(new Callable<O00000o_2>() {
            public O00000o_2 call() throws Exception {
                return O00000o_2.O000000o(O0000o.O000000o(serviceId), url);
            }
        }));
    }

    public static Single<org.O00000o0.O000000o.O000000o.O000000o.O00000Oo_2> getPlaylistInfo(int serviceId, String url, boolean forceLoad) {
        checkServiceId(serviceId);
        return wrapWithCache(forceLoad, serviceId, url, Single.fromCallable(new Callable<org.O00000o0.O000000o.O000000o.O000000o.O00000Oo_2>() {
            public org.O00000o0.O000000o.O000000o.O000000o.O00000Oo_2 call() throws Exception {
                return org.O00000o0.O000000o.O000000o.O000000o.O00000Oo_2.O000000o(O0000o.O000000o(serviceId), url);
            }
        }));
    }

    public static Single<O0000Oo_2.O000000o_2> getPlaylistPage(int serviceId, String url, String pageUrl) {
        checkServiceId(serviceId);
        return Single.fromCallable(new Callable<O0000Oo_2.O000000o_2>() {
            public O0000Oo_2.O000000o_2 call() throws Exception {
                return org.O00000o0.O000000o.O000000o.O000000o.O00000Oo_2.O000000o(O0000o.O000000o(serviceId), url, pageUrl);
            }
        });
    }

    public static Single<O0000Oo0> getCommentsInfo(int serviceId, String url, boolean forceLoad) {
        checkServiceId(serviceId);
        return wrapWithCache(forceLoad, serviceId, url, Single.fromCallable(new Callable<O0000Oo0>() {
            public O0000Oo0 call() throws Exception {
                return O0000Oo0.O000000o(O0000o.O000000o(serviceId), url);
            }
        }));
    }

    public static Single<O0000Oo_2.O000000o_2> getCommentsPage(int serviceId, String url, String pageUrl) {
        checkServiceId(serviceId);
        return Single.fromCallable(new Callable<O0000Oo_2.O000000o_2>() {
            public O0000Oo_2.O000000o_2 call() throws Exception {
                return O0000Oo0.O000000o(O0000o.O000000o(serviceId), url, pageUrl);
            }
        });
    }

    /**
     * The service id is checked inside wrapWithCache, which still runs when this method is called.
     */
    public static Single<org.O00000o0.O000000o.O000000o.O00000o0.O00000Oo_2> getTrendingInfo(final int serviceId, final String url, final String ignored, final boolean forceLoad) {
        return wrapWithCache(forceLoad, serviceId, url, Single.fromCallable(new Callable<org.O00000o0.O000000o.O000000o.O00000o0.O00000Oo_2>() {
            public org.O00000o0.O000000o.O000000o.O00000o0.O00000Oo_2 call() throws Exception {
                return org.O00000o0.O000000o.O000000o.O00000o0.O00000Oo_2.O000000o(O0000o.O000000o(serviceId), url);
            }
        }));
    }

    public static Single<O0000Oo_2.O000000o_2> getTrendingPage(final int serviceId, final String url, final String pageUrl, final String ignored) {
        return Single.fromCallable(new Callable<O0000Oo_2.O000000o_2>() {
            public O0000Oo_2.O000000o_2 call() throws Exception {
                return org.O00000o0.O000000o.O000000o.O00000o0.O00000Oo_2.O000000o(O0000o.O000000o(serviceId), url, pageUrl);
            }
        });
    }

    // Stores loaded results in the cache; unless forced, a cached result is served first.
    private static <I extends org.O00000o0.O000000o.O000000o.O00000o_2> Single<I> wrapWithCache(boolean forceLoad, final int serviceId, final String url, Single<I> request) {
        checkServiceId(serviceId);
        // doOnSuccess is attached before the cache branch below, so only results that came from
        // the callable are stored; a value served from the cache is not written back.
        request = request.doOnSuccess(info -> cache.putInfo(serviceId, url, info));
        if (forceLoad) {
            // Removal happens now, when the Single is built, not when it is subscribed, so a
            // forced load drops the entry even if the Single is never subscribed.
            cache.removeInfo(serviceId, url);
        } else {
            // concat subscribes to the request only after the cache Maybe completes empty, and
            // firstElement stops at the first value, so a cache hit never runs the callable. For
            // example, if an entry exists for (0, url) it is emitted and the request is skipped;
            // with no entry, the request runs and its result is stored by doOnSuccess.
            request = Maybe.concat(loadFromCache(serviceId, url), request.toMaybe()).firstElement().toSingle();
        }
        return request;
    }

    /**
     * A cache miss yields Maybe.empty() rather than a null item.
     */
    public static <I extends org.O00000o0.O000000o.O000000o.O00000o_2> Maybe<I> loadFromCache(final int serviceId, final String url) {
        checkServiceId(serviceId);
        // defer makes the lookup happen at each subscription, so a Single built earlier still sees
        // entries stored after it was created.
        return Maybe.defer(new Callable<Maybe<I>>() {
            public Maybe<I> call() throws Exception {
                I info = (I) cache.getInfo(serviceId, url);
                if (MainActivity.DEBUG) {
                    Log.d(TAG, "loadFromCache() called, info > " + info);
                }
                if (info != null) {
                    return Maybe.just(info);
                }
                return Maybe.empty();
            }
        });
    }

    public static void showError(final Context context, final int serviceId, final String url, final Throwable th, final UserAction userAction, final String details) {
        // Posting to a Handler on the context's main looper means the toasts and activity start
        // below run on the UI thread, whatever thread the error arrived on.
        final Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // Checks run in this order and the first match wins; the first three cases only
                // show feedback and return without reporting.
                if (th instanceof org.O00000o0.O000000o.O000000o.O00000Oo.O0000O0o) {
                    Toast.makeText(context, R.string.recaptcha_request_toast, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(context, ReCaptchaActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is added because the context may not be an Activity,
                    // and starting an activity from a non-Activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
                if (th instanceof IOException) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
                    return;
                }
                if (th instanceof org.O00000o0.O000000o.O000000o.O00000Oo.O000000o_2) {
                    Toast.makeText(context, R.string.content_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                // Remaining errors get a message chosen by type and are passed to
                // ErrorActivity.reportError with the same handler.
                int errorMessage;
                if (th instanceof O0000OOo.O000000o_2) {
                    errorMessage = R.string.youtube_signature_decryption_error;
                } else if (th instanceof org.O00000o0.O000000o.O000000o.O00000Oo.O00000o_2) {
                    errorMessage = R.string.parsing_error;
                } else {
                    errorMessage = R.string.general_error;
                }
                // A service id of -1 is reported as "none"; otherwise the name comes from
                // O0000o.O00000Oo. details is appended to url with no separator, so url "a" and
                // details "b" give "ab", and null details give the url alone.
                String serviceName = serviceId == -1 ? "none" : O0000o.O00000Oo(serviceId);
                ErrorActivity.reportError(handler, context, th, MainActivity.class, null, ErrorActivity.ErrorInfo.make(userAction, serviceName, url + (details == null ? "" : details), errorMessage));
            }
        });
    }

    /**
     * Returns true if the throwable itself or any cause in its getCause chain is an instance of
     * one of the given classes, subclasses included. For example, a RuntimeException wrapping an
     * InterruptedIOException matches IOException.class. An empty causes array gives false.
     */
    public static boolean hasCauseOf(Throwable throwable, Class<?>... causes) {
        Throwable cause;
        Class throwableClass = throwable.getClass();
        for (Class candidate : causes) {
            if (candidate.isAssignableFrom(throwableClass)) {
                return true;
            }
        }
        Throwable current = throwable;
        while (true) {
            cause = current.getCause();
            // The walk ends at a null cause or at a throwable that is its own cause.
            if (cause == null || current == cause) {
                return false;
            }
            Class causeClass = cause.getClass();
            for (Class candidate : causes) {
                if (candidate.isAssignableFrom(causeClass)) {
                    return true;
                }
            }
            current = cause;
        }
    }

    /**
     * Same walk as hasCauseOf but compares classes with equals, so subclasses do not match: the
     * wrapped InterruptedIOException above would not match IOException.class here.
     */
    public static boolean hasExactCauseOf(Throwable throwable, Class<?>... causes) {
        for (Class candidate : causes) {
            if (throwable.getClass().equals(candidate)) {
                return true;
            }
        }
        Throwable current = throwable;
        while (true) {
            Throwable cause = current.getCause();
            if (cause == null || current == cause) {
                return false;
            }
            for (Class candidate : causes) {
                if (cause.getClass().equals(candidate)) {
                    return true;
                }
            }
            current = cause;
        }
    }

    /**
     * Because matching is exact, subclasses are excluded; java.net.SocketTimeoutException extends
     * InterruptedIOException yet does not count as an interruption here.
     */
    public static boolean isInterruption(Throwable throwable) {
        return hasExactCauseOf(throwable, InterruptedIOException.class, InterruptedException.class);
    }
}
