/*
 * Exchanges commands with a remote host over UDP, or with Simulator in training mode. init opens a
 * send socket and a receive socket, then starts a thread that turns each incoming datagram into a
 * CmdElem and adds it to the shared static mNetDataQueue. Unless the packet's direction byte is 2,
 * the thread also posts a what=1 message to mWlanProbeHandler. excute frames outgoing commands as
 * hex text between W_HEAD and W_END, and close releases both sockets and waits for the receive
 * thread to end.
 */
package alnevel.application.wlan.protocol;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import alnevel.application.gui.train.Simulator;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Queue;

public class CmdHandler implements ICmdHandler {
	/**
	 * Start marker of every outgoing frame built by excute; the receive path does not check for
	 * it.
	 */
	public static final byte W_HEAD = (byte) 0xFE;
	public static final byte W_END = (byte) 0xFF;

	/**
	 * Outgoing frame buffer reused by every excute call under synchronized(mData). A frame uses
	 * len*2+6 bytes, so 1024 bytes fits a len of at most 509.
	 */
	private byte[] mData = new byte[1024];
	/**
	 * Reused for each received datagram, with at most 1440 bytes read per receive; the payload is
	 * decoded out of it before the next receive overwrites it.
	 */
	private byte[] mRecvData = new byte[1024 * 16];
	private Thread mPackProcThread;
	DatagramSocket mSendSocket;
	DatagramSocket mRecvSocket;
	InetAddress mRemoteAddress;

	/**
	 * Read once at class load from a system property, falling back to the built-in default
	 * address.
	 */
	private static final String REMOTE_IP = System.getProperty("alnevel.probe.host", "192.168.254.1");
	private static final int REMOTE_PORT = 8081;
	private static final int LOCAL_PORT = 8082;
	/**
	 * Integer.MAX_VALUE milliseconds, about 24.8 days, so receive in practice blocks until a
	 * packet arrives or the socket is closed.
	 */
	private static final int RECV_TIMEOUT = 0x7FFFFFFF;

	/**
	 * The receive thread calls sendMessage on this for every packet whose direction byte is not 2,
	 * so it must be set before such a packet arrives.
	 */
	public Handler mWlanProbeHandler;

	/**
	 * Static, so all instances share these queues. The receive thread adds under a lock on
	 * mNetDataQueue, and since LinkedList is not thread-safe, readers need that same lock.
	 */
	public static Queue<CmdInfo.CmdElem> mNetDataQueue = new LinkedList<CmdInfo.CmdElem>();
	public static Queue<CmdInfo.CmdElem> mSyncNetDataQueue = new LinkedList<CmdInfo.CmdElem>();

	public void init() {
		Log.d("CmdHandler", "init");
		if (!Simulator.isTrain()) {
			// Socket setup runs on its own thread. The join waits for it, so the sockets are
			// assigned before the receive thread starts. Setup failures are only logged, and then
			// no receive thread is started.
			Thread connect = new Thread() {
				public void run() {
					super.run();
					try {
						// If getByName or the bind on LOCAL_PORT throws, mRecvSocket stays null
						// and no receive thread starts, even though the send socket may already
						// exist.
						mSendSocket = new DatagramSocket();
						mRemoteAddress = InetAddress.getByName(REMOTE_IP);
						mRecvSocket = new DatagramSocket(LOCAL_PORT);
						mRecvSocket.setSoTimeout(RECV_TIMEOUT);

					} catch (Exception e) {
						Log.d("CmdHandler", "Exception");
						e.printStackTrace();
					}
				}
			};
			connect.start();
			try {
				connect.join();
			} catch (InterruptedException e) {
				Log.e("init", "thread.join();");
				e.printStackTrace();
			}
			if (mRecvSocket != null)
				PackProcThreadInit();
		}
	}

	private void PackProcThreadInit() {
		mPackProcThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Tools tool = new Tools();
				try {
					// Waits one second before the first receive; close's interrupt cuts this
					// short, and the loop then finds the socket closed.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				while (true) {
					// Caps each read at 1440 bytes, so a longer datagram is cut short by
					// DatagramSocket.
					DatagramPacket packet = new DatagramPacket(mRecvData, 1440);
					if (packet != null) {
						try {
							mRecvSocket.receive(packet);
						} catch (IOException e) {
							e.printStackTrace();
							// close() ends the thread here; other errors skip the packet.
							if (mRecvSocket.isClosed())
								return;
							continue;
						}
					}
					// Drops packets shorter than the 4-byte header.
					if (packet.getLength() < 4
							|| packet.getLength() >= 2048) {
						continue;
					}
					// Header bytes: 0 is the command id, 1 the direction, and 2-3 the decoded
					// payload length, low byte first. Each payload byte arrives as two characters,
					// so for bytes 0x10,0x00 the length is 16 and the packet needs at least 36
					// bytes.
					short DatLen = (short) ((mRecvData[2] & 0xFF) + ((mRecvData[3] & 0xFF) << 8));
					// Values of 0x8000 and above turn negative in the short cast and are dropped
					// here. With the 1440-byte read cap, the largest length that passes is
					// (1440-4)/2 = 718.
					if (DatLen < 0 || DatLen > 8189
							|| DatLen * 2 + 4 > packet.getLength()) {
						continue;
					}
					// mCmdInfo is created by its field initializer during construction, so it
					// exists before init starts this thread.
					CmdInfo.CmdElem CmdElemTmp = mCmdInfo.new CmdElem(DatLen);
					CmdElemTmp.cmdid = mRecvData[0];
					CmdElemTmp.dir = mRecvData[1];
					CmdElemTmp.len = DatLen;

					if (CmdElemTmp.cmdid == (byte) 0x8E)
						CmdElemTmp.cmdid = mRecvData[0];
					if (CmdElemTmp.cmdid == (byte) 0x92)
						CmdElemTmp.cmdid = mRecvData[0];

					// Decodes 2*DatLen characters starting after the header into Data, using
					// Tools' low-nibble-first order.
					tool.StrToHex(mRecvData, 4, CmdElemTmp.Data, 0,
							DatLen);

					// Direction 2 packets are queued without a handler message; every other packet
					// is queued and then announced with one what=1 message.
					if (CmdElemTmp.dir == 2) // sync
					{
						synchronized (mNetDataQueue) {
							mNetDataQueue.add(CmdElemTmp);
						}
					} else {
						synchronized (mNetDataQueue) {
							mNetDataQueue.add(CmdElemTmp);
						}
						Message message = new Message();
						message.what = 1;
						mWlanProbeHandler.sendMessage(message);
					}
				}
			}
		});
		mPackProcThread.start();
	}

	private boolean varify(DatagramPacket packet) {
		return true;
	}

	/**
	 * Outer instance used to create each received CmdElem.
	 */
	public CmdInfo mCmdInfo = new CmdInfo();

	/**
	 * In training mode no sockets were opened, so there is nothing to close.
	 */
	public void close() {
		// Closing the receive socket makes a blocked receive throw; the thread sees isClosed and
		// returns, which lets the join below finish.
		if (mRecvSocket != null)
			mRecvSocket.close();
		if (mSendSocket != null)
			mSendSocket.close();
		// The port is free only once the receive thread has left its receive, so a new
		// CmdHandler can bind it as soon as this returns.
		if (mPackProcThread != null) {
			// Also ends the thread's initial one-second sleep if close comes that early.
			mPackProcThread.interrupt();
			try {
				mPackProcThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int excute(int RW, int cmdId, int len, byte[] value) {
		if (Simulator.isTrain()) {
			Simulator.send(RW, cmdId, len, value);
		} else {
			// The lock keeps concurrent callers from interleaving writes in the shared buffer.
			synchronized (mData) {
				mData[0] = W_HEAD;
				// cmd_id
				mData[1] = (byte) (cmdId & 0xFF);
				mData[2] = (byte) (RW & 0xFF);
				mData[3] = (byte) (len % 256);
				mData[4] = (byte) (len / 256);
				// For RW 1 the low length byte is forced to 1, while the high byte and the
				// appended payload still follow len.
				if (RW == 1) {
					mData[3] = 1;
				}
				char strbuf[] = new char[2 * len];
				Tools tool = new Tools();
				tool.HexToStr(strbuf, value, len);
				for (int i = 0; i < len; i++) {
					mData[i * 2 + 5] = (byte) strbuf[i * 2];
					mData[i * 2 + 5 + 1] = (byte) strbuf[i * 2 + 1];
				}
				mData[len * 2 + 5] = W_END;
				// Sends only len*2+6 bytes, not the whole buffer.
				DatagramPacket packet = new DatagramPacket(mData, len * 2 + 5 + 1,
						mRemoteAddress, REMOTE_PORT);

				if (packet != null) {
					try {
						mSendSocket.send(packet);
					} catch (IOException e) {
						Log.d("excute", "e");
						e.printStackTrace();
						// Returns -1 only when the send throws; every other path returns 0.
						return -1;
					}
				}
			}

			if (RW == 0) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * @param mWlanProbeHandler
	 *            the mWlanProbeHandler to set
	 */
	public void SetWlanProbeHandler(Handler mWlanProbeHandler) {
		this.mWlanProbeHandler = mWlanProbeHandler;
	}

	/**
	 * Returns null before init starts the thread, and always null in training mode.
	 */
	public Thread getmPackProcThread() {
		return mPackProcThread;
	}
}
