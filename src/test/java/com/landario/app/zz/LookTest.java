package com.landario.app.zz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.landario.app.AppHost;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookTest {
    static ApiServer api;
    static String tid, ttid, ssid, pid, mp;

    static void seed() throws Exception {
        if (api != null) return;
        api = AppHost.api();
        mp = SignIn.as(api, "13800000901", "jade lover");
        String t = "token=" + BaseApplication.userId;
        SignIn.post(api, "midier/add", t + "&mid=77&name=Old+Jade&intro=All+about+old+jade");
        SignIn.post(api, "midier/follow", t + "&mid=77");
        SignIn.post(api, "midier/checkin", t + "&mid=77");
        tid = new JSONObject(SignIn.post(api, "topic/create", t + "&type=1&mid=77&pics=%5B%5D&content=an+old+jade+ring+%23jade%23")).getString("id");
        ttid = new JSONObject(SignIn.post(api, "topic_team/create", t + "&mid=77&name=Rings&intro=Jade+rings+only")).getString("id");
        SignIn.post(api, "topic/create", t + "&type=1&mid=77&ttid=" + ttid + "&content=my+ring");
        ssid = new JSONObject(SignIn.post(api, "shuoshuo/add", t + "&mid=77&title=Is+jade+worth+it&content=Debate")).getString("id");
        SignIn.post(api, "shuoshuo/comment_add", t + "&ssid=" + ssid + "&content=yes+it+is");
        SignIn.post(api, "comment/create", t + "&tid=" + tid + "&content=found+in+Xian");
        pid = new JSONObject(SignIn.post(api, "toutiao/create", t + "&mpuid=" + mp + "&catid=5&catname=Jade&title=How+to+tell+old+jade&content=Look")).getString("id");
        SignIn.post(api, "toutiao/comment_add", t + "&pid=" + pid + "&content=Nice+guide");
        SignIn.post(api, "knowledge/add", "post_title=Telling+real+amber&post_pure_text=Warm&category=amber");
        SignIn.as(api, "13800000902", "reader");
        SignIn.post(api, "midier/follow", "token=" + BaseApplication.userId + "&mid=77");
    }

    void look(Class<? extends Activity> c, Intent i, String name, String wait) throws Exception {
        seed();
        i.setClass(RuntimeEnvironment.getApplication(), c);
        Activity a = Robolectric.buildActivity(c, i).setup().visible().get();
        AppHost.await(() -> Views.find(a.getWindow().getDecorView(), wait) != null, 3000);
        System.out.println("LOOK " + name + " " + (Views.find(a.getWindow().getDecorView(), wait) != null));
        Views.save(a, new File("target/look-" + name + ".png"));
    }

    @Test public void topic() throws Exception { seed(); look(com.landario.app.topic.ui.activity.TopicDetailActivity.class, new Intent().putExtra("tid", tid), "topic", "found in Xian"); }
    @Test public void circle() throws Exception { look(com.landario.app.midier.ui.activity.MidierActivity.class, new Intent().setData(Uri.parse("landario://midier?id=77")), "circle", "an old jade ring"); }
    @Test public void info() throws Exception { look(com.landario.app.midier.ui.activity.MidierInfoActivity.class, new Intent().putExtra("id", "77"), "info", "All about"); }
    @Test public void devote() throws Exception { look(com.landario.app.midier.ui.activity.MidierDevoteListActivity.class, new Intent().putExtra("id", "77"), "devote", "jade lover"); }
    @Test public void group() throws Exception { look(com.landario.app.midier.ui.activity.MidierGroupListActivity.class, new Intent().putExtra("mid", "77"), "group", "reader"); }
    @Test public void subject() throws Exception { seed(); look(com.landario.app.midier.ui.activity.SubjectActivity.class, new Intent().putExtra("ttid", ttid), "subject", "my ring"); }
    @Test public void shuo() throws Exception { seed(); look(com.landario.app.topic.ui.activity.ShuoShuoNewActivity.class, new Intent().putExtra("id", ssid), "shuo", "yes it is"); }
    @Test public void toutiao() throws Exception { look(com.landario.app.toutiao.ui.activity.ToutiaoActivity.class, new Intent(), "toutiao", "How to tell"); }
    @Test public void mp() throws Exception { seed(); look(com.landario.app.toutiao.ui.activity.ToutiaoMPActivity.class, new Intent().putExtra("id", mp), "mp", "How to tell"); }
    @Test public void article() throws Exception { seed(); look(com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity.class, new Intent().putExtra("id", pid), "article", "Nice guide"); }
    @Test public void bang() throws Exception { look(com.landario.app.activity.BangActivity.class, new Intent().putExtra("tag", "jade"), "bang", "an old jade ring"); }
    @Test public void publish() throws Exception { look(com.landario.app.topic.ui.activity.SelectMidierActivity.class, new Intent(), "select", "Old Jade"); }
}
