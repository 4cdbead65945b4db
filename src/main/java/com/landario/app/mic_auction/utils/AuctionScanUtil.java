/*
 * Keeps a per-user history of viewed auction items in SharedPreferences, serialized with Java
 * object serialization and stored as a Base64 string. saveScanBean reads the current history
 * through loadScanEntity, then moves or inserts the given item at the front, trims the history and
 * writes it back under the "auction" key. loadScanEntity also refreshes the static cacheEntity, so
 * other code can read the last loaded history without going back to storage. saveDraftEntity
 * reuses the same per-user file to store the topic draft held in TopicDraftUtil under a separate
 * key.
 */
package com.landario.app.mic_auction.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.landario.app.LandaRioApplication;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.mic_auction.modle.AuctionScanEntity;
import com.landario.app.topic.utils.TopicDraftUtil;
import com.landario.app.utils.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class AuctionScanUtil {

	/**
	 * Holds the last history read by loadScanEntity. It is set to null when nothing is stored, and
	 * it keeps its previous value when the stored data cannot be decoded.
	 */
	public static AuctionScanEntity cacheEntity;

	public static boolean saveScanBean(Context context, MicAuctionBean auctionBean) {
		String uid = LandaRioApplication.uid;
		if (TextUtils.isEmpty(uid)) {
			uid = "";
		}
		// The file name is built only from the uid plus a fixed suffix. So when no uid is set,
		// every such call shares one file.
		SharedPreferences sp = context.getSharedPreferences(uid + "_auction_scan", Context.MODE_APPEND);
		AuctionScanEntity entity = loadScanEntity(context);
		if (entity == null) {
			entity = new AuctionScanEntity();
		}
		if (entity.list == null) {
			entity.list = new ArrayList<MicAuctionBean>();
		}
		// drop an earlier entry for the same item so it moves to the front
		if (!Tools.isListEmpty(entity.list)) {
			for (MicAuctionBean item : entity.list) {
				// Entries are matched by cpid. Breaking right after the removal stops the for-each
				// loop before it continues over a modified list, which would throw
				// ConcurrentModificationException.
				if (item.cpid.equals(auctionBean.cpid)) {
					entity.list.remove(item);
					break;
				}
			}
		}
		int size = entity.list.size();
		// Drops the last entry once more than 20 remain, before the new item goes in at index 0.
		// For example, a 21-entry history loses one entry here and is back at 21 after the add.
		if (size > 20) {
			entity.list.remove(size - 1);
		}
		entity.list.add(0, auctionBean);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(entity);
			// SharedPreferences only stores strings, so Base64 turns the serialized bytes into
			// text. loadScanEntity reverses this.
			String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor et = sp.edit();

			et.putString("auction", personBase64);
			// commit writes synchronously, but its boolean result is ignored. True is returned as
			// soon as serialization succeeds.
			et.commit();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean saveDraftEntity(Context context) {
		String uid = LandaRioApplication.uid;
		if (TextUtils.isEmpty(uid)) {
			uid = "";
		}
		SharedPreferences sp = context.getSharedPreferences(uid + "_auction_scan", Context.MODE_APPEND);
		// With no draft held there is nothing to write, and the method still reports success.
		if (TopicDraftUtil.mTopicDraftEntity != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(TopicDraftUtil.mTopicDraftEntity);
				String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
				SharedPreferences.Editor et = sp.edit();

				et.putString("topic_draft", personBase64);
				et.commit();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return true;
		}
	}

	public static AuctionScanEntity loadScanEntity(Context context) {
		String uid = LandaRioApplication.uid;
		if (TextUtils.isEmpty(uid)) {
			uid = "";
		}
		SharedPreferences sp = context.getSharedPreferences(uid + "_auction_scan", Context.MODE_APPEND);
		String baseStr = sp.getString("auction", "");
		if (!TextUtils.isEmpty(baseStr)) {
			// Reverses the Base64 and serialization steps of saveScanBean.
			byte[] base64 = Base64.decode(baseStr.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				ObjectInputStream bis = new ObjectInputStream(bais);
				try {
					Object obj = bis.readObject();
					// A decoded object of any other type is ignored, leaving cacheEntity as it
					// was.
					if (obj instanceof AuctionScanEntity) {
						cacheEntity = (AuctionScanEntity) obj;
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			cacheEntity = null;
		}

		return cacheEntity;
	}
}
