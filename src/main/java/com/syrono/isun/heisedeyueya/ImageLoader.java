/*
 * Shows list images from a two-level memory cache and downloads missing ones in the background.
 * loadImage either shows a cached bitmap at once, or sets a placeholder and queues an
 * ImageLoadTask whose callback fetches the image over HTTP. One static worker thread takes queued
 * tasks and holds a permit from a shared semaphore while each one runs. A finished bitmap goes
 * into the first-level cache and the adapter redraws, so the next loadImage for that URL finds it.
 * Each instance owns its caches and purge timer, while the queue, worker and permits are shared.
 */
package com.syrono.isun.heisedeyueya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.logo.R;
import com.syrono.example.mainview.NewsTypeAdapter;
import com.syrono.jary.framework.web.UserTask;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 图片加载类
 */

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final int MAX_CAPACITY = 10;// 第一级缓存的图片数量
    private static final long DELAY_BEFORE_PURGE = 10 * 1000; // in
    // milliseconds

    // 第一级缓存，容量为10,超过10，则按LRU算法替换一级缓存内容
    private HashMap<String, Bitmap> mFirstLevelCache = new LinkedHashMap<String, Bitmap>(
            MAX_CAPACITY / 2, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(
                Map.Entry<String, Bitmap> eldest) {
            // Runs inside put, after construction, so mSecondLevelCache is already set even though
            // it is declared below; the 11th entry pushes the eldest down to a soft reference.
            if (size() > MAX_CAPACITY) {
                // 将第一集缓存中移除的图片加到第二级软引用缓存中
                mSecondLevelCache.put(eldest.getKey(),
                        new SoftReference<Bitmap>(eldest.getValue()));
                return true;
            } else
                return false;
        }

    };
    // 第二级缓存，以软引用保存从一级缓存移出的图片
    private ConcurrentHashMap<String, SoftReference<Bitmap>> mSecondLevelCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
            MAX_CAPACITY / 2);
    // 任务队列，添加任务时使用put，不能添加则线程会被阻塞，执行任务时使用tasks.take()
    // 任务队列中没有任务则线程被阻塞
    private static final BlockingQueue<ImageLoadTask> mTasks = new LinkedBlockingQueue<ImageLoadTask>();
    private Runnable mClearCache = new Runnable() {
        @Override
        public void run() {
            clear();
        }
    }; // 清空cache方法
    /**
     * Bound to the Looper of the thread that builds the loader, so clear runs on that thread.
     */
    private Handler mPurgeHandler = new Handler(); // 清空cache定时器

    // 循环任务执行器
    static final Executor mExecutor = new Executor();
    /**
     * The worker takes a permit before starting each task and onTaskFinished or onErrorHandle
     * gives it back, so at most 50 downloads run at once.
     */
    static final Semaphore mSemaphore = new Semaphore(50); // 通过信号量来管理线程池的并发
    int i = 0;

    /**
     * One worker thread, started with the class and never ending, serves the shared static queue
     * and the shared permits for every ImageLoader.
     */
    static {
        mExecutor.start();
    }

    // 重设清除Handler
    private void resetPurgeTimer() {
        // Removing the pending clear first keeps one scheduled, so the caches empty 10 seconds
        // after the latest loadImage.
        mPurgeHandler.removeCallbacks(mClearCache);
        mPurgeHandler.postDelayed(mClearCache, DELAY_BEFORE_PURGE); // 10秒后清空缓存
    }

    // 清空缓存
    private void clear() {
        mFirstLevelCache.clear();
        mSecondLevelCache.clear();
    }

    // 先查询一级缓存
    public Bitmap getBitmapFromCache(String key) {
        Bitmap bitmap = getFromFirstLevelCache(key);
        // 如果缓存中没找到, 再从二级缓存中取
        if (bitmap == null) {
            bitmap = getFromSecondLevelCache(key);
        }
        return bitmap;
    }

    // 取二级缓存
    private Bitmap getFromSecondLevelCache(String key) {
        Bitmap bitmap = null;
        // 取到软引用的内容，如果软引用的内容被收回则从缓存中移除此软引用
        SoftReference<Bitmap> reference = mSecondLevelCache.get(key);
        if (reference != null) {
            bitmap = reference.get();
            // The referent was collected, so the dead entry is dropped and the caller sees a miss.
            if (bitmap == null) {
                mSecondLevelCache.remove(key);
            }
        }
        return bitmap;
    }

    // 取一级缓存
    private Bitmap getFromFirstLevelCache(String key) {
        synchronized (mFirstLevelCache) {
            // 缓存中取，并以LRU规则动态排序
            Bitmap bitmap = mFirstLevelCache.get(key);
            //重新添加到缓存的尾部
            if (bitmap != null) {
                // Re-inserting puts the key at the most recently used end, so it is evicted last.
                mFirstLevelCache.remove(key);
                mFirstLevelCache.put(key, bitmap);
            }
            return bitmap;
        }
    }

    // 加载一个图片
    public void loadImage(final String url, BaseAdapter adapter, NewsTypeAdapter.Holder holder) {
        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap == null) {
            holder.ivNewsImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder stays until the adapter redraws; the task never touches this holder.
            holder.ivNewsImage.setImageResource(R.drawable.syrono_bg_load_bg);
            // 创建加载图片的任务,放入任务队列进行管理
            ImageLoadTask task = new ImageLoadTask(url, adapter);
            task.registerCallback(new UserTask.TaskCallback<Object, Void, Bitmap>() {
                @Override
                public Bitmap call(UserTask<Object, Void, Bitmap> task, Object... params) throws Exception {
                    // 从网上下载图片
                    return loadImageFromInternet(url);
                }
            });
            try {
                mTasks.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else {
            holder.ivNewsImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.ivNewsImage.setImageBitmap(bitmap);
        }

    }

    // 加入cache
    public void addImage2Cache(String url, Bitmap bmap) {
        if (bmap != null && url != null) {
            synchronized (mFirstLevelCache) {
                mFirstLevelCache.put(url, bmap);
            }
        }
    }

    // 从网上下载图片
    public Bitmap loadImageFromInternet(String url) {

        // A fresh client per call, closed in the finally block on every path, including the
        // non-200 return.
        HttpClient client = AndroidHttpClient.newInstance("Android");
        Bitmap bitmap = null;
        HttpParams params = client.getParams();
        // 3000 ms to connect; the second setting is a buffer size in bytes, not a timeout.
        HttpConnectionParams.setConnectionTimeout(params, 3000);
        HttpConnectionParams.setSocketBufferSize(params, 3000);
        HttpGet request = null;
        try {
            request = new HttpGet(url);
            HttpResponse response = client.execute(request);
            int stateCode = response.getStatusLine().getStatusCode();
            if (stateCode != 200) {

                Log.d(TAG, "func [loadImage] stateCode=" + stateCode);
                return null;
            }
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream is = null;
                try {
                    is = entity.getContent();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // The decoder rounds this down to a power of two (4), so 800x600 decodes to
                    // about 200x150.
                    options.inSampleSize = 5;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    // Closing the stream and consuming the entity free the connection even when
                    // decoding throws.
                    entity.consumeContent();
                }
            }
        } catch (ClientProtocolException e) {
            if (request != null) {
                // Aborting frees the connection; the method then returns null, as it also does
                // when decodeStream cannot decode.
                request.abort();
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (request != null) {
                request.abort();
            }
            e.printStackTrace();
        } finally {
            if (client instanceof AndroidHttpClient) {
                ((AndroidHttpClient) client).close();
            }
        }
        return bitmap;
    }

    // 从任务执行图片加载，每当任务队列中有了任务，就立刻取执行
    static class Executor extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    ImageLoadTask task = mTasks.take(); // 阻塞方式取任务
                    if (task != null) {
                        // With all 50 permits out this waits for one to be released, and no
                        // further task is taken meanwhile.
                        mSemaphore.acquire(); // 获取信号量
                        task.execute();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is logged and the loop continues, so the worker never stops.
                    e.printStackTrace();
                }
            }
        }
    }

    // 加载图片任务类
    public class ImageLoadTask extends UserTask<Object, Void, Bitmap> {
        String url;
        BaseAdapter adapter;

        public ImageLoadTask(String url, BaseAdapter adapter) {
            this.url = url;
            this.adapter = adapter;
        }

        @Override
        protected void onErrorHandle(Context context, Exception exception) {
            // Returning the permit on failure keeps failed downloads from using up the 50 permits.
            mSemaphore.release(); // 释放信号量
        }

        @Override
        protected void onTaskFinished(Context context, Bitmap bitmap) {
            mSemaphore.release(); // 释放信号量
            if (bitmap != null) {
                addImage2Cache(url, bitmap);
                // The redraw calls loadImage again, which now hits the cache.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
