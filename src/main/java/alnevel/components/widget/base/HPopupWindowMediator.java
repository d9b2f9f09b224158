/*
 * Inflates a layout and wraps it in a non-focusable PopupWindow of the given size, exposing both
 * so callers can bind views and show it.
 */
package alnevel.components.widget.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class HPopupWindowMediator {

    protected Context mContext;
    protected View mContentView;
    protected PopupWindow mPopupWindow;

    public HPopupWindowMediator(Context context,int ViewId,int width, int height){
        mContext=context;
        // Inflating without a parent drops the root's layout_ attributes; the popup's width and
        // height set the size.
        mContentView = LayoutInflater.from(mContext).inflate(ViewId,null);
        mPopupWindow = new PopupWindow(mContentView,width,height,false);
        mPopupWindow.setContentView(mContentView);
    }

    public View getContentView(){
        return mContentView;
    }

    public PopupWindow getPopupWindow(){
        return mPopupWindow;
    }

}
