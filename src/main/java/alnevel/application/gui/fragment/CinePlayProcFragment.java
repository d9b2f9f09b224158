/*
 * Binds a playback control strip (step buttons, a play/stop toggle, a seek bar and two page
 * labels) to a CinePlayer taken from the Ultrasys singleton. The button and touch handlers read
 * mCinePlayer each time they fire, so when DisplayModeObserver swaps in another player the
 * controls follow without being rebound. CineIteratorObserver pushes the page total, count and
 * current page into the bar and the labels. onActivityCreated runs its init steps in order: it
 * fetches the player first, then looks up views from the inflated layout, then creates the two
 * observers.
 */
package alnevel.application.gui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qsono.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.ultrasys.cine.CinePlayer;
import alnevel.components.ultrasys.cine.ICineIterator;
import alnevel.components.widget.CinePlaybackBar;
import alnevel.components.widget.LongClickButton;
import alnevel.components.widget.PlayStopButton;
import alnevel.components.widget.PlaybackClickColorButton;
import alnevel.components.widget.base.HTextView;

import java.util.Observable;

import kernel.HObserver;

public class CinePlayProcFragment extends Fragment {
    /**
     * The play/stop button's status uses 0 for paused and 1 for playing. Every handler here that
     * pauses the player also sets the status back to 0.
     */
    public PlaybackClickColorButton mIncreaseButton;
    public PlaybackClickColorButton mDecreaseButton;
    public PlayStopButton          mPlayStopButton;
    public CinePlaybackBar         mPlaybackBar;
    public HTextView               mPageChangeTv;
    public HTextView               mPageTotalTv;

    public CinePlayer mCinePlayer;

    public View.OnTouchListener mOnTouchListener;

    /**
     * These public observer instances are created in initUiObservable. The notifying source must
     * pass the types each update method casts to.
     */
    public CineIteratorObserver mCineObserver;
    public DisplayModeObserver  mModeObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View cinePlayProcFragment=inflater.inflate(R.layout.cine_play_proc_layout,container,false);
        return cinePlayProcFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters here. initView reads getView(), which is non-null only after onCreateView
        // has returned the inflated layout, and the handlers it installs use the player fetched
        // just before.
        initUnderingData();

        initView();

        initUiObservable();

        initEcho();
    }

    protected void initEcho()
    {

    }

    protected void initUiObservable()
    {
        mCineObserver = new CineIteratorObserver();
        mModeObserver = new DisplayModeObserver();
    }

    protected void initUnderingData()
    {
        // The fragment starts on the BC player, the same one DisplayModeObserver picks for its
        // default case.
        mCinePlayer = Ultrasys.Instance().mBCCinePlayer;
    }

    protected void initView()
    {
        View cinePlayProcFragment = getView();
        mIncreaseButton = (PlaybackClickColorButton)cinePlayProcFragment.findViewById(R.id.increase);
        mDecreaseButton = (PlaybackClickColorButton)cinePlayProcFragment.findViewById(R.id.decrease);
        mPlaybackBar = (CinePlaybackBar)cinePlayProcFragment.findViewById(R.id.cine_display_bar);
        mPlayStopButton = (PlayStopButton)cinePlayProcFragment.findViewById(R.id.play_stop_button);
        mPageChangeTv = (HTextView)cinePlayProcFragment.findViewById(R.id.page_change_tv);
        mPageTotalTv = (HTextView)cinePlayProcFragment.findViewById(R.id.page_total_tv);
        mPageChangeTv.setVisibility(View.VISIBLE);
        mPageTotalTv.setVisibility(View.VISIBLE);

        // This seek handler is shared and is installed on the playback bar at the end of initView.
        mOnTouchListener = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                float viewWidthInPix = view.getWidth();
                float ptXInPix = event.getX();

                if (mCinePlayer != null)
                {
                    ICineIterator iter = mCinePlayer.getCineSrcIterator();

                    int lastPage = iter.getPageTotal();
                    int framesCountInCine = iter.getPageCount();

                    // map the touch position to a page, clamped to [1, page count]
                    int pageCurrent = (int)((float)lastPage*ptXInPix/viewWidthInPix);
                    // With a page total of 200, a count of 120 and a 400 px wide bar, a touch at
                    // x=100 gives 50. A touch at x=300 gives 150, which is clamped to 120. A drag
                    // left of the bar gives a negative result, which is raised to 1.
                    if (pageCurrent < 1)
                    {
                        pageCurrent=1;
                    }
                    if (pageCurrent > framesCountInCine)
                    {
                        pageCurrent = framesCountInCine;
                    }

                    // Seeking always stops playback and shows the stopped state, whatever the
                    // button showed before.
                    mPlayStopButton.setStatus(0);
                    mCinePlayer.pause();
                    mCinePlayer.show(pageCurrent);
                }
                // Returning true consumes the down event. The bar then keeps receiving move
                // events, and each one seeks again while the finger drags.
                return true;
            }

        };

        mIncreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCinePlayer != null)
                {
                    mCinePlayer.pause();
                    mCinePlayer.showNext();
                }
                // The status is reset even when no player is bound.
                mPlayStopButton.setStatus(0);
            }
        });

        // Repeats while the button is held only step forward. Unlike the single click, they
        // neither pause the player nor change the button status.
        mIncreaseButton.setLongClickRepeatListener(
                new LongClickButton.LongClickRepeatListener()
                {
                    @Override
                    public void repeatAction(View view) {

                        if (mCinePlayer != null)
                        {
                            mCinePlayer.showNext();
                        }
                    }
                }
        );

        mDecreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCinePlayer != null)
                {
                    mCinePlayer.pause();
                    mCinePlayer.showPrevious();
                }

                mPlayStopButton.setStatus(0);
            }
        });

        mDecreaseButton.setLongClickRepeatListener(
                new LongClickButton.LongClickRepeatListener()
                {
                    @Override
                    public void repeatAction(View view) {

                        if (mCinePlayer != null)
                        {
                            mCinePlayer.showPrevious();
                        }
                    }
                }
        );


        mPlayStopButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PlayStopButton playButton = (PlayStopButton) v;

                        // Status 0 starts playback and status 1 pauses it. With no player bound,
                        // the status stays unchanged.
                        if (playButton.getStatus() == 0)
                        {
                            if (mCinePlayer != null)
                            {
                                mCinePlayer.play();

                                playButton.setStatus(1);
                            }
                        }
                        else if (playButton.getStatus() == 1)
                        {
                            if (mCinePlayer != null)
                            {
                                mCinePlayer.pause();

                                playButton.setStatus(0);
                            }
                        }
                    }
                }
        );

        mPlaybackBar.setOnTouchListener(mOnTouchListener);
    }

    public class CineIteratorObserver implements HObserver
    {
        @Override
        public void update(Observable observable, Object data) {

            // The notifier must pass a CinePlayer as the observable and an ICineIterator as data,
            // or these casts throw ClassCastException.
            CinePlayer player = (CinePlayer)observable;
            ICineIterator iter = (ICineIterator)data;

            player.getPageRate();
            int total = iter.getPageTotal();
            int count = iter.getPageCount();
            int current = iter.getPageCurrent();
            Log.i(CineIteratorObserver.class.getSimpleName(), "current = " + current + " count = " + count + " total = " + total);

            mPlaybackBar.setPageDatas(total, count, current);

            mPageTotalTv.setText(Integer.valueOf(total).toString());
            // The change label reads current/count, for example 37/120, while the total is shown
            // in its own label.
            mPageChangeTv.setText(Integer.valueOf(current).toString() + "/" + Integer.valueOf(count).toString());

        }
    }

    public class DisplayModeObserver implements HObserver
    {
        @Override
        public void update(Observable observable, Object data) {

            // data must be a non-null Integer, because unboxing null throws NullPointerException.
            int mode = (Integer)data;
            // Modes 1, 6, 7 and any unlisted value select the BC player, mode 5 selects the MPW
            // player, and modes 8 through 11 select the PW player. Only the reference changes, so
            // the next button press or seek uses the new player.
            switch (mode)
            {
                case 1:
                case 6:
                case 7:
                    mCinePlayer = Ultrasys.Instance().mBCCinePlayer;
                    break;
                case 5:
                    mCinePlayer = Ultrasys.Instance().mMPWCinePlayer;
                    break;

                case 8:
                case 9:
                case 10:
                case 11:
                    mCinePlayer = Ultrasys.Instance().mPWCinePlayer;
                    break;

                default:
                    mCinePlayer = Ultrasys.Instance().mBCCinePlayer;
                    break;
            }
        }
    }
}
