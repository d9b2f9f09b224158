/*
 * Lets the user add time-measurement items by touch, in a cycle of four states. Press, drag and
 * release place the first x and y. A drag then adjusts them, and a double tap moves on to placing
 * a second x on the same y. Another drag adjusts that x, and a double tap finishes the item and
 * returns to adding. AddTouchListener keeps one handler per state and forwards events to mCurrent;
 * the handlers share mSelected and switch mCurrent themselves, and undoAddTimeItem steps the cycle
 * backward. Each state gives the item its own drawer, so what is drawn shows the state.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MeasureMTimeViewEx extends MeasureMTimeView
{
	protected OnTouchListener mAddTouchListener = new AddTouchListener();
	/**
	 * The cast binds to getTextSize() before the multiply, so a default text size is truncated to
	 * int and then doubled; the stroke width is taken from a fresh default Paint as well.
	 */
	protected TimeItemDrawer mDisplayDrawer = new DisplayDrawer(
			0xFFFFFF00, 0xFFFFFF00,
			0xFFFFFF00, 0xFFFFFF00,
			0xFFFFFF00, 0xFF00FF00,
			(int) new Paint().getTextSize() * 2, (int) new Paint().getStrokeWidth());
	protected TimeItemDrawer mX1YModifyDrawer = new X1YModifyDrawer(
			0xFFFFFF00, 0xFFFFFF00,
			0xFFFFFF00, 0xFFFFFF00,
			0xFFFFFF00, 0xFF00FF00,
			(int) new Paint().getTextSize() * 2, (int) new Paint().getStrokeWidth());
	protected TimeItemDrawer mX2YModifyDrawer = new X2YModifyDrawer(
			0xFFFFFF00, 0xFFFFFF00,
			0xFFFFFF00, 0xFFFFFF00,
			0xFFFFFF00, 0xFF00FF00,
			(int) new Paint().getTextSize() * 2, (int) new Paint().getStrokeWidth());
	/** x1Y添加 -> 抬起 -> x1Y修改 -> 双击 -> x2Y添加 -> 抬起 -> x2Y修改 -> 双击 -> x1Y添加 */
	protected TimeCoordinateItem mSelected;
	
	public MeasureMTimeViewEx(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public MeasureMTimeViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MeasureMTimeViewEx(Context context)
	{
		super(context);
	}

	/**
	 * Must be called to install the state machine, since no constructor does it; it also restarts
	 * the cycle at the first-point add state.
	 */
	public void setAddTouchListener()
	{
		AddTouchListener listener = (AddTouchListener) mAddTouchListener;
		listener.mCurrent = listener.mX1YAddListener;
		this.setOnTouchListener(listener);
	}

	/**
	 * Steps one state back. From adding it reopens the last item's second point; from first-point
	 * editing it deletes that item; from either second-point state it returns to first-point
	 * editing.
	 */
	public void undoAddTimeItem()
	{
		if (mTimeItemList.size() == 0) // 没有数据
		{
			return;
		}
		AddTouchListener listener = ((AddTouchListener) mAddTouchListener);
		if (listener.mCurrent == listener.mX1YAddListener) // 添加状态 -- 回到最后一个项目的第二个点编辑
		{
			// Reselects the most recent item so the next drag edits its second x.
			mSelected = mTimeItemList.get(mTimeItemList.size() - 1);
			mSelected.setDrawer(mX2YModifyDrawer);
			invalidate();
			listener.mCurrent = listener.mX2YModifyListener;
		}
		else if (listener.mCurrent == listener.mX1YModifyListener) // 第一个点编辑状态 -- 删除当前项目
		{
			// The item being removed is the last one, because X1YAddListener appends each new item
			// as it is created.
			mTimeItemList.remove(mTimeItemList.size() - 1);
			if (mTimeItemList.size() == 0)
			{
				invalidate();
				// With no items left there is nothing to reopen, so the cycle restarts at adding.
				setAddTouchListener();
			}
			else
			{
				mSelected = mTimeItemList.get(mTimeItemList.size() - 1);
				mSelected.setDrawer(mX2YModifyDrawer);
				invalidate();
				listener.mCurrent = listener.mX2YModifyListener;
			}
		}
		else if (listener.mCurrent == listener.mX2YAddListener
				|| listener.mCurrent == listener.mX2YModifyListener) // 第二个点添加或编辑状态 -- 回到第一个点编辑
		{
			// Both x values are read from x1, so the item collapses back to a single x while the
			// first point is edited again.
			float x1 = mSelected.getX1();
			float x2 = mSelected.getX1();
			float y = mSelected.getY();
			mSelected.sets(x1, x2, y);
			mSelected.setDrawer(mX1YModifyDrawer);
			invalidate();
			listener.mCurrent = listener.mX1YModifyListener;
		}
	}
	
	/**
	 * Holds one handler per state; the handlers are inner classes that reassign mCurrent to move
	 * between states.
	 */
	class AddTouchListener implements OnTouchListener
	{
		protected OnTouchListener mX1YAddListener = new X1YAddListener();
		protected OnTouchListener mX1YModifyListener = new X1YModifyListener();
		protected OnTouchListener mX2YAddListener = new X2YAddListener();
		protected OnTouchListener mX2YModifyListener = new X2YModifyListener();
		protected OnTouchListener mCurrent = mX1YAddListener;
		
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// A null current handler leaves the event unconsumed.
			return mCurrent == null ? false : mCurrent.onTouch(v, event);
		}

		class X1YAddListener implements OnTouchListener
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean ret = false;
				switch (event.getActionMasked())
				{
					case MotionEvent.ACTION_DOWN:
						ret = downAction(v, event);
						break;
					case MotionEvent.ACTION_MOVE:
						ret = moveAction(v, event);
						break;
					case MotionEvent.ACTION_UP:
						ret = upAction(v, event);
						break;
				}
				return ret;
			}
			
			/**
			 * Releasing fixes the first point at the finger and moves to first-point editing,
			 * where drags are interpreted by a gesture detector.
			 */
			protected boolean upAction(View v, MotionEvent event)
			{
				if (mSelected != null) // 第一个坐标添加完成，进入第一个坐标编辑状态
				{
					float x = event.getX();
					float y = event.getY();
					// x1 and x2 get the same x while only the first point exists.
					modifyTimeItemLocation(mSelected, x, x, y);
					mCurrent = mX1YModifyListener;
				}
				return true;
			}

			protected boolean moveAction(View v, MotionEvent event)
			{
				if (mSelected != null) // 第一个坐标拖动状态
				{
					float x = event.getX();
					float y = event.getY();
					modifyTimeItemLocation(mSelected, x, x, y);
				}
				return true;
			}

			/**
			 * Each press in this state starts a new item; the previous selection is first given
			 * the display drawer, so only one item looks editable.
			 */
			protected boolean downAction(View v, MotionEvent event)
			{
				float x = event.getX();
				float y = event.getY();
				if (mSelected != null) // 清空上一个项目的编辑状态
				{
					mSelected.setDrawer(mDisplayDrawer);
					mSelected = null;
				}
				// The new item is drawn with the first-point edit drawer at once, so it is visible
				// while it is dragged.
				mSelected = new TimeCoordinateItem(x, x, y, mX1YModifyDrawer);
				addTimeItem(mSelected);
				return true;
			}
		}
		
		class X1YModifyListener implements OnTouchListener
		{
			X1YModifyGesture mX1YModifyGesture = new X1YModifyGesture();
			/**
			 * Built when the handler is created and calls getContext() of the enclosing view, so
			 * it needs that view to exist first.
			 */
			GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(getContext(), mX1YModifyGesture);
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return mGestureDetectorCompat.onTouchEvent(event);
			}
			
			class X1YModifyGesture extends GestureDetector.SimpleOnGestureListener
			{
				@Override
				public boolean onDown(MotionEvent e)
				{
					if (mSelected == null) // 选择一个对象作为当前编辑对象
					{
						// TODO: 那么怎么样才能确定按下的位置是点连续中的一个呢？
					}
					return true;
				}
				
				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
				{
					if (mSelected != null) // 移动当前选择的对象
					{
						float width = MeasureMTimeViewEx.this.getWidth();
						float height = MeasureMTimeViewEx.this.getHeight();
						float x1, x2, y;
						x1 = mSelected.getX1() - distanceX;
						if (x1 < 0)
						{
							x1 = 0;
						}
						if (x1 > width)
						{
							x1 = width;
						}
						// x2 tracks x1 so the item stays a single x until the second point is
						// placed.
						x2 = x1;
						y = mSelected.getY() - distanceY;
						if (y < 0)
						{
							y = 0;
						}
						if (y > height)
						{
							y = height;
						}
						modifyTimeItemLocation(mSelected, x1, x2, y);
					}
					return true;
				}
				
				@Override
				public boolean onDoubleTapEvent(MotionEvent e)
				{
					// Acting only on the second tap's ACTION_UP makes the state change once per
					// double tap, not on its down and move events as well.
					if (e.getAction() == MotionEvent.ACTION_UP)
					{
						if (mSelected != null)
						{
							mSelected.setDrawer(mX2YModifyDrawer);
							mCurrent = mX2YAddListener;
							invalidate();
						}
					}
					return true;
				}
			}
		}
		
		/**
		 * Only x2 follows the finger here; x1 and y are read back from the item, so the second
		 * point stays on the first point's horizontal line.
		 */
		class X2YAddListener implements OnTouchListener
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean ret = false;
				switch (event.getActionMasked())
				{
					case MotionEvent.ACTION_DOWN:
						ret = downAction(v, event);
						break;
					case MotionEvent.ACTION_MOVE:
						ret = moveAction(v, event);
						break;
					case MotionEvent.ACTION_UP:
						ret = upAction(v, event);
						break;
				}
				return ret;
			}
			
			/**
			 * Releasing ends the placement and moves to gesture-driven editing of the second x.
			 */
			protected boolean upAction(View v, MotionEvent event)
			{
				if (mSelected != null) // 第二个坐标添加完成，进入第二个坐标编辑状态
				{
					float x = event.getX();
					float y = event.getY();
					modifyTimeItemLocation(mSelected, mSelected.getX1(), x, mSelected.getY());
					mCurrent = mX2YModifyListener;
				}
				return true;
			}

			protected boolean moveAction(View v, MotionEvent event)
			{
				if (mSelected != null) // 第二个坐标拖动状态
				{
					float x = event.getX();
					float y = event.getY();
					modifyTimeItemLocation(mSelected, mSelected.getX1(), x, mSelected.getY());
				}
				return true;
			}

			protected boolean downAction(View v, MotionEvent event)
			{
				if (mSelected != null) // 定位第二个坐标
				{
					float x = event.getX();
					float y = event.getY();
					modifyTimeItemLocation(mSelected, mSelected.getX1(), x, mSelected.getY());
				}
				return true;
			}
		}

		class X2YModifyListener implements OnTouchListener
		{
			X2YModifyGesture mX2YModifyGesture = new X2YModifyGesture();
			GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(getContext(), mX2YModifyGesture);

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return mGestureDetectorCompat.onTouchEvent(event);
			}

			class X2YModifyGesture extends GestureDetector.SimpleOnGestureListener
			{
				@Override
				public boolean onDown(MotionEvent e)
				{
					if (mSelected == null) // 选择一个对象作为当前编辑对象
					{
						// TODO: 那么怎么样才能确定按下的位置是点连续中的一个呢？
					}
					return true;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
				{
					if (mSelected != null) // 移动当前选择的对象
					{
						float width = MeasureMTimeViewEx.this.getWidth();
						float height = MeasureMTimeViewEx.this.getHeight();
						float x1, x2, y;
						// Unlike first-point editing, only x2 moves and is clamped to [0, width];
						// x1 and y stay fixed.
						x1 = mSelected.getX1();
						x2 = mSelected.getX2() - distanceX;
						if (x2 < 0)
						{
							x2 = 0;
						}
						if (x2 > width)
						{
							x2 = width;
						}
						y = mSelected.getY();
						modifyTimeItemLocation(mSelected, x1, x2, y);
					}
					return true;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent e)
				{
					if (e.getAction() == MotionEvent.ACTION_UP)
					{
						if (mSelected != null)
						{
							// The finished item goes back to the display drawer, and the next
							// press in the add state starts a new item.
							mSelected.setDrawer(mDisplayDrawer);
							mCurrent = mX1YAddListener;
							invalidate();
						}
					}
					return true;
				}
			}
		}
	}
	
	/**
	 * Draws an item whose second point is being placed or edited: dashed vertical lines at both x
	 * values, a cross at each point, an index label at the top of each line, and a dashed
	 * horizontal line at y.
	 */
	public static class X2YModifyDrawer extends TimeItemDrawerBasic
	{
		public X2YModifyDrawer(int x1LineColor, int x1PointColor, int x2LineColor, int x2PointColor,
				int connectLineColor, int textColor, int textSize, int strokeWidth)
		{
			super(x1LineColor, x1PointColor, x2LineColor, x2PointColor,
					connectLineColor, textColor, textSize, strokeWidth);
		}

		@Override
		public void draw(Canvas canvas, TimeCoordinateItem item, int index, float xAxisBottomMargin)
		{
			// ANDing keeps the RGB bits and limits the alpha byte; a fully opaque color with alpha
			// 0xFF ends up with 0xCF.
			final int color_mask = 0xCFFFFFFF;
			final float width = canvas.getWidth();
			final float height = canvas.getHeight();
			
			float x1 = item.getX1();
			float x2 = item.getX2();
			float y = item.getY();
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			// Read before any stroke settings change, so the cross arm length comes from a default
			// Paint and not from mStrokeWidth.
			final float POINT_LEN = paint.getStrokeMiter() * 2;
			paint.setStrokeWidth(mStrokeWidth);
			
			Paint paint_line = new Paint();
			paint_line.setStrokeWidth(mStrokeWidth);
			// Dash and gap are both mTextSize long, so the dashes scale with the label size.
			paint_line.setPathEffect(new DashPathEffect(new float[]{mTextSize, mTextSize}, 0));
			paint_line.setStyle(Paint.Style.STROKE);
			paint_line.setAntiAlias(true);
			
			Path path = new Path();

			// 画x1点的虚线
			paint_line.setColor(mX1LineColor & color_mask);
			path.reset();
			path.moveTo(x1, 0);
			// Stops xAxisBottomMargin above the bottom so the line does not run into the x-axis
			// area.
			path.lineTo(x1, height - xAxisBottomMargin);
			canvas.drawPath(path, paint_line);

			// 画x1点
			paint.setColor(mX1PointColor & color_mask);
			path.reset();
			path.moveTo(x1, y - POINT_LEN);
			path.lineTo(x1, y + POINT_LEN);
			path.moveTo(x1 - POINT_LEN, y);
			path.lineTo(x1 + POINT_LEN, y);
			canvas.drawPath(path, paint);

			// 画x2点的虚线
			paint_line.setColor(mX2LineColor & color_mask);
			path.reset();
			path.moveTo(x2, 0);
			path.lineTo(x2, height - xAxisBottomMargin);
			canvas.drawPath(path, paint_line);

			// 画x2点
			paint.setColor(mX2PointColor & color_mask);
			path.reset();
			path.moveTo(x2, y - POINT_LEN);
			path.lineTo(x2, y + POINT_LEN);
			path.moveTo(x2 - POINT_LEN, y);
			path.lineTo(x2 + POINT_LEN, y);
			canvas.drawPath(path, paint);

			// 写标签
			paint.setColor(mTextColor & color_mask);
			paint.setStrokeWidth(mStrokeWidth);
			paint.setTextSize(mTextSize);
			// The label number is one-based; an index of 0 shows as "1 ".
			String label = String.valueOf(index + 1) + " ";
			float label_width = paint.measureText(label);
			// Puts the label to the left of the line, but if that would start off-canvas it moves
			// to the right of the line; with x1 = 10 and a label 20 wide, -10 becomes 10.
			float label_x = x1 - label_width;
			if (label_x < 0)
			{
				label_x = x1;
			}
			// The baseline equals the text size, so the label sits against the top edge.
			canvas.drawText(label, label_x, paint.getTextSize(), paint);
			label_x = x2 - label_width;
			if (label_x < 0)
			{
				label_x = x2;
			}
			canvas.drawText(label, label_x, paint.getTextSize(), paint);

			// 画y处的水平虚线
			paint_line.setColor(mConnectLineColor & color_mask);
			path.reset();
			path.moveTo(0, y);
			path.lineTo(width, y);
			canvas.drawPath(path, paint_line);
		}
	}

	/**
	 * Draws an item during first-point placement or editing with the same styling as the
	 * second-point drawer, but only the x1 line, cross and label, plus the horizontal line at y.
	 */
	public static class X1YModifyDrawer extends TimeItemDrawerBasic
	{
		public X1YModifyDrawer(int x1LineColor, int x1PointColor, int x2LineColor, int x2PointColor,
				int connectLineColor, int textColor, int textSize, int strokeWidth)
		{
			super(x1LineColor, x1PointColor, x2LineColor, x2PointColor,
					connectLineColor, textColor, textSize, strokeWidth);
		}

		@Override
		public void draw(Canvas canvas, TimeCoordinateItem item, int index, float xAxisBottomMargin)
		{
			final int color_mask = 0xCFFFFFFF;
			final float width = canvas.getWidth();
			final float height = canvas.getHeight();
			
			float x1 = item.getX1();
			item.getX2();
			float y = item.getY();
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			final float POINT_LEN = paint.getStrokeMiter() * 2;
			paint.setStrokeWidth(mStrokeWidth);
			
			Paint paint_line = new Paint();
			paint_line.setStrokeWidth(mStrokeWidth);
			paint_line.setPathEffect(new DashPathEffect(new float[]{mTextSize, mTextSize}, 0));
			paint_line.setStyle(Paint.Style.STROKE);
			paint_line.setAntiAlias(true);
			
			Path path = new Path();

			// 画x1点的虚线
			paint_line.setColor(mX1LineColor & color_mask);
			path.reset();
			path.moveTo(x1, 0);
			path.lineTo(x1, height - xAxisBottomMargin);
			canvas.drawPath(path, paint_line);

			// 画x1点
			paint.setColor(mX1PointColor & color_mask);
			path.reset();
			path.moveTo(x1, y - POINT_LEN);
			path.lineTo(x1, y + POINT_LEN);
			path.moveTo(x1 - POINT_LEN, y);
			path.lineTo(x1 + POINT_LEN, y);
			canvas.drawPath(path, paint);

			// 写标签
			paint.setColor(mTextColor & color_mask);
			paint.setStrokeWidth(mStrokeWidth);
			paint.setTextSize(mTextSize);
			String label = String.valueOf(index + 1) + " ";
			float label_width = paint.measureText(label);
			// Same left-of-line placement with a fallback to the right of x1 as in the
			// second-point drawer.
			float label_x = x1 - label_width;
			if (label_x < 0)
			{
				label_x = x1;
			}
			canvas.drawText(label, label_x, paint.getTextSize(), paint);

			// 画y处的水平虚线
			paint_line.setColor(mConnectLineColor & color_mask);
			path.reset();
			path.moveTo(0, y);
			path.lineTo(width, y);
			canvas.drawPath(path, paint_line);
		}
	}
}
