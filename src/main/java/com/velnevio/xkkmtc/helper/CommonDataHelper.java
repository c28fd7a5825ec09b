package com.velnevio.xkkmtc.helper;

import com.velnevio.xkkmtc.entity.AdvertConfEntity;
import com.velnevio.xkkmtc.entity.CommonCategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed data shared by the pages.
 */
public final class CommonDataHelper {

    private static final CommonDataHelper INSTANCE = new CommonDataHelper();

    private CommonDataHelper() {
    }

    public static CommonDataHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Tab titles of the 备考 page, in page order: 科目一 (k1), 科目四 (k4).
     */
    public List<CommonCategoryEntity> getCommonCategoryEntity() {
        List<CommonCategoryEntity> list = new ArrayList<>();
        list.add(new CommonCategoryEntity("科目一"));
        list.add(new CommonCategoryEntity("科目四"));
        return list;
    }

    /**
     * Per-slot ad config. The app's ad config is kept flat in SPUtils and no per-slot config is
     * ever stored, so there is none to return: callers fall back to their defaults on null.
     */
    public AdvertConfEntity getAdvertConfEntity(int slotId) {
        return null;
    }
}
