// Stand-in for the ActionBar-PullToRefresh library (uk.co.senab.actionbarpulltorefresh), which no
// registry serves as a jar: told when the user has pulled a layout down to refresh.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
