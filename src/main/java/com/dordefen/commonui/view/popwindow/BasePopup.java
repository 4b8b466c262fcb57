/*
 * Contract for popups that expose their content view and the view they are attached to.
 */
package com.dordefen.commonui.view.popwindow;

import android.view.View;

public interface BasePopup {

    /***返回Popup视图*/
    View getPopupView();

    /***返回依附视图*/
    View getAnchorView();

}
