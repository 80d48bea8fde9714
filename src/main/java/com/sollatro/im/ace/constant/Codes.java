/*
 * Flat table of int codes, plus text forms of two of them, for tagging events and results. Values
 * are grouped by their leading digits, and the order of declaration carries no meaning. Every
 * value is distinct except 10001, which three names share.
 */
package com.sollatro.im.ace.constant;

public class Codes {
	/**
	 * Equals the default code of a new BaseEvent, so an event given no code compares equal to
	 * CODE_NONE.
	 */
	public static final int CODE_NONE = -1;
	public static final int CODE_12 = 12;
	/**
	 * Several values here equal MsgCodes ones, such as 1001 to 1003, 2001 to 2003 and 3001 to
	 * 3004. When both kinds travel in the same event code field, the number alone does not say
	 * which table it came from.
	 */
	public static final int CODE_1000 = 1000;
	public static final int CODE_1001 = 1001;
	public static final int CODE_1002 = 1002;
	public static final int CODE_1003 = 1003;
	public static final int CODE_2001 = 2001;
	public static final int CODE_2002 = 2002;
	public static final int CODE_2003 = 2003;
	public static final int CODE_3001 = 3001;
	public static final int CODE_3002 = 3002;
	public static final int CODE_3003 = 3003;
	public static final int CODE_3004 = 3004;
	public static final int CODE_4001 = 4001;
	public static final int CODE_4002 = 4002;
	public static final int CODE_4003 = 4003;
	public static final int CODE_5001 = 5001;
	public static final int CODE_6001 = 6001;
	public static final int CODE_7001 = 7001;
	public static final int CODE_7002 = 7002;
	public static final int CODE_7003 = 7003;
	public static final int CODE_8001 = 8001;
	public static final int CODE_9001 = 9001;
	public static final int CODE_11 = 11;
	/**
	 * FIRST_CODE_10001, SECOND_CODE_10001 and CODE_10001 all hold 10001, so a receiver cannot tell
	 * them apart, and a switch may list only one of them as a case label.
	 */
	public static final int FIRST_CODE_10001 = 10001;
	public static final int SECOND_CODE_10001 = 10001;

	public static final int CODE_10001 = 10001;
	public static final int CODE_10002 = 10002;
	public static final int CODE_10003 = 10003;
	public static final int CODE_10004 = 10004;
	public static final int CODE_10005 = 10005;
	public static final int CODE_10006 = 10006;
	public static final int CODE_10007 = 10007;
	public static final int CODE_10008 = 10008;
	public static final int CODE_10009 = 10009;
	public static final int CODE_10010 = 10010;

	/**
	 * Each block from 31001 to 90001 starts at x0001 and runs without gaps inside its own
	 * ten-thousand range, so none of these values overlaps the four-digit codes.
	 */
	public static final int CODE_31001 = 31001;
	public static final int CODE_31002 = 31002;
	public static final int CODE_31003 = 31003;
	public static final int CODE_31004 = 31004;
	public static final int CODE_31005 = 31005;
	public static final int CODE_31006 = 31006;
	public static final int CODE_31007 = 31007;
	public static final int CODE_31008 = 31008;
	public static final int CODE_31009 = 31009;
	public static final int CODE_31010 = 31010;
	public static final int CODE_31011 = 31011;
	public static final int CODE_31012 = 31012;

	public static final int CODE_40001 = 40001;
	public static final int CODE_40002 = 40002;
	public static final int CODE_40003 = 40003;
	public static final int CODE_40004 = 40004;
	public static final int CODE_40005 = 40005;
	public static final int CODE_40006 = 40006;
	public static final int CODE_40007 = 40007;

	public static final int CODE_50001 = 50001;
	public static final int CODE_50002 = 50002;
	public static final int CODE_50003 = 50003;
	public static final int CODE_50004 = 50004;

	/**
	 * Declared out of numeric order, which does not matter because only the values count; 60001 to
	 * 60013 are all present.
	 */
	public static final int CODE_60003 = 60003;
	public static final int CODE_60002 = 60002;
	public static final int CODE_60001 = 60001;
	public static final int CODE_60004 = 60004;
	public static final int CODE_60005 = 60005;
	public static final int CODE_60006 = 60006;
	public static final int CODE_60007 = 60007;
	public static final int CODE_60008 = 60008;
	public static final int CODE_60009 = 60009;
	public static final int CODE_60010 = 60010;
	public static final int CODE_60011 = 60011;
	public static final int CODE_60012 = 60012;
	public static final int CODE_60013 = 60013;

	public static final int CODE_70001 = 70001;
	public static final int CODE_70002 = 70002;
	public static final int CODE_70003 = 70003;
	public static final int CODE_70004 = 70004;

	public static final int CODE_80001 = 80001;
	public static final int CODE_80002 = 80002;
	public static final int CODE_80003 = 80003;
	public static final int CODE_80004 = 80004;
	public static final int CODE_80005 = 80005;
	public static final int CODE_80006 = 80006;
	public static final int CODE_80007 = 80007;
	public static final int CODE_80008 = 80008;

	public static final int CODE_90001 = 90001;

	/**
	 * 11001, 11002, 11101 and 11102 fall between the 10001–10010 group and 20001, and do not
	 * collide with either.
	 */
	public static final int CODE_11001 = 11001;
	public static final int CODE_11002 = 11002;

	public static final int CODE_11101 = 11101;
	public static final int CODE_11102 = 11102;

	public static final int CODE_20001 = 20001;

	public static final int CODE_21001 = 21001;
	public static final int CODE_21002 = 21002;
	public static final int CODE_21003 = 21003;
	public static final int CODE_32001 = 32001;
	public static final int CODE_32002 = 32002;
	public static final int CODE_32003 = 32003;
	/**
	 * Text equal to the values of CODE_32002 and CODE_32003. They are written as literals rather
	 * than derived from the ints, so changing an int constant leaves its text form unchanged.
	 */
	public static final String CODE_32002_STR = "32002";
	public static final String CODE_32003_STR = "32003";

	public static final int CODE_33001 = 33001;
}
