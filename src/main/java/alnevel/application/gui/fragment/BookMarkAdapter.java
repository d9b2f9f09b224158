/*
 * An adapter that flattens a PDF bookmark tree into a list and indents each title by its depth.
 * Each constructor walks the tree once, depth-first, fills two parallel lists of bookmarks and
 * depths, and stores the total count. getView then inflates a row or reuses one and writes the
 * indented title at a text size in pixels.
 */
package alnevel.application.gui.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qsono.alnevel.R;
import com.shockwave.pdfium.PdfDocument;

import alnevel.components.widget.base.HTextView;

import java.util.ArrayList;
import java.util.List;

public class BookMarkAdapter extends BaseAdapter {

    /**
     * Parallel to mBookmarkDepth: index i in both lists describes the same bookmark.
     */
    List<PdfDocument.Bookmark> mBookmarkList = new ArrayList<>();
    List<Integer> mBookmarkDepth = new ArrayList<>();//记录目录每项的深度
    LayoutInflater mInflater;
    float mTextSize;
    List<PdfDocument.Bookmark> mBookmarkTree;
    int mBookmarkCount;
    public BookMarkAdapter(Context context, List<PdfDocument.Bookmark> bookmarktree) {
        mInflater = LayoutInflater.from(context);
        mBookmarkTree = bookmarktree;
        // The count is computed once here, so later changes to the tree list are not reflected in
        // the adapter.
        mBookmarkCount = getBookmarkInfo(mBookmarkTree, 0);
    }

    public BookMarkAdapter(LayoutInflater inflater, List<PdfDocument.Bookmark> bookmarktree) {
        mInflater = inflater;
        mBookmarkTree = bookmarktree;
        mBookmarkCount = getBookmarkInfo(mBookmarkTree, 0);
    }
    //返回目录树的数目并把目录顺序扁平化加到list中
    protected int getBookmarkInfo (List<PdfDocument.Bookmark> bookmarktree, int depth)
    {

        int count = 0;

        for(int i = 0; i < bookmarktree.size(); i++) {
            count++;//记录树的数目
            PdfDocument.Bookmark bookmark = bookmarktree.get(i);
            mBookmarkDepth.add(depth);//depth为递归深度即为每项的深度
            mBookmarkList.add(bookmark);//将深度优先遍历后的数据加入到List中
            count += getBookmarkInfo(bookmark.getChildren(), depth + 1);//递归遍历目录树
        }

        return count;
    }

    protected void setAdapterItemTextSize(float textsize)
    {
        mTextSize = textsize;
    }


    @Override
    public int getCount() {
        return mBookmarkCount;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to count-1 return null instead of throwing.
        return  position >= mBookmarkCount || position < 0 ? null : mBookmarkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(mInflater, position, convertView, parent, R.layout.bookmark_item);
    }

    protected View createViewFromResource(LayoutInflater inflater, int position, View convertView,
                                        ViewGroup parent, int resource) {
        View view;
        // A recycled row is reused as it is, and bindView overwrites its text and size.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        bindView(position, view);

        return view;
    }

    protected void bindView(int position, View view) {
        PdfDocument.Bookmark bookmark = mBookmarkList.get(position);
        String bookmarktext = "";
        // Three spaces per level, so a bookmark at depth 2 gets six leading spaces.
        for(int i = 0; i < mBookmarkDepth.get(position); i++)
        {
            bookmarktext += "   ";
        }
        bookmarktext += bookmark.getTitle();
        HTextView bookmarktextview = (HTextView)view.findViewById(R.id.bookmark_text_view);
        bookmarktextview.setText(bookmarktext);
        // A size of 0, meaning it was never set, falls back to 20 px and is stored, so later rows
        // keep that value.
        mTextSize = (0 == mTextSize)?20:mTextSize;
        bookmarktextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }
}
