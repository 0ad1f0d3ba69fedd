/*
 * Receives a download's total length and its current length with progress.
 */
package xg.jusmki.network.base;

public interface DownloadListener {
	void onTotalLength(long totalLength);
	void onDownloadLength(long currentLength, int progress);
}
