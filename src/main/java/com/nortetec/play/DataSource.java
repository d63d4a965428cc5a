/*
 * Base class for a playback stream source: it keeps the audio and video StreamFormat, an id and
 * two stream-change listeners, and declares the frame, recording, control and input-forwarding
 * calls a player makes. Each call here is a default that does nothing or returns a fixed code, so
 * a concrete source overrides what it supports. The transparent-message calls, sendInputString and
 * the six-argument setVideoLevel return -3, the other int requests return -1, frame counts and
 * getRef return 0, and getKeyEventHandler returns null. Formats go in through the setters and come
 * back unchanged from the getters.
 */
package com.nortetec.play;

public class DataSource {
    public static final int TYPE_BACKGROUND = 1;
    public static final int TYPE_FOREGROUND = 2;
    private StreamFormat audioFormat;
    protected byte[] lock = new byte[0];
    protected StreamFormat videoFormat;
    protected boolean started = false;
    private SWPlayInfo.VideoLevel[] videoLevels;
    /**
     * Assigned by setId; stays 0 until then.
     */
    protected int mId = 0;

    /**
     * The listeners are only stored here; subclasses decide when to call them.
     */
    protected AudioStreamChangedListener mOnAudioStreamChangedListener = null;
    protected VideoStreamChangedListener mOnVideoStreamChangedListener = null;

    protected StreamFormat getAudioFormat() {
        return this.audioFormat;
    }

    protected int getAudioFrameCount() {
        return 0;
    }

    protected KeyEventHandler getKeyEventHandler() {
        return null;
    }

    protected long getRef() {
        return 0;
    }

    protected StreamFormat getVideoFormat() {
        return this.videoFormat;
    }

    protected int getVideoFrameCount() {
        return 0;
    }

    /**
     * Default returns -1 without touching the buffer; the type argument is not used here.
     */
    protected int popAudioFrame(DecoderInputBuffer decoderInputBuffer, int type) {
        return -1;
    }

    protected int popVideoFrame(DecoderInputBuffer decoderInputBuffer, int type) {
        return -1;
    }

    protected int recordVideo(String string) {
        return -1;
    }

    protected void release() {
    }

    protected void setAudioFormat(StreamFormat streamFormat) {
        this.audioFormat = streamFormat;
    }

    /**
     * Package-private, so only code in com.nortetec.play can assign the id.
     */
    void setId(int id) {
        this.mId = id;
    }

    protected void setOnAudioStreamChangedListener(AudioStreamChangedListener audioStreamChangedListener) {
        this.mOnAudioStreamChangedListener = audioStreamChangedListener;
    }

    protected void setOnVideoStreamChangedListener(VideoStreamChangedListener videoStreamChangedListener) {
        this.mOnVideoStreamChangedListener = videoStreamChangedListener;
    }

    protected void setVideoFormat(StreamFormat streamFormat) {
        this.videoFormat = streamFormat;
    }

    protected int start() {
        return -1;
    }

    protected void stop() {
    }

    protected void collectDecodeTime(int n) {
    }

    protected void collectVideoRenderer() {
    }

    public int currentControlMode(){
        return -1;
    }

    public int aAVTransReq(int channel) {
        return -1;
    }

    /**
     * Both overloads, with a byte-array or a string payload, return -3 by default.
     */
    public int sendTransparentMsgReq(int channel, byte[] stringBytes, String UUIDString) {
        return  -3;
    }
    public int sendTransparentMsgReq(int channel, String stringBytes, String UUIDString) {
        return  -3;
    }

    public int sendTransparentMsgRes(int channel, int code, String info) {
        return  -3;
    }

    public int sendAudio(int audioType, byte[] audioByte) {
        return -1;
    }

    public int sendVideo(int audioType, byte[] audioByte) {
        return -1;
    }

    public int reStart() {
        return -1;
    }

    public int requestMenu() {
        return -1;
    }

    public int requestHome() {
        return -1;
    }

    public int requestBack() {
        return -1;
    }

    public int sendKeyEvent(int key, int action) {
        return -1;
    }

    public void setFixedResolution(boolean fix) {
    }

    protected void resetTime(boolean b) {
    }

    protected void setNoOpsTimeOut(long min, long max) {
    }

    public int copyToRemote(byte[] utf8){return -1;}
    public int screenSharing(int sdkType){return -1;}
    public int sendControlGrant(boolean grant){return -1;}
    public void setExtraData(int key, String str) {
    }

    /**
     * Receives the source whose audio stream changed.
     */
    protected interface AudioStreamChangedListener {
        void onAudioStreamChanged(DataSource dataSource);
    }

    /**
     * Implementers must supply both overloads, the one-int and two-int forms, since neither has a
     * default body.
     */
    protected interface VideoStreamChangedListener {

        void onVideoStreamChanged(DataSource dataSource, int n);

        public void onVideoStreamChanged(DataSource dataSource, int n, int n2);
    }
    public int sendInputString(byte[] utf8Bytes) {
        return -3;
    }

    /**
     * Takes the location fields as floats plus a provider name; the default returns -1.
     */
    public int sendInputLocation(float latitude, float longitude, float altitude,
                                 float speed, float course, float horizontalAccuracy,
                                 float verticalAccuracy,float speedAccuracy,String provider) {return -1;}

    public int sendInputGravity(float x, float y, float z) {
        return -1;
    }

    public int sendInputMagnetometer(float x, float y, float z) {
        return  -1;
    }

    public int sendInputAccelerometer(float x, float y, float z) {
        return -1;
    }

    public int sendInputGyro(float x, float y, float z) {
        return -1;
    }

    public int sendInputAltimeter(float relativeAltitude, float pressure) {
        return -1;
    }

    public int sendInputGameController(int buttons, int dPadX, int dPadY,
                               int leftThumbstickX, int leftThumbstickY,
                               int rightThumbstickX, int rightThumbstickY,
                               int leftTrigger, int rightTrigger) {return -1;}

    /**
     * By default the index form returns -1, the explicit-parameter form -3 and the array form -1.
     */
    public int setVideoLevel(int index) {
        return -1;
    }
    public int setVideoLevel(int width, int height, int bitrate, int frameRate, int profile, int gop) {
        return -3;
    }
    public int setVideoLevels(SWPlayInfo.VideoLevel[] levels) {
        return -1;
    }
    public int getVideoLevel() {
        return -1;
    }
}
