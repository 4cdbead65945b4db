/*
 * Schedules reminder alarms for flash-sale items three minutes before they start, and keeps the
 * subscriptions as a Gson JSON list under "data" in the "seckill_subscribe" preferences. Every
 * read and write of that list goes through updateStore, whose action string chooses between
 * adding, deleting and only reading. subscribe stores the entry before scheduling its alarm.
 * scheduleAlarm cancels and deletes any entry whose reminder time is no longer in the future.
 * rescheduleAll replays all stored entries and sets the initialized flag.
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
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.SeckillSubscribeBean;
import com.landario.app.receiver.SeckillSubscribeReceiver;
import com.landario.app.utils.Tools;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class SeckillSubscribeUtil {
    /**
     * Set by rescheduleAll and never cleared in this class. It is volatile so other threads see
     * the update.
     */
    public volatile static boolean initialized;

    public static void subscribe(Context context, MicAuctionBean auctionBean) {
        long starttime = 0;
        try {
            // A missing or non-numeric start time makes the parse throw, and the item is then
            // silently not subscribed.
            starttime = Long.valueOf(auctionBean.starttime);
        } catch (Exception e) {
            return;
        }
        SeckillSubscribeBean seckillBean = new SeckillSubscribeBean();
        seckillBean.cpid = auctionBean.cpid;
        seckillBean.content = auctionBean.content;
        // starttime is in seconds, so subtracting 180 moves the reminder three minutes earlier.
        // For example, 1700000180 becomes 1700000000.
        seckillBean.starttime = starttime - 3 * 60;
        updateStore(context, seckillBean, "add");
        scheduleAlarm(context, seckillBean);
    }

    private static void scheduleAlarm(Context context, SeckillSubscribeBean auctionSubscribleBean) {
        TimeZone orginTimeZone = TimeZone.getDefault();
        TimeZone beijing = TimeZone.getTimeZone("Asia/Shanghai");
        // TimeZone.setDefault changes the default for the whole process. That is why the original
        // zone is put back before the comparison and again at the end.
        TimeZone.setDefault(beijing);
        Calendar calendar = Calendar.getInstance();
        long currenttime1 = calendar.getTimeInMillis();
        // Converts seconds to the epoch milliseconds that AlarmManager expects.
        long starttime1 = auctionSubscribleBean.starttime * 1000;
        Logger.error("starttime1 ---> " + starttime1);
        Logger.error("currenttime1 ---> " + currenttime1);

        TimeZone.setDefault(orginTimeZone);
        long currenttime = calendar.getTimeInMillis();
        Logger.error("currenttime ---> " + currenttime);
        // getTimeInMillis returns epoch time, which does not depend on the default time zone, so
        // this compares the reminder with the current moment.
        boolean b = starttime1 > currenttime;
        if (b) {
            Logger.error("difftime ---> " + (starttime1 - currenttime));
            Logger.error("currenttime ---> " + calendar.getTimeInMillis());
            AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // cpid parsed as an int is the request code, the same one cancelSubscription uses to
            // find this alarm.
            int id = Integer.valueOf(auctionSubscribleBean.cpid);
            Intent alertSound = new Intent(context, SeckillSubscribeReceiver.class);
            alertSound.putExtra("id", auctionSubscribleBean.cpid);
            alertSound.putExtra("data", auctionSubscribleBean.content);
            alertSound.setAction("com.landario.app.SECKILL_SUBSCRIB");

            PendingIntent pi = PendingIntent.getBroadcast(context, id, alertSound, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, starttime1, pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, starttime1, pi);
            }
        } else {
            // A reminder time that has already passed removes both any pending alarm and the
            // stored entry.
            cancelSubscription(context, auctionSubscribleBean);
        }

        TimeZone.setDefault(orginTimeZone);
    }

    public static void rescheduleAll(Context context) {
        initialized = true;
        // Reschedules each stored entry. Entries already past are deleted through
        // cancelSubscription, which reads the store afresh, so the local list being iterated is
        // not modified.
        ArrayList<SeckillSubscribeBean> list = updateStore(context, null, "");
        if (!Tools.isListEmpty(list)) {
            for (SeckillSubscribeBean bean : list) {
                scheduleAlarm(context, bean);
            }
        }
    }

    /**
     * Removes only the stored entry; any alarm already set stays pending.
     */
    public static void unsubscribe(Context context, String cpid) {
        SeckillSubscribeBean auctionSubscribleBean = new SeckillSubscribeBean();
        auctionSubscribleBean.cpid = cpid;
        updateStore(context, auctionSubscribleBean, "delete");
    }

    public static void cancelSubscription(Context context, SeckillSubscribeBean auctionSubscribleBean) {
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        int oldId = Integer.valueOf(auctionSubscribleBean.cpid);
        Intent alertSound = new Intent(context, SeckillSubscribeReceiver.class);
        alertSound.setAction("com.landario.app.SECKILL_SUBSCRIB");
        // Extras are ignored when intents are matched, so the same receiver, action and request
        // code find the alarm created in scheduleAlarm.
        PendingIntent oldPi = PendingIntent.getBroadcast(context, oldId, alertSound,
                PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(oldPi);
        updateStore(context, auctionSubscribleBean, "delete");
    }

    /**
     * Cancels each alarm and deletes each entry, one cpid at a time, with every deletion reading
     * the store again.
     */
    public static void cancelAllAlarms(Context context) {
        ArrayList<SeckillSubscribeBean> list = updateStore(context, null, "");
        if (!Tools.isListEmpty(list)) {
            for (SeckillSubscribeBean bean : list) {
                cancelSubscription(context, bean);
            }
        }
    }

    public static boolean isSubscribed(Context context, String cpid) {
        // Without a context there is nothing to read, so the answer is false.
        if (context != null) {
            ArrayList<SeckillSubscribeBean> list = updateStore(context, null, "");
            if (!Tools.isListEmpty(list)) {
                for (SeckillSubscribeBean bean : list) {
                    if (bean.cpid.equals(cpid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static ArrayList<SeckillSubscribeBean> updateStore(Context context, SeckillSubscribeBean auctionSubscribleBean, String action) {
        // Stays null, and is returned as null, when context is null. Otherwise it starts as an
        // empty list when nothing is stored.
        ArrayList<SeckillSubscribeBean> list = null;
        if (context != null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("seckill_subscribe",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            String data = sp.getString("data", "");
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(data)) {
                list = gson.fromJson(data, new TypeToken<ArrayList<SeckillSubscribeBean>>() {
                }.getType());
            } else {
                list = new ArrayList<SeckillSubscribeBean>();
            }

            if ("add".equals(action)) {
                list.add(auctionSubscribleBean);
            } else if ("delete".equals(action)) {
                // Deletes the first entry whose cpid matches. The break stops the loop right after
                // the removal, which avoids ConcurrentModificationException.
                if (!Tools.isListEmpty(list)) {
                    for (SeckillSubscribeBean bean : list) {
                        if (auctionSubscribleBean.cpid.equals(bean.cpid)) {
                            list.remove(bean);
                            break;
                        }
                    }
                }
            }

            // Any non-empty action is written back, so an action that is neither add nor delete
            // rewrites the list unchanged.
            data = gson.toJson(list, new TypeToken<ArrayList<SeckillSubscribeBean>>() {
            }.getType());
            // an empty action only reads the stored list
            if (!TextUtils.isEmpty(action)) {
                et.putString("data", data).commit();
            }
        }
        return list;
    }
}
