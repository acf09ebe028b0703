/*
 * Defines named int parameter ids, grouped by name prefix into edge adjustment, bounce, event log,
 * touchscreen, serial, touch region, sound, display, font and access settings.
 */
package mmm.mt7.twconfig;

public class TwParameters {
    /**
     * The four edge adjustment ids take 1 through 4, one for each side.
     */
    public final static int TWPARAM_EDGEADJUSTMENTBOTTOM = 1;

    public final static int TWPARAM_EDGEADJUSTMENTLEFT = 2;

    public final static int TWPARAM_EDGEADJUSTMENTRIGHT = 3;

    public final static int TWPARAM_EDGEADJUSTMENTTOP = 4;

    /**
     * Bounce delay and deadband are 5 and 6, and bounce activation deadband is 141.
     */
    public final static int TWPARAM_BOUNCEDELAY = 5;

    public final static int TWPARAM_BOUNCEDEADBAND = 6;

    /**
     * Numbers 7 through 12 have no constant, so the ids are not a contiguous range, and a loop
     * over every integer will hit unnamed values.
     */
    public final static int TWPARAM_DRIVERSCREENCOUNT = 13;

    public final static int TWPARAM_EVENTLOGSOUND = 14;

    /**
     * There is no constant for 16 between the event log entries.
     */
    public final static int TWPARAM_EVENTLOGAPPLICATION = 15;

    public final static int TWPARAM_EVENTLOGDEVICEAVAILABILITY = 17;

    public final static int TWPARAM_EVENTLOGDIAGNOSTIC = 18;

    public final static int TWPARAM_EVENTLOGDRIVER = 19;

    public final static int TWPARAM_EVENTLOGERRORS = 20;

    public final static int TWPARAM_EVENTLOGKEYSTROKE = 21;

    public final static int TWPARAM_EVENTLOGMOUSE = 22;

    public final static int TWPARAM_EVENTLOGNULL = 23;

    public final static int TWPARAM_EVENTLOGPROCESSINGENABLED = 24;

    public final static int TWPARAM_EVENTLOGVIRTUALMOUSE = 25;

    public final static int TWPARAM_EVENTLOGTOUCH = 26;

    /**
     * The touchscreen connection and search settings run from 27 to 35.
     */
    public final static int TWPARAM_TOUCHSCREENBUS = 27;

    public final static int TWPARAM_TOUCHSCREENCONTROLLERMODULE = 28;

    public final static int TWPARAM_TOUCHSCREENDEVICENUMBER = 29;

    public final static int TWPARAM_TOUCHSCREENDISABLEDATSTART = 30;

    public final static int TWPARAM_TOUCHSCREENIDENTIFIER = 31;

    public final static int TWPARAM_TOUCHSCREENPORT = 32;

    public final static int TWPARAM_TOUCHSCREENSEARCHDELAY = 33;

    public final static int TWPARAM_TOUCHSCREENSEARCHTRIES = 34;

    public final static int TWPARAM_TOUCHSCREENNOTFOUNDDELAY = 35;

    /**
     * The keystroke rate, lift-off timeout, drag linger, button-up delay and motion deadband take
     * 36 to 40.
     */
    public final static int TWPARAM_KEYSTROKERATE = 36;

    public final static int TWPARAM_LIFTOFFTIMEOUT = 37;

    public final static int TWPARAM_DRAGLINGERPERIOD = 38;

    public final static int TWPARAM_BUTTONUPDELAY = 39;

    public final static int TWPARAM_MOTIONDEADBAND = 40;

    /**
     * There is no constant for 41; the serial link settings take 42 to 49.
     */
    public final static int TWPARAM_SERIALBAUD = 42;

    public final static int TWPARAM_SERIALDATABITS = 43;

    public final static int TWPARAM_SERIALDISABLESEARCH = 44;

    public final static int TWPARAM_SERIALPARITY = 45;

    public final static int TWPARAM_SERIALPORTSEARCH = 46;

    public final static int TWPARAM_SERIALPORTNOSEARCH = 47;

    public final static int TWPARAM_SERIALSTOPBITS = 48;

    public final static int TWPARAM_SERIALTIMEOUT = 49;

    public final static int TWPARAM_TOUCHREGIONACTION = 50;

    /**
     * Lift-off and touch-down sounds use parallel blocks of four (enable, duration, frequency and
     * file), at 51 to 54 and 55 to 58.
     */
    public final static int TWPARAM_LIFTOFFSOUND = 51;

    public final static int TWPARAM_LIFTOFFSOUNDDURATION = 52;

    public final static int TWPARAM_LIFTOFFSOUNDFREQUENCY = 53;

    public final static int TWPARAM_LIFTOFFSOUNDFILE = 54;

    public final static int TWPARAM_TOUCHDOWNSOUND = 55;

    public final static int TWPARAM_TOUCHDOWNSOUNDDURATION = 56;

    public final static int TWPARAM_TOUCHDOWNSOUNDFREQUENCY = 57;

    public final static int TWPARAM_TOUCHDOWNSOUNDFILE = 58;

    public final static int TWPARAM_LIFTOFFAPPLICATIONEVENT = 59;

    public final static int TWPARAM_TOUCHDOWNAPPLICATIONEVENT = 60;

    public final static int TWPARAM_LIFTOFFDRIVEREVENT = 61;

    public final static int TWPARAM_TOUCHDOWNKEYSTROKEEVENT = 62;

    /**
     * There is no constant for 63.
     */
    public final static int TWPARAM_TOUCHREGIONMODE = 64;

    /**
     * Touch region display corners are given as lower-left x and y, then upper-right x and y, at
     * 65 to 68. The touchscreen corners at 70 to 73 and the display corners at 92 to 95 use the
     * same order.
     */
    public final static int TWPARAM_TOUCHREGIONDISPLAYLLX = 65;

    public final static int TWPARAM_TOUCHREGIONDISPLAYLLY = 66;

    public final static int TWPARAM_TOUCHREGIONDISPLAYURX = 67;

    public final static int TWPARAM_TOUCHREGIONDISPLAYURY = 68;

    public final static int TWPARAM_TOUCHREGIONNEVERDISABLE = 69;

    public final static int TWPARAM_TOUCHSCREENLLX = 70;

    public final static int TWPARAM_TOUCHSCREENLLY = 71;

    public final static int TWPARAM_TOUCHSCREENURX = 72;

    public final static int TWPARAM_TOUCHSCREENURY = 73;

    public final static int TWPARAM_TRAVELDEADBAND = 74;

    public final static int TWPARAM_USBDISABLESUPPORT = 75;

    public final static int TWPARAM_PENFINGERMODE = 76;

    public final static int TWPARAM_SWAPMOUSEBUTTONS = 77;

    public final static int TWPARAM_TOUCHREGIONPRIORITY = 78;

    public final static int TWPARAM_TOUCHDOWNDRIVEREVENT = 79;

    /**
     * There is no constant for 80.
     */
    public final static int TWPARAM_TOUCHREGIONIGNORE = 81;

    public final static int TWPARAM_LIFTOFFKEYSTROKEEVENT = 82;

    /**
     * The flip-x, flip-y and swap-xy orientation entries take 83 to 85.
     */
    public final static int TWPARAM_TOUCHSCREENORIENTATIONFLIPX = 83;

    public final static int TWPARAM_TOUCHSCREENORIENTATIONFLIPY = 84;

    public final static int TWPARAM_TOUCHSCREENORIENTATIONSWAPXY = 85;

    public final static int TWPARAM_KEYBOARDTYPE = 86;

    public final static int TWPARAM_KEYSTROKEAUTOREPEAT = 87;

    /**
     * The display id and right-click tool enable, x and y follow at 88 to 91.
     */
    public final static int TWPARAM_DISPLAYID = 88;

    public final static int TWPARAM_RIGHTCLICKTOOLENABLE = 89;

    public final static int TWPARAM_RIGHTCLICKTOOLX = 90;

    public final static int TWPARAM_RIGHTCLICKTOOLY = 91;

    public final static int TWPARAM_DISPLAYLLX = 92;

    public final static int TWPARAM_DISPLAYLLY = 93;

    public final static int TWPARAM_DISPLAYURX = 94;

    public final static int TWPARAM_DISPLAYURY = 95;

    /**
     * Numbers 96 through 106 have no constant.
     */
    public final static int TWPARAM_SYSDOUBLECLICKAREA = 107;

    public final static int TWPARAM_SYSDOUBLECLICKTIME = 108;

    public final static int TWPARAM_FRAMEWORKVERSION = 109;

    public final static int TWPARAM_FRAMEWORKCOPYRIGHT = 110;

    public final static int TWPARAM_SYSTEMDEFAULTFILE = 111;

    public final static int TWPARAM_LANGUAGELIBRARY = 112;

    public final static int TWPARAM_RIGHTCLICKLINGERPERIOD = 113;

    public final static int TWPARAM_CONNECTIONBEEP = 114;

    /**
     * Access switches are split: help, web and email take 115 to 117, advanced options through
     * pen/finger mode take 126 to 129, and identifier is 137.
     */
    public final static int TWPARAM_ALLOWACCESSHELP = 115;

    public final static int TWPARAM_ALLOWACCESSWEB = 116;

    public final static int TWPARAM_ALLOWACCESSEMAIL = 117;

    /**
     * The font family and size entries span 118 to 125 but are not in size order: small is 121,
     * large is 122 and medium is 123.
     */
    public final static int TWPARAM_FONTFAMILYSERIF = 118;

    public final static int TWPARAM_FONTFAMILYSANSSERIF = 119;

    public final static int TWPARAM_FONTFAMILYFIXED = 120;

    public final static int TWPARAM_FONTSIZESMALL = 121;

    public final static int TWPARAM_FONTSIZELARGE = 122;

    public final static int TWPARAM_FONTSIZEMEDIUM = 123;

    public final static int TWPARAM_FONTFAMILYDEFAULT = 124;

    public final static int TWPARAM_FONTSIZEDEFAULT = 125;

    public final static int TWPARAM_ALLOWACCESSADVANCEDOPTIONS = 126;

    public final static int TWPARAM_ALLOWACCESSMANUALLINEARIZATION = 127;

    public final static int TWPARAM_ALLOWACCESSFREQUENCYSCAN = 128;

    public final static int TWPARAM_ALLOWACCESSPENFINGERMODE = 129;

    /**
     * Numbers 130 through 135 have no constant.
     */
    public final static int TWPARAM_IOPOLLDELAY = 136;

    public final static int TWPARAM_ALLOWACCESSIDENTIFIER = 137;

    public final static int TWPARAM_SUPPRESSREBOOT = 138;

    public final static int TWPARAM_ASYNCRECONNECTDELAY = 139;

    public final static int TWPARAM_DISPLAYORIENTATION = 140;

    public final static int TWPARAM_BOUNCEACTIVATIONDEADBAND = 141;

    public final static int TWPARAM_RIGHTCLICKAFTERDRAG = 142;

    public final static int TWPARAM_DISPLAYORIENTATIONDETECTION = 143;

    /**
     * At 144, this is the highest id defined here.
     */
    public final static int TWPARAM_DISPLAYSCREEN = 144;
}
