package com.velnevio.xkkmtc.event;

/**
 * The top image of the 备考 page was clicked.
 */
public class BeiKaoTopImageEvent {
}
