// Stand-in for the RongCloud push SDK's push channel type.
package io.rong.push;

/**
 * This stub has only RONG, while the library also lists vendor push channels.
 */
public enum PushType {
    RONG
}
