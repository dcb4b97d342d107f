/*
 * Lists the four delivery states a message can be in.
 */
package com.ixleza.zqsnews.entity;

public enum MsgSendStatus {
    DEFAULT, SENDING, FAILED, SENT
}
