package com.velnevio.xkkmtc.event;

/**
 * An option of an exam question was clicked.
 */
public class ExamsOptionsClickEvent {
}
