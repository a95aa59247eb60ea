package com.peldario.sdk.core.tools;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.UUID;

/**
 * 随机创建 用户的 UID 
 * */
public class RandomUid {
	private String   key   = "" ;
	private AndroidFile file = null ;
	private static String RANDKEY_FILE = "RANDKEY" ;

	public RandomUid( Activity context) {
		file =new AndroidFile(context);
	}

	public String getKey (){
		return key ;
	}

	/**
	 * 文件中读取数据
	 * */
	public void loadData() {
		// This is null when the file does not exist yet, which leaves key empty so a new UUID is
		// created.
		DataInputStream dis = file.openRead(RANDKEY_FILE);
		// 从文件中获取配置信息
		try {
			if (dis != null) {
				key  = dis.readUTF(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The read stream must be closed before saveData, since openWrite returns null while
			// it is open.
			file.close();
		}

		if (key==null || key.equals("")) {
			UUID uid = UUID.randomUUID();
			key  =  uid.toString();
			saveData();
		}
	}

	/**
	 * 数据保存到文件
	 */
	public void saveData() {
		// If the write fails, the next loadData creates a different uid.
		DataOutputStream dos = file.openWrite(RANDKEY_FILE);
		try {
			if (dos != null) {
				dos.writeUTF(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			file.close();
		}
	}

}
