/*
 * Receives each async response with the request code it was sent under.
 */
package xg.jusmki.network.base;

public interface ResultListener {
    public void onNetResult(int requestCode, String response);
}
