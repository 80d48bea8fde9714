/*
 * Shared constants: string keys for extras, request parameters and fields, status texts, time
 * spans, flag values, and label arrays indexed by small ints. Several keys with different prefixes
 * hold the same text and so name the same entry.
 */
package com.sollatro.im.ace.constant;

/**
 * 1. extras key
 * 2. others
 */
public class Extras {
	/**
	 * 6000 ms; TWO_SECONDS_MS below is 2000 ms.
	 */
	public static final long SIX_SECONDS_MS = 6000;
	/**
	 * BaseEvent compares its status against these same texts, ignoring case: "SUCCESS" sets
	 * isSuccess, "FAIL" sets isFail and RET_INTERVAL sets isInterval. RET_NOTREG matches none of
	 * them, so that status gives isSuccess false but isNotFailed true.
	 */
	public static final String RET_SUCCESS = "SUCCESS";
	public static final String RET_FAIL = "FAIL";
	public static final String RET_NOTREG = "NOTREG";
	public static final String KEY_TITLE = "title";
	public static final String KEY_DEVICE_TYPE = "device_type";
	public static final String KEY_APITOKEN = "apitoken";
	public static final String KEY_APIUID = "apiuid";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_NAME = "name";
	public static final String KEY_RET = "ret";
	public static final String KEY_DATA = "data";
	/**
	 * A standard HTTP header name, like HEADER_USER_AGENT below.
	 */
	public static final String HEADER_COOKIE = "Cookie";
	public static final String KEY_PHPSESSID = "PHPSESSID";
	public static final String KEY_SHARE_CONTENT = "share_content";
	public static final String KEY_URL = "url";
	public static final String KEY_SHOW_DOCTOR = "show_doctor";
	public static final String KEY_OBJECT = "object";
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_PWD = "pwd";
	public static final String KEY_REGISTER_INFO = "register_info";
	/**
	 * Same text as EXTRA_CAPTCHA, so both read and write one entry; KEY_DIARY and EXTRA_DIARY
	 * likewise share "diary".
	 */
	public static final String KEY_CAPTCHA = "captcha";
	public static final String KEY_CODE = "code";
	public static final String RET_INTERVAL = "INTERVAL";
	public static final String KEY_USER = "user";
	public static final String KEY_NEWPWD = "newpwd";
	public static final String KEY_REQ_CODE = "req_code";

	public static final String KEY_NEEDSHOW = "needshow";
	public static final String KEY_DOC_TYPE = "doc_type";

	public static final String KEY_PAGE = "page";
	public static final String KEY_PAGESIZE = "pagesize";
	/**
	 * FIELD_PROFILEID and PARAM_PROFILEID hold this same "profileid". The pairs KEY_REPORTID and
	 * PARAM_REPORTID, KEY_DEVICEID and PARAM_DEVICEID, and KEY_TYPE and PARAM_TYPE also share
	 * their texts, so either name of a pair addresses the same entry.
	 */
	public static final String KEY_PROFILEID = "profileid";
	public static final String KEY_PROFILEIDS = "profileids";
	public static final String KEY_REPORTID = "reportid";
	public static final String KEY_REPORTIDS = "reportids";

	public static final String KEY_CONTENT = "content";

	public static final String KEY_SN = "sn";
	public static final String KEY_TYPE = "type";
	public static final String KEY_DEVICEID = "deviceid";
	public static final String KEY_APP_CREATED = "appCreated";
	public static final String KEY_APP_UID = "appUid";
	/**
	 * YES_STR and NO_STR are "1" and "0", derived from these ints so they change with them.
	 * FIELD_FLAG_ON/OFF and ONLY_SHARE_ON/OFF use the same 1 and 0.
	 */
	public static final int YES = 1;
	public static final int NO = 0;
	public static final String YES_STR = String.valueOf(YES);
	public static final String NO_STR = String.valueOf(NO);
	public static final String KEY_KILLALL = "killall";

	public static final String KEY_DATE = "date";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_WEIGHT = "weight";
	/**
	 * Each VALUE_ name spells out its own number, so changing a value means renaming the constant
	 * too.
	 */
	public static final int VALUE_170 = 170;
	public static final int VALUE_10 = 10;
	public static final int VALUE_400 = 400;
	public static final int VALUE_60 = 60;
	public static final int VALUE_1 = 1;
	public static final int VALUE_300 = 300;
	public static final String KEY_SHAREID = "shareid";
	public static final String KEY_POT = "pot";
	/**
	 * FIELD_TITLE, FIELD_HEIGHT, FIELD_WEIGHT and FIELD_MEMO repeat the texts of KEY_TITLE,
	 * KEY_HEIGHT, KEY_WEIGHT and KEY_MEMO.
	 */
	public static final String FIELD_PROFILEID = "profileid";
	public static final String FIELD_TITLE = "title";
	public static final String FIELD_REALNAME = "realname";
	public static final String FIELD_GENDER = "gender";
	public static final String FIELD_BIRTHDAY = "birthday";
	public static final String FIELD_HEIGHT = "height";
	public static final String FIELD_WEIGHT = "weight";
	public static final String FIELD_HISTORY = "history";
	public static final String FIELD_HYPERSUSCEPTIBILITY = "hypersusceptibility";
	public static final String FIELD_MEMO = "memo";

	public static final int FIELD_FLAG_OFF = 0;
	public static final int FIELD_FLAG_ON = 1;
	/**
	 * The STATE_, STEP_ and MODE_ values each count up from 0 in steps of one.
	 */
	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STEP_ZERO = 0;
	public static final int STEP_ONE = 1;
	public static final int STEP_TWO = 2;
	public static final int STEP_THREE = 3;
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final String PARAM_ADDRESS = "address";
	public static final String PARAM_BTADDRESS = "btaddress";
	public static final String PARAM_DEVICEID = "deviceid";
	public static final String PARAM_PROFILEID = "profileid";
	public static final String PARAM_FILEPATH = "filepath";
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_STARTTIME = "starttime";
	public static final String PARAM_ENDTIME = "endtime";
	public static final String PARAM_CONFIG = "config";
	public static final String PARAM_REPORTID = "reportid";
	/**
	 * Three labels at positions 0 to 2, while EVENT_ONE to EVENT_THREE run from 1 to 3. An event
	 * value indexes this array only after subtracting one; EVENT_THREE used directly would be out
	 * of range.
	 */
	public static final String[] EVENT_NAMES = new String[]{
			"服用药物",
			"物理降温",
			"其他事件",
	};
	public static final int EVENT_ONE = 1;
	public static final int EVENT_TWO = 2;
	public static final int EVENT_THREE = 3;
	public static final String KEY_CLEAR = "clear";
	public static final String KEY_ID = "id";
	public static final String KEY_DOCTORID = "doctorid";
	public static final String KEY_MEMO = "memo";
	public static final String KEY_RPT = "rpt";
	public static final String KEY_PRF = "prf";
	public static final String KEY_DVC = "dvc";
	public static final String KEY_ONLYSHARE = "onlyshare";

	public static final int ONLY_SHARE_ON = 1;
	public static final int ONLY_SHARE_OFF = 0;
	public static final String KEY_CREATED = "created";
	public static final String KEY_SHOW_SHARE = "show_share";
	public static final String KEY_SHOW_TEXT = "show_text";
	public static final String KEY_ISDEFAULT = "isdefault";
	public static final String KEY_EVENT = "event";
	public static final String KEY_PROD = "prod";
	/**
	 * A charset name that Java's standard charset lookup accepts.
	 */
	public static final String CHARSET_UTF8 = "UTF-8";
	public static final long TWO_SECONDS_MS = 1000L * 2;
	public static final String KEY_UID = "uid";
	public static final String KEY_NTF = "ntf";
	public static final String TAG_SHARE = "tag_share";
	public static final String TAG_SHARE_DETAIL = "tag_share_detail";
	public static final int TRADE_RECHARGE = 0;
	public static final int TRADE_WITHDRAW = 1;
	public static final int TRADE_BUY = 2;

	/**
	 * TRADE_TYPES holds 0, 1 and 2, each equal to its own position, so a trade type indexes
	 * TRADE_NAMES directly: TRADE_BUY, which is 2, gives the third label.
	 */
	public static final int[] TRADE_TYPES = new int[]{
			TRADE_RECHARGE,
			TRADE_WITHDRAW,
			TRADE_BUY,
	};
	public static final String[] TRADE_NAMES = {
			"充值",
			"提现",
			"购买",
	};
	/**
	 * SHOP_MATERIAL and SHOP_COURSE, 0 and 1, are the positions of their labels in SHOP_NAMES;
	 * EDIT_STATE_NORMAL and EDIT_STATE_EDITING select from EDIT_TEXTS the same way.
	 */
	public static final int SHOP_MATERIAL = 0;
	public static final int SHOP_COURSE = 1;
	public static final String[] SHOP_NAMES = new String[]{
			"画材",
			"教程",
	};
	/**
	 * The long literal 1000L makes the product a long: 1000 × 3600 × 24 = 86,400,000 ms.
	 */
	public static final long ONE_DAY_MS = 1000L * 3600 * 24;
	public static final String KEY_COURSE = "course";
	public static final String TAG_GENDER = "tag_gender";
	public static final String KEY_ALBUMID = "albumid";
	public static final String KEY_TOOL = "tool";
	public static final String KEY_TID = "tid";
	public static final int EDIT_STATE_NORMAL = 0;

	public static final int EDIT_STATE_EDITING = 1;
	public static final String[] EDIT_TEXTS = new String[]{
			"编辑",
			"完成",
	};
	public static final String KEY_IDS = "ids";
	public static final String KEY_CREATE_TIME = "createTime";
	public static final String KEY_DIARYROUGH = "diaryrough";
	public static final String KEY_MAIN = "main";
	public static final String KEY_DIARY = "diary";
	public static final String KEY_DIARY_OTHER = "diary_other";
	public static final String KEY_BOARD_OTHER = "board_other";
	public static final String KEY_IDX = "idx";
	public static final String KEY_INDEX = "index";

	public static final String TAG_CATA = "tag_cata";

	public static final String EXTRA_CAPTCHA = "captcha";
	public static final String KEY_NEED_GET_USER = "need_get_user";
	public static final String KEY_URISTR = "uristr";
	public static final String HEADER_USER_AGENT = "User-Agent";
	public static final String KEY_NICKNAME = "nickname";
	public static final String TAG_CITY = "tag_city";
	public static final String EXTRA_DIARY = "diary";

	public static final int OPTION_ONE = 1;
	public static final int OPTION_TWO = 2;
	public static final String PAY_ALIPAY = "alipay";
	public static final String PAY_WX = "wx";
	public static final String PAY_WALLET = "wallet";
	public static final String KEY_NTC_TYPE = "ntcType";
	public static final String KEY_NTFBASE = "ntfbase";
	/**
	 * RECORD_UNKNOWN to RECORD_REWARD run from 0 to 4, matching the five entries of RECORD_NAMES,
	 * so RECORD_PAY, which is 3, picks the fourth label.
	 */
	public static final int RECORD_UNKNOWN = 0;
	public static final int RECORD_RECHARGE = 1;
	public static final int RECORD_WITHDRAW = 2;
	public static final int RECORD_PAY = 3;
	public static final int RECORD_REWARD = 4;
	public static final String[] RECORD_NAMES = new String[]{
			"未知",
			"充值",
			"提现",
			"支付",
			"奖励",
	};
	public static final int CHAT_ON = 1;
	public static final int CHAT_OFF = 0;
	public static final String KEY_CHAT_OBJ = "chat_obj";
	/**
	 * CHAT_OBJ_FIRST and CHAT_OBJ_SECOND are both 1, as are NORMAL_FIRST and NORMAL_SECOND and all
	 * three ORDER_ values, so comparing by value cannot tell the members of each set apart.
	 */
	public static final int CHAT_OBJ_FIRST = 1;
	public static final int CHAT_OBJ_SECOND = 1;
	public static final String EXTRA_KEY = "key";
	public static final String KEY_ALBUM = "album";
	public static final String KEY_ASKID = "askid";
	public static final String TYPE_NORMAL = "normal";
	public static final int NORMAL_FIRST = 1;
	public static final int NORMAL_SECOND = 1;
	/**
	 * STAGE_ZERO to STAGE_FIVE run from 0 to 5 in steps of one.
	 */
	public static final int STAGE_ZERO = 0;
	public static final int STAGE_ONE = 1;
	public static final int STAGE_TWO = 2;
	public static final int STAGE_THREE = 3;
	public static final int STAGE_FOUR = 4;
	public static final int STAGE_FIVE = 5;
	public static final int ORDER_FIRST = 1;
	public static final int ORDER_SECOND = 1;
	public static final int ORDER_THIRD = 1;

	public static final String KEY_ORDER = "order";

	public static final String KEY_ORDERID = "orderid";
	public static final String KEY_SELECTMODE = "selectmode";
	public static final String KEY_CREATOR = "creator";
	public static final int VALUE_21 = 21;
}
