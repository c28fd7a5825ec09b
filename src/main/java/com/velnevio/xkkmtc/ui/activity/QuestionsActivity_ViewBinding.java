/*
 * Connects QuestionsActivity to its layout by finding the PDF view and title bar, both required,
 * and storing them in the activity's fields; it attaches no click handlers. unbind clears both
 * fields, and a second call throws.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.widget.pdfview.PDFView;
import com.velnevio.xkkmtc.widget.titlbar.TitleBar;

public class QuestionsActivity_ViewBinding implements Unbinder {
  private QuestionsActivity target;

  public QuestionsActivity_ViewBinding(QuestionsActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionsActivity_ViewBinding(QuestionsActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pd_view, "field 'pdfView'", PDFView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    QuestionsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.titlebar = null;
  }
}
