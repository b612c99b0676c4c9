/*
 * Converts SixinMessage objects to and from the compact JSON wire string and builds local download
 * paths for received voice and video. encodeMessage picks an append method by message type. Each
 * of these writes single-letter keys (T type, U url, C content, L length, ID id) and then replaces
 * double quotes with □ and spaces with ■. parseMessage reverses that replacement, reads T, and
 * fills in the body and type of the message passed to it. Media paths come from ChatCacheDirs, so
 * its init must run before createVoiceBody or createVideoBody.
 */
package core.chat.utils;

import android.text.TextUtils;
import android.util.Log;

import core.chat.message.CMDMessageBody;
import core.chat.message.ImageMessageBody;
import core.chat.message.MessageStatus;
import core.chat.message.MessageType;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;
import core.chat.message.VideoMessageBody;
import core.chat.message.VoiceMessageBody;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息转换工具类。
 * 
 * 
 */
public class MessageEncoder {

    public static VideoMessageBody createVideoBody(String url) {
        StringBuffer buffer = new StringBuffer();
        HttpsURLConnection.guessContentTypeFromName(url);
        buffer.append(ChatCacheDirs.getInstance().getVideoDir());
        buffer.append("/");
        buffer.append("recieve+");
        String fileName = buildFileName(url);
        buffer.append(fileName);
        buffer.append(".mp4");
        Log.e("MessageEndcoder", "视频下载的目录：" + "videoFileName=" + buffer.toString());
        return new VideoMessageBody(buffer.toString(), url);
    }

    public static VoiceMessageBody createVoiceBody(String url) {
        StringBuffer buffer = new StringBuffer();
        HttpsURLConnection.guessContentTypeFromName(url);
        buffer.append(ChatCacheDirs.getInstance().getVoiceDir());
        buffer.append("/");
        buffer.append("recieve+");
        String fileName = buildFileName(url);
        buffer.append(fileName);
        buffer.append(".mp3");
        Log.e("MessageEndcoder", "语音下载的目录：" + "voiceFileName=" + buffer.toString());
        return new VoiceMessageBody(buffer.toString(), url);
    }

    /**
     * The passed message is changed in place and returned. A null message is logged and returned
     * as null without parsing.
     */
    public static SixinMessage parseMessage(String json, SixinMessage sixinMessage) {
        if (sixinMessage != null) {
            try {
                String newJson = "";
                // This undoes the escaping done by the append methods, so □ becomes a quote and ■
                // becomes a space again.
                newJson = json.replaceAll("□", "\"").replaceAll("■", " ");
                JSONObject msgObject = new JSONObject(newJson);
                // If T is missing, getString throws and the catch below returns the message
                // unchanged. An unknown T value also leaves it unchanged.
                String msgType = msgObject.getString("T");
                if ("T".equals(msgType)) {// 如果是文本消息
                    TextMessageBody body = new TextMessageBody(msgObject.getString("C"));
                    String id = msgObject.optString("ID");
                    // The existing msgId is overwritten only when the payload carries a non-empty
                    // ID.
                    if (!TextUtils.isEmpty(id)) {
                        sixinMessage.msgId = id;
                    }
                    sixinMessage.body = body;
                    sixinMessage.type = MessageType.TXT;
                } else if ("I".equals(msgType)) {// 如果是图片消息
                    String url = msgObject.optString("U");
                    // Only urls ending in jpg or jpeg get the query suffix; other image urls are
                    // kept as they are.
                    if (url.endsWith("jpg") || url.endsWith("jpeg")) {
                        url = url + "?imageView2/0/h/200";
                    }
                    ImageMessageBody imageBody = new ImageMessageBody(null, url);
                    sixinMessage.body = imageBody;
                    sixinMessage.type = MessageType.IMAGE;
                } else if ("S".equals(msgType)) {// 如果是语音消息
                    String url = msgObject.optString("U");
                    String voiceLength = msgObject.optString("L");
                    VoiceMessageBody voiceBody = createVoiceBody(url);
                    // If L is absent or not an integer, parseInt throws before body and type are
                    // assigned. In that case the message keeps its previous body.
                    voiceBody.setVoiceLength(Integer.parseInt(voiceLength));
                    sixinMessage.body = voiceBody;
                    sixinMessage.type = MessageType.VOICE;
                    sixinMessage.status = MessageStatus.FAIL;
                } else if ("V".equals(msgType)) {// 如果是视频消息
                    String url = msgObject.optString("U");
                    String thumbnailUrl = msgObject.optString("I");
                    String videoLength = msgObject.optString("L");
                    VideoMessageBody videoBody = createVideoBody(url);
                    videoBody.setVideoLength(videoLength);
                    videoBody.setThumbnailUrl(thumbnailUrl);
                    sixinMessage.body = videoBody;
                    sixinMessage.type = MessageType.VIDEO;
                    sixinMessage.status = MessageStatus.FAIL;
                } else if ("CMD".equals(msgType)) {//指令消息
                    SixinLog.logInfo("收到的CMD=" + msgObject.toString());
                    String cmdJson = msgObject.optString("C");
                    if (cmdJson != null) {
                        JSONObject jsonObject = new JSONObject(cmdJson);
                        // getString throws when userId is missing, so the message then gets no CMD
                        // body. msgId and CMD are optional and become empty strings when absent.
                        String toUserId = jsonObject.getString("userId");
                        CMDMessageBody cmdMessageBody = new CMDMessageBody(toUserId, jsonObject.optString("msgId"));
                        cmdMessageBody.setCmd(jsonObject.optString("CMD"));
                        sixinMessage.body = cmdMessageBody;
                        sixinMessage.type = MessageType.CMD;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("MessageEndcoder", "getMsgFromJSON---message is null");
        }
        return sixinMessage;
    }

    private static String buildFileName(String url) {
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        }
        return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
    }

    /**
     * Types other than the five handled here add nothing, so the result is an empty string.
     */
    public static String encodeMessage(SixinMessage message) {
        StringBuffer buffer = new StringBuffer();

        if (message.type == MessageType.TXT) {// 消息类型为TXT
            appendText(buffer, message);
        } else if (message.type == MessageType.IMAGE) {
            appendImage(buffer, message);
        } else if (message.type == MessageType.VOICE) {
            appendVoice(buffer, message);
        } else if (message.type == MessageType.VIDEO) {
            appendVideo(buffer, message);
        } else if (message.type == MessageType.CMD) {
            appendCmd(buffer, message);
        }
        Log.e("MessageEndcoder", "转换的字符串是：" + buffer);
        return buffer.toString();
    }

    private static void appendVideo(StringBuffer stringBuffer, SixinMessage message) {
        try {
            JSONObject jsonObject = new JSONObject();
            VideoMessageBody videoMessageBody = (VideoMessageBody) message.body;
            jsonObject.put("T", "V");
            jsonObject.put("U", videoMessageBody.getServerUrl());
            jsonObject.put("L", videoMessageBody.getVideoLength());
            jsonObject.put("I", videoMessageBody.getThumbnailUrl());
            jsonObject.put("C", "小强发视频");
            String json = jsonObject.toString();
            // JSONObject.toString produces an object starting with "{", so this escaping applies.
            // After it, the string holds no double quotes or spaces.
            if ((json.startsWith("{") && json.endsWith("}")) || (json.startsWith("[") && json.endsWith("]"))) {
                json = json.replaceAll("\"", "□");
                json = json.replaceAll(" ", "■");
            }
            stringBuffer.append(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将语音消息对象encode成字符串
     */
    private static void appendVoice(StringBuffer stringBuffer, SixinMessage message) {
        JSONObject jsonObject = new JSONObject();
        VoiceMessageBody voiceMessageBody = (VoiceMessageBody) message.body;
        String json = null;
        try {
            jsonObject.put("T", "S");
            jsonObject.put("U", voiceMessageBody.getServerUrl());
            // The length is written as a string. parseMessage turns it back into an int with
            // Integer.parseInt.
            jsonObject.put("L", String.valueOf(voiceMessageBody.getVoiceLength()));
            json = jsonObject.toString();
            if ((json.startsWith("{") && json.endsWith("}")) || //开始和结尾都有大括号
                    (json.startsWith("[") && json.endsWith("]"))//开始和结尾都有中括号
                    ) {
                json = json.replaceAll("\"", "□");
                json = json.replaceAll(" ", "■");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put throws, json is still null and StringBuffer.append(null) adds the text "null".
        stringBuffer.append(json);
    }

    /**
     * 将图片消息对象encode成String类型
     *
     * @param stringBuffer 拼接的StringBuffer
     * @param message      消息对象
     */
    private static void appendImage(StringBuffer stringBuffer, SixinMessage message) {
        JSONObject jsonObject = new JSONObject();
        ImageMessageBody imageMessageBody = (ImageMessageBody) message.body;
        String json = null;
        try {
            jsonObject.put("T", "I");
            jsonObject.put("U", imageMessageBody.getServerUrl());
            json = jsonObject.toString();
            if ((json.startsWith("{") && json.endsWith("}")) || //开始和结尾都有大括号
                    (json.startsWith("[") && json.endsWith("]"))//开始和结尾都有中括号
                    ) {
                json = json.replaceAll("\"", "□");
                json = json.replaceAll(" ", "■");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        stringBuffer.append(json);
    }

    /**
     * 将文本消息对象encode成字符串
     *
     * @param stringBuffer 拼接的StringBuffer
     * @param message      消息对象
     */
    private static void appendText(StringBuffer stringBuffer, SixinMessage message) {
        JSONObject jsonObject = new JSONObject();
        TextMessageBody txtMessageBody = (TextMessageBody) message.body;
        String messageContent = txtMessageBody.getText();
        String json = null;
        try {
            jsonObject.put("T", "T");
            jsonObject.put("U", "");
            jsonObject.put("C", messageContent);
            jsonObject.put("ID", message.msgId);
            // org.json removes a key when it is given a null value, so L never appears. ID is also
            // absent when msgId is null.
            jsonObject.put("L", null);
            json = jsonObject.toString();
            if ((json.startsWith("{") && json.endsWith("}")) || //开始和结尾都有大括号
                    (json.startsWith("[") && json.endsWith("]"))//开始和结尾都有中括号
                    ) {
                json = json.replaceAll("\"", "□");
                json = json.replaceAll(" ", "■");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stringBuffer.append(json);
    }

    /**
     * 将指令消息对象encode成字符串
     *
     * @param stringBuffer 拼接的StringBuffer
     * @param message      消息对象
     */
    private static void appendCmd(StringBuffer stringBuffer, SixinMessage message) {
        JSONObject jsonObject = new JSONObject();
        CMDMessageBody cmdMessageBody = (CMDMessageBody) message.body;
        String json = null;
        try {
            jsonObject.put("T", "CMD");
            // The null U and L are removed, so the output carries only T and C. parseMessage reads
            // C back as JSON with userId, msgId and CMD keys.
            jsonObject.put("U", null);
            jsonObject.put("C", cmdMessageBody.toString());
            jsonObject.put("L", null);
            json = jsonObject.toString();
            if ((json.startsWith("{") && json.endsWith("}")) || //开始和结尾都有大括号
                    (json.startsWith("[") && json.endsWith("]"))//开始和结尾都有中括号
                    ) {
                json = json.replaceAll("\"", "□");
                json = json.replaceAll(" ", "■");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stringBuffer.append(json);
    }


}
