package com.seltenor.sdny.doctor.manager;

import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * XMPP连接管理：整个应用共用一个连接。
 * 连接与登录由调用者完成（connect、login、发送上线状态）。
 */
public class XmppConnectionManager {

	private static XmppConnectionManager xmppConnectionManager;

	private XMPPConnection connection;

	private XmppConnectionManager() {
	}

	public static synchronized XmppConnectionManager getInstance() {
		if (xmppConnectionManager == null) {
			xmppConnectionManager = new XmppConnectionManager();
		}
		return xmppConnectionManager;
	}

	/**
	 * 创建连接（已有则沿用，监听器都挂在这一个连接上）
	 */
	public synchronized XMPPConnection init() {
		if (connection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(
					ConstantValue.XmppHost, ConstantValue.XmppPort,
					ConstantValue.XmppServiceName);
			// 明文连接，非SASL认证（jabber:iq:auth）：密码错误时服务器返回错误码401
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setSASLAuthenticationEnabled(false);
			config.setReconnectionAllowed(false);
			// 登录后由调用者发送上线状态
			config.setSendPresence(false);
			connection = new XMPPConnection(config);
		}
		return connection;
	}

	/**
	 * 当前连接，没有则创建
	 */
	public synchronized XMPPConnection getConnection() {
		if (connection == null) {
			init();
		}
		return connection;
	}

	/**
	 * 当前连接，可能为null
	 */
	public synchronized XMPPConnection getConnection2() {
		return connection;
	}

	/**
	 * 断开并丢弃连接，下次init时重新创建
	 */
	public synchronized void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}
