/*
 * Fills AlbumBottomActionLayout's ten view fields by id from a source view and clears them on
 * unbind. ButterKnife.bind(this, rootView) in the layout finds this class by its name and calls
 * the two-argument constructor. For that reason the field names and ids here must stay in step
 * with the annotations in the layout class.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class AlbumBottomActionLayout_ViewBinding implements Unbinder {
    /**
     * This is the only state, and it shows whether the bindings are live: it becomes null once
     * unbind has run.
     */
    private AlbumBottomActionLayout target;

    public AlbumBottomActionLayout_ViewBinding(AlbumBottomActionLayout target) {
        // With no separate source, the layout itself is searched, which works because it is the
        // view holding the inflated children.
        this(target, target);
    }

    public AlbumBottomActionLayout_ViewBinding(AlbumBottomActionLayout target, View source) {
        this.target = target;

        // If an id is absent or its view has another type, each lookup fails with an exception
        // naming the field. A layout edit that drops or retypes a view therefore breaks
        // construction instead of leaving a field null.
        target.layout_action_creator = Utils.findRequiredViewAsType(source, R.id.layout_action_creator, "field 'layout_action_creator'", RelativeLayout.class);
        target.layout_action_teamworker = Utils.findRequiredViewAsType(source, R.id.layout_action_teamworker, "field 'layout_action_teamworker'", RelativeLayout.class);
        target.layout_action_visitor = Utils.findRequiredViewAsType(source, R.id.layout_action_visitor, "field 'layout_action_visitor'", RelativeLayout.class);

        target.layout_visitor_share = Utils.findRequiredViewAsType(source, R.id.layout_visitor_share, "field 'layout_visitor_share'", LinearLayout.class);

        target.layout_creator_share = Utils.findRequiredViewAsType(source, R.id.layout_creator_share, "field 'layout_creator_share'", LinearLayout.class);
        target.layout_creator_switch = Utils.findRequiredViewAsType(source, R.id.layout_creator_switch, "field 'layout_creator_switch'", LinearLayout.class);
        target.layout_creator_delete = Utils.findRequiredViewAsType(source, R.id.layout_creator_delete, "field 'layout_creator_delete'", LinearLayout.class);

        target.layout_teamworker_share = Utils.findRequiredViewAsType(source, R.id.layout_teamworker_share, "field 'layout_teamworker_share'", LinearLayout.class);
        target.layout_teamworker_download = Utils.findRequiredViewAsType(source, R.id.layout_teamworker_download, "field 'layout_teamworker_download'", LinearLayout.class);
        target.layout_teamworker_delete = Utils.findRequiredViewAsType(source, R.id.layout_teamworker_delete, "field 'layout_teamworker_delete'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AlbumBottomActionLayout target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches every later call.
        this.target = null;

        // Once the fields are nulled, the views are no longer held by the layout object; any later
        // use of these fields throws NullPointerException.
        target.layout_action_creator = null;
        target.layout_action_teamworker = null;
        target.layout_action_visitor = null;

        target.layout_visitor_share = null;
        target.layout_creator_share = null;
        target.layout_creator_switch = null;
        target.layout_creator_delete = null;

        target.layout_teamworker_share = null;
        target.layout_teamworker_download = null;
        target.layout_teamworker_delete = null;
    }
}
