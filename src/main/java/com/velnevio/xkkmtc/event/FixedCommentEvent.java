package com.velnevio.xkkmtc.event;

/**
 * The fixed comment row was clicked.
 */
public class FixedCommentEvent {
}
