package com.velnevio.xkkmtc.aop;

import com.base.toast.ToastUtils;
import com.velnevio.xkkmtc.helper.Timber;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.CodeSignature;

/**
 * The @SingleClick debounce, woven by the build into the app's compiled classes (ajc -inpath): a
 * click on the same method with the same arguments within value() ms of the last accepted one is
 * dropped. CollectionActivity holds this advice inlined (onClick_aroundBody1$advice) and reads and
 * writes the state below through the ajc$inlineAccessField* accessors.
 */
@Aspect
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

    // CollectionActivity.onClick already carries this advice inlined; a second check would drop every first click there.
    @Around("execution(@com.velnevio.xkkmtc.aop.SingleClick * *(..)) && @annotation(singleClick) && !within(com.velnevio.xkkmtc.ui.activity.CollectionActivity)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        CodeSignature codeSignature = (CodeSignature) joinPoint.getSignature();
        StringBuilder builder = new StringBuilder(codeSignature.getDeclaringType().getName() + "." + codeSignature.getName());
        builder.append("(");
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(args[i]);
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastTime < singleClick.value() && tag.equals(mLastTag)) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            ToastUtils.show("点的太快啦");
            return null;
        }
        mLastTime = currentTimeMillis;
        mLastTag = tag;
        return joinPoint.proceed();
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
