package alnevel.components.widget.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import alnevel.components.ultrasys.parameter.ParaBase;

import java.text.DecimalFormat;
import java.util.Observable;

import kernel.HObserver;

/**
 * A TextView that observes a value: each update shows the value it is handed as its text. A Float
 * is shown with one decimal ("##0.0"), as the parameter buttons and lists do; a ParaBase (sent by
 * ParaBase.CurrDataChange) shows its current value; null shows nothing.
 */
public class HTextView extends TextView implements HObserver {

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(Observable observable, Object data) {
        final String text = valueToText(data);
        // Observables may notify from worker threads; the text is set on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setText(text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setText(text);
                }
            });
        }
    }

    protected String valueToText(Object data) {
        if (data instanceof ParaBase) {
            data = ((ParaBase) data).GetCurValue();
        }
        if (data == null) {
            return "";
        }
        if (data.getClass() == Float.class) {
            DecimalFormat fnum = new DecimalFormat("##0.0");
            return fnum.format(data);
        }
        return data.toString();
    }
}
