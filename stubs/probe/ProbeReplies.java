/*
 * Stand-in for the wireless probe (a device, not to be had): its UDP frame formats, kept in one
 * place so they can be adjusted to what WlanProbe parses.
 *
 * Command from the app (CmdHandler.excute): FE, id, RW, lenLo, lenHi, 2*len hex chars (low nibble
 * first, uppercase), FF. For RW 1 the app forces lenLo to 1, so the payload is taken from the
 * hex chars up to the FF at the end of the packet.
 * Reply to the app (what CmdHandler's receive thread parses): id, dir, lenLo, lenHi, 2*len hex
 * chars (same encoding), no head and no tail. dir is the command's RW (0 set, 1 get); the
 * unsolicited status replies use dir 0. Replies never use dir 2, which CmdHandler only queues.
 * Reply ids and payloads:
 *  - every command: echoed with its id, its RW and its payload (the value the probe now holds),
 *    as the training simulator (SimuRecv) answers;
 *  - 2 freeze: 1 byte, 1 = frozen, 0 = live (a set toggles, a get only asks);
 *  - 141 / 142 / 145 / 146 get: probe firmware / PID / FPGA / Wi-Fi firmware version, one byte
 *    per dotted number ({2, 3, 1} is "2.3.1");
 *  - 144 get: 1 byte, the Wi-Fi channel (0 auto, 1-13); 144 set: echo of the new channel;
 *  - 192 probe id: 1 byte (1-6), 193 battery: 1 byte percent, 194 temperature: 4-byte IEEE float
 *    LE in degrees Celsius (Tools.FloatToByte / Tools.B2F), 196 MI/TI: four such floats, MI, TIS,
 *    TIB and TIC, sent every 2 s;
 *  - 195 key: 2 bytes, the probe button (1 power, 2 up, 3 down, 4 left, 5 right, 6 centre) and
 *    the action (1 press), sent when a button is pressed.
 */
package probe;

import alnevel.application.wlan.protocol.Tools;

public final class ProbeReplies {

    public static final int CMD_FREEZE = 2;
    public static final int CMD_KEEP_ALIVE = 3;
    public static final int GET_PROBE_FW_VERSION = 141;
    public static final int GET_PID_VERSION = 142;
    public static final int CMD_WIFI_CHANNEL = 144;
    public static final int GET_FPGA_VERSION = 145;
    public static final int GET_WIFI_FW_VERSION = 146;
    public static final int REPLY_PROBE_ID = 192;
    public static final int REPLY_BATTERY = 193;
    public static final int REPLY_TEMPERATURE = 194;
    public static final int REPLY_KEY = 195;
    public static final int REPLY_MITI = 196;

    public static final byte HEAD = (byte) 0xFE;
    public static final byte END = (byte) 0xFF;

    /** One command as received from the app. */
    public static final class Command {
        public final int id;
        public final int rw;
        public final byte[] payload;

        Command(int id, int rw, byte[] payload) {
            this.id = id;
            this.rw = rw;
            this.payload = payload;
        }
    }

    private ProbeReplies() {
    }

    /** Parses a command frame; null when it is not one. */
    public static Command parse(byte[] pkt, int length) {
        if (length < 6 || pkt[0] != HEAD) {
            return null;
        }
        int end = length - 1;
        while (end > 4 && pkt[end] != END) {
            end--;
        }
        if (pkt[end] != END) {
            return null;
        }
        int id = pkt[1] & 0xFF;
        int rw = pkt[2] & 0xFF;
        int hexBytes = (end - 5) / 2;
        int len = rw == 1 ? hexBytes : Math.min(hexBytes, (pkt[3] & 0xFF) | ((pkt[4] & 0xFF) << 8));
        byte[] payload = new byte[len];
        new Tools().StrToHex(pkt, 5, payload, 0, len);
        return new Command(id, rw, payload);
    }

    /** Builds a reply frame. */
    public static byte[] reply(int id, int dir, byte[] payload) {
        int len = payload.length;
        byte[] out = new byte[4 + 2 * len];
        out[0] = (byte) id;
        out[1] = (byte) dir;
        out[2] = (byte) (len & 0xFF);
        out[3] = (byte) ((len >> 8) & 0xFF);
        Tools tools = new Tools();
        char[] two = new char[2];
        for (int i = 0; i < len; i++) {
            tools.HexToAsiic(two, payload[i]);
            out[4 + 2 * i] = (byte) two[0];
            out[4 + 2 * i + 1] = (byte) two[1];
        }
        return out;
    }

    public static byte[] freezeState(boolean frozen) {
        return new byte[]{(byte) (frozen ? 1 : 0)};
    }

    public static byte[] probeId(int id) {
        return new byte[]{(byte) id};
    }

    public static byte[] battery(int percent) {
        return new byte[]{(byte) percent};
    }

    public static byte[] temperature(float celsius) {
        byte[] b = new byte[4];
        Tools.FloatToByte(celsius, b);
        return b;
    }

    /** MI, TIS, TIB, TIC, one float after the other. */
    public static byte[] miti(float[] values) {
        byte[] b = new byte[4 * values.length];
        byte[] one = new byte[4];
        for (int i = 0; i < values.length; i++) {
            Tools.FloatToByte(values[i], one);
            System.arraycopy(one, 0, b, 4 * i, 4);
        }
        return b;
    }

    public static byte[] key(int key, int action) {
        return new byte[]{(byte) key, (byte) action};
    }

    public static byte[] channel(int channel) {
        return new byte[]{(byte) channel};
    }

    /** The version a get command asks for (its dotted numbers), or null when id is no version query. */
    public static byte[] version(int id, int probeId) {
        switch (id) {
            case GET_PROBE_FW_VERSION:
                return new byte[]{2, 3, (byte) probeId};
            case GET_PID_VERSION:
                return new byte[]{1, 0, (byte) probeId};
            case GET_FPGA_VERSION:
                return new byte[]{3, 1, 7};
            case GET_WIFI_FW_VERSION:
                return new byte[]{4, 1, 0};
            default:
                return null;
        }
    }
}
