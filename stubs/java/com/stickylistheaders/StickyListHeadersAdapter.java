// Stand-in for the StickyListHeaders library under its old package (com.stickylistheaders),
// which no registry serves: the served se.emilsjolander:stickylistheaders adapter under the
// old name.
package com.stickylistheaders;

public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
