/*
 * Single callback that YesNoDialog runs before it dismisses itself.
 */
package com.leon.test.listener;

/**
 * YesNoDialog 确定回调
 */
public interface OnYesNoDialogListener {

    void onConfirm();
}
