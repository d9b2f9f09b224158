/*
 * Stand-in for pdfium's native renderer (libjniPdfium and the pdfium libraries PdfiumCore loads),
 * which Robolectric cannot load: a Robolectric shadow of com.shockwave.pdfium.PdfiumCore's native
 * methods that the PDF viewer calls, plus getNumFd (it reads a JDK-private field of
 * FileDescriptor; here it takes the file's bytes and hands out a number for them).
 * closeDocument does what PdfiumCore's does, but closes the file through a stream:
 * ParcelFileDescriptor.close reaches a JDK-private field that this JDK keeps closed to Robolectric.
 * It reads the plain (uncompressed) PDF it is given: the page tree with each page's MediaBox, the
 * Info dictionary and the outline (title and destination page of each bookmark). A page renders as
 * white paper with the strings (literal or hex; two bytes a character in a UCS2-encoded font) its
 * content stream shows (Tj, ', T*) at their Td positions and Tf sizes, scaled to the requested size.
 */
package pdfium;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every handle this shadow gives out, whether for a stored file, a document, a page or a bookmark,
 * comes from one counter starting at 1, and the four static maps behind those handles are read and
 * written only under LOCK. For nativeOpenDocument, getNumFd has to run first, and the open removes
 * the stored bytes, so each number opens at most one document. A page handle points back to its
 * Doc, and later lookups read that Doc's parsed object table. A bookmark handle is made the first
 * time its outline object is visited and is reused after that.
 */
@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+0\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");

    private static final Object LOCK = new Object();
    private static long sNext = 1;
    private static final Map<Long, byte[]> sFiles = new HashMap<Long, byte[]>();
    private static final Map<Long, Doc> sDocs = new HashMap<Long, Doc>();
    private static final Map<Long, Page> sPages = new HashMap<Long, Page>();
    private static final Map<Long, Mark> sMarks = new HashMap<Long, Mark>();

    static final class Doc {
        final Map<Integer, String> objects = new HashMap<Integer, String>();
        final List<Integer> pages = new ArrayList<Integer>();
        final Map<Integer, Long> marks = new HashMap<Integer, Long>();
        String text;
    }

    static final class Page {
        Doc doc;
        int obj;
        float width = 612, height = 792;
    }

    static final class Mark {
        Doc doc;
        int obj;
    }

    private static long handle() {
        return sNext++;
    }

    @Implementation
    protected static int getNumFd(ParcelFileDescriptor fdObj) {
        // not closed here: the fd stays the document's until closeDocument
        InputStream in = new FileInputStream(fdObj.getFileDescriptor());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            synchronized (LOCK) {
                long h = handle();
                sFiles.put(h, out.toByteArray());
                return (int) h;
            }
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * The password is never used, so an encrypted file is parsed as if it were plain, whereas
     * pdfium uses the password to decrypt it. An fd number that did not come from getNumFd, or
     * that was already opened, gives 0.
     */
    @Implementation
    protected long nativeOpenDocument(int fd, String password) {
        byte[] data;
        synchronized (LOCK) {
            data = sFiles.remove((long) fd);
        }
        return data == null ? 0 : open(data);
    }

    @Implementation
    protected long nativeOpenMemDocument(byte[] data, String password) {
        return open(data);
    }

    private static long open(byte[] data) {
        Doc doc = new Doc();
        doc.text = new String(data, StandardCharsets.ISO_8859_1);
        Matcher m = OBJ.matcher(doc.text);
        while (m.find()) {
            doc.objects.put(Integer.parseInt(m.group(1)), m.group(2));
        }
        Integer catalog = null;
        for (Map.Entry<Integer, String> e : doc.objects.entrySet()) {
            if (e.getValue().matches("(?s).*/Type\\s*/Catalog\\b.*")) {
                catalog = e.getKey();
            }
        }
        if (catalog == null) {
            return 0;
        }
        addPages(doc, ref(doc.objects.get(catalog), "Pages"));
        synchronized (LOCK) {
            long h = handle();
            sDocs.put(h, doc);
            return h;
        }
    }

    private static void addPages(Doc doc, Integer node) {
        String dict = node == null ? null : doc.objects.get(node);
        if (dict == null) {
            return;
        }
        if (dict.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(dict);
            if (kids.find()) {
                Matcher r = Pattern.compile("(\\d+)\\s+0\\s+R").matcher(kids.group(1));
                while (r.find()) {
                    addPages(doc, Integer.parseInt(r.group(1)));
                }
            }
        } else {
            doc.pages.add(node);
        }
    }

    /** The object number key refers to in dict, or null. */
    private static Integer ref(String dict, String key) {
        if (dict == null) {
            return null;
        }
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+0\\s+R").matcher(dict);
        return m.find() ? Integer.valueOf(m.group(1)) : null;
    }

    /**
     * The string value of key in dict ("(...)" with its escapes, or hex "<...>"), or null; a text
     * string that starts with the byte order mark FE FF is UTF-16BE.
     */
    private static String string(String dict, String key) {
        if (dict == null) {
            return null;
        }
        Matcher m = Pattern.compile("/" + key + "\\s*(\\(|<(?!<))").matcher(dict);
        if (!m.find()) {
            return null;
        }
        String s = m.group(1).equals("(") ? literal(dict, m.end()) : hex(dict, m.end());
        return s.startsWith("\u00FE\u00FF") ? decode(s.substring(2), StandardCharsets.UTF_16BE) : s;
    }

    /** Reads a hex string whose first digit is at start (just after its '<'), one char per byte. */
    private static String hex(String s, int start) {
        String digits = s.substring(start, Math.max(start, s.indexOf('>', start))).replaceAll("\\s", "");
        if (digits.length() % 2 != 0) {
            digits += "0";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 2) {
            out.append((char) Integer.parseInt(digits.substring(i, i + 2), 16));
        }
        return out.toString();
    }

    /** Bytes held one per char, decoded in charset. */
    private static String decode(String bytes, Charset charset) {
        return new String(bytes.getBytes(StandardCharsets.ISO_8859_1), charset);
    }

    /** Reads a literal string whose first character is at start (just after its '('). */
    private static String literal(String s, int start) {
        StringBuilder out = new StringBuilder();
        int depth = 1;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                out.append(n == 'n' ? '\n' : n == 't' ? '\t' : n == 'r' ? '\r' : n);
            } else if (c == '(') {
                depth++;
                out.append(c);
            } else if (c == ')') {
                if (--depth == 0) {
                    break;
                }
                out.append(c);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Implementation
    protected void closeDocument(PdfDocument doc) throws ReflectiveOperationException, IOException {
        Field pagesField = PdfDocument.class.getDeclaredField("mNativePagesPtr");
        Field docField = PdfDocument.class.getDeclaredField("mNativeDocPtr");
        Field fdField = PdfDocument.class.getDeclaredField("parcelFileDescriptor");
        pagesField.setAccessible(true);
        docField.setAccessible(true);
        fdField.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Integer, Long> pages = (Map<Integer, Long>) pagesField.get(doc);
        for (Long page : pages.values()) {
            nativeClosePage(page);
        }
        pages.clear();
        nativeCloseDocument(docField.getLong(doc));
        ParcelFileDescriptor fd = (ParcelFileDescriptor) fdField.get(doc);
        if (fd != null) {
            new FileInputStream(fd.getFileDescriptor()).close();
            fdField.set(doc, null);
        }
    }

    @Implementation
    protected void nativeCloseDocument(long docPtr) {
        synchronized (LOCK) {
            sDocs.remove(docPtr);
        }
    }

    private static Doc doc(long docPtr) {
        synchronized (LOCK) {
            return sDocs.get(docPtr);
        }
    }

    private static Page page(long pagePtr) {
        synchronized (LOCK) {
            return sPages.get(pagePtr);
        }
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        Doc doc = doc(docPtr);
        return doc == null ? 0 : doc.pages.size();
    }

    @Implementation
    protected long nativeLoadPage(long docPtr, int pageIndex) {
        Doc doc = doc(docPtr);
        if (doc == null || pageIndex < 0 || pageIndex >= doc.pages.size()) {
            return 0;
        }
        Page page = new Page();
        page.doc = doc;
        page.obj = doc.pages.get(pageIndex);
        // MediaBox of the page, else inherited from its parents
        for (Integer node = page.obj; node != null; node = ref(doc.objects.get(node), "Parent")) {
            Matcher box = MEDIA_BOX.matcher(doc.objects.get(node) == null ? "" : doc.objects.get(node));
            if (box.find()) {
                String[] v = box.group(1).trim().split("\\s+");
                page.width = Float.parseFloat(v[2]) - Float.parseFloat(v[0]);
                page.height = Float.parseFloat(v[3]) - Float.parseFloat(v[1]);
                break;
            }
        }
        synchronized (LOCK) {
            long h = handle();
            sPages.put(h, page);
            return h;
        }
    }

    @Implementation
    protected long[] nativeLoadPages(long docPtr, int fromIndex, int toIndex) {
        long[] pages = new long[Math.max(0, toIndex - fromIndex + 1)];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = nativeLoadPage(docPtr, fromIndex + i);
        }
        return pages;
    }

    @Implementation
    protected void nativeClosePage(long pagePtr) {
        synchronized (LOCK) {
            sPages.remove(pagePtr);
        }
    }

    @Implementation
    protected void nativeClosePages(long[] pagesPtr) {
        for (long p : pagesPtr) {
            nativeClosePage(p);
        }
    }

    @Implementation
    protected int nativeGetPageWidthPixel(long pagePtr, int dpi) {
        Page page = page(pagePtr);
        return page == null ? 0 : (int) (page.width * dpi / 72);
    }

    @Implementation
    protected int nativeGetPageHeightPixel(long pagePtr, int dpi) {
        Page page = page(pagePtr);
        return page == null ? 0 : (int) (page.height * dpi / 72);
    }

    @Implementation
    protected int nativeGetPageWidthPoint(long pagePtr) {
        Page page = page(pagePtr);
        return page == null ? 0 : (int) page.width;
    }

    @Implementation
    protected int nativeGetPageHeightPoint(long pagePtr) {
        Page page = page(pagePtr);
        return page == null ? 0 : (int) page.height;
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        long p = nativeLoadPage(docPtr, pageIndex);
        Size size = new Size(nativeGetPageWidthPixel(p, dpi), nativeGetPageHeightPixel(p, dpi));
        nativeClosePage(p);
        return size;
    }

    /**
     * renderAnnot is ignored, so annotations never appear, whereas pdfium draws them when it is
     * true. Paths and images are not drawn either, only shown text on white paper.
     */
    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) {
        Page page = page(pagePtr);
        if (page == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(startX, startY);
        float sx = drawSizeHor / page.width, sy = drawSizeVer / page.height;
        Paint paper = new Paint();
        paper.setColor(Color.WHITE);
        canvas.drawRect(0, 0, drawSizeHor, drawSizeVer, paper);
        // Only a single indirect /Contents reference is followed. A page whose Contents is an
        // array of streams renders as blank paper here, while pdfium joins all of the streams. The
        // stream is read as raw operators, so it must be uncompressed.
        Integer contents = ref(page.doc.objects.get(page.obj), "Contents");
        String body = contents == null ? null : page.doc.objects.get(contents);
        if (body == null || body.indexOf("stream") < 0) {
            return;
        }
        String ops = body.substring(body.indexOf("stream") + 6, Math.max(body.indexOf("stream") + 6, body.lastIndexOf("endstream")));
        Paint ink = new Paint();
        ink.setColor(Color.BLACK);
        ink.setAntiAlias(true);
        float x = 0, y = 0, lineX = 0, leading = 0, fontSize = 12;
        boolean ucs2 = false;
        List<String> operands = new ArrayList<String>();
        Matcher tok = Pattern.compile("\\((?:\\\\.|[^\\\\)])*\\)|<[0-9A-Fa-f\\s]*>|[^\\s()\\[\\]]+").matcher(ops);
        while (tok.find()) {
            String t = tok.group();
            if (t.startsWith("(") || t.startsWith("<") || t.matches("[-+]?[0-9.]+") || t.startsWith("/")) {
                operands.add(t);
                continue;
            }
            if (t.equals("Tf") && operands.size() >= 2) {
                fontSize = Float.parseFloat(operands.get(operands.size() - 1));
                // The font name is looked for anywhere in the page object's own text. A font kept
                // in an indirect or inherited Resources dictionary is not found, and its strings
                // are then taken one byte per character, which pdfium would resolve.
                Integer font = ref(page.doc.objects.get(page.obj), operands.get(operands.size() - 2).substring(1));
                String fontDict = font == null ? null : page.doc.objects.get(font);
                ucs2 = fontDict != null && fontDict.contains("UCS2");
            } else if (t.equals("TL") && operands.size() >= 1) {
                leading = Float.parseFloat(operands.get(operands.size() - 1));
            } else if (t.equals("Td") && operands.size() >= 2) {
                lineX += Float.parseFloat(operands.get(operands.size() - 2));
                y += Float.parseFloat(operands.get(operands.size() - 1));
                x = lineX;
            } else if (t.equals("BT")) {
                x = lineX = y = 0;
            } else if (t.equals("T*") || t.equals("'")) {
                y -= leading;
                x = lineX;
            }
            String op = operands.isEmpty() ? "" : operands.get(operands.size() - 1);
            if ((t.equals("Tj") || t.equals("'")) && (op.startsWith("(") || op.startsWith("<"))) {
                String text = op.startsWith("(") ? literal(op, 1) : hex(op, 1);
                text = ucs2 ? decode(text, StandardCharsets.UTF_16BE) : text;
                ink.setTextSize(fontSize * sy);
                canvas.drawText(text, x * sx, (page.height - y) * sy, ink);
                x += ink.measureText(text) / sx;
            }
            operands.clear();
        }
    }

    @Implementation
    protected String nativeGetDocumentMetaText(long docPtr, String tag) {
        Doc doc = doc(docPtr);
        if (doc == null) {
            return "";
        }
        // The first /Info reference anywhere in the file text is used, not necessarily the
        // trailer's, which is the one pdfium reads.
        Matcher info = Pattern.compile("/Info\\s+(\\d+)\\s+0\\s+R").matcher(doc.text);
        String value = info.find() ? string(doc.objects.get(Integer.parseInt(info.group(1))), tag) : null;
        return value == null ? "" : value;
    }

    private static Long mark(Doc doc, Integer obj) {
        if (obj == null) {
            return null;
        }
        synchronized (LOCK) {
            Long h = doc.marks.get(obj);
            if (h == null) {
                h = handle();
                Mark mark = new Mark();
                mark.doc = doc;
                mark.obj = obj;
                sMarks.put(h, mark);
                doc.marks.put(obj, h);
            }
            return h;
        }
    }

    private static Mark mark(long bookmarkPtr) {
        synchronized (LOCK) {
            return sMarks.get(bookmarkPtr);
        }
    }

    @Implementation
    protected Long nativeGetFirstChildBookmark(long docPtr, Long bookmarkPtr) {
        Doc doc = doc(docPtr);
        if (doc == null) {
            return null;
        }
        Integer parent;
        if (bookmarkPtr == null) {
            Integer catalog = null;
            for (Map.Entry<Integer, String> e : doc.objects.entrySet()) {
                if (e.getValue().matches("(?s).*/Type\\s*/Catalog\\b.*")) {
                    catalog = e.getKey();
                }
            }
            parent = catalog == null ? null : ref(doc.objects.get(catalog), "Outlines");
        } else {
            Mark mark = mark(bookmarkPtr);
            parent = mark == null ? null : mark.obj;
        }
        return parent == null ? null : mark(doc, ref(doc.objects.get(parent), "First"));
    }

    @Implementation
    protected Long nativeGetSiblingBookmark(long docPtr, long bookmarkPtr) {
        Doc doc = doc(docPtr);
        Mark mark = mark(bookmarkPtr);
        return doc == null || mark == null ? null : mark(doc, ref(doc.objects.get(mark.obj), "Next"));
    }

    @Implementation
    protected String nativeGetBookmarkTitle(long bookmarkPtr) {
        Mark mark = mark(bookmarkPtr);
        String title = mark == null ? null : string(mark.doc.objects.get(mark.obj), "Title");
        return title == null ? "" : title;
    }

    @Implementation
    protected long nativeGetBookmarkDestIndex(long docPtr, long bookmarkPtr) {
        Mark mark = mark(bookmarkPtr);
        if (mark == null) {
            return -1;
        }
        // Only an explicit destination array that starts with a page reference is read. Named
        // destinations give -1 here, whereas pdfium resolves them through the document's names. A
        // page reference outside the page tree also gives -1, through indexOf.
        Matcher dest = Pattern.compile("/D(?:est)?\\s*\\[\\s*(\\d+)\\s+0\\s+R").matcher(mark.doc.objects.get(mark.obj));
        return dest.find() ? mark.doc.pages.indexOf(Integer.parseInt(dest.group(1))) : -1;
    }

    @Implementation
    protected long[] nativeGetPageLinks(long pagePtr) {
        // the manual's pages carry no link annotations
        return new long[0];
    }
}
