// Stand-in for the Aliyun player SDK (com.aliyun.player, not served here): the kinds of info the
// stand-in player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    /**
     * The SDK reports many more kinds.
     */
    CurrentPosition
}
