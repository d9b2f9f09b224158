/*
 * Holds a single Toast field and a MsgExecuting method with an empty body.
 */
package alnevel.components.widget;

import android.widget.Toast;

public class ToastSet {

	Toast toast;

	public void MsgExecuting() {
	}
}
