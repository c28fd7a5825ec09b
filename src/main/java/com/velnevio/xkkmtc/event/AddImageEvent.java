package com.velnevio.xkkmtc.event;

/**
 * The add-image cell of the feedback screen was clicked.
 */
public class AddImageEvent {
}
