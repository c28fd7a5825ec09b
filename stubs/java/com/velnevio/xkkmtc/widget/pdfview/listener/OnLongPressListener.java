/*
 * Stand-in for AndroidPdfViewer's OnLongPressListener (the stand-in PDFView accepts it and never
 * calls it).
 */
package com.velnevio.xkkmtc.widget.pdfview.listener;

import android.view.MotionEvent;

public interface OnLongPressListener {

    void onLongPress(MotionEvent e);
}
