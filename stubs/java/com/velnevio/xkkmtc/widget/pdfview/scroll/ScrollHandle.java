/*
 * Stand-in for AndroidPdfViewer's ScrollHandle type: the stand-in PDFView draws no scroll handle.
 */
package com.velnevio.xkkmtc.widget.pdfview.scroll;

public interface ScrollHandle {
}
