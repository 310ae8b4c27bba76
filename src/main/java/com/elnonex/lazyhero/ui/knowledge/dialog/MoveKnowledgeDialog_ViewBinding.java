/*
 * Binds four views of MoveKnowledgeDialog from a source view and later releases them. The
 * constructor looks up each id, checks the view's type and stores it on the dialog's field. unbind
 * nulls those fields and can run only once.
 */
package com.elnonex.lazyhero.ui.knowledge.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class MoveKnowledgeDialog_ViewBinding implements Unbinder {
    private MoveKnowledgeDialog target;

    public MoveKnowledgeDialog_ViewBinding(MoveKnowledgeDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.layout_add_album = Utils.findRequiredViewAsType(source, R.id.layout_add_album, "field 'layout_add_album'", QMUIRelativeLayout.class);
        target.layout_album_rv = Utils.findRequiredViewAsType(source, R.id.layout_album_rv, "field 'layout_album_rv'", QMUILinearLayout.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.layout_close = Utils.findRequiredViewAsType(source, R.id.layout_close, "field 'layout_close'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MoveKnowledgeDialog target = this.target;
        // A second unbind fails fast because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_add_album = null;
        target.layout_album_rv = null;
        target.rv_content = null;
        target.layout_close = null;
    }
}
