/*
 * Turns subscriptions to auction items into wake-up alarms that fire ten minutes before each
 * item's end time. Subscriptions are kept as a Gson JSON list under "data" in the
 * "auction_subscribe" preferences. Items sharing an end time share a single alarm, scheduled for
 * one of them, whose "multiple" extra says how many subscriptions it covers. subscribe and
 * unsubscribe cancel every alarm for the affected end time and schedule one replacement with the
 * new count, while rescheduleAll rebuilds all alarms from the stored list. Alarms are keyed by
 * cpid parsed as an int, so cpid must be numeric.
 */
package com.landario.app.mic_auction.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.app.bean.AuctionSubscribleBean;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.receiver.AuctionSubscribeReceiver;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class AuctionSubscribeUtil {

    /**
     * Schedules a broadcast to AuctionSubscribeReceiver, using cpid as the PendingIntent request
     * code. FLAG_UPDATE_CURRENT replaces the extras of an existing alarm with the same code
     * instead of creating a second one.
     */
    private static void scheduleAlarm(Context context, AuctionSubscribleBean auctionSubscribleBean, int multiple) {
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        int id = Integer.valueOf(auctionSubscribleBean.cpid);
        Intent alertSound = new Intent(context, AuctionSubscribeReceiver.class);
        alertSound.putExtra("id", auctionSubscribleBean.cpid);
        alertSound.putExtra("multiple", multiple);
        alertSound.putExtra("type", auctionSubscribleBean.type);
        alertSound.setAction("com.landario.app.AUCTION_SUBSCRIBE");

        PendingIntent pi = PendingIntent.getBroadcast(context, id, alertSound, PendingIntent.FLAG_UPDATE_CURRENT);
        // endtime is in seconds: subtracting 600 moves the alarm ten minutes earlier, and
        // multiplying by 1000 gives epoch milliseconds. For example, endtime 1700000600 gives
        // 1700000000000.
        long starttime = (Long.valueOf(auctionSubscribleBean.endtime) - 600) * 1000;
        Logger.error("starttime ---> " + starttime);
        boolean b = starttime > System.currentTimeMillis();
        if (b) {
            // From KitKat on, set may be delivered inexactly, so setExact is used to fire at the
            // requested moment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, starttime, pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, starttime, pi);
            }
        } else {
            // When the alarm moment is already past, no alarm is set and only this bean's stored
            // record is dropped.
            removeSubscription(context, auctionSubscribleBean.cpid);
        }
        Logger.error("System Time ---> " + System.currentTimeMillis());
    }

    /**
     * Builds a PendingIntent matching the one from scheduleAlarm. Extras are ignored when intents
     * are matched, so the same receiver, action and request code are enough for cancel to find it.
     */
    private static void cancelAlarm(Context context, String cpid) {
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        int oldId = Integer.valueOf(cpid);
        Intent alertSound = new Intent(context, AuctionSubscribeReceiver.class);
        alertSound.setAction("com.landario.app.AUCTION_SUBSCRIBE");
        PendingIntent oldPi = PendingIntent.getBroadcast(context, oldId, alertSound,
                PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(oldPi);
    }

    public static void subscribe(Context context, MicAuctionBean micAuctionBean) {
        // Items of type 2 or 3 are never stored or scheduled here.
        if (micAuctionBean.type == 2 || micAuctionBean.type == 3) return;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("auction_subscribe",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        String data = sp.getString("data", "");
        Gson gson = new Gson();
        ArrayList<AuctionSubscribleBean> list;
        // Starts at 1 for the new subscription and grows by one for each stored entry with the
        // same end time. For example, two stored entries ending at the same moment give a count of
        // 3.
        int id = 1;
        if (!TextUtils.isEmpty(data)) {
            list = gson.fromJson(data, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());

            long endtime = Long.valueOf(micAuctionBean.endtime);
            for (AuctionSubscribleBean bean : list) {
                long end = Long.valueOf(bean.endtime);
                if (endtime == end) {
                    id++;
                    // The earlier alarm for this end time is cancelled because the new
                    // subscription's alarm, carrying the larger count, replaces it.
                    cancelAlarm(context, bean.cpid);
                }
            }
        } else {
            list = new ArrayList<AuctionSubscribleBean>();
        }

        AuctionSubscribleBean auctionSubscribleBean = new AuctionSubscribleBean();
        auctionSubscribleBean.cpid = micAuctionBean.cpid;
        auctionSubscribleBean.type = micAuctionBean.type;
        auctionSubscribleBean.endtime = micAuctionBean.endtime;
        list.add(auctionSubscribleBean);
        data = gson.toJson(list, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
        }.getType());
        Logger.error("data -----> " + data);
        et.putString("data", data).commit();

        // Scheduled after the list is saved, because a past alarm moment makes scheduleAlarm call
        // removeSubscription, which reads the stored list and drops this entry again.
        scheduleAlarm(context, auctionSubscribleBean, id);
    }

    public static void unsubscribe(Context context, MicAuctionBean micAuctionBean) {
        if (micAuctionBean.type == 2 || micAuctionBean.type == 3) return;

        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("auction_subscribe",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();

        String data = sp.getString("data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            ArrayList<AuctionSubscribleBean> list = gson.fromJson(data, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());

            // Counts every stored entry with this end time, including the one being removed, and
            // cancels each of their alarms.
            int multiple = 0;
            AuctionSubscribleBean deletedBean = null;
            AuctionSubscribleBean restBean = null;

            long endtime = Long.valueOf(micAuctionBean.endtime);
            for (AuctionSubscribleBean bean : list) {
                long end = Long.valueOf(bean.endtime);
                if (endtime == end) {
                    if (bean.cpid.equals(micAuctionBean.cpid)) {
                        deletedBean = bean;
                    } else {
                        // When several other entries share the end time, the last one seen becomes
                        // the carrier of the replacement alarm.
                        restBean = bean;
                    }
                    multiple++;
                    cancelAlarm(context, bean.cpid);
                }
            }

            if (restBean != null) {
                // The count is one less because the removed subscription is no longer covered. For
                // example, three subscriptions sharing an end time leave an alarm with count 2.
                scheduleAlarm(context, restBean, multiple - 1);
            }

            // remove auction subscribed after alarms of all subscribed auctions were canceled.
            if (deletedBean != null) {
                Logger.error("---- remove ----");
                list.remove(deletedBean);
            }

            data = gson.toJson(list, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());
            Logger.error("unbind -----> data ------> " + data);
            et.putString("data", data);
            et.commit();
        }
    }

    /**
     * Deletes only the first stored entry with this cpid and leaves alarms untouched. The list is
     * written back even when nothing matched.
     */
    public static void removeSubscription(Context context, String cpid) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("auction_subscribe",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        String data = sp.getString("data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            ArrayList<AuctionSubscribleBean> list = gson.fromJson(data, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());

            AuctionSubscribleBean deletedBean = null;

            for (AuctionSubscribleBean bean : list) {
                if (cpid.equals(bean.cpid)) {
                    deletedBean = bean;
                    break;
                }
            }

            if (deletedBean != null) {
                list.remove(deletedBean);
            }

            data = gson.toJson(list, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());
            et.putString("data", data);
            Logger.error("auctionDel ------> " + data);
            et.commit();
        }
    }

    /**
     * Finds the entry with this cpid, then removes every entry ending at the same moment, matching
     * the single alarm that covers them all. No alarm is cancelled here, and an unknown cpid
     * leaves the list unchanged.
     */
    public static void removeSameEndTime(Context context, String cpid) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("auction_subscribe",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();

        String data = sp.getString("data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            ArrayList<AuctionSubscribleBean> list = gson.fromJson(data, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());

            AuctionSubscribleBean deletedBean = null;
            ArrayList<AuctionSubscribleBean> removedList = null;

            for (AuctionSubscribleBean bean : list) {
                if (cpid.equals(bean.cpid)) {
                    deletedBean = bean;
                    break;
                }
            }

            if (deletedBean != null) {
                removedList = new ArrayList<AuctionSubscribleBean>();
                long endtime = Long.valueOf(deletedBean.endtime);
                for (AuctionSubscribleBean bean : list) {
                    long end = Long.valueOf(bean.endtime);
                    if (endtime == end) {
                        removedList.add(bean);
                    }
                }
                list.removeAll(removedList);
            }

            data = gson.toJson(list, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());
            et.putString("data", data);
            et.commit();
        }
    }

    /**
     * Cancels and re-schedules the alarms of all stored subscriptions, one per end time.
     */
    public static void rescheduleAll(Context context) {
        // Alarms for every stored cpid are cancelled before the rebuild, so none are left from the
        // old grouping.
        cancelAllAlarms(context);
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("auction_subscribe",
                Context.MODE_PRIVATE);
        String data = sp.getString("data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            ArrayList<AuctionSubscribleBean> list = gson.fromJson(data, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());

            int length = list.size();

            HashMap<Long, HashSet<AuctionSubscribleBean>> map = new HashMap<>();

            // Groups entries by end time. The inner loop visits every pair, so each group is
            // filled once per member, and the set absorbs the repeated additions of the same
            // objects.
            for (int i = 0; i < length; i++) {
                AuctionSubscribleBean bean1 = list.get(i);
                long endtime = Long.valueOf(bean1.endtime);
                for (int j = 0; j < length; j++) {
                    AuctionSubscribleBean bean2 = list.get(j);
                    long endtime2 = Long.valueOf(bean2.endtime);
                    if (endtime == endtime2) {
                        HashSet<AuctionSubscribleBean> set = map.get(endtime);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(endtime, set);
                        }
                        set.add(bean2);
                    }
                }
            }

            for (long endtime : map.keySet()) {
                HashSet<AuctionSubscribleBean> set = map.get(endtime);
                AuctionSubscribleBean[] beans = set.toArray(new AuctionSubscribleBean[0]);
                int size = beans.length;
                // The alarm goes to whichever bean the set yields first, with the group size as
                // its count. If that end time is too close or past, scheduleAlarm removes that
                // bean's record instead.
                AuctionSubscribleBean bean = beans[0];
                scheduleAlarm(context, bean, size);
            }
        }
    }

    /**
     * Cancels the alarm of each stored cpid but leaves the stored list as it is.
     */
    private static void cancelAllAlarms(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("auction_subscribe",
                Context.MODE_PRIVATE);
        String data = sp.getString("data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            ArrayList<AuctionSubscribleBean> list = gson.fromJson(data, new TypeToken<ArrayList<AuctionSubscribleBean>>() {
            }.getType());
            for (AuctionSubscribleBean bean : list) {
                cancelAlarm(context, bean.cpid);
            }
        }
    }
}
