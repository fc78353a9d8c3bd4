package com.letvcloud.cmf;

/**
 * STAND-IN for the CDE media framework's description of what to play: the renderer stand-in
 * keeps only the source; type and transfer options have nothing to act on here.
 */
public class MediaSource {
    private String source;

    public MediaSource setSource(String source) {
        this.source = source;
        return this;
    }

    public MediaSource setType(String type) {
        return this;
    }

    public MediaSource setEncrypt(boolean encrypt) {
        return this;
    }

    public MediaSource setTransfer(boolean transfer) {
        return this;
    }

    public MediaSource setOverLoadProtect(boolean overLoadProtect) {
        return this;
    }

    public String getSource() {
        return source;
    }
}
