/*
 * Reads and writes 512-byte sectors on a USB mass-storage device over its bulk endpoints, using
 * SCSI READ(10) and WRITE(10) wrapped in Bulk-Only Transport command blocks. Calls go in order:
 * Init fetches the UsbManager, FindDeivce selects the device by vendor and product id and asks for
 * access, and OpenConnection claims interface 0 and its two endpoints. After that, ReadSector and
 * WriteSector each send a 31-byte CBW, move the data, and read a 13-byte status block that
 * CswPassed checks. A failed transfer leaves its negative code in errno.
 */
package com.example.testusb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

public class UDiskManage extends ContextWrapper {
	private UsbManager usbManager;
	private UsbDevice usbDevice;
	UsbInterface usbInterface;
	UsbDeviceConnection connection;
	UsbEndpoint inEndpoint;
	UsbEndpoint outEndpoint;
	
	private PendingIntent pendingIntent;
	 private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	 /**
	  * Bytes per sector; every transfer length is sectoraccount times this.
	  */
	 private final int sectorsize = 512;
	 
	 
	 /**
	  * Holds the last negative bulkTransfer result; nothing here resets it after a success.
	  */
	 public int errno;
	 public String errmsg;
	 
	/**
	 * Must run before FindDeivce or OpenConnection, which both dereference usbManager.
	 */
	public boolean Init(){
		usbManager = (UsbManager)this.getSystemService(Context.USB_SERVICE); //获取usb设备系统服务
		return true;
	}
	 
	public boolean FindDeivce(int idProduct , int idVendor){
		boolean ret = false;
		try{
			HashMap<String,UsbDevice> deviceList = usbManager.getDeviceList();
			UsbDevice device = null;
			Iterator<UsbDevice> iterator = deviceList.values().iterator();
			while (iterator.hasNext()){
				device = iterator.next();		
				Log.e("device", "vid:"+device.getVendorId()+"   pid:" + device.getProductId() + "   "+device.getDeviceName());
				// The loop keeps scanning after a match, so if several devices share the ids, the
				// last one enumerated is kept.
				if ((idVendor == device.getVendorId()) && (idProduct ==device.getProductId()) ){ 
				//枚举到指定usb设备
					usbDevice = device;
				}
			}
			// True means either that permission is already held or that a request was just sent,
			// so callers cannot take it as access granted. Any exception leaves ret false.
			if (usbManager.hasPermission(usbDevice))
					ret = true;
				else {
					usbManager.requestPermission(usbDevice, pendingIntent); //该代码执行后，系统弹出一个对话框，
																//询问是否同意给予该程序访问USB设置的权限
					ret = true;
				}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return ret;
	}
	 
	
	/**
	 * Needs usbDevice from FindDeivce and assumes endpoint 0 is bulk-in and endpoint 1 is bulk-out
	 * on interface 0.
	 */
	public boolean OpenConnection(){
		usbInterface = usbDevice.getInterface(0);  // 获取设备接口，一般都是一个接口，你可以打印getInterfaceCount()方法查看接口的个数
		inEndpoint = usbInterface.getEndpoint(0);  // 获取读取数据的端点，我这里有两个（0 , 1）
		outEndpoint = usbInterface.getEndpoint(1); // 获取输出数据的端点
		connection = usbManager.openDevice(usbDevice);
		// openDevice gives null while permission is pending or was denied.
		if (null == connection) return false;
		// force=true detaches any kernel driver bound to the interface so that the bulk transfers
		// below can use it.
		connection.claimInterface(usbInterface, true);// 在open前判断是否有连接权限；对于连接权限可以静态分配，也可以动态分配权限，可以查阅相关资料
		return true;
	}
	public boolean CloseConnection(){
		connection.close();
		return true;
	}
	
	/*
	ReadSector：从设备中读取sectoraccount个扇区的数据到dataout缓冲区中。
	*/
	public boolean ReadSector(byte[] dataout , int sectorid , int sectoraccount){
		boolean ret = false ;
		
		// The caller's buffer must hold at least sectoraccount*512 bytes. Exactly that many are
		// requested, and a short transfer makes the method fail.
		if ((null == connection) || ((sectoraccount * sectorsize)> dataout.length )) return ret;
		int datalen = sectoraccount * sectorsize;
		byte[] cmd = new byte[31];
		/*
		字节------------说明------------
		0~3 USBC标示
		4~7 校验标志,用于读数据或写数据时的校验
		8~11 传输数据长度
		12 传输方向 0x80，表示从设备传送数据到主机0x00，表示主机传送数据到设备
		13 逻辑单元号
		14 CB信息长度
		15 操作命令 0x28:读数据10字节操作命令 /0x2A:写数据10字节操作命令
		16 标识，为0
		17~20 扇区号，32位
		21 标识，为0
		22~23 读写扇区数，16位
		*/
		cmd[0]=0x55;
		cmd[1]=0x53;
		cmd[2]=0x42;
		cmd[3]=0x43;
		cmd[4]=0x18;
		cmd[5]=0x18;
		cmd[6]=0x18;
		cmd[7]=0x18;
		// The CBW data length is little-endian; for example 2 sectors give 1024 = 0x400, so bytes
		// 8..11 become 00 04 00 00.
		cmd[8] = (byte)(datalen & 0xff);
		cmd[9] = (byte)((datalen>>8)&0xFF);
		cmd[10] = (byte)((datalen>>16)&0xFF);
		cmd[11] = (byte)((datalen>>24)&0xFF);
		cmd[12] = (byte)(0x80);
		cmd[13] = (byte)(0x00);
		cmd[14] = (byte)(0x0A);
		cmd[15] = (byte)(0x28);
		cmd[16] = (byte)(0x00);
		// The sector number and count are big-endian, as SCSI expects; for example sectorid 1000 =
		// 0x3E8 puts 03 E8 in bytes 19 and 20. Bytes 24..30 stay zero.
		cmd[17] = (byte)((sectorid>>24)&0xFF);
		cmd[18] = (byte)((sectorid>>16)&0xFF);
		cmd[19] = (byte)((sectorid>>8)&0xFF);
		cmd[20] = (byte)(sectorid&0xFF);
		cmd[21] = (byte)(0x00);
		cmd[22] = (byte)((sectoraccount>>8)&0xFF);
		cmd[23] = (byte)(sectoraccount&0xFF);		
		
		
		// Each transfer waits up to 5000 ms and returns the number of bytes moved, or a negative
		// value on failure or timeout.
		int len = connection.bulkTransfer(outEndpoint, cmd, cmd.length, 5000);
		if (0 > len){
			errno = len;
			return ret;
		}
		// The data phase reads straight into dataout, so on failure its first bytes may already be
		// overwritten.
		len = connection.bulkTransfer(inEndpoint, dataout, datalen , 5000);
		if (0 > len){
			errno = len;			
			return ret;
		}		
		int moved = len;
		//13bytes CSW 
		byte[] buffer = new byte[64];
		// The status phase comes after the data phase; the device sends it only once the data has
		// been moved.
		len = connection.bulkTransfer(inEndpoint, buffer, 13 ,5000);
		if (0 > len){
			errno = len;
			return ret;
		}	
		
		// Success needs both the full length moved and a passing CSW.
		ret = (datalen == moved) && CswPassed(buffer, len);
		return ret;
	}
	
	public boolean WriteSector(byte[] datain , int sectorid , int sectoraccount){
		boolean ret = false;
		if ((null == connection) || ((sectoraccount * sectorsize)> datain.length )) return ret;
		int datalen = sectoraccount * sectorsize;
		byte[] cmd = new byte[31];  
		cmd[0]=0x55;
		cmd[1]=0x53;
		cmd[2]=0x42;
		cmd[3]=0x43;
		cmd[4]=0x18;
		cmd[5]=0x18;
		cmd[6]=0x18;
		cmd[7]=0x18;
		cmd[8] = (byte)(datalen & 0xff);
		cmd[9] = (byte)((datalen>>8)&0xFF);
		cmd[10] = (byte)((datalen>>16)&0xFF);
		cmd[11] = (byte)((datalen>>24)&0xFF);
		// Direction 0x00 marks host-to-device; otherwise the block matches ReadSector's, with
		// opcode 0x2A for WRITE(10).
		cmd[12] = (byte)(0x00);
		cmd[13] = (byte)(0x00);
		cmd[14] = (byte)(0x0A);
		cmd[15] = (byte)(0x2A);
		cmd[16] = (byte)(0x00);
		cmd[17] = (byte)((sectorid>>24)&0xFF);
		cmd[18] = (byte)((sectorid>>16)&0xFF);
		cmd[19] = (byte)((sectorid>>8)&0xFF);
		cmd[20] = (byte)(sectorid&0xFF);
		cmd[21] = (byte)(0x00);
		cmd[22] = (byte)((sectoraccount>>8)&0xFF);
		cmd[23] = (byte)(sectoraccount&0xFF);	
		
		
		int len = connection.bulkTransfer(outEndpoint, cmd, cmd.length, 5000);
		if (0 > len){
			errno = len;
			return ret;
		}
		// The data goes out on the same bulk-out endpoint as the command; only the CSW is read
		// back on the in endpoint.
		len = connection.bulkTransfer(outEndpoint, datain, datalen , 5000);
		if (0 > len){
			errno = len;			
			return ret;
		}		
		int moved = len;
		//13bytes CSW 
		byte[] buffer = new byte[64];
		len = connection.bulkTransfer(inEndpoint, buffer, 13 ,5000);
		if (0 > len){
			errno = len;
			return ret;
		}	
		
		ret = (datalen == moved) && CswPassed(buffer, len);
		return ret;
	}
	
	/**
	 * The command passed when its CSW is 13 bytes, signed "USBS", echoes the CBW's tag and reports
	 * status 0.
	 */
	private boolean CswPassed(byte[] csw, int len){
		// Every constant compared here is at most 0x7F, so comparing signed bytes against ints
		// gives the right answer. Byte 12 is the CSW status byte.
		return (13 == len) && (0x55 == csw[0]) && (0x53 == csw[1]) && (0x42 == csw[2]) && (0x53 == csw[3])
				&& (0x18 == csw[4]) && (0x18 == csw[5]) && (0x18 == csw[6]) && (0x18 == csw[7]) && (0 == csw[12]);
	}

	public UDiskManage(){
		// Wraps no base Context; Init's service lookup needs the one-argument constructor below.
		super(null);
	}
	public UDiskManage(Context base) {
		super(base);
	}
	/**
	 * Handles the permission-result broadcast. It replaces usbDevice with the device named in the
	 * intent whether access was granted or not, and only a denial gets logged.
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("action",action); 
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    usbDevice = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if(usbDevice != null){
                        	
                        }
                    } 
                    else {
                        Log.d("denied", "permission denied for device " + usbDevice);
                    }
                    
                }
            }
        }
    };
}
