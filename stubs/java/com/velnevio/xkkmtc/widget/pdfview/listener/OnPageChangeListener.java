/*
 * Stand-in for AndroidPdfViewer's OnPageChangeListener: called with the current page (0-based)
 * and the page count.
 */
package com.velnevio.xkkmtc.widget.pdfview.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
