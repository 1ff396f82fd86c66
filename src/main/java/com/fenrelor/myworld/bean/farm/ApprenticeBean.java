/*
 * Data holder filled from a reply by key name. Getters return the stored references unchanged, so
 * the rtext list is shared with whoever set it, and a missing key leaves it null.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * The apprentice invitation: QR code, rules and what a share sends.
 */
public class ApprenticeBean {
    private String qrcode;
    /**
     * The list follows the array order of the reply, and callers must check it for null before
     * iterating.
     */
    private List<String> rtext;
    private String url;
    private String sharetitle;
    private String sharedesc;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public List<String> getRtext() {
        return rtext;
    }

    public void setRtext(List<String> rtext) {
        this.rtext = rtext;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }
}
