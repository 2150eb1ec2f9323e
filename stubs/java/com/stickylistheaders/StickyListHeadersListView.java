// Stand-in for the StickyListHeaders library under its old package (com.stickylistheaders),
// which no registry serves: the served se.emilsjolander:stickylistheaders list under the old
// name, with the offset listener typed on this class.
package com.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public interface OnStickyHeaderOffsetChangedListener {
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnStickyHeaderOffsetChangedListener(final OnStickyHeaderOffsetChangedListener listener) {
        super.setOnStickyHeaderOffsetChangedListener(listener == null ? null
                : new se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnStickyHeaderOffsetChangedListener() {
                    @Override
                    public void onStickyHeaderOffsetChanged(se.emilsjolander.stickylistheaders.StickyListHeadersListView l,
                                                            View header, int offset) {
                        listener.onStickyHeaderOffsetChanged(StickyListHeadersListView.this, header, offset);
                    }
                });
    }
}
