/*
 * Stand-in for AndroidPdfViewer's OnLoadCompleteListener: called once the document is loaded.
 */
package com.velnevio.xkkmtc.widget.pdfview.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
