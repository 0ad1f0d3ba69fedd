/*
 * Collects the app-wide string keys, action names, status codes, storage paths and database file
 * names that other classes read by name. Most members are final constants. LOGIN_STATE, XmppHost,
 * XmppPort, XmppServiceName and isForeground are public non-final statics that any class can
 * reassign, so they act as shared global state. The path fields are built in declaration order
 * when the class first loads: SD_PATH comes from Environment, then LOG_PATH, APK_PATH,
 * DATA_AUDIO_PATH and DATA_IMG_PATH add APP_NAME and a subfolder, and PHOTO_PATH and
 * VIDEO_THUMBNAIL_PATH build on DATA_IMG_PATH.
 */
package com.seltenor.sdny.doctor.comm;

import android.os.Environment;

import com.seltenor.sdny.doctor.BaseApplication;

import java.io.File;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * Loading this class runs every static initialiser, including the calls into Environment and
 * BaseApplication.mContext. If mContext is still null at that moment, initialisation throws and
 * the class stays unusable for the rest of the process, so nothing may touch it before mContext is
 * assigned.
 */
public class ConstantValue {
	/**
	 * 显示朋友圈提醒消息个数、 朋友圈评论之类的
	 */
	public static final String NEW_MESSAGE_NUM = "doc.newmessagernum";
	/**
	 * 显示朋友圈微博列表
	 */
	public static final String REFRESH_WEIBO = "doctorrefresh.weibo";
	/**
	 * 登陆成功动作
	 */
	public static final String TOMORE_LOGIN = "tomore.login";
	/**
	 * 登陆openfire成功
	 */
	public static final String LOGIN_OPENFIRE = "doctor.loginopenfire";
	/**
	 * 新消息接受
	 */
	public static final String NEW_MESSAGE = "chat.newmessage";
	/**
	 * 刷新消息
	 */
	public static final String REFRESH_MESSAGE = "refresh.message";

	/**
	 * 收到新消息
	 */
	public static final String KEY_MESSAGE = "message";
	/**
	 * KEY_MESSAGE, KEY_EXTRAS and KEY_TITLE are plain lookup keys; writer and reader must use the
	 * same constant, since a mismatched key finds nothing.
	 */
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_TITLE = "title";

	/**
	 * If used as an Intent action, a receiver matches it only by exact string equality, so sender
	 * and receiver must both use this exact value.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

	/**
	 * 新消息声称接受
	 */
	public static final String NEW_MESSAGE_CALL = "doc.newmessagercall";
	/**
	 * 接受到新消息，称动作广播
	 */
	public static final String NEW_MESSAGE_ACTION = "doc.newmessager";
	/**
	 * 重连状态的广播动作
	 */
	public static final String ACTION_RECONNECT_STATE = "action_reconnect_state";
	/**
	 * 屏幕点亮状态的广播动作
	 */
	public static final String ACTION_SCREEN_ON = "action_screen_on";

	/**
	 *登陆配置信息 
	 */
	public static final String LOGIN_SET = "eim_login_set";
	/**
	 *account 
	 */
	public static final String ACOUNT_MOBILE = "mmobile";
	/**
	 *account 
	 */
	public static final String ACOUNT_PASS = "mpassword";
	
	
	/**
	 *相关service返回的字段 
	 */
	public static final String KEY_SUCCESS = "success";
	/**
	 *相关service返回的字段 
	 */
	public static final String KEY_FALSE = "false";
	/**
	 *相关service返回的字段 
	 */
	public static final String KEY_TURE = "true";
	/**
	 *相关service返回的字段 
	 */
	public static final String KEY_SUCCESSINFO = "successInfo";
	/**
	 * 加载APK
	 */
	public static final String APP_NAME = "yunbanDoctor";
	/**
	 * 加载APK
	 */
	public static final String APK_NAME = "yunbanDoctor.apk";

	/**
	 * 最新版本
	 */
	public static final int IS_NEW_VERSION = 2;

	/**
	 * 有新版本
	 */
	public static final int HAS_NEW_VERSION = 1;

	
	/**
	 * 当前网络状态-联网状态
	 */
	public static int LOGIN_STATE = 100;
	
	/**
	 * 登录成功
	 */
	public static final int LOGIN_SECCESS = 0;
	
	/**
	 * 账户密码错误
	 */
	public static final int LOGIN_ERROR_ACCOUNT_PASS = 3;
	
	
	/**
	 * 服务器无法正常连接
	 */
	public static final int SERVER_UNAVAILABLE = 4;
	
	/**
	 * 系统发生异常
	 */
	public static final int LOGIN_ERROR = 5;
	
	/**
	 * Sd卡
	 */
	public static final String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * 日志存放路径：用于存放日志文件
	 */
	public static final String LOG_PATH = SD_PATH + File.separator
			+ APP_NAME + File.separator + "Log" + File.separator;
	
	/**
	 * APK下载路径
	 */
	public static final String APK_PATH = SD_PATH + File.separator
			+ APP_NAME + File.separator + "Apk"
			+ File.separator;
	
	
	
	/**
	 * 录音存储路径
	 */
	public static final String DATA_AUDIO_PATH = SD_PATH + File.separator
			+ APP_NAME + File.separator + "userrecord" + File.separator;

	/**
	 * 图片存储路径
	 */
	public static final String DATA_IMG_PATH = SD_PATH + File.separator
			+ APP_NAME + File.separator + "DoctorImg" + File.separator;
	/**
	 * Same string as DATA_IMG_PATH, so images saved through either name land in one directory,
	 * e.g. <SD_PATH>/yunbanDoctor/DoctorImg/.
	 */
	public static final String PHOTO_PATH = DATA_IMG_PATH;// 旧版聊天界面的图片目录

	/**
	 * 小视频缩略图目录路径
	 */
	public static final String VIDEO_THUMBNAIL_PATH = DATA_IMG_PATH
			+ "videoThumbnail" + File.separator;
	
	/**
	 * 默认字符集
	 */
	public static final String CHARSET = "utf-8";
	
	
	/**
	 * 应用缓存目录路径
	 */
	public static final String SYSTEM_CACHE_PATH = BaseApplication.mContext
			.getCacheDir().getAbsolutePath() + File.separator;

	/**
	 * 文件下载断点存储
	 */
	public static final String DB_LAY_CHECK_ITEM = "laycheckitem.db3";

	/**
	 * 文件下载断点存储
	 */
	public static final String DB_LAY_CHECK_ITEM_DETAIL = "checkitemdetail.db3";

	/**
	 * 未读消息数
	 */
	public static final String MESSAGENUM = "messagenum.db3";

	/**
	 * 朋友圈文章
	 */
	public static final String ESSAY = "essay.db3";

	/**
	 * 联系人
	 */
	public static final String CONTACTS = "contacts.db3";

	/**
	 * 聊天数据库
	 */
	public static final String DB_CHATDOCTOR = "mychatdb.db3";

	/**
	 * 时钟格式
	 */
	public static final String MS_FORMART = "yyyy-MM-dd HH:mm:ss SSS";

	/**
	 * 医记医护录
	 */
	public static final String DB_RECORD_HEALTH = "myhealthdb.db3";

	/**
	 * 云端服务器地址
	 */
	public static String XmppHost = AppParamater.XmppHost;

	/**
	 * 5222 is the standard XMPP client port. XmppHost and XmppServiceName copy AppParamater's
	 * values once at class load and do not follow later changes there, while the port is fixed
	 * here; all three can be reassigned at run time.
	 */
	public static Integer XmppPort = 5222;

	/**
	 * 命名空间
	 */
	public static String XmppServiceName = AppParamater.XmppServiceName;

	/**
	 * 隐私政策
	 */
	public static final String PrivacyAgreement = "<p>\r\n" + 
			"\t感谢您信任并使用云伴医生。依据最新法律要求， 我们将通过《云伴医生隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。包括:<br \\/>\r\n" + 
			"一、适用范围<br \\/>\r\n" + 
			"二、我们如何收集信息(包括MAC地址、软件安装列表、通讯录和短信等)<br \\/>\r\n" + 
			"三、我们如何使用信息(包括MAC地址、软件安装列表、通讯录和短信等)<br \\/>\r\n" + 
			"四、我们如何共享、转让、公开披露信息<br \\/>\r\n" + 
			"五、Cookie 的使用<br \\/>\r\n" + 
			"六、信息存储<br \\/>\r\n" + 
			"七、您的个人信息管理与保护<br \\/>\r\n" + 
			"八、未成年人保护<br \\/>\r\n" + 
			"九、隐私政策的修订<br \\/>\r\n" + 
			"十、如何联系我们<br \\/>\r\n" + 
			"</p>";

	/**
	 * 微信提供的SignatureMD5值
	 */
	public static final String SignatureMD5 = "YOUR_SIGNATURE_MD5";
	/**
	 * 微信提供的WECHATID
	 */
	public static final String WECHATID = "YOUR_WECHAT_APP_ID";
	/**
	 * 微信提供的WECHATKEY
	 */
	public static final String WECHATKEY = "YOUR_WECHAT_APP_KEY";

	/**
	 * 全局app是否是前台程序
	 */
	public static boolean isForeground = false;
	
	/**
	 * 通道
	 */
	public static final String ACTIVITY_COMMAND = "doctor.activitycommand";
	/**
	 * 通道
	 */
	public static final String FRAGMENT_COMMAND = "doctor.fragmentcommand";
	/**
	 * Key under which a reconnect result is stored; the two booleans below are the values defined
	 * for it, true for success and false for failure.
	 */
	public static final String RECONNECT_STATE = "reconnect_state";
	public static final boolean RECONNECT_STATE_SUCCESS = true;
	public static final boolean RECONNECT_STATE_FAIL = false;
	
	public final static String CODE_TEL = "1065";//短信接口号码
	/**
	 * 聊天单方面发消息类型
	 */
	public static final String MESSAGE_TYPE = "MessageContentType";
	/**
	 * 聊天消息体
	 */
	public static final String MESSAGE_BODY = "Message";
	/**
	 * 签名
	 */
	public static final String MESSAGE_SIGN = "MessageSign";
}
