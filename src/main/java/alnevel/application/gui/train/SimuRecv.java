/*
 * Stands in for the probe's reply step. recv sets the Data of the command element shared with
 * Simulator, and Simulator.send then copies that Data into the element it queues. Most listed ids
 * echo the sent data back unchanged. Id 2 instead answers with one byte taken from the freeze
 * state, and unlisted ids leave Data as it was. GetDispmodeByCmd maps id ranges to display mode
 * numbers.
 */
package alnevel.application.gui.train;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.protocol.CmdInfo;

/**
 * The cmdElem reference is taken once, when the class initializes. A later Simulator.setCmdElem is
 * not seen here, and recv keeps writing to the element it first got.
 */
public class SimuRecv {
    // 模拟WlanProbe的recv方法
    private static CmdInfo.CmdElem cmdElem = Simulator.getCmdElem();

    /**
     * Picks the first inclusive range that holds cmdid. For cmdid 30 the first test fails because
     * 30 > 20, and the second matches, so it returns 6. Ids in the gaps, such as 21 to 24 or 37 to
     * 44, fall through to -1.
     */
    static int GetDispmodeByCmd(int cmdid)
    {
        if (cmdid>=4&&cmdid<=20) return 1;
        else if (cmdid>=25&&cmdid<=36) return 6;
        else if (cmdid>=45&&cmdid<=52) return 5;
        else if (cmdid>=53&&cmdid<=75) return 8;
        else return -1;
    }
    // 模拟WlanProbe生成数据
    public static void recv(byte cmdid, byte[] data) {
        // cmdid is the signed byte that Simulator.send builds with (byte)(id & 0xff), so ids from
        // 128 up arrive negative. An id of 141 is matched by case -115, since 141 - 256 = -115.
        switch (cmdid) {
            // The element keeps the caller's array reference, not a copy. Later changes the caller
            // makes to data therefore show in the queued element too.
            case -115:
                cmdElem.Data = data;
                break;
            case -114:
                cmdElem.Data = data;
                break;
            case -112:
                cmdElem.Data = data;
                break;
            case -111:
                cmdElem.Data = data;
                break;
            case -110:
                cmdElem.Data = data;
                break;
            case -64:
                cmdElem.Data = data;
                break;
            case -63:
                cmdElem.Data = data;
                break;
            case -62:
                cmdElem.Data = data;
                break;
            case -61:
                cmdElem.Data = data;
                break;
            case -60:
                cmdElem.Data = data;
                break;
            // Ignores data and replies with a fresh one-byte array: 1 when Ultrasys reports
            // mIsUnFreeState and 0 otherwise. The reply reflects that flag at the moment of the
            // send.
            case 2:
                if (Ultrasys.Instance().mIsUnFreeState) {
                    cmdElem.Data = new byte[]{1};
                } else {
                    cmdElem.Data = new byte[]{0};
                }
                break;
            // Each of these cases stores the incoming array unchanged and does nothing else. The
            // queued len is still the one Simulator.send set before calling recv.
            case 4:
                cmdElem.Data = data;
                break;
            case 5:
                cmdElem.Data = data;
                break;
            case 6:
                cmdElem.Data = data;
                break;
            case 7:
                cmdElem.Data = data;
                break;
            case 8:
                cmdElem.Data = data;
                break;
            case 9:
                cmdElem.Data = data;
                break;
            case 10:
                cmdElem.Data = data;
                break;
            case 11:
                cmdElem.Data = data;
                break;
            case 12:
                cmdElem.Data = data;
                break;
            case 13:
                cmdElem.Data = data;
                break;
            case 14:
                cmdElem.Data = data;
                break;
            case 15:
                cmdElem.Data = data;
                break;
            case 16:
                cmdElem.Data = data;
                break;
            case 17:
                cmdElem.Data = data;
                break;
            case 25:
                cmdElem.Data = data;
                break;
            case 26:
                cmdElem.Data = data;
                break;
            case 27:
                cmdElem.Data = data;
                break;
            case 28:
                cmdElem.Data = data;
                break;
            case 29:
                cmdElem.Data = data;
                break;
            case 30:
                cmdElem.Data = data;
                break;
            case 31:
                cmdElem.Data = data;
                break;
            case 32:
                cmdElem.Data = data;
                break;
            case 33:
                cmdElem.Data = data;
                break;
            case 34:
                cmdElem.Data = data;
                break;
            case 35:
                cmdElem.Data = data;
                break;
            case 36:
                cmdElem.Data = data;
                break;
            case 45:
                cmdElem.Data = data;
                break;
            case 46:
                cmdElem.Data = data;
                break;
            case 47:
                cmdElem.Data = data;
                break;
            case 48:
                cmdElem.Data = data;
                break;
            case 49:
                cmdElem.Data = data;
                break;
            case 50:
                cmdElem.Data = data;
                break;
            case 51:
                cmdElem.Data = data;
                break;
            case 52:
                cmdElem.Data = data;
                break;
            case 53:
                cmdElem.Data = data;
                break;
            case 54:
                cmdElem.Data = data;
                break;
            case 55:
                cmdElem.Data = data;
                break;
            case 56:
                cmdElem.Data = data;
                break;
            case 57:
                cmdElem.Data = data;
                break;
            case 58:
                cmdElem.Data = data;
                break;
            case 59:
                cmdElem.Data = data;
                break;
            case 60:
                cmdElem.Data = data;
                break;
            case 61:
                cmdElem.Data = data;
                break;
            case 62:
                cmdElem.Data = data;
                break;
            case 63:
                cmdElem.Data = data;
                break;
            case 65:
                cmdElem.Data = data;
                break;
            case 66:
                cmdElem.Data = data;
                break;
            case 67:
                cmdElem.Data = data;
                break;
            case 68:
                cmdElem.Data = data;
                break;
            case 69:
                cmdElem.Data = data;
                break;
            case 70:
                cmdElem.Data = data;
                break;
            case 71:
                cmdElem.Data = data;
                break;
            case 72:
                cmdElem.Data = data;
                break;
            case 73:
                cmdElem.Data = data;
                break;
            case 74:
                cmdElem.Data = data;
                break;
            case 75:
                cmdElem.Data = data;
            case 76:
                cmdElem.Data = data;
                break;
            case 86:
                cmdElem.Data = data;
                break;
            case 94:
                cmdElem.Data = data;
                break;
            case 96:
                cmdElem.Data = data;
                break;
            // Unlisted ids, such as 1, 3 or 64, change nothing, so the element keeps the Data of
            // the last matched call. Simulator.send then queues that older array under the new id
            // and len. On the first call, Data is whatever CmdElem(1024) set.
            default:
                break;
        }
    }
}
