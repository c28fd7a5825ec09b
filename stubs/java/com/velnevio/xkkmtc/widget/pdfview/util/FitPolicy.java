/*
 * Stand-in for AndroidPdfViewer's FitPolicy: how pages fit the view.
 */
package com.velnevio.xkkmtc.widget.pdfview.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
