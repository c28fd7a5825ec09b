package com.velnevio.xkkmtc.listener;

/**
 * Click on a row's button in SubjectMenuAdapter.
 */
public interface OnSubjectMenuAdapterListener {

    void onSubjectMenuClick(int position);
}
