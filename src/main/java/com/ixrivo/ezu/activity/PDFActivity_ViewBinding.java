/*
 * Binds PDFActivity's single PDFView field from the layout and clears it again on unbind; there
 * are no click listeners in this binding.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity_ViewBinding implements Unbinder {
    private PDFActivity target;

    @UiThread
    public PDFActivity_ViewBinding(PDFActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PDFActivity_ViewBinding(PDFActivity target, View source) {
        this.target = target;

        // Fails at bind time if R.id.pdfView is missing from the layout or is not a PDFView.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PDFActivity target = this.target;
        // Throws on a second unbind, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
    }
}
