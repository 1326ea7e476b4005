// Stands in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.x): the view
// shown below the content while more is loading.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
