package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import alnevel.application.gui.fragment.ImageDisplayFragment;
import start.AppHost;

/** Comments on the frozen image, entered from the frozen menu's Comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentTest {
    private final AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        mHost.shutDown();
    }

    /** Types the text and presses OK: edits the selected label, or adds one in the centre. */
    private static void enter(ImageDisplayFragment f, String text) {
        f.mCommentEditText.setText(text);
        f.mCommentEditButton.performClick();
    }

    @Test
    public void addMoveEditDeleteHideClear() throws Exception {
        MyMainActivity main = mHost.launch();
        ImageDisplayFragment f = main.mImageDisplayFragment;
        main.findViewById(main.getResources().getInteger(R.integer.FUNCID_Comment)).performClick();
        AppHost.runFor(100);
        assertEquals(View.VISIBLE, f.mCommentButtonLayout.getVisibility());
        assertEquals(View.VISIBLE, f.mCommentEditLayout.getVisibility());
        View v = f.mCommentViewEx;

        enter(f, "Liver");
        List<float[]> at = new ArrayList<>();
        assertEquals(Collections.singletonList("Liver"), ImageTouches.labels(v, at));
        assertEquals(v.getWidth() / 2, at.get(0)[0], 0.5f);
        assertEquals(v.getHeight() / 2, at.get(0)[1], 0.5f);
        // Dragging the label (its box is one text size above the baseline) moves it.
        ImageTouches.drag(v, v.getWidth() / 2 + 4, v.getHeight() / 2 - 4, 200, 300);
        at.clear();
        ImageTouches.labels(v, at);
        assertEquals(200, at.get(0)[0], 0.5f);
        assertEquals(300, at.get(0)[1], 0.5f);
        // The selected label takes the edited text.
        enter(f, "Kidney");
        assertEquals(Collections.singletonList("Kidney"), ImageTouches.labels(v));
        // A touch beside every label deselects, so the next text is a second label.
        ImageTouches.tap(v, 700, 100);
        enter(f, "Cyst");
        assertEquals(Arrays.asList("Kidney", "Cyst"), ImageTouches.labels(v));
        // Delete removes the label touched last.
        ImageTouches.tap(v, 204, 296);
        f.mCommentDeleteButton.performClick();
        assertEquals(Collections.singletonList("Cyst"), ImageTouches.labels(v));

        f.mCommentHideButton.performClick();
        assertEquals(View.INVISIBLE, v.getVisibility());
        f.mCommentHideButton.performClick();
        assertEquals(View.VISIBLE, v.getVisibility());
        f.mCommentClearButton.performClick();
        assertEquals(Collections.<String>emptyList(), ImageTouches.labels(v));
        f.mCommentExitButton.performClick();
        assertEquals(View.INVISIBLE, f.mCommentButtonLayout.getVisibility());
        assertEquals(View.INVISIBLE, f.mCommentEditLayout.getVisibility());
    }
}
