/*
 * Runs HTTP GET, POST, download and multipart upload requests through one lazily created instance
 * that owns a thread-safe connection pool. The constructor fills a shared HttpParams with pool
 * limits, HTTP 1.1 and timeouts and registers the http and https schemes; each request method then
 * wraps that pool in a new DefaultHttpClient, so clients are per call while connections are
 * reused. The request methods catch every exception and print it instead of throwing, and the
 * result is null when no body was read. doDownloadFile returns the open entity, which the caller
 * must consume so its connection goes back to the pool.
 */
package xg.jusmki.network.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import xg.jusmki.network.utils.LogPrintUtils;

public class NetManager {
	/**
	 * Milliseconds to wait for a free pooled connection before the request fails.
	 */
	public static final int WAIT_TIMEOUT = 10000;// 最大等待时间
	public static final int MAX_TOTAL_CONNECTIONS = 50; // 最大连接数
	/**
	 * Both caps are 50, so one host can take the whole pool.
	 */
	public static final int MAX_ROUTE_CONNECTIONS = 50; // 每个路由最大连接数
	private HttpParams httpParams;
	/**
	 * Created on the first getInstance call and then reused; the synchronized getter keeps it
	 * single.
	 */
	private static NetManager instance;
	/**
	 * Shared by every client getHttpClient builds, so all requests draw connections from one pool.
	 */
	private ClientConnectionManager connectionManager;

	// 连接超时时间，15秒
	public static final int CONNECT_TIMEOUT = 15000;

	// 读取超时时间，15秒
	public static final int READ_TIMEOUT = 15000;
	/**
	 * Encodes form and string bodies and decodes response bodies and upload replies.
	 */
	public static final String CHARSET = "utf-8";

	private NetManager() {
		httpParams = new BasicHttpParams();

		ConnManagerParams.setTimeout(httpParams, WAIT_TIMEOUT);// 设置最大等待时间
		ConnManagerParams.setMaxTotalConnections(httpParams,
				MAX_TOTAL_CONNECTIONS);// 设置最大连接数
		// Gives every route the same default cap of 50 instead of per-host values.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(
				MAX_ROUTE_CONNECTIONS);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
		// 设置支持的http协议版本
		httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);

		// 超时设置
		// 连接服务器的最大时间
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
		// 读取数据的最大时间
		HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);

		// 设置http和https支持
		SchemeRegistry schReg = new SchemeRegistry();
		// Only http and https are registered; a URL with another scheme fails at execute, and the
		// calling method returns null.
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// The params must be complete before this line, since the manager takes its pool limits
		// from them when it is created.
		connectionManager = new ThreadSafeClientConnManager(httpParams, schReg);
	}

	/**
	 * Synchronized so racing first calls still create only one instance.
	 */
	public static synchronized NetManager getInstance() {
		if (instance == null) {
			instance = new NetManager();
		}
		return instance;
	}

	/**
	 * HTTPPOST
	 * 
	 * @return
	 */
	public String sendPostRequest(String serverUrl, List<NameValuePair> params) {
		// Returns the UTF-8 body only on status 200; any other status, or an exception before the
		// body is read, gives null, so callers can't tell an error status from a network failure.
		HttpEntity entity = null;
		String strResult = null;
		HttpPost post = getHttpPost(serverUrl);

		try {
			post.setEntity(new UrlEncodedFormEntity(params, CHARSET));

			HttpResponse response = getHttpClient().execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();
				if (entity != null) {
					strResult = EntityUtils.toString(entity, CHARSET);
					entity.consumeContent();
				}
			} else if (response.getEntity() != null) {
				// Drains a non-200 body so its pooled connection can be reused rather than staying
				// leased.
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * HTTPPOST
	 * 
	 * @return
	 */
	public String sendPostRequest(String serverUrl, String param) {

		HttpEntity entity = null;
		String strResult = null;
		HttpPost post = getHttpPost(serverUrl);

		try {
			// Sends param unchanged as a UTF-8 string entity with no form encoding; status and
			// failure handling match the list overload.
			post.setEntity(new StringEntity(param, CHARSET));
			HttpResponse response = getHttpClient().execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();
				if (entity != null) {
					strResult = EntityUtils.toString(entity, CHARSET);
					entity.consumeContent();
				}
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * HTTPGET
	 * 
	 * @return
	 */
	public String sendGetRequest(String serverUrl) {
		// Same handling as the POST methods: the body on 200, otherwise null.
		String strResult = null;
		HttpGet get = getHttpGet(serverUrl);
		try {
			HttpResponse response = getHttpClient().execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					strResult = EntityUtils.toString(entity, CHARSET);
					entity.consumeContent();
				}
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * 去服务器下载数据
	 * 
	 * @return
	 */
	public HttpEntity doDownloadFile(String url) {
		// The download is requested with POST rather than GET.
		HttpPost httpPost = getHttpPost(url);
		HttpEntity result = null;
		try {
			HttpResponse httpResponse = getHttpClient().execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Returned unread: the connection stays leased until the caller reads the content
				// to the end or consumes it.
				result = httpResponse.getEntity();

			} else if (httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * flag "0" or "2" sends the file as part image1 and "1" as img; any other value posts a body
	 * without the file, and a null flag throws inside the try so the method returns null.
	 */
	public String doUploadFile(String fileUrl, File file, String flag) {
		// 实例化HttpPost,传入请求路径
		HttpPost httpPost = getHttpPost(fileUrl);
		// 实例化HttpResponse
		HttpResponse httpResponse;
		try {
			// 将file加到httpPost的Entity中
			MultipartEntity multipartEntity = new MultipartEntity();

			FileBody fileBody = new FileBody(file);

			// 根据标识符flag,确定参数
			if (flag.equals("0")) {
				multipartEntity.addPart("image1", fileBody);
			} else if (flag.equals("1")) {
				multipartEntity.addPart("img", fileBody);
			} else if (flag.equals("2")) {
				multipartEntity.addPart("image1", fileBody);
			}

			httpPost.setEntity(multipartEntity);
			// 获取HttpClient对象
			HttpClient httpClient = getHttpClient();
			// 执行请求获得相应全体
			httpResponse = httpClient.execute(httpPost);

			// The reply is read before the status is checked, so a non-200 reply's text is still
			// returned and only the log line differs; a response with no entity throws here and
			// yields null.
			HttpEntity entity = httpResponse.getEntity();
			BufferedReader br = new BufferedReader(new InputStreamReader(entity
					.getContent(), CHARSET));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			LogPrintUtils.printSystem("doUploadFileResult:" + sb);
			// 判断请求是否成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 打印相应状态
				LogPrintUtils.printSystem("上传成功。。："
						+ httpResponse.getStatusLine().getStatusCode());
			} else {
				LogPrintUtils.printSystem("上传失败。。："
						+ httpResponse.getStatusLine().getStatusCode());
			}
			return sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 上传文件+参数
	 * 
	 * @return
	 */
	public String doUploadFile2(String fileUrl, File file, String flag,
			String other) {
		// 实例化HttpPost,传入请求路径
		HttpPost httpPost = getHttpPost(fileUrl);
		// 实例化HttpResponse
		HttpResponse httpResponse;
		// 将file加到httpPost的Entity中
		MultipartEntity multipartEntity;
		// flag picks the field names: "2" sends other as content with the file as image1, "1" as
		// question with img, "3" as drcontent with img; any other value posts an empty body.
		try {
			multipartEntity = new MultipartEntity();
			FileBody fileBody = new FileBody(file);

			// 根据标识符flag,确定参数
			if (flag.equals("2")) {
				StringBody sb = new StringBody(other, Charset.forName("UTF-8")); // 提问问题的内容上传
				multipartEntity.addPart("content", sb);
				multipartEntity.addPart("image1", fileBody); // 上传图片
			} else if (flag.equals("1")) {
				StringBody sb = new StringBody(other, Charset.forName("UTF-8"));// 回答中留言的内容
				multipartEntity.addPart("question", sb);
				multipartEntity.addPart("img", fileBody);
			} else if (flag.equals("3")) {
				StringBody sb = new StringBody(other, Charset.forName("UTF-8"));
				multipartEntity.addPart("drcontent", sb);
				multipartEntity.addPart("img", fileBody);
			}

			httpPost.setEntity(multipartEntity);
			// 获取HttpClient对象
			HttpClient httpClient = getHttpClient();

			// Sent through the shared pool like every other request; the reply is then returned
			// whatever its status, as in doUploadFile.
			httpResponse = httpClient.execute(httpPost);

			HttpEntity entity = httpResponse.getEntity();
			BufferedReader br = new BufferedReader(new InputStreamReader(entity
					.getContent(), CHARSET));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			LogPrintUtils.printSystem("doUploadFileResult:" + sb);
			// 判断请求是否成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 打印相应状态
				LogPrintUtils.printSystem("上传成功。。："
						+ httpResponse.getStatusLine().getStatusCode());
			} else {
				LogPrintUtils.printSystem("上传失败。。："
						+ httpResponse.getStatusLine().getStatusCode());
			}
			return sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 上传多个文件+参数
	 * 
	 * @return
	 */
	public String doUploadFile5(String fileUrl, List<File> file, String flag,
			String[] nameKey, String[] nameValue) {
		// 实例化HttpPost,传入请求路径
		HttpPost httpPost = getHttpPost(fileUrl);
		// 实例化HttpResponse
		HttpResponse httpResponse;
		// 将file加到httpPost的Entity中
		MultipartEntity multipartEntity;
		try {
			multipartEntity = new MultipartEntity();

			// 其他参数
			for (int i = 0; i < nameKey.length; i++) {
				StringBody sb = new StringBody(nameValue[i], Charset
						.forName("UTF-8"));
				multipartEntity.addPart(nameKey[i], sb);
			}

			// A null list sends only the text fields.
			if (file != null) {

				for (int i = 0; i < file.size(); i++) {
					// Paths containing add_red are skipped, but part names follow the list index:
					// for [a, add_red, b] the parts are image1 and image3.
					if (!file.get(i).toString().contains("add_red")) {
						FileBody fb = new FileBody(file.get(i));
						multipartEntity.addPart("image" + (i + 1), fb); // 上传图片
					}
				}
			}

			httpPost.setEntity(multipartEntity);
			// 获取HttpClient对象
			HttpClient httpClient = getHttpClient();

			httpResponse = httpClient.execute(httpPost);

			HttpEntity entity = httpResponse.getEntity();
			BufferedReader br = new BufferedReader(new InputStreamReader(entity
					.getContent(), CHARSET));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			LogPrintUtils.printSystem("doUploadFileResult:" + sb);
			// 判断请求是否成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 打印相应状态
				LogPrintUtils.printSystem("上传成功。。："
						+ httpResponse.getStatusLine().getStatusCode());
			} else {
				LogPrintUtils.printSystem("上传失败。。："
						+ httpResponse.getStatusLine().getStatusCode());
			}
			// Returns the reply text for any status; null only when an exception was caught.
			return sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private HttpPost getHttpPost(String url) {
		// A new request object per call, so no request state is shared between calls.
		return new HttpPost(url);
	}

	private HttpGet getHttpGet(String url) {
		return new HttpGet(url);
	}

	private HttpClient getHttpClient() {
		// Each call builds a new client over the shared manager and params; shutting down this
		// client's connection manager would close the pool for every later request too.
		return new DefaultHttpClient(connectionManager,
				httpParams);
	}

}
