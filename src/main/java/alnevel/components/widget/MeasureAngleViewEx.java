/*
 * An Android view built on MeasureAngleView that lets the user draw new angles and drag existing
 * ones by touch. Two touch listeners drive it, and only the one installed through
 * setAngleAddTouchListener or setAngleModifyTouchListener receives events. Both listeners and the
 * public setters and getters share mSelectedAngle, the single angle currently shown with the
 * modify drawer while every other angle uses the display drawer. New angles take their geometry
 * mapping and style from the mCurrent* fields at the moment the first finger goes down, so
 * changing those fields affects only angles created later.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.WelreNor.alnevel.R;

import java.util.ArrayList;

public class MeasureAngleViewEx extends MeasureAngleView {
	/**
	 * Builds an angle in two gestures using a two-state machine. The first press creates the angle
	 * and drags its rays. The second press places the stop ray point, after which the machine is
	 * ready for the next angle.
	 */
	public static class AngleAddTouchListener implements OnTouchListener {
		/**
		 * Inner, not static, so its upAction can assign the enclosing listener's
		 * mCurrentAngleState.
		 */
		public class AddStartRayState implements AngleState {
			@Override
			public boolean downAction(View view, MotionEvent event) {
				MeasureAngleViewEx myView = (MeasureAngleViewEx) view;
				float ratioX = myView.mCurrentRatioX;
				float ratioY = myView.mCurrentRatioY;
				float offsetX = myView.mCurrentOffsetX;
				float offsetY = myView.mCurrentOffsetY;
				float x = event.getX();
				float y = event.getY();
				int cv = myView.mCurrentVertexColor;
				int cr = myView.mCurrentRayColor;
				int crp = myView.mCurrentRayPointColor;
				float cprr = myView.mCurrentPointRadius;
				int ctc = myView.mCurrentTextColor;
				float cth = myView.mCurrentTextSize;
				int cac = myView.mCurrentArcColor;
				float csw = myView.mCurrentStrokeWidth;
				// Any angle still selected goes back to the display drawer first, so at most one
				// angle is ever drawn with the modify drawer.
				if (myView.mSelectedAngle != null) {
					myView.mSelectedAngle.setDrawer(myView.mDisplayAngleDrawer);
					myView.mSelectedAngle = null;
				}
				// All three points start at the touch position. The vertex argument is not moved
				// by the later move and up actions, so the vertex stays where the finger went
				// down.
				myView.mSelectedAngle = new Angle(ratioX, ratioY, offsetX, offsetY,
								x, y,
								x, y,
								x, y,
								cv,
								cr, crp,
								cprr,
								ctc, cth,
								cac,
								csw);
				// The new angle becomes the selection and is added to the view's list straight
				// away, so it is drawn while it is being dragged.
				myView.mSelectedAngle.setDrawer(myView.mModifyAngleDrawer);
				myView.addAngle(myView.mSelectedAngle);
				return true;
			}

			@Override
			public boolean moveAction(View view, MotionEvent event) {
				MeasureAngleViewEx myView = (MeasureAngleViewEx) view;
				float x = event.getX();
				float y = event.getY();
				// Start and stop ray points move together, so during the first gesture both rays
				// overlap. The code relies on downAction having set mSelectedAngle for this
				// gesture.
				myView.mSelectedAngle.setsStartRayPoint(x, y);
				myView.mSelectedAngle.setsStopRayPoint(x, y);
				myView.invalidate();
				return true;
			}

			@Override
			public boolean upAction(View view, MotionEvent event) {
				MeasureAngleViewEx myView = (MeasureAngleViewEx) view;
				float x = event.getX();
				float y = event.getY();
				myView.mSelectedAngle.setsStartRayPoint(x, y);
				myView.mSelectedAngle.setsStopRayPoint(x, y);
				myView.invalidate();
				// Switching state only on release means the next press edits the stop ray of this
				// same angle instead of creating another one.
				mCurrentAngleState = mAddStopRayState;
				return true;
			}
		}

		/**
		 * Second gesture: down, move and up all place the stop ray point of the angle created by
		 * the first gesture.
		 */
		public class AddStopRayState implements AngleState {
			@Override
			public boolean downAction(View view, MotionEvent event) {
				MeasureAngleViewEx myView = (MeasureAngleViewEx) view;
				float x = event.getX();
				float y = event.getY();
				myView.mSelectedAngle.setsStopRayPoint(x, y);
				myView.invalidate();
				return true;
			}

			@Override
			public boolean moveAction(View view, MotionEvent event) {
				// A move does exactly what a press does, following the finger with the stop ray
				// point.
				return this.downAction(view, event);
			}

			@Override
			public boolean upAction(View view, MotionEvent event) {
				this.downAction(view, event);
				// After the last position is applied, the machine returns to the start state, so
				// the following press begins a fresh angle.
				mCurrentAngleState = mAddStartRayState;
				return true;
			}
		}

		/**
		 * Each touch phase is routed to one of these three methods of the current state object.
		 */
		public static interface AngleState {
			/**
			 * return true if event is consumed, false otherwise
			 */
			public boolean downAction(View view, MotionEvent event);
			/**
			 * return true if event is consumed, false otherwise
			 */
			public boolean moveAction(View view, MotionEvent event);
			/**
			 * return true if event is consumed, false otherwise
			 */
			public boolean upAction(View view, MotionEvent event);
		}

		protected AngleState mAddStartRayState = new AddStartRayState();
		protected AngleState mAddStopRayState = new AddStopRayState();

		/**
		 * A new listener always begins ready to create an angle.
		 */
		protected AngleState mCurrentAngleState = mAddStartRayState;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Only the primary pointer's down, move and up are handled. Any other masked action,
			// such as a cancel or a second finger, returns false and is left unconsumed.
			int actionCode = event.getActionMasked();
			switch (actionCode) {
				case MotionEvent.ACTION_DOWN: {
					return this.downAction(view, event);
				}
				case MotionEvent.ACTION_MOVE: {
					return this.moveAction(view, event);
				}
				case MotionEvent.ACTION_UP: {
					return this.upAction(view, event);
				}
				default: {
					return false;
				}
			}
		}

		private boolean downAction(View view, MotionEvent event) {
			// If no state is set, the event is not consumed.
			return mCurrentAngleState == null ? false : mCurrentAngleState.downAction(view, event);
		}

		private boolean moveAction(View view, MotionEvent event) {
			return mCurrentAngleState == null ? false : mCurrentAngleState.moveAction(view, event);
		}

		private boolean upAction(View view, MotionEvent event) {
			return mCurrentAngleState == null ? false : mCurrentAngleState.upAction(view, event);
		}

		/**
		 * Used by setAngleAddTouchListener to drop a half-built angle's pending stop-ray step.
		 */
		public void setAddStartRayState() {
			mCurrentAngleState = mAddStartRayState;
		}

		public void setAddStopRayState() {
			mCurrentAngleState = mAddStopRayState;
		}
	}

	/**
	 * Lets the user grab one point of an existing angle and drag it. The point is chosen on press
	 * and then moved on every move and on release.
	 */
	public static class AngleModifyTouchListener implements OnTouchListener {
		/**
		 * These codes record which handle of mSelectedAngle the current drag moves. SELECTED_NULL
		 * means the press hit nothing, so moves do nothing.
		 */
		protected static final int SELECTED_NULL = 0;
		protected static final int SELECTED_VERTEX = 1;
		protected static final int SELECTED_START_RAY_POINT = 2;
		protected static final int SELECTED_STOP_RAY_POINT = 3;

		protected int mSelectedPoint = SELECTED_NULL;


		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int actionCode = event.getActionMasked();
			switch (actionCode) {
				case MotionEvent.ACTION_DOWN: {
					return this.downAction(view, event);
				}
				case MotionEvent.ACTION_MOVE: {
					return this.moveAction(view, event);
				}
				case MotionEvent.ACTION_UP: {
					return this.upAction(view, event);
				}
				default: {
					return false;
				}
			}
		}

		/**
		 * Hit-tests angles in list order, and the first hit wins. Within one angle, the vertex is
		 * checked before the start ray point, which is checked before the stop ray point. For
		 * example, with three angles and a press on the second angle's start ray point, the loop
		 * breaks with i = 1 and mSelectedPoint = 2, and that angle is selected.
		 */
		protected boolean downAction(View view, MotionEvent event) {
			MeasureAngleViewEx myView = (MeasureAngleViewEx) view;
			float x = event.getX();
			float y = event.getY();
			ArrayList<Angle> alist = myView.mAngleList;
			int angleNum = alist.size();
			//if there is an angle selected, first release it.
			if (myView.mSelectedAngle != null) {
				myView.mSelectedAngle.setDrawer(myView.mDisplayAngleDrawer);
				myView.mSelectedAngle = null;
			}
			//select this angle
			this.mSelectedPoint = SELECTED_NULL;
			int i = 0;
			for (i = 0; i < angleNum; ++i) {
				if (alist.get(i).isInnerVertexPoint(x, y)) {
					mSelectedPoint = SELECTED_VERTEX;
					break;
				}
				if (alist.get(i).isInnerStartRayPoint(x, y)) {
					mSelectedPoint = SELECTED_START_RAY_POINT;
					break;
				}
				if (alist.get(i).isInnerStopRayPoint(x, y)) {
					mSelectedPoint = SELECTED_STOP_RAY_POINT;
					break;
				}
			}
			// When nothing is hit, the loop runs to completion and i equals angleNum, so no angle
			// is selected. This comparison is the only miss signal.
			if (i != angleNum) {
				myView.mSelectedAngle = alist.get(i);
				myView.mSelectedAngle.setDrawer(myView.mModifyAngleDrawer);
			}
			// A redraw is needed even on a miss, because the previous selection may have just
			// switched back to the display drawer.
			myView.invalidate();
			return true;
		}

		protected boolean moveAction(View view, MotionEvent event) {
			MeasureAngleViewEx myView = (MeasureAngleViewEx) view;
			float x = event.getX();
			float y = event.getY();
			// A non-null point code is only set together with mSelectedAngle in downAction, so
			// each handle case has an angle to modify.
			switch (this.mSelectedPoint) {
				case SELECTED_NULL: {
					break;
				}
				case SELECTED_VERTEX: {
					myView.mSelectedAngle.setsVertex(x, y);
					break;
				}
				case SELECTED_START_RAY_POINT: {
					myView.mSelectedAngle.setsStartRayPoint(x, y);
					break;
				}
				case SELECTED_STOP_RAY_POINT: {
					myView.mSelectedAngle.setsStopRayPoint(x, y);
					break;
				}
				default: {
					break;
				}
			}
			myView.invalidate();
			return true;
		}

		protected boolean upAction(View view, MotionEvent event) {
			// Release applies the final finger position just like a move.
			return this.moveAction(view, event);
		}
	}

	/**
	 * Both listeners are created once per view, so switching modes keeps each listener's state
	 * object.
	 */
	protected View.OnTouchListener mAngleAddTouchListener = null;
	protected View.OnTouchListener mAngleModifyTouchListener = null;
	protected MeasureAngleView.AngleDrawer mDisplayAngleDrawer = null;
	protected MeasureAngleView.AngleDrawer mModifyAngleDrawer = null;

	//before add an angle to the view, first set these value as current value
	protected float mCurrentRatioX;
	protected float mCurrentRatioY;
	protected float mCurrentOffsetX;
	protected float mCurrentOffsetY;
	protected int mCurrentVertexColor;
	protected int mCurrentRayColor;
	protected int mCurrentRayPointColor;
	protected float mCurrentPointRadius;
	protected int mCurrentTextColor;
	protected float mCurrentTextSize;
	protected int mCurrentArcColor;
	protected float mCurrentStrokeWidth;

	/**
	 * The single angle being built or edited, or null when nothing is selected. Touch handling
	 * sets and clears it.
	 */
	protected Angle mSelectedAngle = null;

	/**
	 * Uses the caller's point radius, text size and stroke width as given.
	 */
	public MeasureAngleViewEx(Context context, float ratioX, float ratioY, float offsetX, float offsetY,
					int vcolor, int rcolor, int rpcolor, float rprad,
					int tcolor, float tsize,
					int carc, float carcw
	) {
		super(context);

		mAngleAddTouchListener = new AngleAddTouchListener();
		mAngleModifyTouchListener = new AngleModifyTouchListener();
		mDisplayAngleDrawer = new MeasureAngleView.DisplayAngleDrawer();
		mModifyAngleDrawer = new MeasureAngleView.ModifyAngleDrawer();

		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
		mCurrentOffsetX = offsetX;
		mCurrentOffsetY = offsetY;
		mCurrentVertexColor = vcolor;
		mCurrentRayColor = rcolor;
		mCurrentRayPointColor = rpcolor;
		mCurrentPointRadius = rprad;
		mCurrentTextColor = tcolor;
		mCurrentTextSize = tsize;
		mCurrentArcColor = carc;
		mCurrentStrokeWidth = carcw;
	}

	public MeasureAngleViewEx(Context context, float ratioX, float ratioY, float offsetX, float offsetY,
				  int vcolor, int rcolor, int rpcolor,
				  int tcolor,
				  int carc
	) {
		super(context);

		mAngleAddTouchListener = new AngleAddTouchListener();
		mAngleModifyTouchListener = new AngleModifyTouchListener();
		mDisplayAngleDrawer = new MeasureAngleView.DisplayAngleDrawer();
		mModifyAngleDrawer = new MeasureAngleView.ModifyAngleDrawer();

		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
		mCurrentOffsetX = offsetX;
		mCurrentOffsetY = offsetY;
		mCurrentVertexColor = vcolor;
		mCurrentRayColor = rcolor;
		mCurrentRayPointColor = rpcolor;
		// These sizes are derived from the shared AIDED_PAINT: radius is three times its text
		// size, text size is twice its text size, and stroke width is twice its stroke width. For
		// example, an AIDED_PAINT text size of 12 gives a radius of 36 and a text size of 24.
		mCurrentPointRadius = MeasureAngleView.Angle.AIDED_PAINT.getTextSize() * 3.0f;
		mCurrentTextColor = tcolor;
		mCurrentTextSize = MeasureAngleView.Angle.AIDED_PAINT.getTextSize() * 2.0f;
		mCurrentArcColor = carc;
		mCurrentStrokeWidth = MeasureAngleView.Angle.AIDED_PAINT.getStrokeWidth() * 2.0f;
	}

	public MeasureAngleViewEx(Context context, PathEffect effect, float ratioX, float ratioY, float offsetX, float offsetY,
					int vcolor, int rcolor, int rpcolor, float rprad,
					int tcolor, float tsize,
					int carc, float carcw
	) {
		// Same as the first constructor, but the parent is also given a PathEffect.
		super(context, effect);

		mAngleAddTouchListener = new AngleAddTouchListener();
		mAngleModifyTouchListener = new AngleModifyTouchListener();
		mDisplayAngleDrawer = new MeasureAngleView.DisplayAngleDrawer();
		mModifyAngleDrawer = new MeasureAngleView.ModifyAngleDrawer();

		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
		mCurrentOffsetX = offsetX;
		mCurrentOffsetY = offsetY;
		mCurrentVertexColor = vcolor;
		mCurrentRayColor = rcolor;
		mCurrentRayPointColor = rpcolor;
		mCurrentPointRadius = rprad;
		mCurrentTextColor = tcolor;
		mCurrentTextSize = tsize;
		mCurrentArcColor = carc;
		mCurrentStrokeWidth = carcw;
	}

	public MeasureAngleViewEx(Context context, PathEffect effect, float ratioX, float ratioY, float offsetX, float offsetY,
			  int vcolor, int rcolor, int rpcolor,
			  int tcolor,
			  int carc
	) {
		// Combines the PathEffect parent with the sizes derived from AIDED_PAINT, as above.
		super(context, effect);

		mAngleAddTouchListener = new AngleAddTouchListener();
		mAngleModifyTouchListener = new AngleModifyTouchListener();
		mDisplayAngleDrawer = new MeasureAngleView.DisplayAngleDrawer();
		mModifyAngleDrawer = new MeasureAngleView.ModifyAngleDrawer();

		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
		mCurrentOffsetX = offsetX;
		mCurrentOffsetY = offsetY;
		mCurrentVertexColor = vcolor;
		mCurrentRayColor = rcolor;
		mCurrentRayPointColor = rpcolor;
		mCurrentPointRadius = MeasureAngleView.Angle.AIDED_PAINT.getTextSize() * 3.0f;
		mCurrentTextColor = tcolor;
		mCurrentTextSize = MeasureAngleView.Angle.AIDED_PAINT.getTextSize() * 2.0f;
		mCurrentArcColor = carc;
		mCurrentStrokeWidth = MeasureAngleView.Angle.AIDED_PAINT.getStrokeWidth() * 2.0f;
	}

	/**
	 * Layout inflation path. Any attribute left unset falls back to ratio 1, offset 0, yellow for
	 * vertex, rays, ray points and arc, green for text, and the sizes derived from AIDED_PAINT.
	 */
	public MeasureAngleViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);

		mCurrentPointRadius = MeasureAngleView.Angle.AIDED_PAINT.getTextSize() * 3.0f;
		mCurrentTextSize = MeasureAngleView.Angle.AIDED_PAINT.getTextSize() * 2.0f;
		mCurrentStrokeWidth = MeasureAngleView.Angle.AIDED_PAINT.getStrokeWidth() * 2.0f;

		// The TypedArray must be recycled once it has been read, and it is not used after recycle.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeasureAngleViewEx);
		mCurrentRatioX = ta.getFloat(R.styleable.MeasureAngleViewEx_ratio_x, 1.0f);
		mCurrentRatioY = ta.getFloat(R.styleable.MeasureAngleViewEx_ratio_y, 1.0f);
		mCurrentOffsetX = ta.getFloat(R.styleable.MeasureAngleViewEx_offset_x, 0.0f);
		mCurrentOffsetY = ta.getFloat(R.styleable.MeasureAngleViewEx_offset_y, 0.0f);
		mCurrentVertexColor = ta.getColor(R.styleable.MeasureAngleViewEx_vertex_color, Color.YELLOW);
		mCurrentRayColor = ta.getColor(R.styleable.MeasureAngleViewEx_ray_color, Color.YELLOW);
		mCurrentRayPointColor = ta.getColor(R.styleable.MeasureAngleViewEx_ray_point_color, Color.YELLOW);
		mCurrentPointRadius = ta.getFloat(R.styleable.MeasureAngleViewEx_point_radius, MeasureAngleView.Angle.AIDED_PAINT.getTextSize() * 3.0f);
		mCurrentTextColor = ta.getColor(R.styleable.MeasureAngleViewEx_text_color, Color.GREEN);
		mCurrentTextSize = ta.getFloat(R.styleable.MeasureAngleViewEx_text_size, MeasureAngleView.Angle.AIDED_PAINT.getTextSize() * 2.0f);
		mCurrentArcColor = ta.getColor(R.styleable.MeasureAngleViewEx_arc_color, Color.YELLOW);
		mCurrentStrokeWidth = ta.getFloat(R.styleable.MeasureAngleViewEx_stroke_width, MeasureAngleView.Angle.AIDED_PAINT.getStrokeWidth() * 2.0f);
		ta.recycle();

		// Unlike the other constructors, the listeners and drawers are created here only after the
		// attributes are read.
		mAngleAddTouchListener = new AngleAddTouchListener();
		mAngleModifyTouchListener = new AngleModifyTouchListener();
		mDisplayAngleDrawer = new MeasureAngleView.DisplayAngleDrawer();
		mModifyAngleDrawer = new MeasureAngleView.ModifyAngleDrawer();

	}

	//use default ratio and offset, it's image as 1-1
	public MeasureAngleViewEx(Context context,
				  int vcolor, int rcolor, int rpcolor,
				  int tcolor,
				  int carc
	) {
		// Ratio 1 with offset 0 for both axes is the identity mapping.
		this(context, 1.0f, 1.0f, 0.0f, 0.0f,
			vcolor, rcolor, rpcolor,
			tcolor, carc
			);
	}

	//use default ratio and offset, it's image as 1-1
	public MeasureAngleViewEx(Context context, PathEffect effect,
			  int vcolor, int rcolor, int rpcolor,
			  int tcolor,
			  int carc
	) {
		this(context, effect, 1.0f, 1.0f, 0.0f, 0.0f,
			vcolor, rcolor, rpcolor,
			tcolor, carc
			);
	}

	/**
	 * Installs the add listener. Calling it also turns off modify mode, since a view holds only
	 * one touch listener.
	 */
	public void setAngleAddTouchListener() {
		//first reset the state of angle add state here
		((AngleAddTouchListener) mAngleAddTouchListener).setAddStartRayState();
		//reset touch listener
		this.setOnTouchListener(this.mAngleAddTouchListener);
	}

	/**
	 * Leaves the add listener's state untouched. The state is reset the next time add mode is
	 * entered.
	 */
	public void setAngleModifyTouchListener() {
		this.setOnTouchListener(this.mAngleModifyTouchListener);
	}

	/**
	 * Returns whatever removeAngle reports for the current selection. mSelectedAngle itself is not
	 * changed here.
	 */
	public boolean removeSelectedAngle() {
		return this.removeAngle(mSelectedAngle);
	}

	/**
	 * Affects only angles created afterwards. Angles that already exist keep the ratios they were
	 * built with.
	 */
	public void setCurrentRatios(float rx, float ry) {
		this.mCurrentRatioX = rx;
		this.mCurrentRatioY = ry;
	}

	/**
	 * This and every selected-angle setter and getter below dereference mSelectedAngle, so an
	 * angle must be selected, or a NullPointerException follows. The setters issue no invalidate.
	 */
	public void setSelectedVertexColor(int vcolor) {
		this.mSelectedAngle.mVertexColor = vcolor;
	}

	public void setSelectedRayColor(int rcolor) {
		this.mSelectedAngle.mRayColor = rcolor;
	}

	public void setSelectedRayPointColor(int rpcolor) {
		this.mSelectedAngle.mRayPointColor = rpcolor;
	}

	public void setSelectedPointRadius(float rprad) {
		this.mSelectedAngle.mPointRadius = rprad;
	}

	public void setSelectedTextColor(int tcolor) {
		this.mSelectedAngle.mTextColor = tcolor;
	}

	public void setSelectedTextSize(float tsize) {
		this.mSelectedAngle.mTextSize = tsize;
	}

	public void setSelectedArcColor(int carc) {
		this.mSelectedAngle.mArcColor = carc;
	}

	/**
	 * The getters read straight from the selected angle's fields, so they reflect changes made by
	 * the setters above.
	 */
	public int getSelectedVertexColor() {
		return this.mSelectedAngle.mVertexColor;
	}

	public int getSelectedRayColor() {
		return this.mSelectedAngle.mRayColor;
	}

	public int getSelectedRayPointColor() {
		return this.mSelectedAngle.mRayPointColor;
	}

	public float getSelectedPointRadius() {
		return this.mSelectedAngle.mPointRadius;
	}

	public int getSelectedTextColor() {
		return this.mSelectedAngle.mTextColor;
	}

	public float getSelectedTextSize() {
		return this.mSelectedAngle.mTextSize;
	}

	public int getSelectedArcColor() {
		return this.mSelectedAngle.mArcColor;
	}

}
