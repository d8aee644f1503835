// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library), which no registry serves: only the members the app calls.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

/** One page of the PDF per item, rendered with the SDK's PdfRenderer. */
public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String pdfPath;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;

    /** pdfPath is an absolute path, or a file name in the cache folder (where a download lands). */
    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        this.pdfPath = pdfPath;
        try {
            File file = pdfPath.startsWith("/") ? new File(pdfPath) : new File(context.getCacheDir(), pdfPath);
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPdfPath() {
        return pdfPath;
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setBackgroundColor(Color.WHITE);
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            // The page is rendered at its own size in PDF points, with no scaling and no zoom; the
            // library's adapter scales the bitmap by a render quality factor, 2 by default, and
            // attaches a zoom handler to the image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        renderer = null;
    }
}
