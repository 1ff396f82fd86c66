/*
 * Holds the same fields as ApprenticeBean, except that fdesc, a single string, stands in place of
 * the rtext list. Getters return the stored values unchanged, and absent keys stay null.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * The friend invitation: QR code, notice and what a share sends.
 */
public class InvitationInfoBean {
    /**
     * Kept as a string as received; this bean does no decoding or loading of it.
     */
    private String qrcode;
    private String fdesc;
    private String url;
    private String sharetitle;
    private String sharedesc;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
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
