// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library), which no registry serves: only the members the app calls.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

public class PDFViewPager extends ViewPager {
    protected Context context;

    public PDFViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public PDFViewPager(Context context, String pdfPath) {
        this(context);
        setAdapter(new PDFPagerAdapter(context, pdfPath));
    }
}
