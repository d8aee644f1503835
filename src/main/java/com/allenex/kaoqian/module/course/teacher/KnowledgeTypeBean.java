/*
 * Holds a video type's name and description as two strings with plain getters and setters and no
 * checks on either.
 */
package com.allenex.kaoqian.module.course.teacher;

public class KnowledgeTypeBean {
    private String videoTypeName;
    private String videoDescription;

    public String getVideoTypeName() { return videoTypeName; }
    public void setVideoTypeName(String videoTypeName) { this.videoTypeName = videoTypeName; }
    public String getVideoDescription() { return videoDescription; }
    public void setVideoDescription(String videoDescription) { this.videoDescription = videoDescription; }
}
