/*
 * Shows the instruction manual PDF from the app's assets in a dialog docked to the right seven
 * eighths of the screen. The style number passed to newInstance picks the dialog style in
 * onCreate. onActivityCreated binds the views and starts loading the PDF for the activity's preset
 * language, and the viewer calls back into this class on page change and on load. Once loaded, the
 * document's top-level bookmarks fill a list whose items jump to their pages, or the bookmark
 * panel is hidden when there are none.
 */
package alnevel.application.gui.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.WelreNor.alnevel.MyMainActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.qsono.alnevel.R;
import com.shockwave.pdfium.PdfDocument;

import alnevel.application.gui.wifi.HDialogFragment;
import alnevel.components.widget.base.HTextView;

import java.util.List;

public class PdfDialogFragment extends HDialogFragment implements OnPageChangeListener, OnLoadCompleteListener {
    PDFView mPdfView;
    HTextView mPageChange;
    HTextView mContentsShow;
    ListView mBookmarkListView;
    LinearLayout mPdfBookmarkLayout;
    BookMarkAdapter mBookMarkAdapter;
    private LayoutInflater mInflater;

    /**
     * Log lines from this class appear under the main activity's simple class name.
     */
    private static final String TAG = MyMainActivity.class.getSimpleName();
    /**
     * Indexed by mPresetFile.getLanguage(): 0 selects English, 1 Chinese and 2 (Russian, which has
     * no manual of its own) English.
     */
    public final static String [] SAMPLE_FILES = new String[] {
                  "user/Instruction_English.pdf",
                    "user/Instruction_Chinese.pdf",
                    "user/Instruction_English.pdf"
    };

    @TargetApi(11)
    public static PdfDialogFragment newInstance(int num) {
        PdfDialogFragment f = new PdfDialogFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        // Read back in onCreate, where only 0 to 3 map to a style.
        args.putInt("style", num);
        f.setArguments(args);

        return f;
    }

    @TargetApi(11)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NORMAL;

        // The key defaults to 0, and any value outside 0 to 3 falls through the switch and keeps
        // STYLE_NORMAL; a theme of 0 lets the chosen style select its default theme.
        int num = getArguments().getInt("style", 0);
        switch (num) {
            case 0: style = DialogFragment.STYLE_NORMAL;break;
            case 1: style = DialogFragment.STYLE_NO_TITLE;break;
            case 2: style = DialogFragment.STYLE_NO_FRAME;break;
            case 3: style = DialogFragment.STYLE_NO_INPUT;break;
        }
        setStyle(style, 0);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for loadComplete, which hands it to the bookmark adapter.
        mInflater = inflater;
        View view = inflater.inflate(R.layout.show_pdf_layout,container);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        super.onResume();
        int am = 0;
        // mTextSize, inherited from HDialogFragment, is read after calTextSize measures against
        // the page label with a zero second argument, and that one size goes to both labels. This
        // and the positioning are re-applied on every resume.
        calTextSize(mPageChange,am);
        mPageChange.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        mContentsShow.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);

        setDialogPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initUnderingData() {
        super.initUnderingData();

    }

    @Override
    protected void initUiObservable() {

    }

    @Override
    protected void initEcho() {

    }

    @Override
    protected void initView() {
        mPdfView = (PDFView) getView().findViewById(R.id.pdfView);
        mPageChange = (HTextView) getView().findViewById(R.id.page_change_show);
        mContentsShow = (HTextView) getView().findViewById(R.id.contents_show);
        mContentsShow.setText(((MyMainActivity)(getActivity())).mLanguage._NLS(R.array.contents));

        // An index from getLanguage() outside the three entries of SAMPLE_FILES throws
        // ArrayIndexOutOfBoundsException. Registering this as both listeners makes the viewer call
        // onPageChanged and loadComplete.
        mPdfView.fromAsset(SAMPLE_FILES[((MyMainActivity)(getActivity())).mPresetFile.getLanguage()])
                .onPageChange(this)
                .enableSwipe(true)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(getContext()))
                .load();

        mBookmarkListView  = (ListView) getView().findViewById(R.id.pdf_bookmark_list_view);
        mPdfBookmarkLayout = (LinearLayout) getView().findViewById(R.id.pdf_bookmark_layout);
    }

    private void setDialogPosition() {
        Window window = getDialog().getWindow();
        // With top-left gravity, x and y are offsets from the screen's top-left corner. On a 1920
        // px wide screen x is 240 and the width 1680, so the dialog covers the right seven eighths
        // at full screen height.
        window.setGravity(Gravity.TOP| Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = mScreenWidthInPx*1/8;
        params.y = 0;
        params.alpha = 1.0f;           //透明度

        params.height = mScreenHeightInPx;      //高度
        params.width = mScreenWidthInPx*7/8;        //宽度


        window.setAttributes(params);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

        // The viewer reports zero-based pages, hence the + 1: page 0 of 12 shows the localized
        // manual title followed by 1 / 12.
        mPageChange.setText(String.format("%s %s / %s", "  "+((MyMainActivity)(getActivity())).mLanguage._NLS(R.array.instruction_manual), page + 1, pageCount));
    }
    @Override
    public void loadComplete(int nbPages) {
        // The metadata is only logged, at error level; it does not change what is shown.
        PdfDocument.Meta meta = mPdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        // Only top-level bookmarks are listed; their children are not flattened into the list.
        List<PdfDocument.Bookmark> bookmarkslist = mPdfView.getTableOfContents();
        if (bookmarkslist.size()==0) {
            mPdfBookmarkLayout .setVisibility(View.GONE);
        }else {
           mPdfBookmarkLayout .setVisibility(View.VISIBLE);
           mBookMarkAdapter = new BookMarkAdapter(mInflater,bookmarkslist);
           mBookmarkListView.setAdapter(mBookMarkAdapter);
           mBookMarkAdapter.setAdapterItemTextSize(mTextSize);
           mBookmarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // The click position indexes the adapter's own list, and getPageIdx() is cast to
                  // int for jumpTo.
                  mPdfView.jumpTo((int)mBookMarkAdapter.mBookmarkList.get(position).getPageIdx());
              }
           });
        }
    }
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            // Recurses depth-first and adds one "-" to the prefix per level, so children of an
            // entry logged with "-" are logged with "--".
            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
   }


}
