package com.velnevio.xkkmtc.entity;

/**
 * Ad config of one slot: its ad space id and the interval between showings.
 */
public class AdvertConfEntity {

    private int adOpenTimeSeconds;
    private String adSpaceId;

    public int getAdOpenTimeSeconds() {
        return adOpenTimeSeconds;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }
}
