/*
 * Callbacks that report a download's percent progress, its saved path and file name, or a failure
 * message.
 */
package com.telvirio.baselib.network.interfaces;

public interface DownloadListener {

    void onComplete(String path, String fileName);

    void onFail(String msg);

    void onProgress(int percent);
}
