/*
 * Supplies instant-messaging signatures to the AVOSCloud SDK by posting to the app's
 * message/im_sign endpoint and turning the JSON reply into a Signature. Both signing paths build a
 * URL from the static token, app version and uid on LandaRioApplication, send it through
 * sendPostRequestByForm, parse the reply into IMSignEntity with Gson, and copy sign, timestamp and
 * nonce across. sendPostRequestByForm opens a new HttpURLConnection per call, writes the form
 * body, and passes the response stream to readInputStream, which reads all of it into memory.
 */
package com.landario.app.chat.control;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.Signature;
import com.avos.avoscloud.SignatureFactory;
import com.google.gson.Gson;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.IMSignEntity;
import com.landario.app.utils.Tools;
import com.landario.library.util.Constants;
import com.landario.library.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class KeepAliveSignatureFactory implements SignatureFactory{
    /**
     * Holds the last parsed reply. Both signature methods build their result from their own parsed
     * reply, and a failed request or parse is reported as a SignatureException.
     */
    public static IMSignEntity createSignature;
    @Override
    public Signature createSignature(String peerId, List<String> watchIds) throws SignatureException {
        Logger.error("----------------------createSignature------------------------");
        String touid = "";
        IMSignEntity entity;
        try {

            String postUrl = Constants.API_BASE_URL + "message/im_sign?token=" + LandaRioApplication.token + "&client=android&version=" + LandaRioApplication.appVersionName + "&v=1" ;
            // The URL is logged with the token value replaced by asterisks.
            Logger.error("createSignature  ---------- url ----------> " + postUrl.replace("token=" + LandaRioApplication.token, "token=***"));
            // 两人会话时取另一方的 id 作为 touid
            if(Tools.isListEmpty(watchIds) || watchIds.size()!=2){
                touid = "";
            }else{
                // Picks whichever of the two ids is not the current uid; with uid "7" and watchIds
                // ["7","12"] this gives "touid=12", and if neither id matches, index 0 is used.
                touid =  "touid="+(LandaRioApplication.uid.equals(watchIds.get(0)) ? watchIds.get(1) : watchIds.get(0)) ;
            }

            // The touid pair travels in the form-encoded body; when touid is empty the body is
            // zero bytes.
            String signJson = sendPostRequestByForm(postUrl, touid);
            entity = new Gson().fromJson(signJson, IMSignEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether a bad URL, an I/O error, a timeout or malformed JSON, is
            // rethrown as a SignatureException with OTHER_CAUSE.
            throw new SignatureException(AVException.OTHER_CAUSE, e.getMessage());
        }
        if (entity == null) {
            throw new SignatureException(AVException.OTHER_CAUSE, "empty signature reply");
        }
        // Each successful call here or in createConversationSignature overwrites it, so it
        // reflects whichever finished last.
        createSignature = entity;
        // This is built outside the try, and runs only when the request above succeeded.
        Signature signature = new Signature();
        signature.setSignature(entity.sign);
        signature.setTimestamp(entity.timestamp);
        signature.setNonce(entity.nonce);
        return signature;
    }

    @Override
    public Signature createGroupSignature(String groupId, String peerId, List<String> targetIds, String action) throws SignatureException {
        Logger.error("----------------------createGroupSignature------------------------");
        // Returns null without contacting the server.
        return null;
    }

    @Override
    public Signature createConversationSignature(String conversationId, String clientId, List<String> targetIds, String action) throws SignatureFactory.SignatureException {
        Logger.error("----------------------createConversationSignature------------------------");
        IMSignEntity entity;
        try {
            // The v=2 variant adds the conversation id and sends uid as touid in the query,
            // with an empty body.
            String postUrl = Constants.API_BASE_URL + "message/im_sign?token=" + LandaRioApplication.token + "&client=android&version=" + LandaRioApplication.appVersionName + "&v=2&convid=" + conversationId + "&touid=" + LandaRioApplication.uid;
            Logger.error("url--------------->" + postUrl.replace("token=" + LandaRioApplication.token, "token=***"));
            String json = sendPostRequestByForm(postUrl, "");
            entity = new Gson().fromJson(json, IMSignEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SignatureFactory.SignatureException(AVException.OTHER_CAUSE, e.getMessage());
        }
        if (entity == null) {
            throw new SignatureFactory.SignatureException(AVException.OTHER_CAUSE, "empty signature reply");
        }
        createSignature = entity;

        Signature signature = new Signature();
        signature.setSignature(entity.sign);
        signature.setTimestamp(entity.timestamp);
        signature.setNonce(entity.nonce);

        return signature;
    }
    /**
     * Posts params as a UTF-8 form body to basePath and returns the whole response decoded as
     * UTF-8; an error HTTP status makes getInputStream throw an IOException, which reaches the
     * caller.
     */
    public static String sendPostRequestByForm(String basePath, String params) throws Exception {

        URL urlObj = new URL(basePath);
        HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
        con.setRequestMethod("POST"); // 设置请求方式
        con.setRequestProperty("Connection", "keep-alive"); // 设置连接属性
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); // 设置请求的数据类型
        // Content-Length uses the encoded byte count, so multi-byte characters are counted
        // correctly.
        byte[] bypes = params.getBytes("utf-8");
        con.setRequestProperty("Content-Length", String.valueOf(bypes.length)); // 设置请求的参数长度
        // Connecting and reading are each bounded at 30 s.
        con.setConnectTimeout(30000); // 设置超时时间
        con.setReadTimeout(30000);
        con.setDoOutput(true); // 向服务器写数据
        con.setDoInput(true); // 从服务器读数据

        try {
            OutputStream os = con.getOutputStream();
            try {
                os.write(bypes);
            } finally {
                // Closing the stream in finally ends the request body even when write throws.
                os.close();
            }

            InputStream in = con.getInputStream();

            byte[] jsonBytes = readInputStream(in);
            return new String(jsonBytes, "UTF-8");
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            con.disconnect();
        }
    }

    /**
     * Drains the stream in 1024-byte chunks until end of stream, closes both streams and returns
     * the bytes; a 2500-byte reply might arrive as reads of 1024, 1024 and 452 before -1.
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            // Only len bytes are written, since a read can fill less than the whole buffer.
            outStream.write(buffer, 0, len);
        }
        byte[] imsg = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return imsg;
    }
}
