/*
 * Prepares the app's taxi.db from the copy bundled in assets. The constructor deletes the existing
 * file once, when the dbVersion preference is missing or not positive, then stores 1 so later
 * constructions leave the file alone. copyDatabaseFromAssets writes the asset into the databases
 * directory only when no file exists there. Constructing first and copying afterwards therefore
 * replaces an older file on that first run.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.util.Log;

import com.norvonex.taxi.util.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description: 释放数据库
 */
public final class DatabaseReleaser {
	private Context	context = null;

	public DatabaseReleaser(Context context) {
		this.context = null;
		this.context = context;
		// A default of 0 means a device that has never stored dbVersion takes the delete branch.
		int version = PreferenceStore.getInt("dbVersion", 0);
		if(version<=0){
			File dbFile = new File("/data/data/com.norvonex.taxi/databases/taxi.db");
			dbFile.delete();
			PreferenceStore.putInt("dbVersion", 1);
		}
	}
	
	/**
	 * 拷贝数据库文件
	 */
	public final void copyDatabaseFromAssets() {
		int length = 0;
		File file = new File("/data/data/com.norvonex.taxi/databases/taxi.db");
		if(!file.exists()) {
			Log.d("ReleaseDataBaseActivity", "外部数据库不存在");
			// mkdir creates only the last directory level, and only when it is absent.
			file = new File("/data/data/com.norvonex.taxi/databases/");
			if(!file.exists()) {
			    file.mkdir();
			}
			try {
				InputStream inputStream = context.getAssets().open("taxi.db");
				OutputStream outputStream = new FileOutputStream("/data/data/com.norvonex.taxi/databases/taxi.db");
				byte[] buf = new byte[1024];
				// Copies in 1024-byte chunks and stops when read returns 0 or -1 at the end of the
				// stream.
				do{
					if((length = inputStream.read(buf))<=0){
						break;
					}
					outputStream.write(buf, 0, length);
				}while(true);
				outputStream.flush();
				outputStream.close();
				inputStream.close();
			}catch (Exception e) {
				e.printStackTrace();
				// A copy that stopped midway is removed, so the next start copies again.
				new File("/data/data/com.norvonex.taxi/databases/taxi.db").delete();
			}
		}else{
			Log.d("ReleaseDataBaseActivity", "外部数据库已经存在");
		}
	}

}
