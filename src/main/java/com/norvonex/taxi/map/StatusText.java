/*
 * Maps a numeric status from 0 to 4 to a fixed Chinese label; any other value yields the empty
 * string.
 */
package com.norvonex.taxi.map;

public final class StatusText {
	public static String getStatusText(int status){
		
		String statusText="";
		
		switch (status){
		case 0:
			statusText = "未定义";
			break;
		case 1:
			statusText = "正在下载";
			break;
		case 2:
			statusText = "等待下载";
			break;
		case 3:
			statusText = "已暂停";
			break;
		case 4:
			statusText = "已完成";
			break;
		}
		
		return statusText;
	}
}
