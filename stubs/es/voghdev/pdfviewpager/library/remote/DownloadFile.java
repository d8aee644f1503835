// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library), which no registry serves: only the members the app calls.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Throwable e);

        void onProgressUpdate(int progress, int total);
    }
}
