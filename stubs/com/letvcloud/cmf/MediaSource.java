package com.letvcloud.cmf;

/**
 * STAND-IN for the CDE media framework's description of what to play.
 */
public class MediaSource {
    private String source;
    private String type;
    private boolean encrypt;
    private boolean transfer;
    private boolean overLoadProtect;

    public MediaSource setSource(String source) {
        this.source = source;
        return this;
    }

    public MediaSource setType(String type) {
        this.type = type;
        return this;
    }

    public MediaSource setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public MediaSource setTransfer(boolean transfer) {
        this.transfer = transfer;
        return this;
    }

    public MediaSource setOverLoadProtect(boolean overLoadProtect) {
        this.overLoadProtect = overLoadProtect;
        return this;
    }

    public String getSource() {
        return source;
    }
}
