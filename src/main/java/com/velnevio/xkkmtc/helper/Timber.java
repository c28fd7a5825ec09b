package com.velnevio.xkkmtc.helper;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logging facade: messages go to every planted Tree. Without a planted tree nothing is logged.
 */
public final class Timber {

    private static final List<Tree> FOREST = new CopyOnWriteArrayList<>();

    /**
     * Hands each call on to all planted trees.
     */
    private static final Tree TREE_OF_SOULS = new Tree() {
        @Override
        public void i(String message, Object... args) {
            for (Tree tree : FOREST) {
                tree.i(message, args);
            }
        }

        @Override
        protected void log(int priority, String tag, String message) {
        }
    };

    private Timber() {
    }

    public static void plant(Tree tree) {
        FOREST.add(tree);
    }

    /**
     * Sets a one-time tag for the next call on this thread.
     */
    public static Tree tag(String tag) {
        for (Tree tree : FOREST) {
            tree.explicitTag.set(tag);
        }
        return TREE_OF_SOULS;
    }

    public static void i(String message, Object... args) {
        TREE_OF_SOULS.i(message, args);
    }

    public abstract static class Tree {

        final ThreadLocal<String> explicitTag = new ThreadLocal<>();

        /**
         * The tag set by Timber.tag for this call, used once.
         */
        String getTag() {
            String tag = explicitTag.get();
            if (tag != null) {
                explicitTag.remove();
            }
            return tag;
        }

        public void i(String message, Object... args) {
            if (args != null && args.length > 0) {
                message = String.format(message, args);
            }
            log(Log.INFO, getTag(), message);
        }

        protected abstract void log(int priority, String tag, String message);
    }

    /**
     * Logs to logcat; without an explicit tag the calling class's simple name is the tag.
     */
    public static class DebugTree extends Tree {

        @Override
        String getTag() {
            String tag = super.getTag();
            if (tag != null) {
                return tag;
            }
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (!element.getClassName().startsWith(Timber.class.getName())) {
                    return createStackElementTag(element);
                }
            }
            return "Timber";
        }

        protected String createStackElementTag(StackTraceElement element) {
            String tag = element.getClassName();
            tag = tag.substring(tag.lastIndexOf('.') + 1);
            int anonymous = tag.indexOf('$');
            return anonymous > 0 ? tag.substring(0, anonymous) : tag;
        }

        @Override
        protected void log(int priority, String tag, String message) {
            Log.println(priority, tag, message);
        }
    }
}
