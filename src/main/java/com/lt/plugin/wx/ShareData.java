/*
 * Holds the parameters for Wx.share: a title, description, optional thumbnail and timeline flag
 * shared by every share, plus one media object that must be an instance of one of the nested
 * classes. Wx.share checks the runtime type of media to pick the matching SDK object, copies that
 * class's fields into it, and returns without sending when media is null or of any other type.
 */
package com.lt.plugin.wx;

import android.graphics.Bitmap;

/**
 * Wx.share(ShareData)用的参数。
 */
public class ShareData {
    /** 标题 */
    public String title;
    /** 内容 */
    public String description;
    /** 用于分享的缩略图。 */
    public Bitmap thumbnail;
    /** true：分享到时间线，否则分享微信好友 */
    public boolean timeline;

    /** 支持的分享数据媒体，支持Text，Webpage，Image，Music，Video和MiniProgram，媒体必须在这六个项中。 */
    public Object media;

    /** 文字分享 */
    public static class Text {
        /** 内容 */
        public String text;
    }

    /** 网页链接分享 */
    public static class Webpage {
        /** 网页的url地址 */
        public String webpageUrl;
    }

    /** 图片分享，优先使用imagePath，为空时使用imageData。 */
    public static class Image {
        /** 图片数据 */
        public byte[] imageData;
        /**
         * When non-empty, Wx.share copies only this path and ignores imageData; an empty or null
         * path makes it send imageData instead.
         */
        public String imagePath;
        public String imageUrl;
    }

    /** 音乐分享 */
    public static class Music {
        /** 音乐数据链接 */
        public String musicDataUrl;
        /** 音乐链接地址 */
        public String musicUrl;
        /** 歌词 */
        public String songLyric;
        /** 音乐专辑图片地址 */
        public String songAlbumUrl;
    }

    /** 视频分享 */
    public static class Video {
        /** 视频链接地址 */
        public String videoUrl;
    }

    /** 小程序分享 */
    public static class MiniProgram {
        /** 兼容低版本的网页链接。 */
        public String webpageUrl;
        /** 小程序原始id。 */
        public String userName;
        /** 小程序页面路径。 */
        public String path;
        /** 正式版:0，测试版:1，体验版:2。 */
        public int miniprogramType;
        /** 是否携带shareTicket。 */
        public boolean withShareTicket;
    }
}
