/*
 * Drives a two-level button menu: top-level buttons are chained from a sentinel root node, and
 * each owns a linked list of child buttons, shown one list at a time in a scroll view. Input
 * arrives from touch clicks through MenuViewListener and from hardware keys posted as handler
 * message 3 to BtnProc, which maps each key to root, submenu or up/down handling. Both paths share
 * mFocusNode, mSubFocusNode, the lock flags of function buttons and the popup adjust bar for
 * parameter buttons. Commands go out through the buttons or straight to the probe via Ultrasys. A
 * one-second timer thread posts message 101 to collapse an idle submenu and 102 to send the
 * focused function command while enter mode lasts. startLayoutTimeCount must run before any
 * time-out fires, and stopLayoutTimeCount ends them.
 */
package alnevel.application.gui.menu;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.qsono.alnevel.R;

import alnevel.application.gui.popupwindow.PopupWindowParamsAdjustBar;
import alnevel.application.gui.widget.HFuncButton;
import alnevel.application.gui.widget.HParamButton;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.ultrasys.parameter.BScanPara;
import alnevel.components.ultrasys.parameter.PWDspPara;
import alnevel.components.ultrasys.parameter.ParaBase;
import alnevel.components.widget.base.HButton;

public class HBtnMenu {
    /**
     * Count of one-second ticks with no ClearTimerCount call after which the timer thread posts
     * 101; with the 1000 ms sleep, the submenu closes about five seconds after the last touch,
     * click or key.
     */
    public final int SUBMENU_DISPEAR_TIME = 5;
    /**
     * Tick count between posts of 102 while mEnterMode is true; the enter-mode counter is reset
     * every third tick whether or not a message is sent, so a center key press fires its first 102
     * about three seconds later.
     */
    public final int ENTER_MODE_TIME = 3;

    /**
     * Height applied to every top-level button by UpdateRootBtnHeight; changing it has no effect
     * until that method runs.
     */
    public int mMainMenuBtnHeight = 200;
    public int mSubMenuBtnHeight = 150;
    /**
     * One listener instance is attached to every button added by root_add, sub_add and
     * sub_add_prev, and it finds the clicked node again with GetElem.
     */
    protected View.OnClickListener mOnClickListener = new MenuViewListener();
    /**
     * Created in the constructor and handed to the adjust bar by OpenParamPop.
     */
    PopupDispatchListener mAdjustBarTouchListener;  // 弹出框触摸事件侦听

    /**
     * Element the next key or click acts on; it may be a top-level node, a child node, or the
     * sentinel mRootNode, which BtnProc sets when nothing is focused yet.
     */
    public HMenuElem mFocusNode;                                            // 对应按键分发
    /**
     * Cursor for GetRootFirst and GetNext; it starts on the sentinel and becomes null once GetNext
     * runs past the last top-level node.
     */
    HMenuElem mCurSelNode;                                                     // 一级目录

    /**
     * Always this instance, set first in the constructor; the inner classes reach menu methods
     * through it.
     */
    HBtnMenu mMenu;
    /**
     * Child node focused inside the open submenu; PopAdjustInc, PopAdjustDec and the popup touch
     * listener cast its button to HParamButton, so it must be a parameter item while the popup is
     * in use.
     */
    HMenuElem mSubFocusNode;                                    // 二级目录
    HMenuElem mCurSelParentNode;                                         // 所选子项对应的父亲

    /**
     * Its height sizes the popup adjust bar, and its top edge on screen sets the popup's y
     * position.
     */
    LinearLayout mMainView;
    /**
     * Holds the buttons of one submenu at a time; OpenSubMenu clears it before adding children,
     * and RemoveAllSubView takes them out again.
     */
    LinearLayout mSubView;
    ScrollView mSubMenuScrollView;

    /**
     * Created on the first OpenParamPop and reused after that, so its width and height come from
     * that first call.
     */
    PopupWindowParamsAdjustBar mPopupWindowParams;
    /**
     * True from OpenParamPop until the popup's dismiss listener runs or a navigation method
     * dismisses it; while true, the up and down keys step the popup value instead of opening the
     * parameter.
     */
    boolean mPopupWindowState = false;
    /**
     * True while OpenSubMenu has filled mSubView with children, and false after RemoveAllSubView
     * or when the opened node has no children. While it is false, the up, down, left and right
     * keys send depth and gain commands to the probe instead of navigating.
     */
    boolean mSubMenuState = false;

    /**
     * Set by RootMenuNext and cleared by clicks and by the up, down, left and right keys. The
     * timer sends 102 only while it is true, and handling 102 does not clear it, so 102 repeats
     * every three ticks.
     */
    boolean mEnterMode = false;
    /**
     * Both counters are boxed Integers reassigned on every increment, so they are guarded by the
     * separate mTimerLock object rather than by themselves.
     */
    Integer mTimerCount = 0;
    Integer mEnterModeTimerCount = 0;
    private final Object mTimerLock = new Object();
    /**
     * Message 101 collapses the menu only while this is true; ClearTimerCount sets it back to
     * true.
     */
    boolean mAutoDispearEnable = true;

    /**
     * Loop flag of the timer thread; stopLayoutTimeCount clears it and then waits for the thread
     * to end.
     */
    protected boolean mIsTimerThreadRun = false;
    Thread mTimerThread;

    /**
     * Values for mAdjustMethod: BtnProc sets PROBE_ADJUST for hardware keys, while clicks and
     * popup touches set APPLICATION_ADJUST, and message 102 sends its command only under
     * PROBE_ADJUST.
     */
    protected static int PROBE_ADJUST = 0;
    protected static int APPLICATION_ADJUST = 1;
    protected int mAdjustMethod = 0;

    /**
     * Buffer for the direct gain and depth commands of the navigation keys; only byte 0 is filled
     * and mWCmdLen stays 1, so one byte is sent. The (byte) 1 is widened back to the int 1.
     */
    protected int mWCmdId = 0;
    protected int mWCmdLen = (byte) 1;
    protected byte[] mCmdData = new byte[32];

    /**
     * Handles a touch on any menu button. A leaf child runs its command or opens its parameter
     * popup. A top-level item, or an item with children, closes the current submenu and then
     * either sends a function command or opens its own submenu. Clicks mark the input as
     * APPLICATION_ADJUST and leave enter mode, so no later 102 sends anything.
     */
    class MenuViewListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mAdjustMethod = APPLICATION_ADJUST;
            mEnterMode = false;
            ClearTimerCount();

            // Searches the whole tree for the node whose button is v; a view not in the tree gives
            // null, and the click is ignored.
            HMenuElem elem = mMenu.GetElem(v);

            if (elem != null) {
                // mIsMainMenu is unboxed here, so the clicked node must have been added through
                // root_add, sub_add or sub_add_prev, which set it. A child with no children counts
                // as a leaf.
                if (elem.mFirstChildNode == null && !elem.mIsMainMenu) // 没有子菜单
                {
                    // Clicking a leaf locks a still-unlocked function parent of the previous
                    // focus, the same lock that message 101 sets when the submenu times out.
                    if (mFocusNode.mParentNode != null &&
                            mFocusNode.mParentNode.mElemButton.GetType() == 1 &&
                            !mFocusNode.mParentNode.mElemButton.GetIsLocked()) {

                        mFocusNode.mParentNode.mElemButton.SetIsLocked(true); // 上一个按钮独占按键
                    }

                    // Type 2 buttons are cast to HParamButton and type 1 to HFuncButton throughout
                    // this class. A parameter button is processed once, by setSubMenu below.
                    if (elem.mElemButton.GetType() == 1) {
                        HFuncButton funcbtn = (HFuncButton) elem.mElemButton;
                        funcbtn.SendCmd();
                    }


                    // Both the parent and the clicked child are highlighted; setSubMenu then dims
                    // the parent's previously selected child.
                    if (elem.mParentNode != null)
                        elem.mParentNode.mElemButton.setHighLight();
                    elem.mElemButton.setHighLight();

                    // Focus moves to the leaf before setSubMenu, whose parameter popup later reads
                    // mFocusNode in its dismiss listener.
                    mFocusNode = elem;
                    setSubMenu(elem);
                } else {
                    if (mFocusNode != null) {
                        // Closes the submenu of the old focus: for a top-level focus its children
                        // are removed, for a child focus its siblings are, and mSubMenuState
                        // becomes false.
                        RemoveAllSubView(mFocusNode); // 切换了一级目录

                        // Leaving a top-level function item for another item locks it if it was
                        // unlocked. Clicking the same item again leaves its lock as it is, and
                        // that lock decides the double-function branch below.
                        if (mFocusNode.mParentNode == null) {
                            if (mFocusNode != elem &&
                                    mFocusNode.mElemButton != null &&
                                    mFocusNode.mElemButton.GetType() == 1 &&
                                    !mFocusNode.mElemButton.GetIsLocked()) {
                                mFocusNode.mElemButton.SetIsLocked(true); // 上一个按钮独占按键
                            }

                        } else {
                            // When the old focus is a child, its function parent is unlocked if
                            // that parent is being clicked again, so the branch below sends its
                            // command instead of reopening the submenu; otherwise the parent is
                            // locked.
                            if (mFocusNode.mParentNode.mElemButton.GetType() == 1) {
                                if (mFocusNode.mParentNode == elem)
                                    mFocusNode.mParentNode.mElemButton.SetIsLocked(false);
                                else
                                    mFocusNode.mParentNode.mElemButton.SetIsLocked(true); // 上一个按钮独占按键
                            }

                            mFocusNode.mParentNode.mElemButton.setDefalutColor();
                        }
                    }

                    // Double-function items alternate: an unlocked click sends the command and
                    // locks, and the next click on the locked item opens its submenu and unlocks.
                    // For example, clicks 1, 2 and 3 on the same item send, then open, then close
                    // and send again.
                    if (elem.mElemButton.GetType() == 1) {
                        HFuncButton funcbtn = (HFuncButton) elem.mElemButton;
                        if (elem.mElemButton.GetIsLocked() && funcbtn.GetDoubleFun()) {
                            mMenu.OpenSubMenu(elem);
                            elem.mElemButton.SetIsLocked(false);
                            elem.mElemButton.setHighLight();
                        } else {
                            funcbtn.SendCmd();
                            if (funcbtn.GetDoubleFun())
                                elem.mElemButton.SetIsLocked(true); // 独占按键

                            elem.mElemButton.setDefalutColor();
                        }
                    } else {
                        // Items that are not function buttons always open their submenu on click.
                        mMenu.OpenSubMenu(elem);
                        elem.mElemButton.setHighLight();
                    }


                    mFocusNode = elem;
                }
            }
        }
    }

    /**
     * Sleeps t milliseconds; an interrupt only prints a stack trace, so the caller's loop goes on.
     */
    private void Sleep(int t) {
        try {
            Thread.sleep(t, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    Handler mMsgHandler;

    /**
     * Dismissing a shown popup runs the dismiss listener set by OpenParamPop, which unlocks the
     * function item and clears mPopupWindowState.
     */
    public void PopDisappear() {
        if (mPopupWindowParams != null && mPopupWindowParams.getPopupWindow() != null)
            mPopupWindowParams.getPopupWindow().dismiss();
    }

    /**
     * Resets both counters and starts the one-second timer thread unless one already exists; a
     * second call while it runs only resets the counters. Touching the submenu scroll view
     * restarts the idle count, and returning false lets the scroll view still handle the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void startLayoutTimeCount() {
        mTimerCount = 0;
        mEnterModeTimerCount = 0;
        mIsTimerThreadRun = true;
        if (mTimerThread == null) {
            mSubMenuScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    ClearTimerCount();
                    return false;
                }
            });

            mTimerThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Each pass sleeps 1000 ms, then advances both counters. For example, with no
                    // input the idle counter posts 101 at tick 5 and resets to 0, while the
                    // enter-mode counter reaches 3 at ticks 3, 6 and 9 and posts 102 only if
                    // mEnterMode is set.
                    while (mIsTimerThreadRun == true) {
                        Sleep(1000);

                        synchronized (mTimerLock) {
                            if ((++mTimerCount) == SUBMENU_DISPEAR_TIME) {
                                Message msg = new Message();
                                msg.what = 101;
                                // sendMessage queues onto mMsgHandler, so 101 and 102 are handled
                                // on the handler's thread, not on this one.
                                mMsgHandler.sendMessage(msg);
                                mTimerCount = 0;
                            }
                        }

                        synchronized (mTimerLock) {
                            if ((++mEnterModeTimerCount) == ENTER_MODE_TIME) {
                                if (mEnterMode) {
                                    Message msg = new Message();
                                    msg.what = 102;
                                    mMsgHandler.sendMessage(msg);
                                }
                                mEnterModeTimerCount = 0;
                            }
                        }
                    }
                }
            });
            mTimerThread.start();
        }
    }

    /**
     * Clears the loop flag and polls every 50 ms until the thread ends. Because the thread may be
     * inside its 1000 ms sleep, this call can block its caller for up to about a second. It then
     * removes the scroll-view touch listener and, through dispatchMessage, runs the 101 handling
     * at once on the caller's thread.
     */
    public void stopLayoutTimeCount() {
        // With no live thread nothing is stopped, and no 101 is dispatched.
        if (mTimerThread != null && mTimerThread.getState() != Thread.State.TERMINATED) {
            mIsTimerThreadRun = false;

            while (mTimerThread.getState() != Thread.State.TERMINATED) {
                Sleep(50);
            }
            mTimerThread = null;

            mSubMenuScrollView.setOnTouchListener(null);
            // The menu being left closes its submenu and popup, as its time-out (101) does.
            mMsgHandler.dispatchMessage(mMsgHandler.obtainMessage(101));
        }
    }

    /**
     * Called on every click, key and popup touch: re-enables auto-collapse and restarts both
     * counts, so 101 fires five ticks after the last input and 102 three ticks after it.
     */
    public void ClearTimerCount() {
        mAutoDispearEnable = true;


        synchronized (mTimerLock) {
            mTimerCount = 0;
        }

        synchronized (mTimerLock) {
            mEnterModeTimerCount = 0;
        }
    }

    /**
     * Walks the top-level chain from the sentinel and sets each button to mMainMenuBtnHeight; the
     * count check only skips the walk when the chain is empty.
     */
    public void UpdateRootBtnHeight() {
        int count = GetRootCount();
        if (count != 0 && mRootNode.mNextNode != null) {
            HMenuElem Node = mRootNode.mNextNode;  // 第一个
            while (Node != null) {
                Node.mElemButton.setHeight(mMainMenuBtnHeight);
                Node = Node.mNextNode;
            }
        }
    }

    /**
     * Node of the menu tree. Top-level nodes form one chain from mRootNode.mNextNode with a null
     * mParentNode, and the first one's mPrevNode points at the sentinel. Children form a chain
     * bounded by mFirstChildNode and mLastChildNode, and the first child's mPrevNode is null.
     */
    public class HMenuElem// 菜单对象
    {
        public HButton mElemButton;
        public HMenuElem mFirstChildNode;  // 指向第一个子对象
        public HMenuElem mLastChildNode;
        public HMenuElem mNextNode;          // 指向当前阶层中的下一个对象
        public HMenuElem mPrevNode;
        /**
         * Remembered selection among the children; setHighlight restores it when the node regains
         * focus, and navigation and setSubMenu update it.
         */
        public HMenuElem mSelSubNode;           // 当前选中的子对象
        public HMenuElem mParentNode;        // 指向当前对象的直接父对象
        /**
         * Boxed: root_add sets it true and the sub_add methods set it false; otherwise it stays
         * null.
         */
        public Boolean mIsMainMenu;
        public Boolean mIsSecondMenu;
        /**
         * Set by OpenSubMenu in display order starting at 0; ScrollToChild divides it by the
         * parent's mPageCount.
         */
        public int mNumber;                      // 在当前一级父亲的位置索引
        /**
         * Both this and mPageCount are filled on the parent by OpenSubMenu. mPageCount is the
         * scroll view height divided by one child's height, and it is 0 before the scroll view has
         * a height.
         */
        public int mChildCount;//子项的总个数
        public int mPageCount;//一页显示的子项个数

        public HMenuElem() {
        }

        public HMenuElem(HButton elemButton) {
            mElemButton = elemButton;
        }
    }

    /**
     * Sentinel without a button; top-level nodes hang off its mNextNode, not its mFirstChildNode,
     * and BtnProc uses it as the focus when none is set.
     */
    HMenuElem mRootNode = new HMenuElem();                                         // 根目录
    int mCurSel = 0;

    /**
     * Builds the menu around the given views and binds mMsgHandler to the looper of the calling
     * thread, so it must be constructed on a thread with a Looper. Every later message, including
     * the timer's 101 and 102, runs there.
     */
    public HBtnMenu(LinearLayout mainview, LinearLayout subview, ScrollView scrollview) {
        mMenu = this;
        mCurSelNode = mRootNode;

        mMainView = mainview;
        mSubView = subview;
        mSubMenuScrollView = scrollview;
        // The submenu area stays hidden until OpenSubMenu or RootMenuNext shows it.
        mSubMenuScrollView.setVisibility(View.INVISIBLE);

        mAdjustBarTouchListener = new PopupDispatchListener();

        mMsgHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int btnId = 0;
                switch (msg.what) {
                    // Message 3 carries the key number in arg1 and the key action in arg2, both
                    // passed to BtnProc.
                    case 3:
                        btnId = msg.arg1;
                        int adjustid = msg.arg2;
                        BtnProc(btnId, adjustid);
                        break;
                    case 101:// 无操作超时，将菜单取消
                        if (mAutoDispearEnable && mFocusNode != null) {
                            RemoveAllSubView(mFocusNode); // 移除子菜单
                            PopDisappear();
                            mSubMenuScrollView.setVisibility(View.INVISIBLE);

                            // A top-level focus that has children and is a function item is locked
                            // again. A child focus dims its parent and, if that parent is a
                            // function item, locks it and moves the focus back to it.
                            if (mFocusNode.mFirstChildNode != null) {
                                if (mFocusNode.mElemButton.GetType() == 1)
                                    mFocusNode.mElemButton.SetIsLocked(true);
                            } else if (mFocusNode.mParentNode != null) {
                                mFocusNode.mParentNode.mElemButton.setDefalutColor();
                                if (mFocusNode.mParentNode.mElemButton.GetType() == 1) {
                                    mFocusNode.mParentNode.mElemButton.SetIsLocked(true);
                                    mFocusNode = mFocusNode.mParentNode;
                                }
                            }
                        }
                        break;
                    case 102:
                        // Sends the probe command stored in a function button: the parent of a
                        // focused child, or the focused top-level item itself. Non-function
                        // buttons and a zero command id send nothing.
                        if (mSubFocusNode != null && mAdjustMethod == PROBE_ADJUST) {
                            if (mSubFocusNode.mParentNode != null) {
                                HFuncButton funcbtn = (mSubFocusNode.mParentNode.mElemButton instanceof HFuncButton)
                                        ? (HFuncButton) mSubFocusNode.mParentNode.mElemButton : null;
                                if (funcbtn != null && funcbtn.mWCmdId != 0)
                                    Ultrasys.Instance().SendCmdToProbe(funcbtn.mWCmdId,
                                            funcbtn.mWCmdLen, funcbtn.mCmdData);
                            } else// 一级菜单
                            {
                                HFuncButton funcbtn = (mSubFocusNode.mElemButton instanceof HFuncButton)
                                        ? (HFuncButton) mSubFocusNode.mElemButton : null;
                                if (funcbtn != null && funcbtn.mWCmdId != 0)
                                    Ultrasys.Instance().SendCmdToProbe(funcbtn.mWCmdId,
                                            funcbtn.mWCmdLen, funcbtn.mCmdData);
                            }

                        }
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });

        WlanProbe.Instance().SetMenuMsgHander(mMsgHandler);

        stopLayoutTimeCount();
    }

    /**
     * Appends elem to the end of the top-level chain, walking from the sentinel, and leaves its
     * mParentNode null, which is how the rest of the class tells a top-level node from a child.
     * elem.mNextNode is not reset, so elem must not already link onward. The button gets the
     * shared click listener and white text but is not added to any layout here.
     */
    public void root_add(HMenuElem elem)        // 添加一级目录
    {
        if (mRootNode.mNextNode != null) {
            HMenuElem Node = mRootNode.mNextNode;
            while (Node.mNextNode != null)
                Node = Node.mNextNode;
            Node.mNextNode = elem;
            elem.mPrevNode = Node;

            HButton label = elem.mElemButton;

            elem.mIsMainMenu = true;
            label.setOnClickListener(mOnClickListener);
            label.setTextColor(Color.WHITE);

        } else
        {
            mRootNode.mNextNode = elem;
            // The first top-level node points back at the sentinel, unlike the first child of a
            // submenu, whose mPrevNode is null.
            elem.mPrevNode = mRootNode;

            HButton label = elem.mElemButton;

            elem.mIsMainMenu = true;
            label.setOnClickListener(mOnClickListener);
            label.setTextColor(Color.WHITE);
        }
    }

    /**
     * Appends ChildElem to ParentElem's children and keeps mLastChildNode on it, which SubMenuPrev
     * uses to wrap from the first child to the last. For example, adding A, B and C gives A a null
     * mPrevNode, C as the last child, and B between them.
     */
    public void sub_add(HMenuElem ParentElem, HMenuElem ChildElem)        //添加二级目录
    {
        // 如果父目录下面含有子目录
        if (ParentElem.mFirstChildNode != null) {
            HMenuElem Node = ParentElem.mFirstChildNode;

            while (Node.mNextNode != null)
                Node = Node.mNextNode;

            Node.mNextNode = ChildElem;
            ChildElem.mPrevNode = Node;
            ChildElem.mParentNode = ParentElem;
            ChildElem.mIsMainMenu = false;
            HButton label = ChildElem.mElemButton;
            label.setOnClickListener(mOnClickListener);
            label.setTextColor(Color.WHITE);
            ParentElem.mLastChildNode = ChildElem;
        } else {
            ParentElem.mFirstChildNode = ChildElem;
            ChildElem.mPrevNode = null;
            ChildElem.mParentNode = ParentElem;
            ChildElem.mIsMainMenu = false;
            HButton label = ChildElem.mElemButton;
            label.setOnClickListener(mOnClickListener);
            label.setTextColor(Color.WHITE);
            ParentElem.mLastChildNode = ChildElem;
        }
    }

    /**
     * Inserts ChildElem just before CertainElem among its parent's children by finding the sibling
     * whose mNextNode is CertainElem. If CertainElem is the first child, no sibling links to it,
     * and the walk ends at mLastChildNode without inserting. After an insert the walk jumps to
     * CertainElem; mLastChildNode is untouched because CertainElem stays after the new node.
     */
    public void sub_add_prev(HMenuElem ChildElem, HMenuElem CertainElem) {
        HMenuElem Node = CertainElem.mParentNode.mFirstChildNode;

        while (true) {
            if (Node != null && Node.mNextNode == CertainElem) {
                Node.mNextNode = ChildElem;
                ChildElem.mPrevNode = Node;
                ChildElem.mNextNode = CertainElem;
                ChildElem.mParentNode = CertainElem.mParentNode;
                ChildElem.mIsMainMenu = false;
                HButton label = ChildElem.mElemButton;
                label.setOnClickListener(mOnClickListener);
                label.setTextColor(Color.WHITE);
                CertainElem.mPrevNode = ChildElem;
                Node = CertainElem;
            }

            if (Node == CertainElem.mParentNode.mLastChildNode) {
                break;
            }

            Node = Node.mNextNode;
        }
    }

    /**
     * Unlinks ChildElem from ParentElem's children and clears its own links; it does nothing if
     * either argument is null or ParentElem has no children. The branches handle a removed first,
     * last and middle child. The last-child branch moves mLastChildNode back through
     * ChildElem.mParentNode, so ChildElem must belong to ParentElem.
     */
    public void sub_remove(HMenuElem ParentElem, HMenuElem ChildElem)        //移除二级目录
    {
        if (ParentElem != null && ChildElem != null && ParentElem.mFirstChildNode != null) {
            if (ChildElem == ParentElem.mFirstChildNode) {
                if (ChildElem.mNextNode == null) {
                    ParentElem.mFirstChildNode = null;
                    ChildElem.mParentNode = null;
                } else {
                    ParentElem.mFirstChildNode = ChildElem.mNextNode;
                    ChildElem.mNextNode.mPrevNode = null;
                    ChildElem.mParentNode = null;
                    ChildElem.mNextNode = null;
                }
            } else if (ChildElem.mNextNode == null) {
                ChildElem.mPrevNode.mNextNode = null;
                ChildElem.mParentNode.mLastChildNode = ChildElem.mPrevNode;
                ChildElem.mPrevNode = null;
                ChildElem.mParentNode = null;
            } else if (ChildElem.mNextNode != null) {
                ChildElem.mPrevNode.mNextNode = ChildElem.mNextNode;
                ChildElem.mNextNode.mPrevNode = ChildElem.mPrevNode;
                ChildElem.mPrevNode = null;
                ChildElem.mNextNode = null;
                ChildElem.mParentNode = null;
            }
        }
    }

    /**
     * Starts an iteration over the top-level chain by putting the GetNext cursor on the first
     * top-level node and returning it.
     */
    public HMenuElem GetRootFirst() {
        mCurSelNode = mRootNode.mNextNode;
        return mRootNode.mNextNode;
    }

    /**
     * Advances the cursor and returns the new node, or null after the last one. Once it returns
     * null, later calls keep returning null until GetRootFirst restarts the iteration.
     */
    public HMenuElem GetNext() {
        if (mCurSelNode != null) {
            HMenuElem Node = null;

            Node = mCurSelNode.mNextNode;

            mCurSelNode = Node;

            return Node;
        }

        return null;
    }

    /**
     * Finds the node whose button is v by a depth-first search from the first top-level node;
     * returns null for an empty menu or an unknown view.
     */
    public HMenuElem GetElem(View v) {
        HMenuElem parentelem = null;    //父节点or父兄弟
        HMenuElem Node = mRootNode.mNextNode;

        if (Node != null) {
            parentelem = GetChildElem(v, Node);
            return parentelem;
        }

        return null;
    }

    /**
     * Scans Node and its following siblings, checking each node's children before the node itself,
     * and recursion reaches nodes at any depth. For top-level A with children A1 and A2, followed
     * by B, the order is A1, A2, A, B.
     */
    public HMenuElem GetChildElem(View v, HMenuElem Node) {
        if (Node != null) {
            HMenuElem elem = null;
            HMenuElem CurNode = Node;

            while (true) {
                if (CurNode.mFirstChildNode != null) {
                    elem = GetChildElem(v, CurNode.mFirstChildNode);
                    if (elem != null)//在父节点下找到了
                        return elem;
                }

                if (v == CurNode.mElemButton)//在相同父节点下面找到了
                    return CurNode;

                if (CurNode.mNextNode == null)//遍历到最后一个兄弟没找到
                    return null;

                CurNode = CurNode.mNextNode;//下一个兄弟节点
            }
        }
        return null;
    }

    /**
     * Detaches the whole top-level chain at once; the nodes keep their own links and listeners.
     */
    public void clear() {
        mRootNode.mNextNode = null;
    }

    /**
     * Returns the first top-level node without moving the GetNext cursor.
     */
    public HMenuElem GetCurElem() {
        return mRootNode.mNextNode;
    }

    /**
     * Counts CurNode's children by walking mNextNode. The count starts at 1 for the first child
     * and is set to 0 when there is none; for children A, B and C, two steps give 3.
     */
    public int GetChildCount(HMenuElem CurNode) {
        int count = 1;

        HMenuElem Node = CurNode.mFirstChildNode;

        if (Node != null) {
            while (Node.mNextNode != null) {
                Node = Node.mNextNode;
                count++;
            }
        } else {
            count = 0;
        }

        return count;
    }

    /**
     * Same count for the top-level chain; 0 when the menu is empty.
     */
    public int GetRootCount() {
        int count = 1;

        HMenuElem Node = mRootNode.mNextNode;

        if (Node != null) {
            while (Node.mNextNode != null) {
                Node = Node.mNextNode;
                count++;
            }
        } else {
            count = 0;
        }

        return count;
    }

    /**
     * Takes a submenu's buttons out of mSubView and marks the submenu closed: for a top-level
     * ParentElem its own children, for a child its siblings, meaning the children of its parent.
     * Only the passed node's color is reset, and the scroll view stays visible unless the caller
     * hides it, as message 101 does.
     */
    public void RemoveAllSubView(HMenuElem ParentElem) {
        mSubMenuState = false;
        if (ParentElem.mElemButton != null)
            ParentElem.mElemButton.setDefalutColor();

        HMenuElem elem = null;
        if (ParentElem.mParentNode == null) {
            if (ParentElem.mElemButton != null)
                ParentElem.mElemButton.setDefalutColor();
            elem = ParentElem.mFirstChildNode;
        } else {
            elem = ParentElem.mParentNode.mFirstChildNode;
        }
            {
            if (elem != null) {
                mSubView.removeView(elem.mElemButton);

                while (elem.mNextNode != null) {
                    elem = elem.mNextNode;
                    mSubView.removeView(elem.mElemButton);
                }
            }

        }
    }

    /**
     * Shows subelem's children in mSubView, replacing whatever was there, and gives every child
     * button the same size. With no children it marks the submenu closed and returns, but the
     * scroll view has already been made visible.
     */
    public void OpenSubMenu(HMenuElem subelem) {
        mSubMenuState = true;
        if (mSubMenuScrollView != null && mSubView != null)
            mSubMenuScrollView.setVisibility(View.VISIBLE);

        HMenuElem elem = subelem.mFirstChildNode;

        if (elem == null) {
            mSubMenuState = false;
            return;
        }
        HMenuElem parentelem = elem.mParentNode;

        if (parentelem != null && parentelem.mElemButton != null)
            parentelem.mElemButton.setHighLight();

        final float radio = 0.25f;
        int fixedsize = 0;
        int i = 0;
        int mainheight = elem.mParentNode.mElemButton.getHeight();
        MainMenu.px2dip(MainMenu.Instance().mMyMainActivity, mainheight);

        // Each child is 3/4 of the parent button's height, but no less than 50 dp. For example, a
        // 200 px parent gives 150 px; at a density of 2, 50 dp is 100 px, so 150 px is used.
        int height = 3 * (elem.mParentNode.mElemButton.getHeight()) / 4;
        fixedsize = MainMenu.dip2px(MainMenu.Instance().mMyMainActivity, 50);

        if (height > fixedsize)
            fixedsize = height;

        // 第一个子项
        LinearLayout.LayoutParams firstLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                fixedsize);
        firstLp.setMargins(0, 1, 2, 2);
        elem.mElemButton.setLayoutParams(firstLp);
        // The text size comes from the first child and is applied to all children, raised to a
        // quarter of the button height if smaller: a 150 px button gets at least 37.5 px text.
        float textsize = elem.mElemButton.getTextSize();
        elem.mElemButton.setPadding(0, 0, 0, 0);
        elem.mElemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (textsize >= fixedsize * radio) ? textsize : fixedsize * radio);
        // Clearing first keeps a single submenu in the view, even when RemoveAllSubView was not
        // called before.
        mSubView.removeAllViews();
        mSubView.addView(elem.mElemButton);
        elem.mNumber = i++;
        elem.mElemButton.getId();
        elem = elem.mNextNode;

        while (elem != null) {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    fixedsize);    // 固定大小，每个按钮的大小都是一样的

            lp.setMargins(0, 1, 2, 2);
            elem.mElemButton.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            elem.mElemButton.setPadding(0, 0, 0, 0);
            elem.mElemButton.setLayoutParams(lp);
            elem.mElemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (textsize >= fixedsize * radio) ? textsize : fixedsize * radio);
            mSubView.addView(elem.mElemButton);
            elem.mNumber = i++;
            elem = elem.mNextNode;
        }
        // mPageCount is how many children fit in the scroll view: a 600 px view with 150 px
        // buttons gives 4. It is 0 while the scroll view has no height yet.
        parentelem.mChildCount = i;
        parentelem.mPageCount = mSubMenuScrollView.getHeight() / fixedsize;
    }

    /**
     * Shows the adjust bar popup over the main menu area for a parameter button and loads it with
     * the parameter's value table, limits, step and current value; elem's button must be an
     * HParamButton. The timer is reset so that 101 does not close the popup soon after it opens.
     */
    public void OpenParamPop(View v, HMenuElem elem) {
        final HParamButton paramBtn = (HParamButton) elem.mElemButton;
        final ParaBase para = Ultrasys.Instance().GetParaObject(paramBtn.mFuncId);

        mPopupWindowState = true;
        ClearTimerCount();
        if (mPopupWindowParams == null)
            mPopupWindowParams = new PopupWindowParamsAdjustBar(v.getContext(), v.getWidth(), mMainView.getHeight());

        int[] viewPos = new int[2];//主菜单视图在屏幕上的坐标
        // The popup is placed at x 0 and at the screen y of the main view's top edge.
        mMainView.getLocationOnScreen(viewPos);

        mPopupWindowParams.setDispatchOnTouchListener(mAdjustBarTouchListener);
        mPopupWindowParams.getPopupWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background with outside touch enabled lets a touch outside the popup
        // dismiss it, which runs the listener below.
        mPopupWindowParams.getPopupWindow().setOutsideTouchable(true);
        mPopupWindowParams.getPopupWindow().showAtLocation(elem.mElemButton, Gravity.NO_GRAVITY, 0, viewPos[1]);

        if (para != null) {
            // Left-right flip, up-down flip and focus get setDecProgress(false), and all other
            // parameters get true; UpBtnDown and DownBtnDown swap Inc and Dec for the same three
            // classes.
            if (para.getClass().equals(BScanPara.BLRFlip.class) || para.getClass().equals(BScanPara.BUDFlip.class)
                    || para.getClass().equals(BScanPara.Focus.class))
                mPopupWindowParams.setDecProgress(false);
            else
                mPopupWindowParams.setDecProgress(true);//正向加弹出框


            mPopupWindowParams.setValueStrings(para.mTableStr);
            mPopupWindowParams.setLowerLimit(para.mLowLimit);
            mPopupWindowParams.setUpperLimit(para.mUpLimit);
            mPopupWindowParams.setAdjustStepLen(para.mStep);
            mPopupWindowParams.setCurrentValue(para.mCurValue);
            mPopupWindowParams.SetValueText(para.GetCurValueStr(para.mCurValue));

            // The dismiss listener undoes OpenParamPop. It dims the button and unlocks the
            // function item that owns the focus: the focus itself when it has children, otherwise
            // its parent. It then removes the value-display observer that the popup touch listener
            // may have added and clears mPopupWindowState. When para is null, no new listener is
            // set here.
            mPopupWindowParams.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    paramBtn.setDefalutColor();
                    if (mFocusNode.mFirstChildNode != null) {
                        if (mFocusNode.mElemButton.GetType() == 1)
                            mFocusNode.mElemButton.SetIsLocked(false);
                    } else if (mFocusNode.mParentNode != null) {
                        if (mFocusNode.mParentNode.mElemButton.GetType() == 1)
                            mFocusNode.mParentNode.mElemButton.SetIsLocked(false);
                    }
                    para.deleteObserver(mPopupWindowParams.mValueShow);
                    mPopupWindowState = false;
                }
            });
        }
    }

    /**
     * Scrolls by whole pages: the page index, mNumber divided by the parent's mPageCount, times
     * the scroll view's measured height. For example, mNumber 5 with 4 per page and a 600 px view
     * scrolls to 600. mPageCount must not be 0, so OpenSubMenu must run after the scroll view has
     * a height.
     */
    public void ScrollToChild(HMenuElem elem) {

        if (elem != null && elem.mParentNode != null) {
            int off = mSubMenuScrollView.getMeasuredHeight();
            int num = elem.mNumber / (elem.mParentNode.mPageCount);
            mSubMenuScrollView.scrollTo(0, off * num);
        }
    }


    /**
     * Moves the submenu focus to the next child, wrapping from the last child to the first, and
     * makes that child mFocusNode as well. The starting point is the parent's mSelSubNode, or its
     * first child, when the focus is top-level, and otherwise the current focus. For children A, B
     * and C with the focus on C, C has no next, so the focus goes to A. With no submenu open, it
     * sends the gain table value minus one to the probe instead.
     */
    public void SubMenuNext                        // 二级目录向下滚动
            () {
        mEnterMode = false;

        if (mSubMenuState)        // 如果子菜单已经弹开
        {
            if (mSubFocusNode != null) {
                // Dimming a top-level node through setNormalLight also removes its submenu from
                // the view; a child is only recolored.
                setNormalLight(mSubFocusNode);

                if (mFocusNode != null && mFocusNode.mParentNode == null) {
                    if (mFocusNode.mSelSubNode == null)// 空指针
                        mSubFocusNode = mFocusNode.mFirstChildNode;
                    else {
                        setNormalLight(mFocusNode.mSelSubNode);
                        mSubFocusNode = mFocusNode.mSelSubNode;
                    }
                } else {
                    setNormalLight(mFocusNode);
                    mSubFocusNode = mFocusNode;
                }
            } else if (mFocusNode != null) {
                if (mFocusNode.mParentNode == null) {
                    if (mFocusNode.mSelSubNode == null) {
                        if (mFocusNode.mFirstChildNode != null)
                            mSubFocusNode = mFocusNode.mFirstChildNode;
                    } else {
                        setNormalLight(mFocusNode.mSelSubNode);
                        mSubFocusNode = mFocusNode.mSelSubNode;
                    }
                } else {
                    if (mFocusNode.mSelSubNode != null) {
                        setNormalLight(mFocusNode.mSelSubNode);
                        mSubFocusNode = mFocusNode.mSelSubNode;
                    } else {
                        if (mFocusNode.mFirstChildNode != null) {
                            mSubFocusNode = mFocusNode.mFirstChildNode;
                        }
                    }
                }
            }

            if (mSubFocusNode != null && mSubFocusNode.mNextNode != null)  // 存在下一个同级子项
            {
                mSubFocusNode = mSubFocusNode.mNextNode;
                mFocusNode = mSubFocusNode;
            } else if (mSubFocusNode != null && mSubFocusNode.mParentNode != null) {
                mSubFocusNode = mSubFocusNode.mParentNode.mFirstChildNode;
                mFocusNode = mSubFocusNode;
            }

            // The new child is highlighted and stored as the parent's selection so the parent
            // reopens on it; any popup is dismissed, and the view scrolls to the child's page.
            setHighlight(mSubFocusNode);

            if (mSubFocusNode != null && mSubFocusNode.mParentNode != null) {
                mSubFocusNode.mParentNode.mSelSubNode = mSubFocusNode;
            }

            if (mPopupWindowState == true) {
                mPopupWindowState = false;
                mPopupWindowParams.getPopupWindow().dismiss();
            }
            ScrollToChild(mSubFocusNode);
        } else// 直接发送命令
        {
            // Only the low 8 bits of the table value go into the one-byte command; for example, a
            // value of 0 minus 1 gives -1, sent as 0xFF.
            int tableval = Ultrasys.Instance().mBDspPara.mGain.GetCurTableValue() - 1;
            mCmdData[0] = (byte) (tableval & 0xff);
            mWCmdId = 6; // 增益命令
            Ultrasys.Instance().SendCmdToProbe(mWCmdId, mWCmdLen, mCmdData);
        }
    }

    /**
     * Selects child e of an open submenu: dims the parent's previous selection, highlights e and
     * records it as the parent's mSelSubNode. For a parameter item it then runs ParamMenuProcess,
     * which opens the popup or sends the quick angle. e must have a parent.
     */
    public void setSubMenu(HMenuElem e) {
        setNormalLight(e.mParentNode.mSelSubNode);

        mSubFocusNode = e;
        setHighlight(mSubFocusNode);

        mSubFocusNode.mParentNode.mSelSubNode = mSubFocusNode;

        if (mSubFocusNode.mElemButton.GetType() == 2)
            ParamMenuProcess(mSubView, mSubFocusNode);
        ScrollToChild(mSubFocusNode);
    }

    /**
     * Mirror of SubMenuNext: moves to the previous child, wrapping from the first child, whose
     * mPrevNode is null, to mLastChildNode. Without an open submenu it sends the gain table value
     * plus one.
     */
    public void SubMenuPrev                        // 二级目录向上滚动
            () {
        mEnterMode = false;

        if (mSubMenuState)        // 如果子菜单已经弹开
        {
            if (mSubFocusNode != null) {
                setNormalLight(mSubFocusNode);

                if (mFocusNode != null && mFocusNode.mParentNode == null) {
                    if (mFocusNode.mSelSubNode == null)// 空指针
                        mSubFocusNode = mFocusNode.mFirstChildNode;
                    else {
                        setNormalLight(mFocusNode.mSelSubNode);
                        mSubFocusNode = mFocusNode.mSelSubNode;
                    }
                } else {
                    setNormalLight(mFocusNode);
                    mSubFocusNode = mFocusNode;
                }

            } else if (mFocusNode != null && mFocusNode.mParentNode == null) {
                if (mFocusNode.mSelSubNode == null) {
                    if (mFocusNode.mFirstChildNode != null)
                        mSubFocusNode = mFocusNode.mFirstChildNode;
                } else {
                    setNormalLight(mFocusNode.mSelSubNode);
                    mSubFocusNode = mFocusNode.mSelSubNode;
                }

            } else {
                setNormalLight(mFocusNode);
                mSubFocusNode = mFocusNode;
            }

            if (mSubFocusNode != null && mSubFocusNode.mPrevNode != null)  // 存在上一个同级子项
            {
                mSubFocusNode = mSubFocusNode.mPrevNode;
                mFocusNode = mSubFocusNode;
            } else if (mSubFocusNode != null && mSubFocusNode.mParentNode != null) {
                mSubFocusNode = mSubFocusNode.mParentNode.mLastChildNode;
                mFocusNode = mSubFocusNode;
            }

            setHighlight(mSubFocusNode);

            if (mSubFocusNode != null && mSubFocusNode.mParentNode != null) {
                mSubFocusNode.mParentNode.mSelSubNode = mSubFocusNode;
            }

            if (mPopupWindowState == true) {
                mPopupWindowState = false;
                mPopupWindowParams.getPopupWindow().dismiss();
            }
            ScrollToChild(mSubFocusNode);
        } else// 直接发送命令
        {
            int tableval = Ultrasys.Instance().mBDspPara.mGain.GetCurTableValue() + 1;
            mCmdData[0] = (byte) (tableval & 0xff);
            mWCmdId = 6; // 增益命令
            Ultrasys.Instance().SendCmdToProbe(mWCmdId, mWCmdLen, mCmdData);
        }
    }

    /**
     * Steps the popup value up, then sends it through the focused parameter button; mSubFocusNode
     * must hold an HParamButton. For FUNCID_PW_Angle the popup value is turned into an int and
     * mapped through the parameter's GetCurValueInt before sending, and other parameters send the
     * popup value truncated to an int.
     */
    public void PopAdjustInc() {
        if (mPopupWindowParams != null) {
            mPopupWindowParams.IncValue();

            HParamButton paramBtn = (HParamButton) mSubFocusNode.mElemButton;
            ParaBase para = Ultrasys.Instance().GetParaObject(paramBtn.mFuncId);

            int value = 0;
            if (paramBtn.mFuncId ==
                    Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                            R.integer.FUNCID_PW_Angle))//确定传给底层的值是xml表里面表格的下标
                value = para.GetCurValueInt(Float.valueOf(mPopupWindowParams.getCurrentValue()).intValue());
            else
                value = (int) mPopupWindowParams.getCurrentValue();

            paramBtn.SendCmd(value);
        }
    }

    /**
     * Same as PopAdjustInc, with the value stepped down.
     */
    public void PopAdjustDec() {
        if (mPopupWindowParams != null) {
            HParamButton paramBtn = (HParamButton) mSubFocusNode.mElemButton;
            mPopupWindowParams.DecValue();

            ParaBase para = Ultrasys.Instance().GetParaObject(paramBtn.mFuncId);

            int value = 0;
            if (paramBtn.mFuncId ==
                    Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                            R.integer.FUNCID_PW_Angle)) //确定传给底层的值是xml表里面表格的下标
                value = para.GetCurValueInt(Float.valueOf(mPopupWindowParams.getCurrentValue()).intValue());
            else
                value = (int) mPopupWindowParams.getCurrentValue();

            paramBtn.SendCmd(value);
        }
    }

    /**
     * Moves the top-level focus to the next item, wrapping from the last item to the first, and
     * opens the new item's submenu through setHighlight. A focused child is first replaced by its
     * parent, and any open popup is dismissed. Setting mEnterMode and resetting its counter makes
     * the timer post 102 three ticks later, which sends the new item's command if it is a function
     * button.
     */
    public void RootMenuNext()        // 一级目录向右滚动
    {
        mEnterMode = true;
        synchronized (mTimerLock) {
            mEnterModeTimerCount = 0;
        }

        mSubMenuScrollView.setVisibility(View.VISIBLE);

        if (mFocusNode != null) {
            if (mFocusNode.mParentNode != null)
                mFocusNode = mFocusNode.mParentNode;

            if (mPopupWindowState == true) {
                mPopupWindowParams.getPopupWindow().dismiss();
                mPopupWindowState = false;
            }

            if (mFocusNode.mNextNode != null) {
                // The sentinel is the focus when BtnProc found none. Its mNextNode, the first
                // top-level item, is highlighted without dimming the sentinel, whose button is
                // null.
                if (mFocusNode.equals(mRootNode)) {
                    mFocusNode = mRootNode.mNextNode;
                    setHighlight(mFocusNode);
                } else {
                    setNormalLight(mFocusNode);
                    mFocusNode = mFocusNode.mNextNode;
                    setHighlight(mFocusNode);
                }
            } else if (mFocusNode.mParentNode == null) {
                setNormalLight(mFocusNode);
                mFocusNode = mRootNode.mNextNode;
                setHighlight(mFocusNode);
            } else {
                setNormalLight(mFocusNode);
                mFocusNode = mFocusNode.mParentNode.mFirstChildNode;
                setHighlight(mFocusNode);
            }
        }
    }

    /**
     * Highlights a node. For a top-level node it also opens the submenu, makes the first child the
     * selection when none is set, highlights the selected child and makes it mSubFocusNode. A
     * top-level node without children leaves mSubFocusNode null.
     */
    public void setHighlight(HMenuElem focusNode) {

        if (focusNode != null) {
            if (focusNode.mParentNode == null) {
                mMenu.OpenSubMenu(focusNode);
                if (focusNode.mSelSubNode == null && focusNode.mFirstChildNode != null)
                    focusNode.mSelSubNode = focusNode.mFirstChildNode;

                setHighlight(focusNode.mSelSubNode);

                mSubFocusNode = focusNode.mSelSubNode;

                // Scrolling runs 100 ms later through the menu handler, after the buttons just
                // added by OpenSubMenu.
                mMsgHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The mPageCount check keeps ScrollToChild from dividing by zero when the
                        // scroll view had no height during OpenSubMenu.
                        if (mSubFocusNode != null && mSubFocusNode.mParentNode != null
                                && mSubFocusNode.mParentNode.mPageCount != 0)
                            ScrollToChild(mSubFocusNode);
                    }
                }, 100);
            }
            focusNode.mElemButton.setHighLight();
        }
    }

    /**
     * Dims a node; a top-level node also loses its submenu from the view through RemoveAllSubView.
     * A null node is ignored, so callers may pass a selection that was never set.
     */
    public void setNormalLight(HMenuElem Node) {
        if (Node != null) {
            if (Node.mParentNode == null)
                RemoveAllSubView(Node);

            Node.mElemButton.setDefalutColor();
        }
    }

    /**
     * BtnProc accepts key 1, but this handler does nothing.
     */
    public void PowerBtnDown()        // 电源键处理
    {
    }

    /**
     * With a submenu open, it first settles mSubFocusNode on a child and then acts on it. A
     * parameter item steps the popup if one is shown and otherwise opens it; a function item sends
     * its command. With no submenu open, it sends the current depth table value to the probe.
     */
    public void UpBtnDown()        // 上键处理
    {
        mEnterMode = false;

        if (mSubMenuState)        // 如果子菜单已经弹开
        {
            if (mSubFocusNode == null)        //二级目录，参数项上
            {
                // No submenu focus yet: a top-level focus uses its remembered or first child, and
                // one with neither moves to the next top-level item and takes that item's first
                // child; a child focus is used directly.
                if (mFocusNode != null) {
                    if (mFocusNode.mParentNode == null) {
                        if (mFocusNode.mSelSubNode == null && mFocusNode.mFirstChildNode != null)
                            mFocusNode.mSelSubNode = mFocusNode.mFirstChildNode;
                        else if (mFocusNode.mSelSubNode == null && mFocusNode.mFirstChildNode == null) {
                            mFocusNode = mFocusNode.mNextNode;
                            mFocusNode.mSelSubNode = mFocusNode.mFirstChildNode;
                        }

                        setHighlight(mFocusNode.mSelSubNode);
                        mSubFocusNode = mFocusNode.mSelSubNode;
                    } else {
                        mSubFocusNode = mFocusNode;
                    }
                }
            } else if (mSubFocusNode.mParentNode == null)// 二级菜单选中焦点
            {
                // A top-level node held as the submenu focus is replaced by its selected or first
                // child.
                if (mSubFocusNode.mSelSubNode == null && mSubFocusNode.mFirstChildNode != null)
                    mSubFocusNode.mSelSubNode = mSubFocusNode.mFirstChildNode;

                setHighlight(mSubFocusNode.mSelSubNode);
                mSubFocusNode = mSubFocusNode.mSelSubNode;
            } else if (mFocusNode.mParentNode != null)
                mSubFocusNode = mFocusNode;
            else if (mFocusNode.mParentNode == null && mFocusNode.mSelSubNode != null)
                mSubFocusNode = mFocusNode.mSelSubNode;
            else if (mFocusNode.mParentNode == null && mFocusNode.mFirstChildNode != null)
                mSubFocusNode = mFocusNode.mFirstChildNode;

            if (mSubFocusNode.mElemButton.GetType() == 2)   // 参数菜单项
            {
                // With the popup shown, Up steps most parameters down and the flip and focus
                // classes up, matching the reversed popup set for them in OpenParamPop.
                if (mPopupWindowState == true)
                {
                    ParaBase para = Ultrasys.Instance().GetParaObject(((HParamButton) mSubFocusNode.mElemButton).mFuncId);
                    if (para.getClass().equals(BScanPara.BLRFlip.class) || para.getClass().equals(BScanPara.BUDFlip.class)
                            || para.getClass().equals(BScanPara.Focus.class))
                        PopAdjustInc();
                    else
                        PopAdjustDec();
                } else if (mSubMenuState)// 子菜单
                    ParamMenuProcess(mSubView, mSubFocusNode);
                else// 主菜单
                {
                    // Reached only if mSubMenuState became false during this call: the parent's
                    // submenu is reopened and scrolled before the item is processed. The GetElem
                    // checks only confirm that the focus button is in the tree.
                    if (mMenu.GetElem(mFocusNode.mElemButton) != null && mMenu.GetElem(mFocusNode.mElemButton).mElemButton != null) {
                        mMenu.OpenSubMenu(mSubFocusNode.mParentNode);
                        mSubFocusNode.mElemButton.setHighLight();
                        ScrollToChild(mSubFocusNode);
                        ParamMenuProcess(mSubView, mSubFocusNode);
                    }

                }
            } else if (mSubFocusNode.mElemButton.GetType() == 1) {
                if (mSubMenuState) {
                    HFuncButton funcBtn = (HFuncButton) mSubFocusNode.mElemButton;
                    funcBtn.SendCmd();
                } else {
                    if (mMenu.GetElem(mFocusNode.mElemButton) != null && mMenu.GetElem(mFocusNode.mElemButton).mElemButton != null) {
                        mMenu.OpenSubMenu(mSubFocusNode.mParentNode);
                        mSubFocusNode.mElemButton.setHighLight();
                        ScrollToChild(mSubFocusNode);
                        HFuncButton funcBtn = (HFuncButton) mSubFocusNode.mElemButton;
                        funcBtn.SendCmd();
                    }
                }
            }
        } else// 直接发送命令
        {
            // The current depth table value is sent unchanged, while DownBtnDown sends it plus 2;
            // for a value of 5, Up sends 5 and Down sends 7.
            int tableval = Ultrasys.Instance().mBScanPara.mDepth.GetCurTableValue();
            mCmdData[0] = (byte) (tableval & 0xff);
            mWCmdId = 4; // 深度命令
            Ultrasys.Instance().SendCmdToProbe(mWCmdId, mWCmdLen, mCmdData);

        }
    }

    /**
     * Resolves the focus the same way as UpBtnDown. It differs in the popup direction, in an extra
     * highlight and scroll before opening a parameter, and in the depth value sent when no submenu
     * is open.
     */
    public void DownBtnDown()// 下键处理
    {
        mEnterMode = false;

        if (mSubMenuState)        // 如果子菜单已经弹开
        {
            if (mSubFocusNode == null)        //二级目录，参数项上
            {
                if (mFocusNode != null) {
                    if (mFocusNode.mParentNode == null) {
                        if (mFocusNode.mSelSubNode == null && mFocusNode.mFirstChildNode != null)
                            mFocusNode.mSelSubNode = mFocusNode.mFirstChildNode;
                        else if (mFocusNode.mSelSubNode == null && mFocusNode.mFirstChildNode == null) {
                            mFocusNode = mFocusNode.mNextNode;
                            mFocusNode.mSelSubNode = mFocusNode.mFirstChildNode;
                        }

                        setHighlight(mFocusNode.mSelSubNode);
                        mSubFocusNode = mFocusNode.mSelSubNode;
                    } else {
                        mSubFocusNode = mFocusNode;
                    }
                }
            } else if (mSubFocusNode.mParentNode == null)// 二级菜单选中焦点
            {
                if (mSubFocusNode.mSelSubNode == null && mSubFocusNode.mFirstChildNode != null)
                    mSubFocusNode.mSelSubNode = mSubFocusNode.mFirstChildNode;

                setHighlight(mSubFocusNode.mSelSubNode);
                mSubFocusNode = mSubFocusNode.mSelSubNode;
            } else if (mFocusNode.mParentNode != null)
                mSubFocusNode = mFocusNode;
            else if (mFocusNode.mParentNode == null && mFocusNode.mSelSubNode != null)
                mSubFocusNode = mFocusNode.mSelSubNode;
            else if (mFocusNode.mParentNode == null && mFocusNode.mFirstChildNode != null)
                mSubFocusNode = mFocusNode.mFirstChildNode;

            if (mSubFocusNode.mElemButton.GetType() == 2)   // 参数菜单项
            {
                // Down steps most parameters up and the flip and focus classes down.
                if (mPopupWindowState == true)
                {
                    ParaBase para = Ultrasys.Instance().GetParaObject(((HParamButton) mSubFocusNode.mElemButton).mFuncId);
                    if (para.getClass().equals(BScanPara.BLRFlip.class) || para.getClass().equals(BScanPara.BUDFlip.class)
                            || para.getClass().equals(BScanPara.Focus.class))
                        PopAdjustDec();
                    else
                        PopAdjustInc();
                } else if (mSubMenuState)// 子菜单
                {
                    mSubFocusNode.mElemButton.setHighLight();
                    ScrollToChild(mSubFocusNode);
                    {
                        ParamMenuProcess(mSubView, mSubFocusNode);
                    }
                } else// 主菜单
                {
                    if (mMenu.GetElem(mFocusNode.mElemButton) != null && mMenu.GetElem(mFocusNode.mElemButton).mElemButton != null) {
                        mMenu.OpenSubMenu(mSubFocusNode.mParentNode);
                        mSubFocusNode.mElemButton.setHighLight();
                        ScrollToChild(mSubFocusNode);
                        ParamMenuProcess(mSubView, mSubFocusNode);
                    }
                }
            } else if (mSubFocusNode.mElemButton.GetType() == 1) {
                if (mSubMenuState) {
                    HFuncButton funcBtn = (HFuncButton) mSubFocusNode.mElemButton;
                    funcBtn.SendCmd();

                } else {
                    if (mMenu.GetElem(mFocusNode.mElemButton) != null && mMenu.GetElem(mFocusNode.mElemButton).mElemButton != null) {
                        mMenu.OpenSubMenu(mSubFocusNode.mParentNode);
                        mSubFocusNode.mElemButton.setHighLight();
                        ScrollToChild(mSubFocusNode);
                        HFuncButton funcBtn = (HFuncButton) mSubFocusNode.mElemButton;
                        funcBtn.SendCmd();
                    }
                }
            }
        } else// 直接发送命令
        {
            int tableval = Ultrasys.Instance().mBScanPara.mDepth.GetCurTableValue();
            tableval = tableval + 2;
            mCmdData[0] = (byte) (tableval & 0xff);
            mWCmdId = 4; // 深度命令
            Ultrasys.Instance().SendCmdToProbe(mWCmdId, mWCmdLen, mCmdData);
        }
    }

    /**
     * Left moves to the next child of the submenu, or lowers the gain value when no submenu is
     * open.
     */
    public void LeftBtnDown()        // 左键处理
    {
        SubMenuNext();
    }

    /**
     * Right moves to the previous child, or raises the gain value when no submenu is open.
     */
    public void RightBtnDown()    // 右键处理
    {
        SubMenuPrev();
    }

    /**
     * Center steps the top-level focus and starts enter mode.
     */
    public void CenterBtnDown()        // 中央按键处理
    {
        RootMenuNext();
    }

    // 按键编号: 1电源 2上 3下 4左 5右 6中央; action 为 1 表示按下
    public void BtnProc(int id, int action) {
        // Marks the input as coming from the keys, so a later 102 may send its command, and resets
        // the idle count.
        mAdjustMethod = PROBE_ADJUST;
        ClearTimerCount();

        // The sentinel stands in for a missing focus, so RootMenuNext then starts at the first
        // top-level item.
        if (mFocusNode == null)
            mFocusNode = mRootNode;

        // Keys are ignored unless Ultrasys reports mIsUnFreeState, and any action other than 1 is
        // ignored as well.
        if (Ultrasys.Instance().mIsUnFreeState) {
            switch (id) {
                case 1:
                    if (action == 1)
                        PowerBtnDown();
                    break;
                case 2:
                    if (action == 1)
                        UpBtnDown();
                    break;
                case 3:
                    if (action == 1)
                        DownBtnDown();
                    break;
                case 4:
                    if (action == 1)
                        LeftBtnDown();
                    break;
                case 5:
                    if (action == 1)
                        RightBtnDown();
                    break;
                case 6:
                    if (action == 1)
                        CenterBtnDown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * FUNCID_PW_QuickAngle sends its quick-angle value at once, without a popup; every other
     * parameter opens the adjust bar through OpenParamPop, with v supplying the popup's context
     * and width. elem must hold an HParamButton, and for the quick angle the parameter object must
     * be a PWDspPara.PWQuickAngle.
     */
    public void ParamMenuProcess(View v, HMenuElem elem) {
        HParamButton paramBtn = (HParamButton) elem.mElemButton;
        ParaBase para = Ultrasys.Instance().GetParaObject(paramBtn.mFuncId);

        if (paramBtn.mFuncId ==
                Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                        R.integer.FUNCID_PW_QuickAngle)) {
            int value = ((PWDspPara.PWQuickAngle) para).GetQuickAngle();
            paramBtn.SendCmd(value);
        } else
            OpenParamPop(v, elem);
    }

    /**
     * Receives touches on the adjust bar. Each touch marks the input as coming from the app and
     * resets the idle count. On release, the bar's value is sent through the focused parameter
     * button, and the value display is linked to the parameter.
     */
    public class PopupDispatchListener implements PopupWindowParamsAdjustBar.DispatchOnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mAdjustMethod = APPLICATION_ADJUST;
            ClearTimerCount();

            if (event.getAction() == MotionEvent.ACTION_UP)    // 手指释放
            {
                // The value is derived as in PopAdjustInc, so mSubFocusNode must hold a parameter
                // button here too.
                HParamButton paramBtn = (HParamButton) mSubFocusNode.mElemButton;
                if (paramBtn != null) {
                    ParaBase para = Ultrasys.Instance().GetParaObject(paramBtn.mFuncId);

                    int value = 0;
                    if (paramBtn.mFuncId ==
                            Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                    R.integer.FUNCID_PW_Angle))
                        value = para.GetCurValueInt(
                                Float.valueOf(mPopupWindowParams.getCurrentValue()).intValue());
                    else
                        value = (int) mPopupWindowParams.getCurrentValue();

                    paramBtn.SendCmd(value);
                    // For most parameters the popup's value display is added as an observer of the
                    // parameter, and the dismiss listener removes it again. For the listed
                    // exceptions, the text is set once from the sent value instead.
                    if (paramBtn.mFuncId !=
                            Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                    R.integer.FUNCID_B_Gray)
                            && paramBtn.mFuncId !=
                            Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                    R.integer.FUNCID_C_PSEUDOCOLOR) &&
                            paramBtn.mFuncId !=
                                    Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                            R.integer.FUNCID_POWER_PseudoColor) &&
                            paramBtn.mFuncId !=
                                    Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                            R.integer.FUNCID_B_Expand) &&
                            paramBtn.mFuncId !=
                                    Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                            R.integer.FUNCID_B_FrameComp)
                            && paramBtn.mFuncId !=
                            Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                    R.integer.FUNCID_B_LR)
                            && paramBtn.mFuncId !=
                            Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                    R.integer.FUNCID_B_UD) &&
                            paramBtn.mFuncId !=
                                    Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getInteger(
                                            R.integer.FUNCID_PW_AutoCalc))
                        para.addObserver(mPopupWindowParams.mValueShow);
                    else
                        mPopupWindowParams.SetValueText(para.GetCurValueStr(value));
                }
            }
            // Returning true marks every touch as consumed by this listener.
            return true;
        }
    }
}
