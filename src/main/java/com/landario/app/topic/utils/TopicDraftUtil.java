/*
 * Stores post drafts per signed-in user in SharedPreferences as one Base64 string of a
 * Java-serialized TopicDraftEntity, under the key topic. readDraft decodes that string and caches
 * the result in mTopicDraftEntity. saveDraft with a post reads the stored entity, prepends the
 * post and writes it back, while saveDraft without one writes whatever is cached. destoryDraft
 * blanks the stored string, which readDraft then reports as no draft.
 */
package com.landario.app.topic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.landario.app.LandaRioApplication;
import com.landario.app.topic.modle.TopicDraftEntity;
import com.landario.app.topic.modle.TopicPublishEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 说明：帖子保存到本地
 */
public class TopicDraftUtil {

    /**
     * saveDraft(Context) writes this object as it stands, so changes made to it after readDraft
     * are stored only once that method runs.
     */
    public static TopicDraftEntity mTopicDraftEntity;

    public static boolean saveDraft(Context context, TopicPublishEntity t) {
        // The store name carries the signed-in user's uid, e.g. "1024_topic_draft", so each user
        // keeps its drafts apart.
        String prefsName = (TextUtils.isEmpty(LandaRioApplication.uid) ? "" : LandaRioApplication.uid) + "_topic_draft";
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_APPEND);
        // readDraft returns the cached object, so when a draft was stored the prepend below also
        // appears in mTopicDraftEntity.
        TopicDraftEntity topicDraftEntity = readDraft(context);
        if(topicDraftEntity==null)topicDraftEntity = new TopicDraftEntity();
        if (topicDraftEntity.drafts == null)
            topicDraftEntity.drafts = new ArrayList<>();
        topicDraftEntity.hasNewDraft = true;
        // The newest draft goes first, and hasNewDraft is set on every save.
        topicDraftEntity.drafts.add(0, t);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(topicDraftEntity);
            String userStr = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor preferEditor = preferences.edit();
            preferEditor.putString("topic", userStr);
            // commit writes synchronously before true is returned.
            preferEditor.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveDraft(Context context) {
        String prefsName = (TextUtils.isEmpty(LandaRioApplication.uid) ? "" : LandaRioApplication.uid) + "_topic_draft";
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_APPEND);
        // With nothing cached, nothing is written and true is still returned.
        if(mTopicDraftEntity!=null){
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(mTopicDraftEntity);
                String userStr = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor preferEditor = preferences.edit();
                preferEditor.putString("topic", userStr);
                preferEditor.commit();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    public static TopicDraftEntity readDraft(Context context) {
        String prefsName = (TextUtils.isEmpty(LandaRioApplication.uid) ? "" : LandaRioApplication.uid) + "_topic_draft";
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_APPEND);
        String topic = preferences.getString("topic", "");
        // A blank stored value clears the cache; a decode or class failure leaves the cache
        // holding its previous value, which is then returned.
        if (!TextUtils.isEmpty(topic)) {
            byte[] base64TopicBytes = Base64.decode(topic.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream topicBais = new ByteArrayInputStream(base64TopicBytes);

            try {
                ObjectInputStream topicOis = new ObjectInputStream(topicBais);

                try {
                    mTopicDraftEntity = (TopicDraftEntity) topicOis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mTopicDraftEntity = null;
        }
        return mTopicDraftEntity;
    }

    public static void destoryDraft(Context context) {
        String prefsName = (TextUtils.isEmpty(LandaRioApplication.uid) ? "" : LandaRioApplication.uid) + "_topic_draft";
        SharedPreferences.Editor preferences =  context.getSharedPreferences(prefsName,
                Context.MODE_APPEND).edit();
        preferences.putString("topic", "");
        preferences.commit();
    }


}
