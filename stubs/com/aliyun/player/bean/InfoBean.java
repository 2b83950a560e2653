// Stand-in for the Aliyun player SDK (com.aliyun.player, not served here): an info report, such
// as the current position in milliseconds.
package com.aliyun.player.bean;

public class InfoBean {

    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }

    /**
     * Derived from extraValue here, while the SDK's bean holds a separate message.
     */
    public String getExtraMsg() {
        return String.valueOf(extraValue);
    }
}
