/*
 * User record that Gson reads from server JSON and that writes itself back to JSON for the
 * Persistable contract. Server key names map onto other field names: cellphone to mobile,
 * sessionId to token, memberNo to userId and gender to sex. The channel fields from a third-party
 * login take priority in getChannelOrUserId and supply getOpenId.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;

import app.user.model.Persistable;

import com.lornelio.malt.api.env.ApiEnvironment;
import com.lornelio.malt.api.json.GsonHelper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo extends BaseModel implements Persistable{
	/**
	 * Reads nickName, memberName or nick from JSON, and always writes nickName.
	 */
	@SerializedName(alternate = {"memberName", "nick"}, value = "nickName")
	public String nickName;
	@SerializedName("cellphone")
	public String mobile;
	@SerializedName("sessionId")
	public String token;

	@SerializedName("memberNo")
	public String userId;

	@SerializedName("gender")
	public String sex;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("hasSprog")
	public String hasSprog;

	public List<String> cartGoodsIds;
	@SerializedName("fromChannel")
	public String fromChannel;
	@SerializedName("channelUniId")
	public String channelUniId;
	@SerializedName("channelUserId")
	public String channelUserId;

	public UserInfo() {}

	@Override
	public String toJson() {
		return GsonHelper.toJson(this);
	}

	public UserInfo(String userId) {
		this.userId = userId;
	}
	public String getMobile() {
		return mobile;
	}

	/**
	 * Null or empty is returned unchanged, and text starting with http, https included, is used as
	 * is. Anything else gets the API base address put in front, so "/a.png" becomes that base
	 * followed by "/a.png", with no slash added.
	 */
	public String getAvatarUrl() {
		if (TextUtils.isEmpty(avatar)) {
			return avatar;
		}

		if (!avatar.startsWith("http")) {
			return ApiEnvironment.getBaseUrl() + avatar;
		}

		return avatar;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Prefers channelUserId when it is non-empty, and otherwise falls back to the member number in
	 * userId.
	 */
	public String getChannelOrUserId(){
		return !TextUtils.isEmpty(channelUserId) ? channelUserId : userId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The WeChat openId sent with payments: the channel user id of a WeChat login.
	 */
	public String getOpenId() {
		return channelUserId;
	}

	public String getAvatar() {
		return avatar;
	}
}
