package com.velnevio.xkkmtc.helper;

/**
 * Debug log tree: the tag is "(File.java:line)" of the call, so a log line links to its source.
 */
public final class DebugLoggerTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
