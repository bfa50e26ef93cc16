// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob;

/** Result of an asynchronous chat operation; the stand-in calls it synchronously. */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
