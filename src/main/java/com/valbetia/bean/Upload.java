/*
 * Result of a file upload, kept as public fields with no logic or defaults.
 */
package com.valbetia.bean;

public class Upload {
    public String url;
    public String cdn_url;
    public String relpath;//返回情况下显示cdn地址，失败情况下显示&quot;失败&quot;,再失败情况下显示&quot;错误&quot;
    public String upload_file;//上传文件
    public String file_name;//返回文件名
    public boolean result;
}
