/*
 * Defines distinct integer message codes as public constants, in two ranges starting at 0x0001 and
 * 0x0065.
 */
package alnevel.application.app;

public class MsgId {
    public static final int MSG_WLANPROBE_NOTIFY  = 0x0001;
    public static final int MSG_WLANPROBE_SENDCMD = 0x0002;
    public static final int MSG_WLANPROBE_BTN_CMD = 0x0003;
    public static final int MSG_UI_MENU_DISAPPEAR = 0X0065;
    public static final int MSG_ENTER_IMAGE_MODE =  0X0066;
    public static final int MSG_PW_AUTOCALC_CHANGE =  0X0067;

}
