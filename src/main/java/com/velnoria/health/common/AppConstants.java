/*
 * Holds the app's shared preference keys, request codes, message texts, server addresses and cache
 * directory paths as static fields, so other classes read them without creating an instance. Most
 * fields are constants; the mutable ones are flagEnabled, the two service addresses and the two
 * app id strings. useServer rewrites the WSDL and file addresses in place from one server root,
 * and it leaves the final serverBaseUrl and uploadFileUrl on their built-in host. A caller that
 * copies an address before useServer runs keeps the old value. The cache directory paths are fixed
 * once, when the class is first loaded.
 */
package com.velnoria.health.common;

import android.os.Environment;

import java.io.Serializable;

/**
 * Implementing Serializable has no effect on stored data: every field is static, and Java
 * serialization writes no static field values.
 */
public class AppConstants implements Serializable {

	/**
	 * 用户名
	 */
	public static final String userNameKey = "userName";
	/**
	 * 昵称
	 */
	public static final String nickNameKey = "nickName";
	/**
	 * 用户密码
	 */
	public static final String userPasswordKey = "userPassword";
	/**
	 * 用户头像
	 */
	public static final String userIconKey = "userIcon";
	/**
	 * 是否有用户头像
	 */
	public static final String isUserIconKey = "isUserIcon";

	public static final String eofMarker = "eof";
	public static final String timeoutText = "连接超时";
	public static final String illegalAccessText = "不合法访问";
	public static final String networkErrorText = "网络连接错误";
	public static final String systemErrorText = "系统错误";
	public static final String serverErrorText = "服务器异常";
	public static final String shiftFlagKey = "shiftFlag";
	public static final int bufferSize = 32;
	public static final int flagOne = 1;
	public static final String emptyText = "";
	public static final long delayMillis = 200;
	public static final String connectionBroadcastAction = "connection.broadcast.action";
	public static final String connectionStatusKey = "conn.statu";
	public static final int requestCode100 = 100;
	public static final int requestCode101 = 101;
	public static final int requestCode102 = 102;
	public static final int requestCode103 = 103;
	public static final String emptyValue = "";
	public static final int optionOne = 1;
	public static final int optionTwo = 2;
	public static final String newPushKey = "new_push";
	public static final String healthCountAction = "com.velnoria.health.count";

	public static final String bothTarget = "both";
	public static final String toTarget = "to";
	public static final String fromTarget = "from";
	public static final String noneTarget = "none";
	public static final int codeValue100 = 100;
	public static final int zeroValue = 0;
	public static final int oneValue = 1;
	public static final int twoValue = 2;

	public static final String keyboardHeightKey = "keyboardHeight";

	public static final String saverTimeKey = "saver_time";
	public static final String saveMusicPathKey = "save_music_path";
	public static final String saveMusicTextKey = "save_music_text";
	public static final String saveMusicBoolKey = "save_music_bool";
	// 铃声开关
	public static final String saveRingBoolKey = "save_ring_bool";
	// 日记详情
	public static final String diaryDetailKey = "diary_detail";
	// 是否有新日记
	public static final String isNewDiaryKey = "isNewDiary";
	public static final String stringOne = "1";
	public static final String stringTwo = "2";
	public static final int typeOne = 1;
	public static final int typeTwo = 2;
	public static final int requestCode104 = 104;
	public static final int requestCode114 = 114;
	public static final int requestCode105 = 105;
	public static final int requestCode106 = 106;
	/**
	 * Shares the value 100 with requestCode100 and codeValue100, so a result handler comparing
	 * request codes cannot tell these apart.
	 */
	public static final int requestCodeAlt100 = 100;
	public static final String connRemainSecondsKey = "conn.remain.seconds";
	public static final String passwordKey = "password";
	public static final String toKey = "to";
	public static final String noticeTypeKey = "notice_type";
	public static final String noticeBeanKey = "notice_bean";
	public static final String addContacterAction = "add_contacter";
	public static final String sendMessageAction = "send_message";
	/**
	 * Same value as requestCode106; in the same way, requestCode111Alt and requestCode112Alt
	 * repeat 111 and 112.
	 */
	public static final int requestCode106Alt = 106;
	public static final int requestCode107 = 107;
	public static final int requestCode108 = 108;
	public static final int requestCode111 = 111;
	/**
	 * Equals the value of Android's Activity.RESULT_OK, so it can be compared with the resultCode
	 * passed to onActivityResult.
	 */
	public static final int resultOkCode = -1;
	public static final int requestCode109 = 109;
	public static final int requestCode110 = 110;
	public static final String fromTypeKey = "from_type";
	public static final int requestCode112 = 112;
	public static final int requestCode113 = 113;
	public static final int requestCode111Alt = 111;
	public static final int requestCode112Alt = 112;
	public static final String emptyText2 = "";

	/**
	 * A process-wide mutable flag that starts false; every class reading it sees the last value
	 * written by any other.
	 */
	public static Boolean flagEnabled = false;

	/**
	 * 是否是本人的日记
	 */
	public static final String isMyDiaryKey = "is_my_diary";
	/**
	 * 朋友ID的key
	 */
	public static final String friendIdKey = "friend_id";

	/**
	 * HTTP协议前缀
	 */
	public static final String httpPrefix = "http://";

	/**
	 * 路径分隔符
	 */
	public static final String pathSeparator = "/";

	/**
	 * 空路径
	 */
	public static final String emptyPath = "";

	/**
	 * 服务命名空间
	 */
	public static final String serviceNamespace = "http://impl.webservice.example";

	/**
	 * 服务地址的wsdl
	 */
	public static String serviceWsdlUrl = "http://203.0.113.10:8081/service/services/AppService?wsdl";

	/**
	 * 文件(图片、文章页)地址
	 */
	public static String fileBaseUrl = "http://203.0.113.10:8081/yangsheng/";

	/** Points the service and file addresses at the server given in health.server (e.g. http://127.0.0.1:8081/); null keeps them. */
	public static void useServer(String server) {
		// A null server makes the call a no-op, so both addresses keep their current values.
		if (server == null)
			return;
		// Keeps the part from the first "service/" onward and puts the new root in front. For a
		// root R, the result is R + "service/services/AppService?wsdl", and R must end in "/"
		// because none is added. A repeat call gives the same shape only while R itself contains
		// no "service/", since indexOf would otherwise match inside the old root.
		serviceWsdlUrl = server + serviceWsdlUrl.substring(serviceWsdlUrl.indexOf("service/"));
		// Rebuilt outright as the root plus "yangsheng/", whatever the field held before.
		fileBaseUrl = server + "yangsheng/";
	}

	/**
	 * 服务器地址
	 */
	public static final String serverBaseUrl = "http://203.0.113.10:8081/service/";
	/**
	 * 实时聊天上传文件URL
	 */
	public static final String uploadFileUrl = "http://203.0.113.10:8081/service/im/imUploadFile.do";

	public static final int intZero = 0;
	public static final int intOne = 1;
	public static final int intTwo = 2;
	public static final int intThree = 3;

	public static final String saveUserMesPrefs = "saveUserMes";

	public static final String friendNameKey = "friendName";

	public static final String friendIdField = "friendID";

	public static final String contactAddedKey = "contactAdded";

	public static final String isLogingKey = "isLoging";
	public static final String isUpdateKey = "isUpdate";
	public static final String isSigningKey = "isSigning";
	public static final String isQuitKey = "isQuit";
	public static final String isForceQuitKey = "isForceQuit";

	public static final String userIdKey = "userId";
	public static final String genderKey = "gender";
	public static final String cityKey = "city";
	public static final String locationProvinceKey = "locationProvince";
	public static final String locationCityKey = "locationCity";
	// 缓存路径
	public static final String voiceCacheDir = Environment
			.getExternalStorageDirectory() + "/mCacheDir/voice/";
	/**
	 * Like the other cache paths, this is built by string concatenation of the external storage
	 * root when the class initializes; nothing here creates the directory.
	 */
	public static final String imageCacheDir = Environment
			.getExternalStorageDirectory() + "/mCacheDir/image/";
	public static final String thumbnailCacheDir = Environment
			.getExternalStorageDirectory() + "/mCacheDir/thumbnail/";
	public static final String receiveCacheDir = Environment
			.getExternalStorageDirectory() + "/mCacheDir/receive/";
	public static final String fileSaveDir = Environment
			.getExternalStorageDirectory() + "/mCacheDir/file/";

	/**
	 * These are not final, so they can be assigned at runtime before anything reads them.
	 */
	public static String wechatAppId = "YOUR_WECHAT_APP_ID";
	public static String qqAppId = "YOUR_QQ_APP_ID";
}
