/*
 * Keeps a selection over the comments held by the parent CommentView and lets touch input create,
 * pick and drag them. The mCurrent* fields are the text, size and color given to each comment that
 * the add listener creates. mSelectedComment is the one comment that the setSelectedComment*
 * methods edit. The shared listeners have no fields; a down event creates or picks a comment and
 * marks it with MODIFY_DRAWER, and later move and up events move it to the finger.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.WelreNor.alnevel.R;

import alnevel.components.comment.Comment;

import java.util.Objects;

/**
 *
 * 该类被设计用来绘制B超图像上的注释信息。
 * 该类不处理Comment的保存。
 *
 */

public class CommentViewEx extends CommentView {

    /**
     * Neither listener has fields, so these single instances can be attached to any number of
     * views; everything they change lives in the view passed to onTouch.
     */
    public static final OnTouchListener COMMENT_ADD_TOUCH_LISTENER=new CommentAddTouchListener();
    public static final OnTouchListener COMMENT_MODIFY_TOUCH_LISTENER=new CommentModifyTouchListener();


    // 默认注释大小为辅助画笔文字大小的3倍，颜色为辅助画笔的颜色
    protected float mCurrentTextSize = AIDED_PAINT.getTextSize() * 3;
    /**
     * These initializers can read AIDED_PAINT although it is declared further down, because static
     * fields are set up before any instance.
     */
    protected int mCurrentColor = AIDED_PAINT.getColor();
    protected String mCurrentString = "";

    public CommentViewEx(Context context) {
        super(context);
    }

    public CommentViewEx(Context context, float currentTextSize) {
        super(context);
        this.mCurrentTextSize = currentTextSize;
    }

    public CommentViewEx(Context context, float currentTextSize, int currentColor) {
        super(context);
        this.mCurrentTextSize = currentTextSize;
        this.mCurrentColor = currentColor;
    }

    public CommentViewEx(Context context, float currentTextSize, int currentColor,String currentString) {
        super(context);
        this.mCurrentTextSize = currentTextSize;
        this.mCurrentColor = currentColor;
        this.mCurrentString =currentString;
    }

    public CommentViewEx(Context context, int currentColor) {
        super(context);
        this.mCurrentColor = currentColor;
    }


    public CommentViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index in the CommentViewEx styleable: 0 is color, 1 is string and
        // 2 is text size. A missing color falls back to yellow here, while the other constructors
        // keep AIDED_PAINT's color.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommentViewEx);
        mCurrentTextSize = a.getFloat(2, AIDED_PAINT.getTextSize() * 3);
        mCurrentColor = a.getColor(0, Color.YELLOW);
        mCurrentString = a.getString(1);
        // getString gives null for an absent attribute; mapping it to empty matches the field
        // initializer.
        mCurrentString = mCurrentString == null ? "" : mCurrentString;
        a.recycle();
    }

    public void setCurrentTextSize(float currentTextSize) {
        this.mCurrentTextSize = currentTextSize;
    }

    public void setCurrentColor(int currtentColor) {
        this.mCurrentColor = currtentColor;
    }

    public void setCurrentString(String currentString){
        this.mCurrentString=currentString;
    }

    public float getCurrentTextSize() {
        return mCurrentTextSize;
    }

    public int getCurrentColor() {
        return mCurrentColor;
    }

    public String getCurrentString(){
        return mCurrentString;
    }

    /**
     * The comment being edited, or null. The setters below act on it only while mCommentList still
     * contains it.
     */
    protected CommentEx mSelectedComment;

    /**
     * 设置该View的触摸控制方法，添加效果；在该触摸模式下，点击屏幕会添加注释并允许
     * 用户移动注释的位置。
     * */
    public void setCommentAddTouchListener(){
        this.setOnTouchListener(COMMENT_ADD_TOUCH_LISTENER);
    }


    /**
     * 设置该View的触摸控制方法，修改效果；在该触摸模式下，点击屏幕会将触摸点范围内
     * 的注释设置为选择注释，并允许用户移动修改注释。
     * */
    public void setCommentModifyTouchListener(){
        this.setOnTouchListener(COMMENT_MODIFY_TOUCH_LISTENER);
    }

    /**
     * 移除当前被选择的注释。
     * */
    public void removeSelectedComment(){
        this.removeComment(mSelectedComment);
        mSelectedComment=null;
    }
    /**
     * 设置/解选一个注释，从而用来接受参数的设定。
     * */
    public boolean setSelectedComment(CommentEx comment) {
        // Null always succeeds and clears the selection; a comment not in mCommentList is refused
        // and the current selection is kept.
        if (comment == null) {
            mSelectedComment = null;
            return true;
        } else {
            if (!mCommentList.contains(comment)) {
                return false;
            } else {
                mSelectedComment = comment;
                return true;
            }
        }
    }

    /**
     * 设置当前被选中的注释的绘制器。
     *
     * @param drawer
     * 设置需要的绘制器
     * @return
     * true 设置成功，false 选中注释无效。
     * */

    public boolean setSelectedCommentDrawer(Comment.Drawer drawer) {
        // Unlike the other selected-comment setters this does not call invalidate, so a caller
        // changing the drawer must redraw, as the modify listener does.
        if (!this.mCommentList.contains(mSelectedComment)) {
            return false;
        } else {
            mSelectedComment.setDrawer(drawer);
            return true;
        }
    }

    /**
     * 设置当前被选中的注释的显示文本。
     *
     * @param text
     * 注释的文本
     * @return
     * true 设置成功，false 选中注释无效。
     * */
    public boolean setSelectedCommentText(String text) {
        if (!mCommentList.contains(mSelectedComment)) {
            return false;
        } else {
            mSelectedComment.setText(text);
            invalidate();
            return true;
        }
    }

    /**
     * 设置当前被选中的注释的位置。
     *
     * @param x
     * 注释的 x 坐标
     * @param y
     * 注释的 y 坐标
     * @return true
     * 设置成功 false 选中注释无效。
     * */
    public boolean setSelectedCommentLocation(float x, float y) {
        if (!mCommentList.contains(mSelectedComment)) {
            return false;
        } else {
            mSelectedComment.setX(x);
            mSelectedComment.setY(y);
            invalidate();
            return true;
        }
    }

    /**
     * 设置当前被选中的注释的显示文本大小。
     *
     * @param textSize
     * text size
     * @return
     * true 设置成功 false 选中注释无效
     * */
    public boolean setSelectedCommentTextSize(float textSize) {
        if (!mCommentList.contains(mSelectedComment)) {
            return false;
        } else {
            mSelectedComment.setTextSize(textSize);
            invalidate();
            return true;
        }
    }

    /**
     * With no selection, or one removed from the view, the contains check fails and nothing
     * changes.
     */
    public boolean setSelectedCommentColor(int color) {
        if (!mCommentList.contains(mSelectedComment)) {
            return false;
        } else {
            mSelectedComment.setColor(color);
            invalidate();
            return true;
        }
    }

    /**
     * Sets text, position, size and color through one sets call and redraws once.
     */
    public boolean setsSelectedComment(String text, float x, float y,
                                       float textSize, int color) {
        if (!mCommentList.contains(mSelectedComment)) {
            return false;
        } else {
            mSelectedComment.sets(text, x, y, textSize, color);
            invalidate();
            return true;
        }
    }

    /**
     * Default Paint, read only for the default text size and color of new comments.
     */
    protected static final Paint AIDED_PAINT = new Paint();

    /**
     * 该类用于在Activity中添加监听，从而在每次移动、点击操作中报告
     * 给CommentViewEx相关的信息，从而实现添加效果。
     * */
    public static class CommentAddTouchListener implements OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CommentViewEx commentView = (CommentViewEx) v;

            boolean consumeAction=false;


            // Only down, move and up are handled; any other action, such as cancel, returns false.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                   consumeAction = downAction(v,event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                   consumeAction=moveAction(v,event);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                   consumeAction=upAction(v,event);
                    break;
                }
            }
              return consumeAction;
        }

        /**
         * Consuming ACTION_DOWN is required: a touch listener that returns false for it receives
         * no further events of that gesture, so move and up would never arrive.
         */
        protected boolean downAction(View v,MotionEvent event) {
            CommentViewEx source=(CommentViewEx)v;
            float x = event.getX();
            float y = event.getY();

            if(source.mSelectedComment!=null) {
                source.mSelectedComment.setDrawer(DISPLAY_DRAWER);
                source.mSelectedComment=null;
            }

            // CommentEx is an inner class, so it is created with source as its enclosing instance,
            // at the touch point and with the view's mCurrent* values.
            source.mSelectedComment = Objects.requireNonNull(source).new CommentEx(source.mCurrentString, x, y,
                    source.mCurrentTextSize, source.mCurrentColor);
            source.mSelectedComment.setDrawer(MODIFY_DRAWER);
            source.addComment(source.mSelectedComment);

            return true;
        }
        /**
         * If nothing is selected, setSelectedCommentLocation returns false and the event is still
         * consumed.
         */
        protected boolean moveAction(View v,MotionEvent event) {
            CommentViewEx source=(CommentViewEx)v;
            float x = event.getX();
            float y = event.getY();

            source.setSelectedCommentLocation(x, y);
            return true;
        }
        /**
         * The lift point becomes the final position, exactly as a last move.
         */
        protected boolean upAction(View v,MotionEvent event) {
           return  moveAction(v,event);
        }
    }


    /**
     * 该类用于在Activity中添加监听，从而在每次移动、点击操作中报告
     * 给CommentViewEx相关的信息，从而实现修改效果。
     * */
    public static class CommentModifyTouchListener extends CommentAddTouchListener{
        /**
         * Instead of creating a comment, hit-tests existing ones in list order and selects the
         * first that contains the touch point.
         */
        @Override
        protected boolean downAction(View v, MotionEvent event) {
            CommentViewEx source=(CommentViewEx)v;
            float x = event.getX();
            float y = event.getY();

            int i;
            final int size = source.mCommentList.size();
            CommentEx c=null;
            // With no hit the loop ends with i equal to size while c still holds the last comment
            // tested, so the i != size test decides. Example: three comments, none hit, give i = 3
            // and no selection.
            for (i = 0; i < size; i++) {
                c=source.mCommentList.get(i);
                if (c.isPointInnerComment(x, y))
                    break;
            }
            // Deselecting first means a tap on the selected comment switches it to DISPLAY_DRAWER
            // and back to MODIFY_DRAWER, while a tap on empty space leaves nothing selected, so
            // the following moves do nothing.
            if(source.mSelectedComment!=null){
                source.mSelectedComment.setDrawer(DISPLAY_DRAWER);
                source.setSelectedComment(null);
            }if(i!=size){
                source.setSelectedComment(c);
                source.setSelectedCommentDrawer(MODIFY_DRAWER);
            }

            // Needed because setSelectedCommentDrawer does not redraw, and clearing the selection
            // calls no redrawing setter.
            source.invalidate();
            return true;
        }

        @Override
        protected boolean moveAction(View v, MotionEvent event) {
            return super.moveAction(v, event);
        }

        @Override
        protected boolean upAction(View v, MotionEvent event) {
            return super.upAction(v, event);
        }
    }
}
