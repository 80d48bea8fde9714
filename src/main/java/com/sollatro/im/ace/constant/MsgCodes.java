/*
 * Int message codes, grouped by thousands and, from 1101 on, by hundreds. Unlike in Codes, every
 * value here is distinct, so all of them can be case labels in one switch.
 */
package com.sollatro.im.ace.constant;

public class MsgCodes {
	/**
	 * -1, the same as Codes.CODE_NONE and the default code of a new BaseEvent, so an event built
	 * without a code compares equal to it.
	 */
	public static final int MSG_NONE = -1;
	/**
	 * Many values are also in Codes: 1001 to 1003, 2001 to 2003, 3001 to 3004, 5001, 6001, 7001 to
	 * 7003, 8001 and 9001. An int on its own does not say which table it came from.
	 */
	public static final int MSG_1001 = 1001;
	public static final int MSG_1002 = 1002;
	public static final int MSG_1003 = 1003;
	public static final int MSG_1004 = 1004;
	public static final int MSG_1005 = 1005;
	public static final int MSG_2001 = 2001;
	public static final int MSG_2002 = 2002;
	public static final int MSG_2003 = 2003;
	public static final int MSG_2004 = 2004;
	public static final int MSG_2005 = 2005;
	public static final int MSG_2006 = 2006;
	public static final int MSG_2007 = 2007;
	public static final int MSG_2008 = 2008;
	public static final int MSG_2009 = 2009;
	/**
	 * MSG_2011 is declared before MSG_2010 and, further down, MSG_7004 before MSG_7003; the order
	 * of declaration has no effect, only the values matter.
	 */
	public static final int MSG_2011 = 2011;
	public static final int MSG_2010 = 2010;
	public static final int MSG_2012 = 2012;
	public static final int MSG_2013 = 2013;
	public static final int MSG_2014 = 2014;
	public static final int MSG_2015 = 2015;
	/**
	 * 3001 to 3010 run without gaps, while the 5xxx block skips 5005, so stepping from 5001 to
	 * 5016 reaches one number that has no name.
	 */
	public static final int MSG_3001 = 3001;
	public static final int MSG_3002 = 3002;
	public static final int MSG_3003 = 3003;
	public static final int MSG_3004 = 3004;
	public static final int MSG_3005 = 3005;

	public static final int MSG_3006 = 3006;
	public static final int MSG_3007 = 3007;
	public static final int MSG_3008 = 3008;
	public static final int MSG_3009 = 3009;
	public static final int MSG_3010 = 3010;
	public static final int MSG_5001 = 5001;

	public static final int MSG_5002 = 5002;

	public static final int MSG_5003 = 5003;

	public static final int MSG_5004 = 5004;
	public static final int MSG_5006 = 5006;
	public static final int MSG_5007 = 5007;
	public static final int MSG_5008 = 5008;
	public static final int MSG_5009 = 5009;
	public static final int MSG_5010 = 5010;
	public static final int MSG_5011 = 5011;

	public static final int MSG_5012 = 5012;
	public static final int MSG_5013 = 5013;
	public static final int MSG_5014 = 5014;
	public static final int MSG_5015 = 5015;
	public static final int MSG_5016 = 5016;
	/**
	 * 6001 to 6019 run without gaps, the longest block in this table.
	 */
	public static final int MSG_6001 = 6001;
	public static final int MSG_6002 = 6002;
	public static final int MSG_6003 = 6003;
	public static final int MSG_6004 = 6004;
	public static final int MSG_6005 = 6005;
	public static final int MSG_6006 = 6006;

	public static final int MSG_6007 = 6007;
	public static final int MSG_6008 = 6008;
	public static final int MSG_6009 = 6009;
	public static final int MSG_6010 = 6010;
	public static final int MSG_6011 = 6011;
	public static final int MSG_6012 = 6012;
	public static final int MSG_6013 = 6013;

	public static final int MSG_6014 = 6014;
	public static final int MSG_6015 = 6015;
	public static final int MSG_6016 = 6016;
	public static final int MSG_6017 = 6017;
	public static final int MSG_6018 = 6018;

	public static final int MSG_6019 = 6019;
	public static final int MSG_7001 = 7001;
	public static final int MSG_7002 = 7002;

	public static final int MSG_7004 = 7004;
	public static final int MSG_7003 = 7003;

	public static final int MSG_8001 = 8001;
	public static final int MSG_8002 = 8002;
	public static final int MSG_8003 = 8003;

	public static final int MSG_8004 = 8004;

	public static final int MSG_8005 = 8005;

	/**
	 * 9001 to 9007 are consecutive, as are 8001 to 8005 above.
	 */
	public static final int MSG_9001 = 9001;

	public static final int MSG_9002 = 9002;

	public static final int MSG_9003 = 9003;
	public static final int MSG_9004 = 9004;
	public static final int MSG_9005 = 9005;
	public static final int MSG_9006 = 9006;
	public static final int MSG_9007 = 9007;

	/**
	 * The hundreds series from 1101 to 1903 lies between 1005 and 2001, and 2101 to 2201 lies
	 * between 2015 and 3001, so none of them collides with a thousands block. A thousands block
	 * can therefore grow only up to the next hundreds value: 1006 is free, but extending the 1001
	 * block past 1100 would reach MSG_1101.
	 */
	public static final int MSG_1101 = 1101;
	public static final int MSG_1201 = 1201;
	public static final int MSG_1301 = 1301;
	public static final int MSG_1401 = 1401;
	public static final int MSG_1501 = 1501;
	public static final int MSG_1601 = 1601;
	public static final int MSG_1602 = 1602;

	public static final int MSG_1603 = 1603;
	public static final int MSG_1604 = 1604;

	public static final int MSG_1605 = 1605;
	public static final int MSG_1606 = 1606;

	public static final int MSG_1607 = 1607;
	public static final int MSG_1608 = 1608;

	public static final int MSG_1701 = 1701;
	public static final int MSG_1702 = 1702;

	public static final int MSG_1703 = 1703;

	public static final int MSG_1704 = 1704;

	public static final int MSG_1801 = 1801;
	public static final int MSG_1802 = 1802;
	public static final int MSG_1803 = 1803;
	public static final int MSG_1804 = 1804;

	public static final int MSG_1805 = 1805;
	public static final int MSG_1901 = 1901;
	public static final int MSG_1902 = 1902;
	public static final int MSG_1903 = 1903;
	public static final int MSG_2101 = 2101;
	public static final int MSG_2102 = 2102;
	public static final int MSG_2103 = 2103;

	public static final int MSG_2201 = 2201;
}
