package com.velnevio.xkkmtc.action;

import com.velnevio.xkkmtc.widget.StatusLayout;

/**
 * Loading/error states of a screen that holds a StatusLayout.
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    /**
     * Hides the state layout, so the content shows.
     */
    default void showComplete() {
        getStatusLayout().hide();
    }

    /**
     * Shows the error state; its retry click calls the listener.
     */
    default void showError(StatusLayout.OnRetryListener listener) {
        getStatusLayout().showError(listener);
    }
}
