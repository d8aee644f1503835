/*
 * Contract for downloading a URL to a local path, with a listener reporting progress, success or
 * failure.
 */
package com.allenex.lib.office.remote;

public interface DownloadFile {
	
	void download(String url, String path);
	
	public interface Listener {
		void onProgressUpdate(int progress, int max);
		void onSuccess(String url, String path);
		void onFailure(Throwable t);
	}
}
