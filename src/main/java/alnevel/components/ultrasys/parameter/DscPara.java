/*
 * Holds line count, zoom, angle, radius and dots-per-line values as public fields with defaults,
 * and each setter assigns one field without checks. It implements Observer, but update is empty,
 * so notifications leave every field unchanged.
 */
package alnevel.components.ultrasys.parameter;

import java.util.Observable;
import java.util.Observer;

public class DscPara implements Observer{

    public DscPara(){
    }

    public void SetTotalLine(int ltotal)
    {
        mTotalLine  = ltotal;
    }

    public void SetZoomScale(float zoomScale)
    {
        mMZoomScale= zoomScale;
    }

    public void SetDeflectAngle(float fDeflectAngle)
    {
        mDeflectAngle = fDeflectAngle;
    }

    public void SetBProbeRadius(float fRadius)
    {
        mBProbeRadius = fRadius;
    }

    public void SetBScanAngle(float bScanAngle)
    {
        mBScanAngle = bScanAngle;
    }

    public void SetBDotPerLine(int dotPerLine)
    {
        mBDotPerLine = dotPerLine;
    }

    public void SetCProbeRadius(float fRadius)
    {
        mCProbeRadius = fRadius;
    }

    public void SetCScanAngle(float fScanAngle)
    {
        mCScanAngle= fScanAngle;
    }

    /**
     * The int argument is widened to float, because mCDotPerLine is declared as a float.
     */
    public void SetCDotPerLine(int lCDotPerLine)
    {
        mCDotPerLine= lCDotPerLine;
    }


    public int mTotalLine = 240; //总线数

    public float mMZoomScale= 0.9508825f;
    public float mDeflectAngle = 0.0f;          //偏转角

    public float mBProbeRadius = 157.5f;        //探头半径

    public float mBScanAngle = 0.5288796f;          //B扫查的扇形角

    public int mBDotPerLine  = 462;         //B扫时每线点数

    public float mCProbeRadius = 0.0f;         //线阵探头半径

    public float mCScanAngle = 0.0f;           //C变倍后的扇面角度

    public float mCDotPerLine = 256.0f;           //变倍后的每线点数


    @Override
    public void update(Observable observable, Object data) {

    }
}
