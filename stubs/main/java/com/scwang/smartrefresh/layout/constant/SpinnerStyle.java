// Stands in for com.scwang.smartrefresh.layout.constant.SpinnerStyle (SmartRefreshLayout 1.x): how
// the footer sits relative to the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    FixedBehind
}
