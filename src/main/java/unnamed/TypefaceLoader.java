/*
 * Loads a typeface from either a downloadable-font request or a resource-based spec, hands the
 * result to a consumer, and caches successful results. Provider specs first try a named system
 * family. After that they consult FontLoader's cache and fetch either blocking, optionally with a
 * timeout on FontLoader's executor, or in the background. Background requests for the same key
 * share one fetch through a pending-callback map guarded by FontLoader.lock. Resource specs go to
 * an implementation chosen once by API level, and non-null results returned from the later
 * branches are stored in a small LRU cache.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceLoader {
    /**
     * Chosen once in the static initializer by SDK level (29 and up, 28, or a base fallback); used
     * here only for resource-based specs.
     */
    public static LocalizedStrings loaderImpl;
    /**
     * Holds up to 16 typefaces keyed by buildCacheKey; the least recently used entries are evicted
     * beyond that.
     */
    public static final LruCache<String, Typeface> typefaceCache;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            loaderImpl = new FontLoaderApi29();
        } else if (Build.VERSION.SDK_INT >= 28) {
            loaderImpl = new FontLoaderApi28();
        } else {
            loaderImpl = new FontLoaderBase();
        }
        typefaceCache = new LruCache<>(16);
    }

    public static Typeface loadTypeface(Context context, final FontSpec fontSpec, Resources resources, final int fontId, final String language, final int cacheKey, final int base, final TypefaceConsumer script) {
        Typeface style = null;
        if (fontSpec instanceof ProviderFontSpec) {
            final ProviderFontSpec providerFontSpec = (ProviderFontSpec) fontSpec;
            // A null or empty family name skips the system-family lookup.
            if ((providerFontSpec.familyName == null || providerFontSpec.familyName.isEmpty()) ? false : true) {
                style = Typeface.create(providerFontSpec.familyName, 0);
                Typeface create = Typeface.create(Typeface.DEFAULT, 0);
                if (style != null) {
                    // Typeface.create falls back to the default typeface for an unknown family, so
                    // a result equal to the default style means no match and is discarded.
                    if (style.equals(create)) {
                        style = null;
                    }
                }
            }
            if (style != null) {
                // A system-family match is delivered on the main thread and returned at once,
                // which also skips the typefaceCache store at the end.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable2(script, 7, style));
                return style;
            } else {
                // fetchMode 0 means the caller waits for the result; any other value fetches in
                // the background and returns null unless the typeface is already cached.
                boolean blocking = providerFontSpec.fetchMode == 0;
                final int timeoutMs = providerFontSpec.timeoutMs;
                Handler handler = new Handler(Looper.getMainLooper());
                ContentInfoHolder holder = new ContentInfoHolder();
                holder.consumer = script;
                final FontQuery request = providerFontSpec.request;
                final ReplyHandler reply = new ReplyHandler(holder, handler, 4, false);
                if (blocking) {
                    // FontLoader's cache key is the request identifier plus the base value, e.g.
                    // identifier "abc" with base 1 gives "abc-1"; this cache is separate from
                    // typefaceCache.
                    String format = request.identifier + "-" + base;
                    Typeface typeface = FontLoader.typefaceCache.get(format);
                    if (typeface == null) {
                        ReplyUnpackerPostHandler source;
                        // A timeout of -1 fetches on the calling thread with no time limit; the
                        // reply handler passes the result on to the consumer.
                        if (timeoutMs == -1) {
                            source = FontLoader.fetchTypeface(format, context, request, base);
                            reply.deliver(source);
                            style = source.typeface;
                        } else {
                            FontFetchTask fontFetchTask = new FontFetchTask(format, context, request, base, 0);
                            try {
                                // Any other timeout runs the fetch on FontLoader's executor and
                                // waits at most timeoutMs milliseconds.
                                Future future = FontLoader.fetchExecutor.submit(fontFetchTask);
                                Object result;
                                try {
                                    result = future.get(timeoutMs, TimeUnit.MILLISECONDS);
                                } catch (ExecutionException e) {
                                    throw new RuntimeException(e);
                                } catch (InterruptedException e) {
                                    throw e;
                                } catch (TimeoutException ex2) {
                                    // A timeout becomes InterruptedException, so it takes the same
                                    // failure path as a real interrupt: a failure with code -3 is
                                    // posted and style stays null. An ExecutionException instead
                                    // escapes as a RuntimeException.
                                    throw new InterruptedException("timeout");
                                }
                                source = (ReplyUnpackerPostHandler) result;
                                reply.deliver(source);
                                style = source.typeface;
                            } catch (InterruptedException e) {
                                // Report the failed fetch to the caller.
                                ((Handler) reply.handler).post(new FailureNotifier((ContentInfoHolder) reply.receiver, -3));
                            }
                        }
                    } else {
                        // Cache hits are still delivered through the main-thread handler and are
                        // then returned directly.
                        handler.post(new ObjectRunnable(holder, 4, typeface));
                        style = typeface;
                    }
                } else {
                    final String format = request.identifier + "-" + base;
                    Typeface typeface = FontLoader.typefaceCache.get(format);
                    if (typeface == null) {
                        FontResultCallback fontResultCallback = new FontResultCallback(0, reply);
                        final Object lock = FontLoader.lock;
                        // The pending-list lookup and insert happen under one lock, so two callers
                        // for the same key cannot both start a fetch.
                        synchronized (lock) {
                            final CallbackHandler callbackHandler = FontLoader.callbackHandler;
                            // Maps each key to the callbacks waiting on it; when a list already
                            // exists, this caller's callback is queued in it instead of starting a
                            // new fetch.
                            final ArrayList list = (ArrayList) callbackHandler.getOrDefault(format, null);
                            if (list != null) {
                                list.add(fontResultCallback);
                                // A request for this key is already pending.
                                return null;
                            }
                            ArrayList<FontResultCallback> list2 = new ArrayList<FontResultCallback>();
                            list2.add(fontResultCallback);
                            callbackHandler.put(format, list2);
                        }
                        FontFetchTask task = new FontFetchTask(format, context, request, base, 1);
                        final ThreadPoolExecutor fetchExecutor = FontLoader.fetchExecutor;
                        // The completion callback is built from the key alone, while each caller's
                        // own callback waits in the pending list under that key.
                        final FontResultCallback completion = new FontResultCallback(1, format);
                        Handler postHandler;
                        // Completion is posted to the calling thread's looper when it has one,
                        // otherwise to the main looper.
                        if (Looper.myLooper() == null) {
                            postHandler = new Handler(Looper.getMainLooper());
                        } else {
                            postHandler = new Handler();
                        }
                        final FontRequestRunnable fontRequestRunnable = new FontRequestRunnable();
                        fontRequestRunnable.task = task;
                        fontRequestRunnable.callback = completion;
                        fontRequestRunnable.handler = postHandler;
                        // Returns without waiting; style stays null, so nothing is cached here and
                        // the result reaches the consumer later.
                        fetchExecutor.execute(fontRequestRunnable);
                    } else {
                        handler.post(new ObjectRunnable(holder, 4, typeface));
                        style = typeface;
                    }
                }
            }
        } else {
            // The spec is cast without a check, so any spec that is not a ProviderFontSpec must be
            // a ResourceFontSpec.
            style = TypefaceLoader.loaderImpl.createTypeface(context, (ResourceFontSpec) fontSpec, resources, base);
            if (style != null) {
                new Handler(Looper.getMainLooper()).post(new TaskRunnable2(script, 7, style));
            } else {
                // Failure is reported synchronously on the calling thread, while success is posted
                // to the main thread.
                script.onFailed();
            }
        }
        if (style != null) {
            // Only non-null results are cached here: resource loads and blocking provider fetches
            // or cache hits, but not early system-family returns or background fetches.
            TypefaceLoader.typefaceCache.put(buildCacheKey(resources, fontId, language, cacheKey, base), style);
        }
        return style;
    }

    public static String buildCacheKey(final Resources resources, final int fontId, final String language, final int cacheKey, final int base) {
        // Example: package "app", language "en", cacheKey 2, fontId 100 and base 1 give
        // "app-en-2-100-1"; fontId must be a valid resource id, or getResourcePackageName throws
        // Resources.NotFoundException.
        return resources.getResourcePackageName(fontId) + "-" + language + "-" + cacheKey + "-" + fontId + "-" + base;
    }
}
