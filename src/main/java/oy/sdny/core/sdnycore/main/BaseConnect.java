/*
 * Sends one request to a settable server URL and returns the response body as a string, or the
 * literal "no" on failure. Callers set the method, URL and parameters before calling getResulte:
 * "GET" writes paramsStr as the body of a URLConnection, while any other method posts the form
 * list through a new DefaultHttpClient.
 */
package oy.sdny.core.sdnycore.main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BaseConnect {
	/**
	 * Built from AppParamater.connectServerURL when the instance is created, so later changes to
	 * that static reach only new instances.
	 */
	private String SERVER_URL = AppParamater.connectServerURL
			+ "/service/WSAuthenticationService";
	/** GET请求参数集合 */
	private String paramsStr;
	/** POST请求参数集合 */
	private List<NameValuePair> params;
	/**
	 * Compared case-sensitively with "GET"; any other value, such as "get", takes the POST branch.
	 */
	private String httpMethod = "GET";

	public BaseConnect() {
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	/**
	 * GET OR POST
	 * @param httpMethod
	 */
	public void setHttpMethod(String httpMethod) {
		// Null is ignored, so the method field is never null when getResulte compares it.
		if (httpMethod == null) {
			return;
		}
		this.httpMethod = httpMethod;
	}

	public String getSERVER_URL() {
		return SERVER_URL;
	}

	/***
	 * 自定义服务器地址
	 *
	 * @param sERVER_URL
	 */
	public void setSERVER_URL(String sERVER_URL) {
		if (sERVER_URL == null) {
			return;
		}
		SERVER_URL = sERVER_URL;
	}
	/**
	 * 设置GET方式参数集合，如: param=1&param2=2
	 *
	 * @param paramsStr
	 *            多个以"&"符号分隔
	 */
	public void SetParamsStr(String paramsStr) {
		this.paramsStr = paramsStr;
	}
	/***
	 * 设置POST请求协议参数集合
	 *
	 * @param params
	 */
	public void SetPostParamsStr(List<NameValuePair> params) {
		this.params = params;
	}

	protected String getResulte() {
		try {
			if (httpMethod.equals("GET")) {
				// 创建URL对象
				URL url = new URL(SERVER_URL);
				// 根据URL对象打开连接
				URLConnection conn = url.openConnection();
				// paramsStr is written into the body, so it must be set before a GET call; null
				// makes the write throw NullPointerException, which neither catch block handles.
				conn.setDoOutput(true);
				// 设置超时间为30秒
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);

				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(conn.getOutputStream(), "utf-8"));

				// 把数据写入请求的Body
				try {
					writer.write(paramsStr);
					writer.flush();
				} finally {
					writer.close();
				}

				LogPrintUtils.printSystem("GET Request url:" + conn.getURL());
				LogPrintUtils.printSystem("GET Request data:" + paramsStr);

				// 发送请求之后使用返回Inputstream
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream(), "utf-8"));

				try {
					// 数据存储到缓冲区
					StringBuffer sb = new StringBuffer();
					String line = null;
					// readLine strips line breaks, so a multi-line reply comes back as one line.
					while ((line = reader.readLine()) != null) {
						sb.append(line);// 转换成String
					}
					LogPrintUtils.printSystem("GET Result:" + sb.toString());
					return sb.toString();
				} finally {
					reader.close();
				}

			} else {

				HttpPost request = new HttpPost(SERVER_URL);
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				LogPrintUtils.printSystem("POST Request :" + params);

				HttpClient client = new DefaultHttpClient();

				try {
					// Only status 200 returns the body; any other status leaves the try and
					// reaches the shared "no" return.
					HttpResponse response = client.execute(request);
					// 判断请求是否成功
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						LogPrintUtils.printSystem("GET Result:"
								+ strResult.toString());
						return strResult.toString();
					}
				} finally {
					// Each call builds its own client, so its connection manager is shut down
					// after every POST, success or not.
					client.getConnectionManager().shutdown();
				}
			}
		} catch (MalformedURLException e) {
			LogPrintUtils.printSystem("异常抛出1");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			LogPrintUtils.printSystem("异常抛出2");
		}
		// Reached after a caught exception or a non-200 POST; callers must check for "no" rather
		// than for null.
		LogPrintUtils.printSystem("异常抛出3");
		return "no";
	}
}
