/*
 * Reply envelope that both the farm and user interfaces emit. It holds a numeric code, msgid and
 * actid, an info string and a body. The body is a plain String, so any structured payload inside
 * it has to be parsed into its own bean separately.
 */
package com.fenrelor.myworld.bean;

public class BaseBean {

    private int code;
    private int msgid;
    private int actid;
    private String info;
    private String body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public int getActid() {
        return actid;
    }

    public void setActid(int actid) {
        this.actid = actid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Prints every field, including the full body string, which is useful when logging replies.
     */
    @Override
    public String toString() {
        return "BaseBean{" +
                "code=" + code +
                ", msgid=" + msgid +
                ", actid=" + actid +
                ", info='" + info + '\'' +
                ", body=" + body +
                '}';
    }
}
