/*
 * Sends a fixed "*DTCMD,10002" command over UDP once a second while started. onCreate makes the
 * timer, binds a socket to local port 9898 and resolves the fixed target host. Each onStartCommand
 * replaces the scheduled UDPSendTask, whose runs call sendCommand. onDestroy cancels the task and
 * the timer and closes the socket.
 */
package com.norvonex.taxi.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.norvonex.taxi.util.AppUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Timer;

public class UDPSend extends Service {
	//循环执行大定时器变量
	Timer timer;
	/**
	 * Only the latest task is kept. A cancelled TimerTask cannot be scheduled again, so each start
	 * makes a new one.
	 */
	private UDPSendTask task;
	private InetAddress address;
	private DatagramSocket socket;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		this.timer = new Timer("myService");//实例化定时器
        try {
            //初始化socket 
			if(this.socket == null) {
				// Bound to 9898, the same port the commands are sent to. If binding fails, the
				// error is printed and socket stays null.
				this.socket = new DatagramSocket(9898);
			}
            
			//声明目标服务器IP
            if(this.address == null) {
            	this.address = InetAddress.getByName("192.168.1.6");
            }
        } 
        catch (SocketException e) {
            e.printStackTrace();
        } 
        catch (UnknownHostException e) {
            e.printStackTrace();
        }
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		//关闭定时器及其线程
		if (this.timer != null) {
			if (task != null) {
				task.cancel();
			}
			this.timer.cancel();
		}
		// Frees port 9898, so a later create can bind it again.
		if (this.socket != null) {
			this.socket.close();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		try {
			if(task!=null){
				// Cancelling the old task first keeps repeated starts from stacking, so a second
				// start still gives one send per second.
				task.cancel();
			}
			
			task = new UDPSendTask(this);
			
			if(timer==null){
				this.timer = new Timer("myService");
			}
			
			// The first send comes after 1000 ms, then one every 1000 ms.
			timer.schedule(task, 1000, 1000);
			
        } 
        catch (Exception e) {
        	Log.d("UDP", "error:"+e.toString());
            e.printStackTrace();
        }
		
		return super.onStartCommand(intent, flags, startId);
	}
	
    //获取本地IP
    private static String getLocalIp() {
    	// Prefers the first IPv4 address that is neither site-local nor loopback. Otherwise it
    	// returns the last site-local IPv4 address found, or null if there is none. IPv6 addresses
    	// are skipped by the ":" test. On SocketException the result is the exception text, not an
    	// address.
    	String localIp = null;// 本地IP，如果没有配置外网IP则返回它    
        String publicIp = null;// 外网IP   
        
        String hostAddress = null;
        
        try {    
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();   
            boolean found = false;// 是否找到外网IP    
            
            while (interfaces.hasMoreElements() && !found) {    
                NetworkInterface ni = interfaces.nextElement();    
                Enumeration<InetAddress> address = ni.getInetAddresses();    
                
                while (address.hasMoreElements()) {    
                    InetAddress ip = address.nextElement();    
                    if (!ip.isSiteLocalAddress() 
                                    && !ip.isLoopbackAddress()
                                    && ip.getHostAddress().indexOf(":") == -1) {// 外网IP   
                            publicIp = ip.getHostAddress();    
                            found = true;    
                            // Leaves this interface's addresses; the outer loop then stops because
                            // found is true.
                            break;    
                    }
                    else if (ip.isSiteLocalAddress() 
                                    && !ip.isLoopbackAddress()
                                    && ip.getHostAddress().indexOf(":") == -1) {// 内网IP   
                            localIp = ip.getHostAddress();    
                    }    
                }    
            }    
            
            if (publicIp != null && !"".equals(publicIp)) {    
            	hostAddress = publicIp;    
            }
            else {    
            	hostAddress = localIp;    
            }    
        } catch (SocketException e) {    
        	hostAddress = e.toString();    
        } 
        
        return hostAddress;
    }
	
	//UDP发送指令
	public final void sendCommand(){
		try {
            StringBuilder sbData = new StringBuilder();
            sbData.append("*DTCMD");
            sbData.append(","+10002);
            sbData.toString().getBytes();
            // The packet is the UTF-8 bytes of "*DTCMD,10002", sent to the resolved address on
            // port 9898.
            byte data[] = sbData.toString().getBytes("utf-8");
            DatagramPacket dataGramPacket=new DatagramPacket(data,data.length,this.address, 9898);
            this.socket.send(dataGramPacket);
            // Both local-IP lookups run after every send, once a second, and their results are
            // only logged.
            Log.d("UDP", "IP:"+getLocalIp());
            Log.d("UDP", "Localhost:"+AppUtils.getIpAddress()+"  SendData:"+sbData.toString());
        } catch (IOException e) {
        	Log.d("UDP", "error:"+e.toString());
            e.printStackTrace();
        }
	}
}
