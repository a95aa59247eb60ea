/*
 * Wraps file access for an Activity. loadAssetsFile reads a bundled asset as UTF-8 text, openRead
 * and openWrite open an app-private file as a data stream, and close releases whatever is open.
 * The four stream fields are shared state, so one read or one write can be open at a time. close
 * must run before switching mode or moving to another file.
 */
package com.peldario.sdk.core.tools;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFile {

	private static final String SD_PATH = "/baxanet";
	private static final boolean SAVE_SANDBOX = true; // 存储器是否保存数据到沙箱或SD卡上
	private Activity activity;

	private DataInputStream dis;
	private DataOutputStream dos;
	private FileInputStream fis;
	private FileOutputStream fos;

	public AndroidFile(Activity activity) {
		this.activity = activity ;

	}


	/**
	 * Each wrapper is closed before its underlying stream. All fields are then set to null so the
	 * next open starts fresh.
	 */
	public void close() {
		try {
			if (dos != null) {
				dos.close();
			}
			if (fos != null) {
				fos.close();
			}
			if (dis != null) {
				dis.close();
			}
			if (fis != null) {
				fis.close();
			}
			dos = null;
			fos = null;
			dis = null;
			fis = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 读取 assets 的 str文件
	public String loadAssetsFile(String file) {
		String strJson = "";
		try {
			AssetManager am = this.activity.getAssets();
			InputStream is = am.open(file);
			// The buffer is sized from available(), and the bytes are decoded as UTF-8. Any
			// IOException, such as a missing asset, returns "".
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			strJson = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			BXLogTools.DebugForceLog("loadAssetsFile  Error:" + file + ":" + ex.toString()  );
			return "";
		}
		return strJson;

	}

	// 读写互斥：已在写时返回 null
	public DataInputStream openRead(String file) {
		// An open read stream is returned as is, even when a different file name is asked for.
		if (dis!=null){
			return dis;
		}else if (dos !=null){
			return null;
		}

		try {
			Environment.getExternalStorageState();
			// A missing file throws FileNotFoundException, an IOException. It is caught, dis stays
			// null, and null is returned.
			fis = activity.openFileInput(file);
			dis  = new DataInputStream(fis);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return dis;
	}

	// 读写互斥：已在读时返回 null
	public DataOutputStream openWrite(String file) {
		// As in openRead, an open write stream is reused whatever file name is passed.
		if (dos != null){
			return dos;
		}else if (dis!=null) {
			return null ;
		}

		try {
			Environment.getExternalStorageState();
			fos = activity.openFileOutput(file, Activity.MODE_PRIVATE);
			dos = new DataOutputStream(fos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dos;
	}
}
