/*
 * Overlays a traced curve, two dashed vertical boundary lines and up to four cross markers on a
 * view, scaling input coordinates from a 640 by 256 grid to the view size. SetMarkPoint converts
 * and stores the marker points; UpdateTrace rebuilds all three paths from those points and the
 * trace arrays, and onDraw strokes the paths. Unless vertically reversed, y is measured upward
 * from the bottom edge.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class PwAutoTraceView extends View {

	float mStartLine = 0;
	float mEndLine = 100;
	float mTraceCount = 0;

	boolean mVrev = false;

	Path mDashPath = new Path();
	Path mSolidPath = new Path();
	Path mMarkPath = new Path();
	Paint mDashPaint = new Paint();
	Paint mSolidPaint = new Paint();
	Paint mMarkPaint = new Paint();

	Point mPs = new Point(0, 0);
	Point mPv = new Point(0, 0);

	Point mEd = new Point(0, 0);
	Point mMd = new Point(0, 0);

	public PwAutoTraceView(Context context) {
		super(context);
	}

	public PwAutoTraceView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mSolidPaint.setAntiAlias(true);
		mSolidPaint.setColor(Color.YELLOW);
		mSolidPaint.setStrokeWidth(2);
		mSolidPaint.setStyle(Paint.Style.STROKE);

		mDashPaint.setAntiAlias(true);
		mDashPaint.setColor(Color.YELLOW);
		mDashPaint.setStrokeWidth(3);
		mDashPaint.setStyle(Paint.Style.STROKE);

		// Four-pixel dashes separated by four-pixel gaps.
		PathEffect effects = new DashPathEffect(new float[] { 4, 4, 4, 4 }, 1);
		mDashPaint.setPathEffect(effects);

		mMarkPaint.setAntiAlias(true);
		mMarkPaint.setColor(Color.GREEN);
		mMarkPaint.setStrokeWidth(4);
		mMarkPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Uses the mVrev left by the previous UpdateTrace, so markers follow that call's orientation.
	 * Example: on a 1280 by 512 view both scales are 2, and a point at (100, 50) becomes (200,
	 * 412) when mVrev is false.
	 */
	public void SetMarkPoint(Point pv, Point ps, Point ed, Point md) {

		float view_width = getWidth();
		float view_height = getHeight();
		float wscale = view_width / 640;
		float hscale = view_height / 256;

		if (!mVrev) {

			mPv.set((int) (pv.x * wscale), (int) (getHeight() - pv.y * hscale));
			mPs.set((int) (ps.x * wscale), (int) (getHeight() - ps.y * hscale));

			mEd.set((int) (ed.x * wscale), (int) (getHeight() - ed.y * hscale));
			mMd.set((int) (md.x * wscale), (int) (getHeight() - md.y * hscale));
		} else {
			mPv.set((int) (pv.x * wscale), (int) (pv.y * hscale));
			mPs.set((int) (ps.x * wscale), (int) (ps.y * hscale));

			mEd.set((int) (ed.x * wscale), (int) (ed.y * hscale));
			mMd.set((int) (md.x * wscale), (int) (md.y * hscale));
		}
	}

	/**
	 * px and py need at least one element even when count is 0, because the first point is always
	 * read. startline and endline are x positions on the 640-wide grid.
	 */
	public void UpdateTrace(int startline, int endline, float[] px,
			float[] py, int count, boolean vrev) {
		mVrev = vrev;
		float view_width = getWidth();
		float view_height = getHeight();
		float wscale = view_width / 640;
		float hscale = view_height / 256;

		mDashPath.reset();
		mSolidPath.reset();
		mMarkPath.reset();

		mStartLine = startline * wscale;
		mEndLine = endline * wscale;

		mDashPath.moveTo(mStartLine, 0);
		mDashPath.lineTo(mStartLine, getHeight());

		mDashPath.moveTo(mEndLine, 0);
		mDashPath.lineTo(mEndLine, getHeight());

		if (!mVrev) {
			mSolidPath.moveTo(px[0] * wscale, getHeight() - py[0] * hscale);
		} else {
			mSolidPath.moveTo(px[0] * wscale, py[0] * hscale);
		}
		// A count of 640 or more adds no segments, leaving only the starting point in the solid
		// path.
		if (count < 640) {
			for (int i = 1; i < count; i++) {
				if (!mVrev) {
					mSolidPath.lineTo(px[i] * wscale, getHeight() - py[i]
							* hscale);
				} else {
					mSolidPath.lineTo(px[i] * wscale, py[i] * hscale);
				}
			}
		}
		// Markers come from the points stored by the latest SetMarkPoint, not from this call's
		// arguments.
		DrawReticle(mPv);
		DrawReticle(mPs);
		DrawReticle(mEd);
		DrawReticle(mMd);

		invalidate();
	}

	void DrawReticle(Point pt) {
		int line_len = 7;
		// A point with x or y equal to 0 is treated as unset and gets no marker. Otherwise an X is
		// added, with arms reaching 7 pixels out in each direction.
		if (pt.x != 0 && pt.y != 0) {
			mMarkPath.moveTo(pt.x + (-line_len), pt.y + (-line_len));
			mMarkPath.lineTo(pt.x + (line_len), pt.y + (line_len));
			mMarkPath.moveTo(pt.x + (line_len), pt.y + (-line_len));
			mMarkPath.lineTo(pt.x + (-line_len), pt.y + (line_len));
		}
	}

	/**
	 * Empties all three paths, so the view shows nothing until UpdateTrace is called again.
	 */
	public void Clear() {
		mDashPath.reset();
		mSolidPath.reset();
		mMarkPath.reset();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(mSolidPath, mSolidPaint);
		canvas.drawPath(mDashPath, mDashPaint);
		canvas.drawPath(mMarkPath, mMarkPaint);
	}

}
