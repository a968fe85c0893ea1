/*
 * String helpers: an emptiness check, image and document detection by extension against fixed
 * lists, and conversion of line breaks to HTML breaks.
 */
package com.fd.eo.utils;

/**
 * 常用工具
 */
public class CommonUtils {

    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp"};
    private static final String[] FILE_TYPES = {"txt", "ppt", "xls", "xlsx", "doc", "docx", "pdf"};

    /**
     * Whitespace is not trimmed here, so callers that reject blank input trim first.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 根据扩展名判断是否为图片（文件名、URL、本地路径）
     */
    public static boolean isImage(String path) {
        if (isEmpty(path) || path.lastIndexOf(".") < 0) {
            return false;
        }
        // Example: "a/b.PNG" yields "PNG", which matches "png" because case is ignored. A path
        // ending in "." yields an empty type, which returns false.
        return isImageType(path.substring(path.lastIndexOf(".") + 1));
    }

    /**
     * 根据文件类型判断是否为图片，如 "png"
     */
    public static boolean isImageType(String fileType) {
        return contains(IMAGE_TYPES, fileType);
    }

    /**
     * 根据文件类型判断是否为可打开的文档，如 "doc"
     */
    public static boolean isFile(String fileType) {
        return contains(FILE_TYPES, fileType);
    }

    /**
     * 换行转成html换行
     */
    public static String handelEnter(String str) {
        // CRLF is replaced first, so a Windows line break becomes a single <br/> and leaves no
        // stray carriage return.
        return str.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }

    private static boolean contains(String[] types, String type) {
        if (isEmpty(type)) {
            return false;
        }
        for (String t : types) {
            // The candidate is trimmed before comparing, so " pdf " still matches.
            if (t.equalsIgnoreCase(type.trim())) {
                return true;
            }
        }
        return false;
    }
}
