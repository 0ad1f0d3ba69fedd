/*
 * Runs HTTP requests through the NetManager singleton, either synchronously or on a shared
 * executor. Asynchronous results go back to a ResultListener on the thread that built the service.
 * GET or POST is chosen by whether a body or parameter list is given. Upload calls forward
 * straight to NetManager, while the download calls stream the returned HTTP entity into a local
 * file and report byte counts and percent to a DownloadListener. Asynchronous calls depend on the
 * handler and executor that only the listener constructor sets up.
 */
package xg.jusmki.network.base;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class NetService {
    /**
     * Created in the listener constructor, so it posts to the looper of whichever thread built
     * this service, and async results are delivered on that thread.
     */
    private Handler handler;
    private ExecutorService mExecutor;
    private ResultListener listener;

    /**
     * Leaves handler, executor and listener null, so after this constructor only the synchronous
     * request, upload and download methods can be used.
     */
    public NetService(){
    }

    public NetService(ResultListener listener){
        handler = new Handler();
        mExecutor = ThreadManager.getInstance().getExecutorService();
        this.listener = listener;
    }

    /**
     * Runs sendRequest on the executor and returns at once; the response later reaches the
     * listener tagged with requestCode, which lets callers tell concurrent requests apart.
     */
    public void sendAsynRequest(final int requestCode, final String url, final String content) {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                String retContent = sendRequest(url, content);
                sendToMain(requestCode, retContent);
            }

        });
    }

    public void sendAsynRequest(final int requestCode, final String url, final List<NameValuePair> valueNameParams){
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String retContent = sendRequest(url, valueNameParams);
                sendToMain(requestCode, retContent);
            }
        });
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing body selects GET and any
     * non-empty string is POSTed.
     */
    public String sendRequest(String url, String content) {
        String retContent;
        if (TextUtils.isEmpty(content)) {
            retContent = NetManager.getInstance().sendGetRequest(url);
        } else {
            retContent = NetManager.getInstance().sendPostRequest(url, content);
        }

        return retContent;
    }

    public String sendRequest(String url, List<NameValuePair> valueNameParams) {
        String retContent;
        // Only null selects GET here; an empty list still goes through sendPostRequest.
        if (valueNameParams == null) {
            retContent = NetManager.getInstance().sendGetRequest(url);
        } else {
            retContent = NetManager.getInstance().sendPostRequest(url, valueNameParams);
        }

        return retContent;
    }

    public String doUploadFile(String url, File file, String fileRequestName){
        return NetManager.getInstance().doUploadFile(url, file, fileRequestName);
    }

    public String doUploadFile2(String url, File file, String fileRequestName, String content){
        return NetManager.getInstance().doUploadFile2(url, file, fileRequestName, content);
    }

    public String doUploadFile5(String url, List<File> files, String fileRequestName, String[] key, String[] value){
        return NetManager.getInstance().doUploadFile5(url, files, fileRequestName, key, value);
    }

    /**
     * Blocks the calling thread while streaming and calls the listener without a null check, so a
     * listener must be passed. Returns the written file, or null when NetManager gives no entity
     * or an IOException occurs; in the latter case a partly written file may remain.
     */
    public File doDownloadFile(String url, String filePath, DownloadListener listener){
        HttpEntity entity = NetManager.getInstance().doDownloadFile(url);

        long length = 0;
        if (null != entity) {
            try {
                // getContentLength can be negative when the size is unknown; the length > 0 check
                // below then keeps the percent at 0 while bytes are still counted.
                length = entity.getContentLength();
                listener.onTotalLength(length);

                File downFileObj = new File(filePath);
                String path = downFileObj.getParent();
                File tempPath = new File(path);
                // Creates any missing parent directories so the FileOutputStream can open the
                // target path.
                if (!tempPath.exists()) {
                    tempPath.mkdirs();
                }

                InputStream is = entity.getContent();
                // The nested finally blocks close the output and then the input, even when a read
                // or write throws.
                try {
                    FileOutputStream fos = new FileOutputStream(downFileObj);
                    try {
                        int c;
                        byte[] buf = new byte[1024];
                        long fileLength = 0;
                        int per = 0;
                        // Each pass writes only the c bytes actually read. With length 2048, the
                        // first full 1024-byte read gives f = 0.5 and per = 50, and the second
                        // gives per = 100.
                        while ((c = is.read(buf)) != -1) {
                            fos.write(buf, 0, c);
                            fileLength += c;
                            if (length > 0) {
                                float f = fileLength / (float) length;
                                per = (int) (f * 100);
                            }
                            listener.onDownloadLength(fileLength, per);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }

                return downFileObj;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Streams exactly like doDownloadFile but reports a string: the file's path on success,
     * otherwise "failfile#" + filePath + "&" + url. For example, filePath /d/a.zip and url u give
     * "failfile#/d/a.zip&u".
     */
    public String doDownloadFileToString(String url, String filePath, DownloadListener listener){
        HttpEntity entity = NetManager.getInstance().doDownloadFile(url);

        long length = 0;
        if (null != entity) {
            try {
                length = entity.getContentLength();
                listener.onTotalLength(length);

                File downFileObj = new File(filePath);
                String path = downFileObj.getParent();
                File tempPath = new File(path);
                if (!tempPath.exists()) {
                    tempPath.mkdirs();
                }

                InputStream is = entity.getContent();
                try {
                    FileOutputStream fos = new FileOutputStream(downFileObj);
                    try {
                        int c;
                        byte[] buf = new byte[1024];
                        long fileLength = 0;
                        int per = 0;
                        while ((c = is.read(buf)) != -1) {
                            fos.write(buf, 0, c);
                            fileLength += c;
                            if (length > 0) {
                                float f = fileLength / (float) length;
                                per = (int) (f * 100);
                            }
                            listener.onDownloadLength(fileLength, per);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }

                // Concatenating with "" calls File.toString, which yields the path the file was
                // built from.
                return "" + downFileObj;
            } catch (IOException e) {
                e.printStackTrace();
                return "failfile#"+filePath+"&"+url;
            }
        }

        return "failfile#"+filePath+"&"+url;
    }

    private void sendToMain(final int requestCode, final String retContent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is checked on the handler thread at delivery time, so with a null
                // listener the result is simply dropped.
                if (listener != null) {
                    listener.onNetResult(requestCode, retContent);
                }
            }

        });
    }
}
