package com.velnevio.xkkmtc.event;

/**
 * Hide the ad containers.
 */
public class HideAdEvent {
}
