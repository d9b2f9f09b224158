/*
 * Holds a list of text comments and draws each one with the Drawer attached to it. Each mutator
 * first checks that the comment belongs to this view, then invalidates. The two static drawers
 * share one layout. They pull the text left so it fits the canvas width, push the baseline down to
 * at least the text size, and wrap text wider than 80% of the canvas. DisplayDrawer paints with
 * the comment's own paint; ModifyDrawer paints a cyan copy. CommentEx's hit test rebuilds the same
 * clamped box from the view's size, so taps match the single-line drawn position.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import alnevel.components.comment.Comment;

import java.util.ArrayList;

public class CommentView extends View
{
	/**
	 * Neither drawer has fields, so one shared instance of each can serve every comment.
	 */
	public static Comment.Drawer DISPLAY_DRAWER = new DisplayDrawer();
	public static Comment.Drawer MODIFY_DRAWER = new ModifyDrawer();

	/**
	 * Comments are drawn in list order, so later entries paint over earlier ones.
	 */
	protected ArrayList<CommentEx> mCommentList = new ArrayList<CommentEx>();

	/**
	 * A non-static inner class, so the hit test can read the owning view's width and height.
	 */
	public class CommentEx extends Comment
	{
		public CommentEx(String text, float x, float y)
		{
			super(text, x, y);
		}

		public CommentEx(String text, float x, float y, int color)
		{
			super(text, x, y, color);
		}

		public CommentEx(String text, float x, float y, float textSize)
		{
			super(text, x, y, textSize);
		}

		public CommentEx(String text, float x, float y, float textSize, int color)
		{
			super(text, x, y, textSize, color);
		}

		/**
		 * The box spans commentX to commentX+width and baseline-textSize to baseline. Example:
		 * view width 300, text width 80 and mX 250 give commentX 220; mY 5 with text size 20 moves
		 * the baseline to 20, so the box covers y 0 to 20.
		 */
		@Override
		public boolean isPointInnerComment(float x, float y)
		{
			float winWidth = CommentView.this.getWidth();
			float winHeight = CommentView.this.getHeight();

			float widthW = measureWidth();
			// Empty text is measured as one space, so an empty comment still has a box that can be
			// hit.
			if(mText.isEmpty())
			{
				widthW = mPaint.measureText(" ");
			}

			float commentX = 0;
			float commentY = 0;

			commentX = mX;
			if (commentX > (winWidth - widthW))
			{
				commentX = (winWidth - widthW);
			}

			commentY = mY;
			float testSize = getTextSize();
			if (commentY < testSize)
			{
				commentY = testSize;
			}

			if (x < commentX)
				return false;
			if (x > (commentX + widthW))
				return false;
			if (y < (commentY - testSize))
				return false;
			if (y > commentY)
				return false;

			return true;
		}
	}

	public CommentView(Context context)
	{
		super(context);
	}

	public CommentView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The list allows duplicates, so the same comment can be added more than once.
	 */
	public boolean addComment(CommentEx comment)
	{
		if(!mCommentList.add(comment))
			return false;

		invalidate();
		return true;
	}

	public boolean removeComment(CommentEx comment)
	{
		// Removes only the first matching entry; a comment not in the list gives false and no
		// redraw.
		if(!mCommentList.remove(comment))
			return false;
		
		invalidate();
		return true;
	}

	public void clearComment()
	{
		mCommentList.clear();
		invalidate();
	}

	/**
	 * This and the setters below change only comments held by this view; for any other comment
	 * they return false and change nothing.
	 */
	public boolean setCommentText(CommentEx comment, String text)
	{
		if(!mCommentList.contains(comment))
			return false;
		
		comment.setText(text);
		invalidate();
		return true;
	}

	public boolean setCommentLocation(CommentEx comment, float x, float y)
	{
		if(!mCommentList.contains(comment))
			return false;
		
		comment.setX(x);
		comment.setY(y);
		invalidate();
		return true;
	}

	public boolean setCommentTextSize(CommentEx comment, float textSize)
	{
		if(!mCommentList.contains(comment))
			return false;
		
		comment.setTextSize(textSize);
		invalidate();
		return true;
	}

	public boolean setCommentColor(CommentEx comment, int color)
	{
		if(!mCommentList.contains(comment))
			return false;

		comment.setColor(color);
		invalidate();
		return true;
	}

	public boolean setsComment(CommentEx comment, String text, float x, float y, float textSize, int color)
	{
		if(!mCommentList.contains(comment))
			return false;

		comment.sets(text, x, y, textSize, color);
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		for(int i=0; i < mCommentList.size(); i++)
		{
			Comment comment=mCommentList.get(i);
			// A comment without a drawer stays in the list but is not painted.
			Comment.Drawer drawer=comment.getDrawer();
			if(drawer != null)
				drawer.draw(canvas, comment);
		}
	}
	
	public static class DisplayDrawer implements Comment.Drawer
	{

		@Override
		public void draw(Canvas canvas, Comment comment)
		{
			int pixelHeight=0;
			float pixelWidth = canvas.getWidth();
			pixelHeight = canvas.getHeight();

			Paint paint=comment.getPaint();

			float commentX=0;
			float commentY=0;
			float commentWidth=0;

			if(comment.getText().isEmpty())
			{
				commentWidth=paint.measureText(" ");
			}
			else
			{
				commentWidth=comment.measureWidth();
			}

			commentX=comment.getX();
			// Same clamp as the hit test: the text is pulled left until its right edge meets the
			// canvas edge.
			if (commentX > (pixelWidth - commentWidth))
			{
				commentX = (pixelWidth - commentWidth);
			}

			float testSize = comment.getTextSize();
			commentY = comment.getY();
			if (commentY < testSize)
			{
				commentY = testSize;
			}

			if(comment.getText().isEmpty())
			{
				canvas.drawText(" ", commentX, commentY, paint);

			}
			else
			{
				float tempFloat = 0;
				int temInt = 0;
				String tempStr1 = "";
				String tempStr2 = "";
				tempFloat = paint.measureText(comment.getText());
				// wrap text wider than 80% of the canvas into several lines
				if (tempFloat >= pixelWidth * 0.8f)
				{
					temInt = (int) Math.ceil(tempFloat / (pixelWidth * 0.8f));
					int lastLineHead = 0;
					for (int i = 0; i < temInt; i++)
					{
						for (int j = lastLineHead; j <= comment.getText().length(); j++)
						{
							if (i == temInt - 1)
							{
								// On the last counted line the rest is drawn whole if it fits.
								// Otherwise further lines keep being cut from it in the same way.
								tempStr1 = comment.getText().substring(lastLineHead, comment.getText().length());
								tempFloat = paint.measureText(tempStr1);
								if (tempFloat >= pixelWidth * 0.8f)
								{
									tempStr2 += comment.getText().toCharArray()[j];
									tempFloat = paint.measureText(tempStr2);
									if (tempFloat >= pixelWidth * 0.8f)
									{
										tempStr2 = tempStr2.substring(0, tempStr2.length() - 1);

										if (comment.getX() > pixelWidth - paint.measureText(tempStr2))
										{
											commentX = pixelWidth - paint.measureText(tempStr2);
										}
										else
										{
											commentX = comment.getX();
										}

										// This later test sets commentX in both branches, so a
										// wrapped line starts at the smaller of getX and W/6; W
										// 600 with x 200 gives 100.
										if (comment.getX() > pixelWidth / 6f)
										{
											commentX = pixelWidth / 6f;
										}
										else
										{
											commentX = comment.getX();
										}

										canvas.drawText(tempStr2, commentX, commentY, paint);
										commentY += testSize;
										lastLineHead += tempStr2.length();
									}
								}
								else
								{
									canvas.drawText(tempStr1, commentX, commentY, paint);
									break;
								}
							}
							else
							{
								tempStr2 += comment.getText().toCharArray()[j];
								tempFloat = paint.measureText(tempStr2);
								if (tempFloat >= pixelWidth * 0.8f)
								{
									tempStr2 = tempStr2.substring(0, tempStr2.length() - 1);
									if (comment.getX() > pixelWidth - paint.measureText(tempStr2))
									{
										commentX = pixelWidth - paint.measureText(tempStr2);
									}
									else
									{
										commentX = comment.getX();
									}

									if (comment.getX() > pixelWidth / 6f)
									{
										commentX = pixelWidth / 6f;
									}
									else
									{
										commentX = comment.getX();
									}

									canvas.drawText(tempStr2, commentX, commentY, paint);
									commentY += testSize;
									lastLineHead += tempStr2.length();
									tempStr2 = "";
									break;
								}
							}
						}
					}
				}
				else
				{
					// Text narrower than 80% of the canvas is drawn on one line at the clamped
					// position.
					canvas.drawText(comment.getText(), commentX, commentY, paint);
				}
			}
		}
	};
	
	/**
	 * Uses the same layout and wrapping as DisplayDrawer and differs only in the paint.
	 */
	public static class ModifyDrawer implements Comment.Drawer
	{

		@Override
		public void draw(Canvas canvas, Comment comment)
		{
			int pixelHeight=0;
			float pixelWidth = canvas.getWidth();
			pixelHeight = canvas.getHeight();

			// The paint is copied, so the colour override leaves the comment's own paint
			// unchanged.
			Paint paint=new Paint(comment.getPaint());
			// Opaque cyan in ARGB, which sets comments being edited apart.
			paint.setColor(0xFF00FFFF);

			float commentX=0;
			float commentY=0;
			float commentWidth=0;

			if(comment.getText().isEmpty())
			{
				commentWidth=paint.measureText(" ");
			}
			else
			{
				commentWidth=comment.measureWidth();
			}

			commentX=comment.getX();
			if (commentX > (pixelWidth - commentWidth))
			{
				commentX = (pixelWidth - commentWidth);
			}

			float testSize = comment.getTextSize();
			commentY = comment.getY();
			if (commentY < testSize)
			{
				commentY = testSize;
			}

			if(comment.getText().isEmpty())
			{
				canvas.drawText(" ", commentX, commentY, paint);

			}
			else
			{
				float tempFloat = 0;
				int temInt = 0;
				String tempStr1 = "";
				String tempStr2 = "";
				tempFloat = paint.measureText(comment.getText());
				// wrap text wider than 80% of the canvas into several lines
				if (tempFloat >= pixelWidth * 0.8f)
				{
					temInt = (int) Math.ceil(tempFloat / (pixelWidth * 0.8f));
					int lastLineHead = 0;
					for (int i = 0; i < temInt; i++)
					{
						for (int j = lastLineHead; j <= comment.getText().length(); j++)
						{
							if (i == temInt - 1)
							{
								tempStr1 = comment.getText().substring(lastLineHead, comment.getText().length());
								tempFloat = paint.measureText(tempStr1);
								if (tempFloat >= pixelWidth * 0.8f)
								{
									tempStr2 += comment.getText().toCharArray()[j];
									tempFloat = paint.measureText(tempStr2);
									if (tempFloat >= pixelWidth * 0.8f)
									{
										tempStr2 = tempStr2.substring(0, tempStr2.length() - 1);

										if (comment.getX() > pixelWidth - paint.measureText(tempStr2))
										{
											commentX = pixelWidth - paint.measureText(tempStr2);
										}
										else
										{
											commentX = comment.getX();
										}

										// As in DisplayDrawer, this test decides the x position of
										// each wrapped line: the smaller of getX and W/6.
										if (comment.getX() > pixelWidth / 6f)
										{
											commentX = pixelWidth / 6f;
										}
										else
										{
											commentX = comment.getX();
										}

										canvas.drawText(tempStr2, commentX, commentY, paint);
										commentY += testSize;
										lastLineHead += tempStr2.length();
									}
								}
								else
								{
									canvas.drawText(tempStr1, commentX, commentY, paint);
									break;
								}
							}
							else
							{
								tempStr2 += comment.getText().toCharArray()[j];
								tempFloat = paint.measureText(tempStr2);
								if (tempFloat >= pixelWidth * 0.8f)
								{
									tempStr2 = tempStr2.substring(0, tempStr2.length() - 1);
									if (comment.getX() > pixelWidth - paint.measureText(tempStr2))
									{
										commentX = pixelWidth - paint.measureText(tempStr2);
									}
									else
									{
										commentX = comment.getX();
									}

									if (comment.getX() > pixelWidth / 6f)
									{
										commentX = pixelWidth / 6f;
									}
									else
									{
										commentX = comment.getX();
									}

									canvas.drawText(tempStr2, commentX, commentY, paint);
									commentY += testSize;
									lastLineHead += tempStr2.length();
									tempStr2 = "";
									break;
								}
							}
						}
					}
				}
				else
				{
					canvas.drawText(comment.getText(), commentX, commentY, paint);
				}
			}
		}
	};
	
}
