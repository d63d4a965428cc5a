/*
 * Plain holder for one device entry: pad code, screen URL, status, group id and idc code, each
 * with a getter and a setter. groupId is a primitive int, so it reads 0 when never set, while the
 * String fields read null.
 */
package com.zk.phone.bean;

public class ZKPhoneDeviceBean {
    private String padCode;
    private String screenUrl;
    private String padStatus;
    private int groupId;
    private String idcCode;

    public String getScreenUrl() {
        return screenUrl;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }
    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }
    public String getPadCode() {
        return padCode;
    }

    public void setPadStatus(String padStatus) {
        this.padStatus = padStatus;
    }
    public String getPadStatus() {
        return padStatus;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
    public int getGroupId() {
        return groupId;
    }

    public void setIdcCode(String idcCode) {
        this.idcCode = idcCode;
    }
    public String getIdcCode() {
        return idcCode;
    }
}
