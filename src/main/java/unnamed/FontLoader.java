package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads typefaces through CommonUtils and caches those that load successfully, keyed by the
 * caller's string key.
 */
public abstract class FontLoader {
   public static final ThreadPoolExecutor fetchExecutor;
   public static final Object lock;
   public static final LruCache<String, Typeface> typefaceCache;
   public static final CallbackHandler callbackHandler;

   static {
      LruCache<String, Typeface> cache = new LruCache<>(16);
      FontThreadFactory threadFactory = new FontThreadFactory();
      threadFactory.name = "fonts-androidx";
      threadFactory.priority = 10;
      // Core size 0, max 1 and an unbounded queue mean at most one worker, so fetches run one at a
      // time. An idle worker exits after 10 seconds.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
      executor.allowCoreThreadTimeOut(true);
      fetchExecutor = executor;
      lock = new Object();
      typefaceCache = cache;
      callbackHandler = new CallbackHandler();
   }

   /**
    * Returns a FontSource holding either a typeface or a status. The status is -1 when the package
    * is not found, -2 when resultCode is 1, and -3 for other failures. A positive status comes
    * from an entry.
    */
   public static FontSource fetchTypeface(String key, Context context, FontFileKey request, int style) {
      // A cache hit skips the fetch.
      Typeface typeface = typefaceCache.get(key);
      if (typeface != null) {
         return new FontSource(typeface);
      }

      DialogBuilder result;
      try {
         result = CommonUtils.fetchFontFamily(context, request);
      } catch (PackageManager.NameNotFoundException e) {
         return new FontSource(-1);
      }

      // 0 means all fonts are ready; other values are returned as the failure status.
      int status = 1;
      FontEntry[] entries = (FontEntry[]) result.entries;
      int resultCode = result.resultCode;
      if (resultCode == 0) {
         // A null or empty entry list keeps status 1 and fails.
         if (entries != null && entries.length != 0) {
            status = 0;
            for (FontEntry entry : entries) {
               int statusCode = entry.statusCode;
               // The first non-zero entry decides the status. A negative entry status becomes -3.
               if (statusCode != 0) {
                  if (statusCode >= 0) {
                     status = statusCode;
                  } else {
                     status = -3;
                  }
                  break;
               }
            }
         }
      } else if (resultCode == 1) {
         status = -2;
      } else {
         status = -3;
      }

      if (status != 0) {
         return new FontSource(status);
      }

      typeface = TypefaceFactory.INSTANCE.loadFontFamily(context, entries, style);
      if (typeface != null) {
         // Only a non-null typeface is cached, so failed loads are retried on the next call.
         typefaceCache.put(key, typeface);
         return new FontSource(typeface);
      } else {
         return new FontSource(-3);
      }
   }
}
