/*
 * Downloads files to app storage on a background thread, resumes partial files and records
 * finished ones so they are not fetched again. defaultDownl and customDownl reserve the file name
 * in downloadMap, create the file and hand off to startDown. startDown runs downRequest on a
 * worker thread and reposts its callbacks to the main thread. downRequest chooses between a cache
 * hit, an already complete file and a resumed HTTP download; each exit removes the name from
 * downloadMap, and each completion stores the file length in SharedPreferences under getKey. init
 * must run before hasDownlFile, which reads that store without a null check.
 */
package com.telvirio.baselib.network.download;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.codec.SignUtil;

import com.telvirio.baselib.network.HttpRequester;
import com.telvirio.baselib.network.interfaces.DownloadListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * 下载管理类
 */
public class DownloadManager {
    private final String TAG = "DownloadManager";
    /**
     * SharedPreferences file that maps getKey(file) to the length of a finished download.
     */
    private final String XMLNAME = "bk_downl_cache";

    /**
     * Bound to the main looper so posted callbacks run on the UI thread.
     */
    private Handler mHandler;
    private SharedPreferences spf;
    /**
     * 正在下载的文件名映射，防止一个文件多次请求
     */
    private Map<String, Integer> downloadMap = new ConcurrentHashMap<>();

    /**
     * 获取一个已存在的文件
     */
    public interface HasFileListener {
        void exist(String path);

        void unExist();
    }

    /**
     * Holder class: INSTANCE is created when getInstance first touches DownloadBuild. The
     * constructor is still public, so separate instances with their own downloadMap can exist.
     */
    public static class DownloadBuild {
        public final static DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return DownloadBuild.INSTANCE;
    }

    public DownloadManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 初始化一次就可以 全局弄个方法
     *
     * @param app
     */
    public void init(Application app) {
        // Double-checked so spf is assigned once; later calls with another Application change
        // nothing.
        if (spf == null) {
            synchronized (this) {
                if (spf == null) {
                    spf = app.getSharedPreferences(XMLNAME, Context.MODE_PRIVATE);
                }
            }
        }
    }

    /**
     * 检测本地是否有此文件
     * 根据 key(见getKey函数) 和当前已下载部分的长度是否一至
     *
     * @param context
     * @param url
     */
    public synchronized void hasDownlFile(Context context, String url, HasFileListener listener) {
        // Looks in the default directory under the name defaultDownl would give, so only files
        // downloaded that way are found.
        String path = getAvailableDir(context);
        File file = new File(path, getDefaultFileName(url));
        //1.是否存在，2.是否有缓存长度校验
        if (file.exists() && file.length() > 0 && spf.getLong(getKey(file), 0) == file.length()) {
            listener.exist(file.getAbsolutePath());
            return;
        }
        listener.unExist();
        return;
    }

    /**
     * 默认配置下载
     *
     * @param activity
     * @param url
     * @param listener
     */
    public synchronized void defaultDownl(Activity activity, String url, DownloadListener listener) {
        String fileName = getDefaultFileName(url);
        Log.e(TAG,"fileName="+fileName);
        // The check and the put happen inside this synchronized method, so two concurrent calls
        // for the same URL cannot both pass.
        if(downloadMap.get(fileName)!=null){
            Log.e(TAG,"This file is already downloading. Please do not add it again");
            return;
        }
        downloadMap.put(fileName,1);
        File file = new File(getAvailableDir(activity), getDefaultFileName(url));
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // A failure to create the file is only printed; the download still starts.
            e.printStackTrace();
        }
        startDown(url, file, listener);
    }

    /**
     * 自定义下载
     *
     * @param activity
     * @param url
     * @param file
     * @param listener
     */
    public synchronized void customDownl(Activity activity, String url, File file, DownloadListener listener) {
        // Same duplicate guard as defaultDownl, but keyed by the name of the caller's file.
        if(downloadMap.get(file.getName())!=null){
            Log.e(TAG,"This file is already downloading. Please do not add it again");
            return;
        }
        downloadMap.put(file.getName(),1);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        startDown(url, file, listener);
    }

    /**
     * 默认的下载目录
     *
     * @param context
     * @return
     */
    public String getAvailableDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir.getAbsolutePath();
    }

    /**
     * The name is SignUtil.sign of the whole URL plus the extension of its last path segment:
     * ".../pkg/app.apk" gives sign(url) + ".apk", and ".../pkg/latest" gives sign(url) alone. The
     * URL must contain at least one "/".
     */
    public String getDefaultFileName(String url) {
        String name = "";
        String fileName = url.substring(url.lastIndexOf("/"));
        if (fileName.contains(".")) {
            //找出url的文件后缀
            name = fileName.substring(fileName.lastIndexOf("."));
            name = SignUtil.sign(url) + name;
        } else {
            name = SignUtil.sign(url);
        }
        return name;
    }


    /**
     * 开始下载文件，回调切换到主线程执行
     */
    private void startDown(final String url, final File file, final DownloadListener downloadListener) {
        // A new cached pool is made per call, so each download gets its own worker thread.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // downRequest calls this wrapper on worker threads; each callback is posted
                // through mHandler, so the caller's listener always runs on the main thread, and a
                // null listener is checked at that point.
                downRequest(url, file, new DownloadListener() {
                    @Override
                    public void onComplete(final String path, final String fileName) {
                        Log.e(TAG, "onComplete=" + path + "  ,fileName=" + fileName);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadListener != null) {
                                    downloadListener.onComplete(path, fileName);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(final String msg) {
                        Log.e(TAG, "onFail=" + msg);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadListener != null) {
                                    downloadListener.onFail(msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(final int progress) {
                        Log.e(TAG, "onProgress=" + progress);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadListener != null) {
                                    downloadListener.onProgress(progress);
                                }
                            }
                        });
                    }
                });
            }

        });
    }

    /**
     * 请求下载
     *
     * @param url
     */

    private void downRequest(final String url, final File file, final DownloadListener downloadListener) {
        // With an empty url the name reserved by the caller is released; a null file leaves
        // nothing to release.
        if (TextUtils.isEmpty(url) || file == null) {
            Log.e(TAG, "error  msg= url or file is null");
            if (file!=null){
                downloadMap.remove(file.getName());
            }
            if (downloadListener != null) downloadListener.onFail("url or file is null");
            return;
        }
        //根据缓存的长度判断是否已经下载完成
        if (file.length() != 0 && spf != null) {
            synchronized (this) {
                // Compared under the same lock saveCache writes with, so a length being saved is
                // not read halfway.
                if (file.length() == spf.getLong(getKey(file), 0)) {
                    downloadMap.remove(file.getName());
                    if (downloadListener != null) downloadListener.onComplete(file.getAbsolutePath(), file.getName());
                    return;
                }
            }
        }
        //获取下载的总长度
        long totalLen = getTotalLen(url);
        //根据当前文件的长度 和 总长度  判断是否已经完成下载
        if (file.length() == totalLen) {
            // Records a full-size file that has no stored length yet, so the next check is
            // answered from the cache.
            saveCache(file);
            downloadMap.remove(file.getName());
            if (downloadListener != null) downloadListener.onComplete(file.getAbsolutePath(), file.getName());
            return;
        }

        // Passes the current file length as the starting point; onResponse appends whatever
        // arrives at that offset.
        HttpRequester.getInstance().download(url, file.length(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Releasing the name lets the same file be requested again after a network error.
                downloadMap.remove(file.getName());
                Log.e(TAG, "onFailure=" + e.getMessage());
                if (downloadListener != null) downloadListener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // an error page is not the file: nothing is written or cached
                    response.close();
                    downloadMap.remove(file.getName());
                    if (downloadListener != null) downloadListener.onFail("code=" + response.code());
                    return;
                }
                RandomAccessFile randomAccessFile = null;
                BufferedInputStream bis = null;
                byte[] buff = new byte[2048];
                int length = 0;
                //已下载长度
                long downloadedLen = file.length();
                try {
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    // Seeking to the current end appends, keeping partial content from earlier
                    // runs.
                    randomAccessFile.seek(file.length());
                    bis = new BufferedInputStream(response.body().byteStream());
                    while ((length = bis.read(buff)) != -1) {
                        randomAccessFile.write(buff, 0, length);
                        downloadedLen += length;
                        // A totalLen of -1 or 0 suppresses progress instead of dividing by it.
                        if (downloadListener != null && totalLen > 0)
                            downloadListener.onProgress((int) (downloadedLen * 100.0F / totalLen));
                    }
                    // The length is stored only after the stream ends without error; an
                    // interrupted transfer leaves no new record, so the next call resumes it.
                    saveCache(file);
                    downloadMap.remove(file.getName());
                    if (downloadListener != null) downloadListener.onComplete(file.getAbsolutePath(), file.getName());
                } catch (Exception e) {
                    downloadMap.remove(file.getName());
                    if (downloadListener != null) downloadListener.onFail(e.getMessage());
                } finally {
                    // Closing runs on every path, and an IOException from close leaves onResponse.
                    if (bis != null) {
                        bis.close();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                }
            }
        });

    }

    /**
     * 获取下载内容的总长度
     *
     * @param url
     * @return
     */
    private long getTotalLen(String url) {
        // The URL is requested once only to read its body length; none of the body is read here.
        Response resp = HttpRequester.getInstance().fetch(url);
        if (resp == null) {
            return -1;
        }
        return resp.body().contentLength();
    }


    /**
     * -下载完成后 存储本地的长度,用file的名称进行签名，得到的值做为key 值是文件的长度
     *
     * @param file
     */
    private void saveCache(File file) {
        if (spf != null) {
            synchronized (this) {
                // apply saves in the background; the stored value is the file length at the moment
                // of saving.
                spf.edit().putLong(getKey(file), file.length()).apply();
            }
        }
    }

    /**
     * 获取key 根据文件的名称
     *
     * @param file
     * @return
     */
    private String getKey(File file) {
        // The key depends only on the file name, so same-named files in different directories
        // share one stored length.
        return SignUtil.sign(file.getName());
    }
}
