// Stand-in for SmartRefreshLayout 1.x RefreshHeader: only the members this app calls (none; the stand-in passes null).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
