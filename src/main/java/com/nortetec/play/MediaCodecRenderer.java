/*
 * Base decoder that drives an Android MediaCodec for one stream; subclasses pick the StreamFormat,
 * configure the codec, handle output format changes and render each decoded buffer. start creates
 * and starts the decoder, then launches a thread that keeps calling processOutput while a codec
 * exists, and the caller pushes compressed data in with feedInput. stop raises the releasing flag,
 * waits, stops and releases the codec and clears the field, which also ends the drain loop.
 * Failures in configure, feed, drain and stop go out as codes 100041, 100042, 100043 and 100044
 * through the static DecodeCallBack and the log uploader, only when a callback is set.
 */
package com.nortetec.play;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.nortetec.play.log.HandleUploadLog;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class MediaCodecRenderer {
    /**
     * Static, so one callback serves every renderer; while it is null, errors are neither reported
     * nor uploaded.
     */
    private static DecodeCallBack decodeCallBack;
    /**
     * Volatile because the drain thread polls it; null means no codec and ends that thread's loop.
     */
    private volatile MediaCodec codec = null;
    private MediaCodec.BufferInfo bufferInfo = null;
    /**
     * The arrays are cached only below API 21; newer APIs fetch buffers from the codec by index.
     */
    private ByteBuffer[] inputBuffers = null;
    private ByteBuffer[] outputBuffers = null;
    /**
     * True only during stop; feedInput and processOutput return false at once while it is set.
     */
    private volatile boolean releasing = false;
    protected DataSource dataSource = null;
    protected int id = 0;
    protected boolean renderEnabled = false;

    protected MediaCodecRenderer() {
    }

    private void initBuffers() {
        if (Build.VERSION.SDK_INT < 21) {
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        }
    }

    /**
     * Adds each codec-specific data block under keys csd-0, csd-1 and so on: a list of two arrays
     * sets csd-0 and csd-1, and an empty list sets none.
     */
    protected static void setCsdBuffers(MediaFormat mediaFormat, List<byte[]> list) {
        int i = 0;
        while (i < list.size()) {
            mediaFormat.setByteBuffer("csd-".concat(String.valueOf(i)), ByteBuffer.wrap(list.get(i)));
            ++i;
        }
    }

    protected static void assertTrue(boolean bl) {
        if (!bl) throw new AssertionError((Object) "Expected condition to be true");
    }

    private void refreshOutputBuffers() {
        if (Build.VERSION.SDK_INT < 21) {
            outputBuffers = codec.getOutputBuffers();
        }
    }
    public static void setDecodeCallBack( DecodeCallBack decodeCallBack){
        MediaCodecRenderer.decodeCallBack = decodeCallBack;
    }

    protected abstract StreamFormat selectFormat(DataSource dataSource);

    /**
     * Below API 21 this reads the array filled by initBuffers, so it needs a started codec.
     */
    protected ByteBuffer getInputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= 21)
            return this.codec.getInputBuffer(index);
        return inputBuffers[index];
    }

    protected abstract void configureCodec(MediaCodec mediaCodec, StreamFormat streamFormat);

    protected abstract void onOutputFormatChanged(MediaFormat mediaFormat);

    protected void onSurfaceChanged(Surface surface) {
    }

    protected boolean processOutput(long timeoutUs) {
        int outputIndex;
        // Fields are copied to locals so the null and releasing checks use a single read of each.
        MediaCodec mediaCodec = this.codec;
        boolean playing = this.releasing;
        if (mediaCodec == null) return false;
        if (playing) return false;

        try {
            // Negative timeouts become 0, a non-blocking poll; the drain thread passes 10000
            // microseconds.
            outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, timeoutUs < 0L ? 0L : timeoutUs);
            if (outputIndex >= 0) {
                // With rendering off, decoded buffers are still handed back to the codec so its
                // output slots are freed, and the call counts as progress.
                if (!renderEnabled) {
                    MediaCodec current = codec;
                    if (current != null) {
                        current.releaseOutputBuffer(outputIndex, false);
                        return true;
                    }
                }

                return renderOutputBuffer(codec, bufferInfo, outputIndex);
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(this.codec.getOutputFormat());

                return true;
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                refreshOutputBuffers();
                return true;
            }
        } catch (Exception e) {
            if(decodeCallBack != null){
                HandleUploadLog.getInstance().sendLogToServer(1003,String.valueOf(100043),e.getMessage(),null);
                decodeCallBack.onErrorCallBack(100043, e.getMessage());
            }
        }
        return false;
    }

    protected abstract boolean renderOutputBuffer(MediaCodec mediaCodec, MediaCodec.BufferInfo bufferInfo, int n);

    protected boolean feedInput(DecoderInputBuffer decoderInputBuffer) {
        MediaCodec mediaCodec = this.codec;
        boolean playing = this.releasing;
        if (mediaCodec == null) return false;
        if (playing) return false;
        try {
            // Zero timeout: if no input slot is free right now, false is returned and the data is
            // not queued.
            int inputIndex = mediaCodec.dequeueInputBuffer(0L);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = this.getInputBuffer(inputIndex);
            inputBuffer.clear();
            // clear, put, flip leaves position 0 and limit equal to the data length, which is the
            // size queued below; data larger than the slot throws and is reported as 100042.
            inputBuffer.put(decoderInputBuffer.data);
            inputBuffer.flip();
            // The presentation time is the wall-clock time in milliseconds when queued, not a time
            // taken from the stream.
            long streamTime = System.currentTimeMillis();
            this.codec.queueInputBuffer(inputIndex, 0, inputBuffer.limit(), streamTime, 0);
            return true;
        }
        } catch (Exception e) {
            if(decodeCallBack != null){
                HandleUploadLog.getInstance().sendLogToServer(1003,String.valueOf(100042),e.getMessage(),null);
                decodeCallBack.onErrorCallBack(100042, e.getMessage());
            }
        }
        return false;
    }

    // Drains decoded output for as long as a codec is active.
    Runnable outputDrainer = new Runnable() {
        @Override
        public void run() {
            // The volatile field is re-read on each pass, so stop clearing it ends the thread;
            // while releasing, each processOutput call returns at once.
            while (codec != null) {
                processOutput(10000);
            }
        }
    };

    protected int start(DataSource dataSource) {
        // Repeat calls while a codec exists, or while stop is running, return 0 without changing
        // anything.
        if (this.codec != null) {
            return 0;
        }
        if (this.releasing) return 0;
        this.dataSource = dataSource;
        StreamFormat streamFormat = this.selectFormat(dataSource);
        // -1 when the subclass offers no format; no codec is created then.
        if (streamFormat == null) return -1;
        SWLog.i(getTag(), "id:" + this.id + ", start, MimeType:" + streamFormat.mimeType);
        try {
            SectionTracer.begin("createDecoderByType:" + streamFormat.mimeType);
            this.codec = MediaCodec.createDecoderByType(streamFormat.mimeType);
            SectionTracer.end();
            SectionTracer.begin("configureCodec");
            // A configure failure is reported as 100041 but not rethrown, so codec.start below
            // still runs; an exception there reaches the outer catch, which releases the codec and
            // returns -1.
            try{
            this.configureCodec(this.codec, streamFormat);
            } catch (Exception e) {
                e.printStackTrace();
                if (decodeCallBack != null) {
                    HandleUploadLog.getInstance().sendLogToServer(1003,String.valueOf(100041),e.getMessage(),null);
                    decodeCallBack.onErrorCallBack(100041, e.getMessage());
                }
            }
            SectionTracer.end();
            SectionTracer.begin("startCodec");
            this.codec.start();
            this.bufferInfo = new MediaCodec.BufferInfo();
            this.initBuffers();

            // The drain thread starts only after bufferInfo and, below API 21, the buffer arrays
            // exist, since processOutput uses them.
            Thread t = new Thread(outputDrainer);
            t.start();

            SectionTracer.end();
            // Every successful start turns rendering on, even if disableRender was called before.
            this.renderEnabled = true;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.codec != null) {
                this.codec.release();
                this.codec = null;
            }
        }
        return -1;
    }

    protected abstract String getTag();

    protected ByteBuffer getOutputBuffer(int n) {
        if (Build.VERSION.SDK_INT >= 21) {
            return this.codec.getOutputBuffer(n);
        }
        return this.outputBuffers[n];
    }

    protected void disableRender() {
        this.renderEnabled = false;
    }

    protected void setId(int id) {
        this.id = id;
    }

    protected void enableRender() {
        this.renderEnabled = true;
    }

    protected void stop() {
        if (this.codec != null) {
            // Set before the pause so feed and drain calls return early rather than use the codec
            // while it stops; the 300 ms sleep lets a drain call already blocked in dequeue for up
            // to 10 ms return first.
            this.releasing = true;
            try {
                Thread.sleep(300L);

            codec.stop();
            codec.release();
            } catch (Exception e) {
                if (decodeCallBack != null) {
                    HandleUploadLog.getInstance().sendLogToServer(1003,String.valueOf(100044),e.getMessage(),null);
                    decodeCallBack.onErrorCallBack(100044, e.getMessage());
                }
            }
            // Cleared even after an error; clearing codec ends the drain loop and lets a later
            // start create a new codec.
            this.releasing = false;
            this.codec = null;
        }
        SWLog.i(getTag(), "id:" + this.id + ", stop.");
    }
    public interface DecodeCallBack {
        void onErrorCallBack(int code, String error);
    }
}
