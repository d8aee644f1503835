// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library), which no registry serves: only the members the app calls.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** The last path segment of url, without its query. */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query != -1) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
