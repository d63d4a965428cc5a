// Stand-in for the COS SDK's COSXMLTask (com.tencent.cos.xml.transfer): one HTTP transfer on a worker thread, with pause, resume and cancel.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each start gets a new run number; pause and cancel bump it, so a stopped run reports nothing more.
 * Listeners are called on the worker (or calling) thread; one set late still gets the current state,
 * the last progress and a finished outcome.
 */
public abstract class COSXMLTask {
    protected final CosXmlService service;
    protected final HttpUrl url;
    private final CosXmlRequest request;
    private final Object io = new Object();
    private int run;
    private Call call;
    private TransferState state = TransferState.WAITING;
    private TransferStateListener stateListener;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private long complete = -1, target = -1, reported;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLTask(CosXmlService service, String method, String bucket, String cosPath) {
        this.service = service;
        this.url = service.objectUrl(bucket, cosPath);
        this.request = new CosXmlRequest(method, url.toString());
    }

    /** Transfers the object in run {@code run}; throws once that run is stopped. */
    protected abstract CosXmlResult transfer(int run) throws Exception;

    synchronized void start() {
        int my = ++run;
        service.client().dispatcher().executorService().execute(() -> {
            synchronized (io) {
                if (!setState(my, TransferState.IN_PROGRESS)) return;
                CosXmlResult r = null;
                CosXmlClientException ce = null;
                CosXmlServiceException se = null;
                try {
                    r = transfer(my);
                } catch (CosXmlServiceException e) {
                    se = e;
                } catch (Exception e) {
                    ce = new CosXmlClientException(e);
                }
                finish(my, r, ce, se);
            }
        });
    }

    private synchronized void finish(int my, CosXmlResult r, CosXmlClientException ce, CosXmlServiceException se) {
        result = r;
        clientException = ce;
        serviceException = se;
        if (setState(my, r != null ? TransferState.COMPLETED : TransferState.FAILED) && resultListener != null) deliver(resultListener);
    }

    private void deliver(CosXmlResultListener l) {
        if (state == TransferState.COMPLETED) l.onSuccess(request, result);
        else l.onFail(request, clientException, serviceException);
    }

    private synchronized boolean setState(int my, TransferState s) {
        if (my != run) return false;
        state = s;
        if (stateListener != null) stateListener.onStateChanged(s);
        return true;
    }

    protected Response execute(int my, Request httpRequest) throws IOException {
        Call c;
        synchronized (this) {
            if (my != run) throw new IOException("Canceled");
            c = call = service.client().newCall(httpRequest);
        }
        return c.execute();
    }

    /** Reports at most every 100 ms, and always the last count. */
    protected synchronized void progress(int my, long done, long total, boolean last) {
        if (my != run) return;
        complete = done;
        target = total;
        long now = System.currentTimeMillis();
        if (!last && now - reported < 100) return;
        reported = now;
        if (progressListener != null) progressListener.onProgress(done, total);
    }

    private synchronized void stop(TransferState to, TransferState... from) {
        if (!Arrays.asList(from).contains(state)) return;
        run++;
        if (call != null) call.cancel();
        setState(run, to);
    }

    public void pause() {
        stop(TransferState.PAUSED, TransferState.WAITING, TransferState.IN_PROGRESS, TransferState.RESUMED_WAITING);
    }

    public void cancel() {
        stop(TransferState.CANCELED, TransferState.WAITING, TransferState.IN_PROGRESS, TransferState.RESUMED_WAITING,
                TransferState.PAUSED, TransferState.FAILED);
    }

    /** Goes on from a pause or a failure (a download from the bytes already saved). */
    public synchronized void resume() {
        if (state != TransferState.PAUSED && state != TransferState.FAILED) return;
        setState(run, TransferState.RESUMED_WAITING);
        start();
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
        listener.onStateChanged(state);
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
        if (complete >= 0) listener.onProgress(complete, target);
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (state == TransferState.COMPLETED || state == TransferState.FAILED) deliver(listener);
    }
}
