/*
 * Lists the six kinds of content a message can carry.
 */
package com.ixleza.zqsnews.entity;

public enum MsgType {
    TEXT, AUDIO, VIDEO, IMAGE, FILE, LOCATION
}
