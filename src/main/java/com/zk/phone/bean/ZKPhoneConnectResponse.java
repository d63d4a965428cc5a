/*
 * Holds the parsed reply of a device connect request: a result code, a pad code and a
 * ResultInfoBean. ResultInfoBean carries the session, three lists of control endpoints (plain, web
 * and WebRTC), the pads and the merchant key pair. The outer class only passes a code string up to
 * ZKBasePhoneResponse<String> and offers no accessors for its own fields. ResultInfoBean has a
 * getter and setter for every field, but the nested endpoint, pad and merchant beans declare only
 * private fields. Those fields can therefore be filled and read only by reflection or from code
 * inside this top-level class.
 */
package com.zk.phone.bean;

import java.util.List;

public class ZKPhoneConnectResponse extends ZKBasePhoneResponse<String> {

    /**
     * None of these three fields has an accessor here, so they stay null unless reflection sets
     * them.
     */
    private Integer resultCode;
    private String padCode;
    private ResultInfoBean resultInfo;

    /**
     * Passes the code straight to the base class; nothing in this class fills the fields below.
     */
    public ZKPhoneConnectResponse(String code) {
        super(code);
    }

    /**
     * Session and routing data for one connection; getters return the stored list objects
     * themselves, so changes made through them show up in this bean.
     */
    public static class ResultInfoBean {

        private Integer userId;
        private String sessionId;
        private List<ControlListBean> controlList;
        private List<WebControlListBean> webControlList;
        private List<WebRtcControlListBean> webRtcControlList;
        private List<PadListBean> padList;
        /**
         * These three lists have open element types, so callers must cast each element to use it.
         */
        private List<?> tcpSslList;
        private List<?> wssList;
        private List<?> videoList;
        private MerchantInfoBean merchantInfo;
        private String domain;
        /**
         * Kept as a raw string, and nothing in this class checks it against any fixed set of
         * values.
         */
        private String controlTactics;

        public List<ControlListBean> getControlList() {
            return controlList;
        }

        public void setControlList(List<ControlListBean> controlList) {
            this.controlList = controlList;
        }

        public List<WebControlListBean> getWebControlList() {
            return webControlList;
        }

        public void setWebControlList(List<WebControlListBean> webControlList) {
            this.webControlList = webControlList;
        }

        public List<WebRtcControlListBean> getWebRtcControlList() {
            return webRtcControlList;
        }

        public void setWebRtcControlList(List<WebRtcControlListBean> webRtcControlList) {
            this.webRtcControlList = webRtcControlList;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public List<PadListBean> getPadList() {
            return padList;
        }

        public void setPadList(List<PadListBean> padList) {
            this.padList = padList;
        }

        public List<?> getTcpSslList() {
            return tcpSslList;
        }

        public void setTcpSslList(List<?> tcpSslList) {
            this.tcpSslList = tcpSslList;
        }

        public List<?> getWssList() {
            return wssList;
        }

        public void setWssList(List<?> wssList) {
            this.wssList = wssList;
        }

        public List<?> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<?> videoList) {
            this.videoList = videoList;
        }

        public MerchantInfoBean getMerchantInfo() {
            return merchantInfo;
        }

        public void setMerchantInfo(MerchantInfoBean merchantInfo) {
            this.merchantInfo = merchantInfo;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getControlTactics() {
            return controlTactics;
        }

        public void setControlTactics(String controlTactics) {
            this.controlTactics = controlTactics;
        }

        /**
         * Groups the endpoints under one control code, with one IP, port and trace server per
         * entry.
         */
        public static class ControlListBean {

            private String controlCode;
            private List<ControlInfoListBean> controlInfoList;

            public static class ControlInfoListBean {
                private String controlIp;
                private Integer controlPort;
                private String traceServer;

            }
        }

        /**
         * Same endpoint shape as ControlListBean, kept in its own list under a web control code.
         */
        public static class WebControlListBean {

            private String webControlCode;
            private List<WebControlInfoListBean> webControlInfoList;

            public static class WebControlInfoListBean {
                private String controlIp;
                private Integer controlPort;
                private String traceServer;

            }
        }

        /**
         * Adds a gateway address and port on top of the per-entry IP, port and trace server.
         */
        public static class WebRtcControlListBean {

            private String controlCode;
            private List<WebRtcControlInfoListBean> webRtcControlInfoList;
            private GatewayBean gateway;

            public static class WebRtcControlInfoListBean {
                private String controlIp;
                private Integer controlPort;
                private String traceServer;

            }

            public static class GatewayBean {
                private String gatewayIp;
                private Integer gatewayPort;

            }
        }

        /**
         * Links a pad to its control code and video code, and also holds the pad's status and type
         * as strings.
         */
        public static class PadListBean {

            private String controlCode;
            private String videoCode;
            private String padCode;
            private String padStatus;
            private String padType;

        }

        /**
         * Holds the merchant app key and secret returned with the connection.
         */
        public static class MerchantInfoBean {

            private String appkey;
            private String appSecret;

        }
    }
}
