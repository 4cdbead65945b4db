/*
 * Keeps one timestamp per record id as a JSON map of id to epoch milliseconds, held in the "data"
 * entry of the private "record_urge" preferences. saveUrgeTime reads the whole map, puts the
 * current time for the id and writes the map back. getUrgeTime reads the map through getUrgeMap
 * and falls back to 0.
 */
package com.landario.app.record.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc   : 记录去催更
 */
public class RecordUrgeUpdateUtil {

    /**
     * A null context does nothing. Saving an id that is already stored overwrites its earlier
     * time, so the map holds at most one entry per id.
     */
    public static void saveUrgeTime(Context context,String recordId){
        if(context != null){
            Map<String,Long> hashMap = null;
            SharedPreferences preferences = context.getApplicationContext()
                    .getSharedPreferences("record_urge",Context.MODE_PRIVATE);
            String data = preferences.getString("data","");
            Gson gson = new Gson();
            if(!TextUtils.isEmpty(data)){
                Type type = new TypeToken<HashMap<String, Long>>(){}.getType();
                hashMap = gson.fromJson(data,type);
            }else{
                hashMap = new HashMap<>();
            }
            hashMap.put(recordId,System.currentTimeMillis());
            data = gson.toJson(hashMap,new TypeToken<HashMap<String, Long>>(){}.getType());
            if(!TextUtils.isEmpty(data)){
                // commit writes synchronously, so a getUrgeTime call right after this sees the new
                // value.
                preferences.edit().putString("data",data).commit();
            }
        }
    }

    public static long getUrgeTime(Context context,String recordId){
        Map<String,Long> datas = getUrgeMap(context);
        if(datas != null){
            Long time = datas.get(recordId);
            if(time != null){
                return time;
            }
        }
        // 0 covers three cases: a null context, nothing saved yet, or no entry for this id.
        return 0l;
    }

    /**
     * Returns null rather than an empty map when nothing is stored, and getUrgeTime treats that
     * null as 0.
     */
    private static Map<String,Long> getUrgeMap(Context context){
        if(context != null){
            SharedPreferences preferences = context.getApplicationContext()
                    .getSharedPreferences("record_urge",Context.MODE_PRIVATE);
            String data = preferences.getString("data","");
            Gson gson = new Gson();
            if(!TextUtils.isEmpty(data)){
                Type type = new TypeToken<HashMap<String, Long>>(){}.getType();
                return gson.fromJson(data,type);
            }
        }
        return null;
    }
}
