/*
 * Stand-in for the AndroidPdfViewer PDFView renderer (its Pdfium core cannot run here): it draws
 * nothing; load() reads the document, counts its pages and reports them to onLoad and
 * onPageChange on the main thread. The other Configurator options are accepted and ignored.
 */
package com.velnevio.xkkmtc.widget.pdfview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.velnevio.xkkmtc.widget.pdfview.listener.OnLoadCompleteListener;
import com.velnevio.xkkmtc.widget.pdfview.listener.OnLongPressListener;
import com.velnevio.xkkmtc.widget.pdfview.listener.OnPageChangeListener;
import com.velnevio.xkkmtc.widget.pdfview.scroll.ScrollHandle;
import com.velnevio.xkkmtc.widget.pdfview.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    /** 页对象："/Type /Page"，不含页树 "/Pages" */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Counts regex matches in the raw bytes, read as ISO-8859-1, instead of asking Pdfium for the
     * count as AndroidPdfViewer does. "/Type /Page" and "/Type/Page>>" each count as one, while
     * "/Type /Pages" counts as none, because the lookahead refuses a following letter.
     */
    static int countPages(byte[] data) {
        Matcher matcher = PAGE.matcher(new String(data, StandardCharsets.ISO_8859_1));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    public class Configurator {

        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private int defaultPage;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Unlike AndroidPdfViewer, where these options change scrolling and drawing, this method
         * and the other option setters below, except defaultPage and the two listeners, return the
         * configurator without keeping their argument.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLongPress(OnLongPressListener listener) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            return this;
        }

        /**
         * 在调用线程读完整个文档并数页，结果在主线程回调
         */
        public void load() {
            byte[] data;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } catch (IOException e) {
                // A read failure throws here. AndroidPdfViewer instead hands load errors to an
                // onError listener, and this stub has no setter for one.
                throw new IllegalStateException("Cannot read PDF", e);
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            int pages = countPages(data);
            new Handler(Looper.getMainLooper()).post(() -> {
                pageCount = pages;
                int page = Math.max(0, Math.min(defaultPage, pages - 1));
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(pages);
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChanged(page, pages);
                }
            });
        }
    }
}
