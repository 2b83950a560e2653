/*
 * Enumerates five connection states; nothing here enforces transitions between them.
 */
package com.dalmenex.virtual.net;

public enum ConnectStatus {
   Connecting,
   Open,
   Closing,
   Closed,
   Canceled
}
