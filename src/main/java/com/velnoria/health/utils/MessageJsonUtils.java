/*
 * Converts chat messages to and from a JSON envelope holding the type, timestamp, nickname and a
 * bodies object whose fields depend on the type. encodeMessage handles types 1, 3 and 4, reading
 * local media for image size and voice duration and writing those values back onto the message.
 * decodeMessage reads the same envelope and switches the type to 5, 7 or 8. Both return a fallback
 * instead of throwing: an empty string, or a null or partly filled message.
 */
package com.velnoria.health.utils;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import com.velnoria.health.model.ChatMessage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageJsonUtils {
	private static final String KEY_TYPE = "type";
	private static final String KEY_FID = "fid";
	private static final String KEY_TID = "tid";
	private static final String KEY_TIMESTAMP = "timestamp";
	private static final String KEY_BODIES = "bodies";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_THUMBNAIL = "thumbnail";
	private static final String KEY_FILENAME = "filename";
	private static final String KEY_NICKNAME = "nickname";
	private static final String KEY_WIDTH = "width";
	private static final String KEY_HEIGHT = "height";

	private static final String KEY_SIZE = "size";
	private static final String KEY_DURATION = "duration";

	public static String encodeMessage(ChatMessage message) {
		String jsonData = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(KEY_TYPE, message.getMsgType());
			jsonObject.put(KEY_TID, "");
			jsonObject.put(KEY_FID, "");
			jsonObject.put(KEY_TIMESTAMP, message.getTimestamp());
			jsonObject.put(KEY_NICKNAME, message.getNickName());
			JSONObject bodiesjsonObject = new JSONObject();
			// The bodies object is attached before it is filled; the envelope holds a reference to
			// it, so later puts still appear in the output.
			jsonObject.put(KEY_BODIES, bodiesjsonObject);
			// Types other than 1, 3 and 4 are sent with an empty bodies object.
			switch (message.getMsgType()) {
				case 1:
					bodiesjsonObject.put(KEY_CONTENT, message.getContent());
					break;
				case 3:
					// Content carries the remote URL, while width, height and file name come from
					// the local path in getContent through a bounds-only decode; the values are
					// also stored on the message as extra1, extra2 and remark.
					bodiesjsonObject.put(KEY_CONTENT, message.getUrl());
					bodiesjsonObject.put(KEY_THUMBNAIL, message.getThumbnailUrl());
					JSONObject sizejsonObject = new JSONObject();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(message.getContent(), options);
					options.inJustDecodeBounds = false;
					message.setExtra1(options.outWidth + "");
					message.setExtra2(options.outHeight + "");
					sizejsonObject.put(KEY_WIDTH, message.getExtra1());
					sizejsonObject.put(KEY_HEIGHT, message.getExtra2());
					bodiesjsonObject.put(KEY_SIZE, sizejsonObject);
					message.setRemark(new File(message.getContent()).getName());
					bodiesjsonObject.put(KEY_FILENAME, message.getRemark());
					break;
				case 4:
					bodiesjsonObject.put(KEY_CONTENT, message.getUrl());
					MediaPlayer mediaPlayer = new MediaPlayer();
					try {
						// The duration in milliseconds is known only after prepare; on failure the
						// duration key is left out, but the file name is still written.
						mediaPlayer.setDataSource(message.getContent());
						mediaPlayer.prepare();
						message.setExtra3(mediaPlayer.getDuration() + "");
						bodiesjsonObject.put(KEY_DURATION, message.getExtra3());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mediaPlayer.release();
					}
					message.setRemark(new File(message.getContent()).getName());
					bodiesjsonObject.put(KEY_FILENAME, message.getRemark());
					break;
			}
			jsonData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonData;
	}

	public static ChatMessage decodeMessage(String jsonData) {
		ChatMessage lastMessage = new ChatMessage();
		// A reply starting with "error" yields null instead of a message.
		if (jsonData.startsWith("error")) {
			lastMessage = null;
		}
		else {
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				// getString turns the numeric type written by encodeMessage into text before it is
				// parsed.
				lastMessage.setMsgType(Integer.parseInt(jsonObject.getString(KEY_TYPE)));
				lastMessage.setTimestamp(jsonObject.getString(KEY_TIMESTAMP));
				lastMessage.setNickName(jsonObject.getString(KEY_NICKNAME));
				// The nested bodies value is read as text and parsed again.
				JSONObject bodiesjson = new JSONObject(jsonObject.getString(KEY_BODIES));
				switch (lastMessage.getMsgType()) {
					case 1:
						lastMessage.setContent(bodiesjson.getString(KEY_CONTENT));
						// Received types are renumbered: 1 becomes 5, 3 becomes 7 and 4 becomes 8;
						// other types keep their value and get no body fields.
						lastMessage.setMsgType(5);
						break;
					case 3:
						lastMessage.setUrl(bodiesjson.getString(KEY_CONTENT));
						lastMessage.setThumbnailUrl(bodiesjson.getString(KEY_THUMBNAIL));
						JSONObject sizejson = new JSONObject(bodiesjson.getString(KEY_SIZE));
						lastMessage.setExtra1(sizejson.getString(KEY_WIDTH));
						lastMessage.setExtra2(sizejson.getString(KEY_HEIGHT));
						lastMessage.setRemark(bodiesjson.getString(KEY_FILENAME));
						lastMessage.setMsgType(7);
						break;
					case 4:
						lastMessage.setUrl(bodiesjson.getString(KEY_CONTENT));
						lastMessage.setExtra3(bodiesjson.getString(KEY_DURATION));
						lastMessage.setRemark(bodiesjson.getString(KEY_FILENAME));
						lastMessage.setMsgType(8);
						break;
				}
			} catch (Exception e) {
				// A missing key or bad number stops parsing, and the message is returned with
				// whatever was set so far.
				e.printStackTrace();
			}
		}
		return lastMessage;
	}
}
