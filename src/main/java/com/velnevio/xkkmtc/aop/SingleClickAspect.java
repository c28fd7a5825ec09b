package com.velnevio.xkkmtc.aop;

/**
 * State of the @SingleClick debounce: the time and tag of the last accepted click. The advice
 * itself is inlined where it applies (CollectionActivity.onClick_aroundBody1$advice), which reads
 * and writes this state through the ajc$inlineAccessField* accessors below. No weaving runs in
 * this build, so @SingleClick elsewhere has no effect.
 */
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * 最近一次点击的时间
     */
    private long mLastTime;

    /**
     * 最近一次点击的标记
     */
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_velnevio_xkkmtc_aop_SingleClickAspect$com_velnevio_xkkmtc_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_velnevio_xkkmtc_aop_SingleClickAspect$com_velnevio_xkkmtc_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static String ajc$inlineAccessFieldGet$com_velnevio_xkkmtc_aop_SingleClickAspect$com_velnevio_xkkmtc_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_velnevio_xkkmtc_aop_SingleClickAspect$com_velnevio_xkkmtc_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String value) {
        aspect.mLastTag = value;
    }
}
