/*
 * Turns bracketed emotion tokens such as "[笑]" into inline images, and "@name" mentions into
 * clickable text or image spans. Each emotion path scans the text with emotionPattern and keeps
 * only tokens listed in emotionTexts. It looks up the drawable name in emotionIconMap, decodes it
 * through loadEmotionBitmap, scales it with setBounds and covers the token with a WwmImageSpan.
 * The token characters stay in the text; only their display changes. The tables and the map are
 * static and shared by every caller.
 */
package com.landario.app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.InviteUsrBean;
import com.landario.app.bean.MentionBean;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.utils.WwmImageSpan;
import com.landario.app.widget.CommentClickSpan;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionHelper {

    /**
     * These are the display tokens, and each index pairs with the drawable name at the same index
     * in emotionIcons. "[删除]" occurs three times, at indices 23, 47 and 71.
     */
    public static String[] emotionTexts = new String[]{
            "[呲牙]", "[汗]", "[吓]", "[喜欢]", "[得意]", "[哭]",
            "[笑]", "[偷笑]", "[晕]", "[掌眼]", "[打眼]", "[祈祷]",
            "[开眼]", "[雷]", "[疑问]", "[吃药]", "[生气]", "[亲亲]",
            "[困]", "[再见]", "[吐舌头]", "[钩针]", "[刷子]", "[删除]",
            "[大笑]", "[害羞]", "[抓狂]", "[吐]", "[笑哭]", "[不高兴]",
            "[鄙视]", "[抠鼻]", "[暴怒]", "[捂嘴]", "[吃惊]", "[美味]",
            "[大骂]", "[缺牙]", "[发呆]", "[委屈]", "[傲慢]", "[耶]",
            "[ok]", "[勾引]", "[赞]", "[抱抱]", "[药丸]", "[删除]",
            "[抱拳]", "[便便]", "[抽检]", "[呆萌]", "[打嘴巴]", "[奋斗]",
            "[嘿哈]", "[红包]", "[奸笑]", "[看好你]", "[可怜]", "[困了]",
            "[卖萌]", "[玫瑰花]", "[吐血]", "[捂脸笑]", "[雾霾]", "[阴险]",
            "[油]", "[右哼哼]", "[猪头]", "[嘴唇]", "[左哼哼]", "[删除]"};


    /**
     * These are drawable resource names resolved by name at runtime, so renaming a drawable
     * without updating this table makes its token fail to load. The array must keep the same
     * length and order as emotionTexts.
     */
    public static String[] emotionIcons = new String[]{
            "ic_face_ciya", "ic_face_han", "ic_face_xia", "ic_face_xihuan", "ic_face_deyi", "ic_face_ku",
            "ic_face_xiao", "ic_face_touxiao", "ic_face_yun", "ic_face_zhangyan", "ic_face_dayan", "ic_face_qidao",
            "ic_face_kaiyan", "ic_face_lei", "ic_face_yiwen", "ic_face_chiyao", "ic_face_shengqi", "ic_face_qinqin",
            "ic_face_kun", "ic_face_zaijian", "ic_face_tushetou", "ic_face_gouzhen", "ic_face_shuazi", "ic_face_shanchu",
            "ic_face_daxiao", "ic_face_haixiu", "ic_face_zhuakuang", "ic_face_tu", "ic_face_xiaoku", "ic_face_bugaoxing",
            "ic_face_bishi", "ic_face_koubi", "ic_face_baonu", "ic_face_wuzui", "ic_face_chijing", "ic_face_meiwei",
            "ic_face_dama", "ic_face_queya", "ic_face_fadai", "ic_face_weiqu", "ic_face_aoman", "ic_face_ye",
            "ic_face_ok", "ic_face_gouyin", "ic_face_zan", "ic_face_baobao", "ic_face_yaowan", "ic_face_shanchu",
            "ic_face_baoquan", "ic_face_bianbian", "ic_face_chuolian", "ic_face_daimeng", "ic_face_dazuiba", "ic_face_fendou",
            "ic_face_heiha", "ic_face_hongbao", "ic_face_jianxiao", "ic_face_kanhaoni", "ic_face_kelian", "ic_face_kunle",
            "ic_face_maimeng", "ic_face_meiguihua", "ic_face_tuxie", "ic_face_wulianxiao", "ic_face_wumai", "ic_face_yinxian",
            "ic_face_you", "ic_face_youhengheng", "ic_face_zhutou", "ic_face_zuichun", "ic_face_zuohengheng", "ic_face_shanchu"};

    /**
     * Matches "[" followed by one to five CJK ideographs, ASCII letters or digits, then "]". A
     * listed token longer than five characters could never match, and "[abc]" matches but is then
     * skipped because it is not in emotionTexts.
     */
    private static Pattern emotionPattern = Pattern.compile("\\[[一-龥a-zA-Z0-9]{1,5}\\]");
    private static final int maxEmotionLength = 21;
    /**
     * Maps each token to its drawable name. The three "[删除]" entries collapse into one key, all
     * mapping to ic_face_shanchu.
     */
    public static HashMap<String, String> emotionIconMap = new HashMap<>();


    static{
        // Reads emotionIcons by the same index, so a shorter icon array would throw during class
        // initialization.
        for (int i = 0, length = emotionTexts.length; i < length; i++) {
            emotionIconMap.put(emotionTexts[i], emotionIcons[i]);
        }
    }



    /**
     * Runs a linear equals scan that stops at the first hit. An empty array gives false, and so
     * does a null str.
     */
    public static boolean containsString(String[] array, String str) {
        boolean contains = false;
        for (String string : array) {
            if (string.equals(str)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Bottom-aligned variant of applyEmotionSpan for plain strings.
     */
    public static CharSequence buildEmotionText(Context context, String str, boolean forChat, int drawableSize) {
        return applyEmotionSpan(context, str, forChat, drawableSize, ImageSpan.ALIGN_BOTTOM);
    }



    /**
     * Returns a new SpannableString with each listed token covered by an icon drawn drawableSize
     * pixels square. For example, "hi[笑]" gets one span over indices 2 to 5. Null or empty input
     * is returned as it is, so the result can be a plain String or null.
     */
    public static CharSequence applyEmotionSpan(Context context, String str, boolean forChat, int drawableSize, int alignment) {
        if (!TextUtils.isEmpty(str)) {
            SpannableString spannableString = new SpannableString(str);
            Matcher matcher = emotionPattern.matcher(str);
            matcher.reset();
            while (matcher.find()) {
                String item = matcher.group();
                if (containsString(emotionTexts, item)) {
                    Bitmap bitmap = loadEmotionBitmap(context, emotionIconMap.get(item), forChat);
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    if (drawable != null) {
                        // The decoded bitmap keeps its resource size; these bounds scale the drawn
                        // icon to drawableSize.
                        drawable.setBounds(0, 0, drawableSize, drawableSize);
                    }

                    WwmImageSpan imageSpan = new WwmImageSpan(drawable, alignment);

                    int st = matcher.start();
                    int ed = matcher.end();

                    if (ed - st > 0) {
                        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the token outside
                        // the image.
                        spannableString.setSpan(imageSpan, st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return spannableString;
        }
        return str;
    }

    public static SpannableStringBuilder linkMentions(Context context, ArrayList<MentionBean> mentions, SpannableStringBuilder msg) {
        for (final MentionBean mention : mentions) {
            try {
                // Quoting makes characters in the name such as "." or "*" match literally rather
                // than as regex syntax.
                Pattern pattern = Pattern.compile(Pattern.quote("@" + mention.username));
                Matcher matcher = pattern.matcher(msg);
                matcher.reset();
                while (matcher.find()) {

                    int st = matcher.start();
                    int ed = matcher.end();

                    CommentClickSpan span = new CommentClickSpan("@"+mention.username,"#2696ff");
                    span.setListener(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String url) {
                            String uri = "landario://user?id=" + mention.uid;
                            TransferHelper.openLink(context, uri);
                        }
                    });


                    msg.setSpan(span, st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            } catch (Exception e) {
                //处理出错的提及直接跳过
            }
        }
        return msg;
    }


    //解析评论昵称
    public static SpannableStringBuilder applyInviteSpans(Context context, ArrayList<InviteUsrBean> usrList, SpannableStringBuilder SpStr,TextView tv) {
        // Replaces the display of each "@username" with a bitmap of that text, drawn in tv's paint
        // and centered on the line. The spans are not clickable. Unlike linkMentions there is no
        // try/catch, so an exception for one user ends the loop and reaches the caller.
        for (InviteUsrBean invite : usrList) {
            Pattern pattern = Pattern.compile(Pattern.quote("@" + invite.username));
            Matcher matcher = pattern.matcher(SpStr);
            matcher.reset();
            while (matcher.find()) {

                int st = matcher.start();
                int ed = matcher.end();

                String content = "@" + invite.username;

                // A new bitmap is drawn for each occurrence, even when the same name repeats.
                WwmImageSpan span = new WwmImageSpan(context, createTextBitmap(content,tv), WwmImageSpan.ALIGN_CENTER);

                SpStr.setSpan(span, st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return SpStr;
    }

    //@ITEM  转成bmp
    public static Bitmap createTextBitmap(String text,TextView tv){


        // Uses tv's own Paint so that size and typeface match the TextView. The color is set on
        // that shared Paint object, not on a copy.
        Paint paint = tv.getPaint();
        paint.setColor(tv.getResources().getColor(R.color.color_2696ff));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Width is the text's advance width and height is its tight ink bounds, so the bitmap has
        // no line-spacing padding.
        int bmpWidth= (int) paint.measureText(text);
        int bmpHeight=bounds.height();


        // Shifts the glyphs down by 0.8 dp rounded to pixels; for example, density 3 gives
        // round(2.4) = 2.
        int textTop= Math.round(LandaRioApplication.density*0.8f);
        Logger.error("height ---> "+ bmpHeight);
        // Text from applyInviteSpans always starts with "@", so both sizes are above zero; an
        // empty string would make createBitmap throw.
        Bitmap bmp=Bitmap.createBitmap(bmpWidth,bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bmp);
        // bounds.top is negative above the baseline and bounds.bottom is the descent below it.
        // With top -30, bottom 8 and textTop 2, the bitmap is 38 pixels high and the baseline
        // lands at 38 - 8 + 2 = 32.
        canvas.drawText(text,bounds.left,bmpHeight-bounds.bottom+textTop, paint);
        return bmp;


    }



    /**
     * Runs the same token scan as applyEmotionSpan, but on a builder, adding center-aligned spans
     * in place. It has no empty check, yet an empty builder simply finds nothing and is returned
     * unchanged.
     */
    public static SpannableStringBuilder applyEmotionSpans(Context context, SpannableStringBuilder ssb, boolean forChat, int drawableSize) {
            Matcher matcher = emotionPattern.matcher(ssb);
            matcher.reset();
            while (matcher.find()) {
                String item = matcher.group();
                if (containsString(emotionTexts, item)) {
                    Bitmap bitmap = loadEmotionBitmap(context, emotionIconMap.get(item), forChat);
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawableSize, drawableSize);
                    }

                    WwmImageSpan imageSpan = new WwmImageSpan(drawable, WwmImageSpan.ALIGN_CENTER);

                    int st = matcher.start();
                    int ed = matcher.end();

                    if (ed - st > 0) {
                        ssb.setSpan(imageSpan, st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return ssb;
    }

    public static SpannableString applySpannableEmotions(Context context, SpannableString spannableString, boolean forChat, int drawableSize) {
        // Matches against a String copy of the text but sets the spans on the given
        // SpannableString. The indices line up because toString keeps the same characters.
        Matcher matcher = emotionPattern.matcher(spannableString.toString());
        matcher.reset();
        while (matcher.find()) {
            String item = matcher.group();
            if (containsString(emotionTexts, item)) {
                Bitmap bitmap = loadEmotionBitmap(context, emotionIconMap.get(item), forChat);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawableSize, drawableSize);
                }

                WwmImageSpan imageSpan = new WwmImageSpan(drawable, WwmImageSpan.ALIGN_CENTER);

                int st = matcher.start();
                int ed = matcher.end();

                if (ed - st > 0) {
                    spannableString.setSpan(imageSpan, st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }


    /**
     * Walks every token and logs those whose drawable cannot be decoded; the duplicate "[删除]" is
     * checked each time it appears.
     */
    public static void checkEmotions(Context context) {
        for (String string : emotionTexts) {
            // Strips the brackets, "[ok]" → "ok", for the log; the drawable name comes from emotionIconMap.
            String emotionText = string.substring(1, string.length() - 1);
            if (loadEmotionBitmap(context, emotionIconMap.get(string), false) == null) {
                Logger.error("not available test " + emotionText);
            }
        }
    }

    /**
     * Resolves the drawable by name in this app's package through getIdentifier and decodes it at
     * full size with default options. Each call decodes a fresh bitmap, so every matched token
     * gets its own.
     */
    public static Bitmap loadEmotionBitmap(Context context, String filename, boolean emotion) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        return BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(filename, "drawable", context.getPackageName()), options);
    }




}
