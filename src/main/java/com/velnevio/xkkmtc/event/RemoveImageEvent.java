package com.velnevio.xkkmtc.event;

/**
 * An image of the feedback screen was removed; position is its index in the image list.
 */
public class RemoveImageEvent {

    private final int position;

    public RemoveImageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
