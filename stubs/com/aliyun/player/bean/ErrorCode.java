// Stand-in for the Aliyun player SDK (com.aliyun.player, not served here): the errors the
// stand-in player reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    /**
     * The SDK defines many more codes.
     */
    ERROR_LOADING_SOURCE
}
