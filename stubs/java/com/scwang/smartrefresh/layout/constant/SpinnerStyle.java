// Stand-in for SmartRefreshLayout 1.0.x: how a header moves while pulled (Translate: slides down
// with the content; FixedBehind/FixedFront: stays at the top behind/in front of the content).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * The library's enum also has Scale and MatchLayout.
     */
    Translate, FixedBehind, FixedFront
}
